/*
 * Active broker's side of the GMS availability exchange. handleGMSMessage dispatches incoming
 * messages by operation ID. The standby hello case records the standby's name, member token and
 * start time in the shared GMSAvailabilityAgent, then replies with the active broker's name, the
 * stored standby name and this server's start time. The peer accessors read those values back from
 * the agent, so they return whatever the last hello or the agent's own discovery stored there.
 */
package jeus.jms.server.availability.management.gms;

import javax.jms.JMSException;

import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.HelloActiveBrokerMessage;
import jeus.jms.common.message.admin.HelloStandbyBrokerMessage;
import jeus.jms.server.JMSServer;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS12;

/**
 * The availability entry of the active broker: it answers the standby broker's health checks and hellos
 * and learns the standby broker from them.
 */
public class JMSActiveGMSEntry extends JMSGMSEntry {
	public JMSActiveGMSEntry(GMSAvailabilityAgent agent, long checkHealthResponseTimeout) {
		super(agent, checkHealthResponseTimeout);
	}

	@Override
	protected JeusLogger getLogger() {
		return LogUtils.getLogger(JMSActiveGMSEntry.class);
	}

	@Override
	public String getPeerBrokerName() {
		return agent.getStandbyBrokerName();
	}

	@Override
	protected String getPeerMemberToken() {
		return agent.getStandbyBrokerMemberToken();
	}

	@Override
	protected void handleGMSMessage(GMSMessage gmsMessage) {
		AdminMessage adminMessage = gmsMessage.getAdminMessage();

		switch (adminMessage.getOperationID()) {
		/* standby sends the following message when it finds the active broker healthy (hello standby broker) */
		case -17:
			doHelloStandbyBroker(gmsMessage);
			break;
		// Every operation other than the standby hello goes to handleMissingMessage, with null as
		// its second argument.
		default:
			handleMissingMessage(gmsMessage, null);
		}
	}

	/**
	 * The agent is updated before the reply is built, so the reply's standby name is the one just
	 * saved; the reply reuses the hello's meta header, sharing its request and reply settings.
	 */
	private void doHelloStandbyBroker(GMSMessage gmsMessage) {
		HelloStandbyBrokerMessage hello = (HelloStandbyBrokerMessage) gmsMessage.getAdminMessage();
		String standbyMemberToken = gmsMessage.getMemberToken();

		/* save the standby broker */
		agent.setStandbyBrokerName(hello.getStandbyBrokerName());
		agent.setStandbyBrokerMemberToken(standbyMemberToken);
		agent.setStandbyStartTime(hello.getLongFlag());

		/* send response */
		HelloActiveBrokerMessage response = new HelloActiveBrokerMessage(hello.getMetaHeader());
		response.setActiveBrokerName(agent.getActiveBrokerName());
		response.setStandbyBrokerName(agent.getStandbyBrokerName());
		response.setLongFlag(JMSServer.getServerStartTime());
		try {
			sendReplyMessage(new GMSMessage(response, standbyMemberToken));
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS12._12211_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS12._12211_LEVEL, JeusMessage_JMS12._12211,
						hello.getStandbyBrokerName(), e);
			}
		}
	}
}
