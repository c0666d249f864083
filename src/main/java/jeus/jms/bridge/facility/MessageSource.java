/*
 * Reads messages from one bridge destination and passes them on as IntermediateMessage copies.
 * init opens a session and a consumer, with a selector if one was given, once per initialized
 * cycle. receive then waits up to the timeout and converts any message it gets with
 * MessageConverter.
 */
package jeus.jms.bridge.facility;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.naming.NamingException;

import jeus.jms.bridge.BridgeDestination;
import jeus.jms.bridge.message.IntermediateMessage;
import jeus.jms.bridge.message.MessageConverter;

public class MessageSource extends AbstractMessageAdaptor implements Source {
	private final String messageSelector;
	/**
	 * Passed to MessageConsumer.receive, so under JMS a value of 0 blocks until a message arrives.
	 */
	private final long timeout;

	private MessageConsumer messageConsumer;

	public MessageSource(BridgeDestination bridgeDestination, String selector, long timeout) {
		super(bridgeDestination);
		messageSelector = selector;
		this.timeout = timeout;
	}

	public void init() throws JMSException, NamingException {
		synchronized (lock) {
			if (initialized)
				return;

			if (bridgeConnection.isXaSupport()) {
				xaSession = bridgeConnection.getXaSession();
				session = xaSession.getSession();
			} else
				session = bridgeConnection.getSession();

			Destination destination = bridgeConnection.getDestination(bridgeDestination.getDestinationName());
			if (messageSelector != null)
				messageConsumer = session.createConsumer(destination, messageSelector);
			else
				messageConsumer = session.createConsumer(destination);
			initialized = true;
		}
	}

	/**
	 * Must follow init, which creates messageConsumer; returns null when the wait ends with no
	 * message.
	 */
	public IntermediateMessage receive() throws JMSException {
		IntermediateMessage result = null;
		Message message = messageConsumer.receive(timeout);
		if (message != null) {
			// The converter switches to the connection's loader while it reads and puts this
			// caller's context loader back before returning.
			result = MessageConverter.convertMessage(Thread.currentThread().getContextClassLoader(),
					bridgeConnection.getClassLoader(), message);
		}

		return result;
	}
}
