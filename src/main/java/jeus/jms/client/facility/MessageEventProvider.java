package jeus.jms.client.facility;

import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.util.JMSSyncRequest;

/**
 * A consumer queue that creates its message events and admin messages (with
 * its own target) and sends them to the server.
 */
public interface MessageEventProvider {
	MessageHandleEvent createMessageEvent(byte operation, ClientMessage message);

	MessageHandleEvent createMessageEvent(byte operation, List messages);

	AdminMessage createAdminMessage(byte operation);

	void sendNotifyMessage(MessageContainer message) throws JMSException;

	JMSSyncRequest sendSyncRequest(MessageContainer message) throws JMSException;

	void cancelSyncRequest(JMSSyncRequest request);
}
