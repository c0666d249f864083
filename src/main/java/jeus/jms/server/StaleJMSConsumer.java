/*
 * Handles admin packets addressed to a consumer that is no longer active, choosing by operation ID
 * between a single-message and a multiple-message acknowledgment event and ignoring every other
 * operation. Both event kinds reduce to handleAcknowlege, called once per message ID with the
 * transacted flag of the whole event. Failures are only logged.
 */
package jeus.jms.server;

import java.util.Iterator;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.util.MessageHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class StaleJMSConsumer implements MessageHandler {

	private final static JeusLogger logger = LogUtils.getLogger(StaleJMSConsumer.class);

	public void handleMessage(MessageContainer packet) throws JMSException {
		// Every packet is cast to AdminMessage, so a non-admin packet ends in a
		// ClassCastException.
		AdminMessage message = (AdminMessage) packet;

		// 50: single message handle event, 66: multiple message handle event
		switch (message.getOperationID()) {
		case 50:
			acknowledge((SingleMessageHandleEvent) message);
			break;
		case 66:
			acknowledge((MultipleMessageHandleEvent) message);
			break;
		default:
			break;
		}
	}

	private void acknowledge(MultipleMessageHandleEvent message) throws JMSException {
		final boolean transacted = message.isTransacted();
		
		final Iterator it = message.getMessageIterator();

		while (it.hasNext()) {
			MessageID messageID = (MessageID) it.next();
			// The transacted flag is read once from the event, so every ID in it is treated the
			// same way.
			handleAcknowlege(transacted, messageID);
		}
	}

	private void acknowledge(SingleMessageHandleEvent message) throws JMSException {
		final boolean transacted = message.isTransacted();
		final MessageID messageID = message.getMessageID();
		handleAcknowlege(transacted, messageID);
	}

	private void handleAcknowlege(boolean transacted, MessageID messageID) throws JMSException {
		if (transacted) {
			return;
		}
	}

	/**
	 * Logs only when the level is enabled; the packet is not retried.
	 */
	public void handleException(MessageContainer packet, JMSException e) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7161_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7161_LEVEL, JeusMessage_JMS5._7161, packet, e);
		}
	}
}
