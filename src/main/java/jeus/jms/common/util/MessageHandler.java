package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * Receives the messages addressed to an entry, a connection, a session or a
 * consumer, and the failures of the messages it sent.
 */
public interface MessageHandler {
	void handleMessage(MessageContainer message) throws JMSException;

	void handleException(MessageContainer message, JMSException exception);
}
