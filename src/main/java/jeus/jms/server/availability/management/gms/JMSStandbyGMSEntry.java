package jeus.jms.server.availability.management.gms;

import java.util.concurrent.locks.Lock;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CheckHealthMessage;
import jeus.jms.common.message.admin.HelloActiveBrokerMessage;
import jeus.jms.common.message.admin.HelloStandbyBrokerMessage;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.server.JMSServer;
import jeus.jms.server.availability.management.ActivationReason;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.availability.management.HealthState;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureRecoveryNotification;
import jeus.server.cluster.listener.FailureRecoveryWithoutLockListener;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS12;

/**
 * Entry for the peer recorded as the standby broker. It takes over the container when that peer
 * has a planned shutdown or fails, and it answers hello exchanges.
 */
public class JMSStandbyGMSEntry extends JMSGMSEntry implements
		FailureRecoveryWithoutLockListener {
	public JMSStandbyGMSEntry(GMSAvailabilityAgent agent, long checkHealthResponseTimeout) {
		super(agent, checkHealthResponseTimeout);
	}

	@Override
	public String getPeerBrokerName() {
		return agent.getStandbyBrokerName();
	}

	@Override
	public void start() throws Exception {
		// Base start runs first. Any interruption while waiting for the lock propagates out of
		// start.
		super.start();

        /* check if standby has been activated when it was not running. */
		Lock lock = agent.createLock();

		lock.lockInterruptibly();
		try {
            // Only HEALTHY skips activation. Every other state activates with START_UP while the
            // lock is still held.
            HealthState standbyHealthState = checkPeerHealth();
            if (standbyHealthState == HealthState.HEALTHY) {
                /*
                 * Standby has not been activated while standby was not
                 * running. or activate failed.
                 */
                return;
            }

            /*
			 * Standby has been activated while standby was not running. try
			 * fail over
			 */
			agent.activateContainer(ActivationReason.START_UP);
		} finally {
			lock.unlock();
		}
	}

	@Override
	protected JeusLogger getLogger() {
		return LogUtils.getLogger(JMSStandbyGMSEntry.class);
	}

	@Override
	protected void handleGMSMessage(GMSMessage gmsMessage) {
		AdminMessage adminMessage = gmsMessage.getAdminMessage();

		switch (adminMessage.getOperationID()) {
		/* active can send the following message (hello active broker) */
		case -16:
			doHelloActiveBroker(gmsMessage);
			break;
		default:
			handleMissingMessage(gmsMessage, null);
		}
	}

	@Override
	protected HealthState onCheckHealthMessageResponse(
			CheckHealthMessage message, String memberToken) {
		// States other than HEALTHY are returned unchanged. A healthy peer is confirmed only once
		// it answers the hello.
		HealthState healthState = message.getHealthState();
		if (healthState == HealthState.HEALTHY) {
			/* send hello message to active broker */
			MessageContainer helloRequest = createHelloMessage(memberToken);
			try {
				JMSSyncRequest request = sendSyncRequest(helloRequest);
				// Waits at most checkHealthResponseTimeout. A null result means no reply arrived
				// in that time.
				GMSMessage response = (GMSMessage) request
						.waitResult(checkHealthResponseTimeout);
				if (response != null) {
					HelloActiveBrokerMessage helloResponse = (HelloActiveBrokerMessage) response
							.getAdminMessage();

					/* save the standby broker name */
					agent
							.setStandbyBrokerName(helloResponse
									.getStandbyBrokerName());
					// The name, member token and start time are saved only after a reply arrives.
					agent.setStandbyBrokerMemberToken(memberToken);
					agent.setStandbyStartTime(helloResponse.getLongFlag());

					return healthState;
				} else {
					/*
					 * if active can not respond to hello for
					 * checkHealthResponseTimeout, then it may be suspect. if it
					 * becomes healthy, then it will be merged into the cluster
					 * again. this threat is ignored here.
					 */
                    request.cancel();
					// The pending request is cancelled before the peer is reported as
					// unrecoverable.
					return HealthState.ERROR_CANNOT_RECOVER;
				}
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger,
						JeusMessage_JMS12._12212_LEVEL)) {
					LogUtils.log(logger,
							JeusMessage_JMS12._12212_LEVEL,
							JeusMessage_JMS12._12212,
							memberToken,
							e);
				}
				// A send failure is logged and reported the same way as a timeout.
				return HealthState.ERROR_CANNOT_RECOVER;
			}
		} else {
			return healthState;
		}
	}

	private MessageContainer createHelloMessage(String memberToken) {
		HelloStandbyBrokerMessage hello = new HelloStandbyBrokerMessage();
		hello.setActiveBrokerName(agent.getActiveBrokerName());
		hello.setStandbyBrokerName(agent.getStandbyBrokerName());
		// The long flag carries this server's start time. The receiving side stores it as the
		// standby start time.
		hello.setLongFlag(JMSServer.getServerStartTime());

		GMSMessage gmsMessage = new GMSMessage(hello, memberToken);
		return gmsMessage;
	}

	private void doHelloActiveBroker(GMSMessage gmsMessage) {
		HelloActiveBrokerMessage hello = (HelloActiveBrokerMessage) gmsMessage
				.getAdminMessage();
		String standbyMemberToken = gmsMessage.getMemberToken();

		try {
			/*
			 * Standby broker recognize that the active broker failure has been
			 * recovered when the active broker starts. but there are some cases
			 * the active broker can be a different instance.
			 */
			if (hello.getActiveBrokerName().equals(agent.getActiveBrokerName())) {

			} else {
				return;
			}

			/* save the standby broker name */
			agent.setStandbyBrokerName(hello.getStandbyBrokerName());
			agent.setStandbyBrokerMemberToken(standbyMemberToken);
			agent.setStandbyStartTime(hello.getLongFlag());

			/* send response */
			HelloStandbyBrokerMessage response = new HelloStandbyBrokerMessage(
					hello.getMetaHeader());
			response.setActiveBrokerName(agent.getActiveBrokerName());
			response.setStandbyBrokerName(agent.getStandbyBrokerName());
			response.setLongFlag(JMSServer.getServerStartTime());

			sendReplyMessage(new GMSMessage(response, standbyMemberToken));
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger,
					JeusMessage_JMS12._12211_LEVEL)) {
				LogUtils.log(logger,
						JeusMessage_JMS12._12211_LEVEL,
						JeusMessage_JMS12._12211,
						hello.getStandbyBrokerName(),
						e);
			}
		}
	}

	@Override
	public void processPlannedShutdown(PlannedShutdownNotification notification) {
		super.processPlannedShutdown(notification);
		
		// Only a planned shutdown of the recorded standby member leads to a switch-over.
		if (!notification.getMemberToken().equals(
				agent.getStandbyBrokerMemberToken())) {
			return;
		}
		
		try {
			agent.activateContainer(ActivationReason.SWITCH_OVER);
		} catch (AvailabilityException e) {
			if (LogUtils.isLoggable(logger,
					JeusMessage_JMS12._12214_LEVEL)) {
				LogUtils.log(logger,
						JeusMessage_JMS12._12214_LEVEL,
						JeusMessage_JMS12._12214,
                        agent.getActiveBrokerMemberToken(),
						e);
			}
		}
	}
	
	/**
	 * Nothing is done on recovery.
	 */
	public void processFailureRecoveryWithoutLock(
			FailureRecoveryNotification notification) {
		/* nothing to do */
	}

	@Override
	public void processFailure(FailureNotification notification) {
		super.processFailure(notification);
		
		// Failures of any member other than the recorded standby are left to the base class.
		if (!notification.getMemberToken().equals(
				agent.getStandbyBrokerMemberToken())) {
			return;
		}

		Lock lock = agent.createLock();

		try {
			// If interrupted while waiting, it returns without activating and without holding the
			// lock.
			lock.lockInterruptibly();
		} catch (InterruptedException e) {
			/*
			 * This local cluster node can fail while the thread is trying this.
			 * Then, this node will be shutdown by force.
			 */
			return;
		}

		HealthState healthState = checkPeerHealth();
		// The peer is checked again under the lock. A peer that answers HEALTHY is left alone and
		// the lock is released.
		if (healthState == HealthState.HEALTHY) {
			// abnormal. before fail over
			// it may have been recovered. ignore.
			lock.unlock();
			return;
		}

		try {
			/*
			 * activate container. master will be detected later, and the system
			 * will recognize this node as an activated one.
			 */
			agent.activateContainer(ActivationReason.FAIL_OVER);
		} catch (AvailabilityException e) {
			if (LogUtils.isLoggable(logger,
					JeusMessage_JMS12._12212_LEVEL)) {
				LogUtils.log(logger,
						JeusMessage_JMS12._12212_LEVEL,
						JeusMessage_JMS12._12212,
						agent.getStandbyBrokerName(),
						e);
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	protected String getPeerMemberToken() {
		return agent.getStandbyBrokerMemberToken();
	}
}
