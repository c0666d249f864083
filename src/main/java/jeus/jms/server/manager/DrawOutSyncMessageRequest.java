/*
 * Synchronous request for one message ID parsed from a draw-out admin message; checkQueuedMessage
 * removes exactly that message. It never waits, so a missing message leaves nothing parked, and it
 * is always valid with its timeout check always passing.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.RequestDrawOutMessage;

public class DrawOutSyncMessageRequest extends QueueSyncMessageRequest {
	private MessageID messageID;

	public DrawOutSyncMessageRequest(QueueSubscriptionManager subscriptionManager,
			RequestDrawOutMessage message) throws JMSException {
		super(subscriptionManager, null);
		messageID = MessageID.parseMessageID(message.getMessageID());
	}

	public MessageID getMessageID() {
		return messageID;
	}

	@Override
	public boolean isWait() {
		return false;
	}

	@Override
    public boolean isValid() {
        return true;
    }

	@Override
    public boolean checkTimeout(long timestamp) {
        return true;
    }

	
}
