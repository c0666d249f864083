/*
 * Base for a JMS broker's availability endpoint that talks to its peer through JeusGMS. Outgoing
 * admin messages are serialized with MessageFactory and sent under COMPONENT_NAME, either to the
 * whole group or to one member token. Incoming GMS messages for that component are deserialized,
 * wrapped with the sender's token in a GMSMessage and passed to recvData. handleRequestMessage
 * then answers health checks with the local controller's state, and turns an error report from the
 * peer into a fail-over activation under the agent's lock. start must be called to register the
 * listener and to install a shutdown hook that tells the peer to take over. Subclasses supply the
 * logger, the peer broker name and the peer member token.
 */
package jeus.jms.server.availability.management.gms;

import java.io.IOException;
import java.util.concurrent.locks.Lock;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CheckHealthMessage;
import jeus.jms.common.message.admin.ReportErrorMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSRequestManager;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.availability.management.ActivationReason;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.availability.management.HealthState;
import jeus.server.cluster.JEUSGMSException;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.GroupLeadershipNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.MembershipListener;
import jeus.server.cluster.listener.MessageListener;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS12;

public abstract class JMSGMSEntry extends JMSBaseEntry
	implements MessageListener, MembershipListener, Runnable {
	
	/**
	 * Used to register the listener, to announce readiness and shutdown, as the send target and as
	 * the filter in processMessage, so both peers must use the same value.
	 */
	public final static String COMPONENT_NAME = "JEUSMQ-AvailabilityAgent";
	
	protected final GMSAvailabilityAgent agent;
	
	protected final JeusGMS gms;
	
	protected final JeusLogger logger;
	
	/**
	 * Passed to waitResult when checkPeerHealth waits for the peer's reply.
	 */
	protected final long checkHealthResponseTimeout;
	
	public JMSGMSEntry(GMSAvailabilityAgent agent,
							long checkHealthResponseTimeout) {
		// Each entry gets its own request manager, and its own serial executor over the agent's
		// shared executor.
		super(new JMSRequestManager(), new SerialExecutor(agent.getExecutor()));
		this.checkHealthResponseTimeout = checkHealthResponseTimeout;
		this.agent = agent;
		this.gms = agent.getGMS();
		// getLogger runs inside the superclass constructor, before subclass fields are assigned,
		// so implementations must not depend on their own instance state.
		this.logger = getLogger();
	}
	
	protected abstract JeusLogger getLogger();

	/**
	 * Peers are treated as version-less and never older, so no version-based downgrade applies.
	 */
	@Override public Version getVersion() {
		return null;
	}
	
	@Override public boolean isLessVersion() {
		return false;
	}
	
	@Override public boolean isLessVersion(int majorVersionID, int minorVersionID) {
		return false;
	}

	/**
	 * Unexpected messages are silently dropped; handleGMSMessage routes unknown operations here by
	 * default.
	 */
	@Override
	public void handleMissingMessage(MessageContainer packet, JMSException exception) {		
	}
	
	@Override
	public void sendData(MessageContainer packet) throws JMSException {
		try {
			// A GMSMessage is unwrapped for logging so that the admin payload is shown rather than
			// the envelope.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12250_LEVEL)) {
				MessageContainer message = packet;
				if (packet instanceof GMSMessage) {
					GMSMessage gmsMessage = (GMSMessage)packet;
					message = gmsMessage.getAdminMessage();
				}
				LogUtils.log(logger, JeusMessage_JMS12._12250_LEVEL, JeusMessage_JMS12._12250, message);
			}
			
			if (packet instanceof GMSMessage) {
				GMSMessage gmsMessage = (GMSMessage)packet;
				AdminMessage adminMessage = gmsMessage.getAdminMessage();
				// A null token broadcasts to the group; otherwise only the named member receives
				// the message.
				if (gmsMessage.getMemberToken() == null) {
					gms.sendMessage(COMPONENT_NAME, 
							MessageFactory.chunkedArrayForWrite(adminMessage)); 
				} else {
					gms.sendMessage(COMPONENT_NAME, 
							gmsMessage.getMemberToken(),
							MessageFactory.chunkedArrayForWrite(adminMessage));
				}
			} else {
				// Packets that are not GMSMessage have no target member and are always broadcast.
				gms.sendMessage(COMPONENT_NAME, MessageFactory.chunkedArrayForWrite(packet));
			}
		} catch (IOException e) {
			throw JMSExceptionFactory.createJMSException(e);
		} catch (JEUSGMSException e) {
			throw JMSExceptionFactory.createJMSException(e);
		}
	}

	@Override
	public void recvData(MessageContainer packet) {
		handleArrivedMessage(packet);
	}

	@Override
	public void sendDirect(MessageContainer packet) throws JMSException {
		// Direct sends take the same GMS path as normal sends.
		sendData(packet);
	}

	@Override
	public final boolean isRemote() {
		return true;
	}
	
	/**
	 * The listener is registered before readiness is announced. Each call adds another shutdown
	 * hook, whose thread executes run when the JVM shuts down.
	 */
	public void start() throws Exception {
		gms.registerListener(this, COMPONENT_NAME);
		gms.notifyReady(COMPONENT_NAME);
		Thread reportErrorThread = new Thread(this, COMPONENT_NAME + "-ShutdownErrorReporter");				
		reportErrorThread.setDaemon(true);
		Runtime.getRuntime().addShutdownHook(reportErrorThread);
	}

	@Override
	public void prepareShutdown() {
		// Announces a planned shutdown of this component to the group.
		gms.notifyShutdown(COMPONENT_NAME);
	}
	
	@Override
	public void shutdown() {		
	}
	
	@Override
	public void shutdownAll() {
		// shutdown does nothing here, so shutdownAll does nothing unless a subclass overrides
		// shutdown.
		shutdown();
	}		
	
	public GMSAvailabilityAgent getAgent() {
		return agent;
	}
	
	@Override
	public final void handleRequestMessage(MessageContainer packet) {		
		// Every request reaching this entry must be a GMSMessage; any other packet fails the cast.
		GMSMessage gmsMessage = (GMSMessage)packet;
		AdminMessage adminMessage = gmsMessage.getAdminMessage();
		switch (adminMessage.getOperationID()) {
		case -18: // check health
			doCheckHealth((CheckHealthMessage)adminMessage, gmsMessage.getMemberToken());
			break;
		case -19: // report error
			doReportError((ReportErrorMessage)adminMessage, gmsMessage.getMemberToken());
			break;			
		default:
			handleGMSMessage(gmsMessage);
			break;			
		}
	}
	
	/**
	 * Subclasses override this to handle other operation IDs; by default the message is dropped
	 * through handleMissingMessage with no exception.
	 */
	protected void handleGMSMessage(GMSMessage gmsMessage) {
		handleMissingMessage(gmsMessage, null);
	}
	
	/**
	 * Every failure path maps to ERROR_CANNOT_RECOVER. If no reply arrives within
	 * checkHealthResponseTimeout, the pending request is canceled first. A send or wait failure is
	 * logged with both broker names.
	 */
	public HealthState checkPeerHealth() {
		AdminMessage requestMessage = 
			getCheckHealthMessage();		
		try {
			JMSSyncRequest request = sendSyncRequest(requestMessage);
			GMSMessage response = (GMSMessage)request.waitResult(checkHealthResponseTimeout);
			if (response == null) {
				request.cancel();
				return HealthState.ERROR_CANNOT_RECOVER;
			}

			CheckHealthMessage responseMessage = (CheckHealthMessage)response.getAdminMessage();			
			HealthState healthState = onCheckHealthMessageResponse(responseMessage, response.getMemberToken());
			return healthState;
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12248_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12248_LEVEL, JeusMessage_JMS12._12248, 
						new Object[] { getBrokerName(), getPeerBrokerName() }, e);
			}
		}
		return HealthState.ERROR_CANNOT_RECOVER;
	}
	
	/**
	 * Hook for subclasses to interpret the reply using the responder's token; by default it
	 * returns the state the peer reported.
	 */
	protected HealthState onCheckHealthMessageResponse(CheckHealthMessage message,
			String memberToken) {
		return message.getHealthState();
	}
	
	protected AdminMessage getCheckHealthMessage() {
		CheckHealthMessage checkHealth = new CheckHealthMessage();		
		checkHealth.setActiveBrokerName(agent.getActiveBrokerName());
		checkHealth.setStandbyBrokerName(agent.getStandbyBrokerName());
		return checkHealth;
	}
	
	/**
	 * The incoming request object is reused as the reply and filled with this side's health state
	 * and broker names. If the controller fails, the exception is attached instead of a state. The
	 * reply is addressed back to the sender's token, and a send failure is only logged.
	 */
	protected void doCheckHealth(CheckHealthMessage checkHealth, String memberToken) {		
		try {			
			HealthState healthState =
				agent.getAvailabilityContainerController().checkHealth();
			checkHealth.setHealthState(healthState);
			checkHealth.setActiveBrokerName(agent.getActiveBrokerName());
			checkHealth.setStandbyBrokerName(agent.getStandbyBrokerName());
						
		} catch (AvailabilityException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12243_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12243_LEVEL, JeusMessage_JMS12._12243, 
						agent.getStandbyBrokerName(), e);
			}
			checkHealth.setException(JMSExceptionFactory.createJMSException(e));
		}

		try {
			sendReplyMessage(new GMSMessage(checkHealth, memberToken));
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12244_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12244_LEVEL, JeusMessage_JMS12._12244, memberToken, e);
			}
		}
	}	
	
	/**
	 * Reports from any member other than the current peer are ignored; if the peer token is null,
	 * every report is ignored. memberToken itself must be non-null.
	 */
	private void doReportError(ReportErrorMessage reportError,
			String memberToken) {
		if (!memberToken.equals(getPeerMemberToken())) {
			return;
		}
		
		// If the thread is interrupted while waiting for the agent's lock, it gives up without
		// activating.
		Lock lock = agent.createLock();
		try {			
			lock.lockInterruptibly();
		} catch (InterruptedException e) {
			return;
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12246_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12246_LEVEL, JeusMessage_JMS12._12246);
		}
			
		try {
			// Activation runs while the lock is held, and the finally block releases it on both
			// success and failure.
			agent.activateContainer(ActivationReason.FAIL_OVER);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12247_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12247_LEVEL, JeusMessage_JMS12._12247);
			}
		} catch (AvailabilityException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12245_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12245_LEVEL, JeusMessage_JMS12._12245, e);
			}	
			return;
		} finally {
			lock.unlock();
		}
	}
	
	@Override	
	public void processMessage(MessageNotification notification) {
		// Messages addressed to other components are ignored.
		if (!notification.getTargetComponent().equals(COMPONENT_NAME)) {
			return;
		}
		
		try {			
			AdminMessage adminMessage = MessageFactory.createAdminMessage(notification.getMessage());
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12241_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12241_LEVEL, JeusMessage_JMS12._12241,
									new Object[] { adminMessage, notification.getMemberToken() });
			}
			
			recvData(new GMSMessage(adminMessage, notification.getMemberToken()));
		} catch (IOException e) {
			// A message that cannot be deserialized is logged with the sender's token and dropped.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12242_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12242_LEVEL, JeusMessage_JMS12._12242,
									notification.getMemberToken());
			}
		}		
	}

	/**
	 * This and the following membership callbacks only log the member token and change no state.
	 */
	@Override	
	public void processJoin(JoinNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12251_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12251_LEVEL, JeusMessage_JMS12._12251, 
						notification.getMemberToken());
		}
	}

	@Override	
	public void processJoinedAndReady(JoinedAndReadyNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12252_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12252_LEVEL, JeusMessage_JMS12._12252, 
						notification.getMemberToken());
		}
	}

	@Override	
	public void processPlannedShutdown(PlannedShutdownNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12253_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12253_LEVEL, JeusMessage_JMS12._12253, 
						notification.getMemberToken());
		}
	}

	@Override	
	public void processFailureSuspected(FailureSuspectedNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12254_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12254_LEVEL, JeusMessage_JMS12._12254, 
						notification.getMemberToken());
		}
	}

	@Override	
	public void processFailure(FailureNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12255_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12255_LEVEL, JeusMessage_JMS12._12255, 
						notification.getMemberToken());
		}
	}

	@Override	
	public void processGroupLeadership(GroupLeadershipNotification notification) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12256_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS12._12256_LEVEL, JeusMessage_JMS12._12256, 
						notification.getMemberToken());
		}
	}

	/**
	 * Builds an error report carrying the given state and both broker names. It is sent to the
	 * peer's token when known, otherwise without a token. A send failure is only logged.
	 */
	void reportError(HealthState healthState) {
		ReportErrorMessage reportErrorMessage = new ReportErrorMessage();
		reportErrorMessage.setHealthState(healthState);
		reportErrorMessage.setActiveBrokerName(agent.getActiveBrokerName());
		reportErrorMessage.setStandbyBrokerName(agent.getStandbyBrokerName());
		
		try {			
			String memberToken = getPeerMemberToken();
			if (memberToken != null) {
				sendNotifyMessageDirect(new GMSMessage(reportErrorMessage, memberToken));
			} else {
				sendNotifyMessageDirect(reportErrorMessage);
			}
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12249_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12249_LEVEL, JeusMessage_JMS12._12249, 
						new Object[] { getBrokerName(), getPeerBrokerName() }, e);
			}			
		}
	}
	
	/**
	 * Shutdown-hook body. Example: the local controller reports HEALTHY, so the peer is sent
	 * ERROR_CANNOT_RECOVER, which makes its doReportError activate fail-over. Any other state, or
	 * a failed check, sends nothing.
	 */
	@Override
	public final void run() {
		try {	
			HealthState healthState = 
				agent.getAvailabilityContainerController().checkHealth();
			if (healthState == HealthState.HEALTHY) {
				reportError(HealthState.ERROR_CANNOT_RECOVER);
			}			
		} catch (AvailabilityException e) {
		}		
	}
	
	public abstract String getPeerBrokerName();
		
	/**
	 * A null result means the peer is unknown: reportError then sends without a token, and
	 * doReportError rejects every report.
	 */
	protected abstract String getPeerMemberToken();	
}
