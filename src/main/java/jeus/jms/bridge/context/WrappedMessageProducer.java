/*
 * Forwards MessageProducer calls, namely the property setters and getters, close and the four send
 * overloads, to the producer it holds. It swaps the thread's context class loader to the wrapper's
 * loader before each call and restores the caller's loader in finally. Values such as delivery
 * mode, priority and time to live pass through as given, with no checking here, so any range error
 * comes from the delegate as a JMSException. WrappedSession.createProducer builds these wrappers
 * and hands down its own loader, so producer calls run under the same loader as the session.
 */
package jeus.jms.bridge.context;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

public class WrappedMessageProducer extends ContextWrapper implements MessageProducer {
	
	private MessageProducer messageProducer;
		
	public WrappedMessageProducer(ClassLoader classLoader, MessageProducer messageProducer) {
		super(classLoader);
		this.messageProducer = messageProducer;
	}
	
	/**
	 * A setter changes only the delegate's default, because the wrapper keeps no copy. Each
	 * matching getter reads the value back from the delegate under the same loader swap.
	 */
	public void setDisableMessageID(boolean value) throws JMSException {
		try {
			preInvoke();
			messageProducer.setDisableMessageID(value);
		} finally {
			postInvoke();
		}
	}

	public boolean getDisableMessageID() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getDisableMessageID();
		} finally {
			postInvoke();
		}
	}

	public void setDisableMessageTimestamp(boolean value) throws JMSException {
		try {
			preInvoke();
			messageProducer.setDisableMessageTimestamp(value);
		} finally {
			postInvoke();
		}
	}

	public boolean getDisableMessageTimestamp() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getDisableMessageTimestamp();
		} finally {
			postInvoke();
		}
	}

	public void setDeliveryMode(int deliveryMode) throws JMSException {
		try {
			preInvoke();
			messageProducer.setDeliveryMode(deliveryMode);
		} finally {
			postInvoke();
		}
	}

	public int getDeliveryMode() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getDeliveryMode();
		} finally {
			postInvoke();
		}
	}

	public void setPriority(int defaultPriority) throws JMSException {
		try {
			preInvoke();
			messageProducer.setPriority(defaultPriority);
		} finally {
			postInvoke();
		}
	}

	public int getPriority() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getPriority();
		} finally {
			postInvoke();
		}
	}

	public void setTimeToLive(long timeToLive) throws JMSException {
		try {
			preInvoke();
			messageProducer.setTimeToLive(timeToLive);
		} finally {
			postInvoke();
		}
	}

	public long getTimeToLive() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getTimeToLive();
		} finally {
			postInvoke();
		}
	}

	public Destination getDestination() throws JMSException {
		try {
			preInvoke();
			return messageProducer.getDestination();
		} finally {
			postInvoke();
		}
	}

	/**
	 * Closing also runs under the swapped loader, so any class lookups the delegate makes while
	 * closing use the wrapper's loader rather than the caller's.
	 */
	public void close() throws JMSException {
		try {
			preInvoke();
			messageProducer.close();
		} finally {
			postInvoke();
		}
	}

	/**
	 * Sends with the defaults held by the delegate, which are set through the setters above. The
	 * overloads with explicit arguments override those defaults for one call only, for example
	 * send(message, mode, 9, 60000) for a single message.
	 */
	public void send(Message message) throws JMSException {
		try {
			preInvoke();
			messageProducer.send(message);
		} finally {
			postInvoke();
		}
	}

	public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		try {
			preInvoke();
			messageProducer.send(message, deliveryMode, priority, timeToLive);
		} finally {
			postInvoke();
		}
	}

	public void send(Destination destination, Message message) throws JMSException {
		try {
			preInvoke();
			messageProducer.send(destination, message);
		} finally {
			postInvoke();
		}
	}

	public void send(Destination destination, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		try {
			preInvoke();
			messageProducer.send(destination, message, deliveryMode, priority, timeToLive);
		} finally {
			postInvoke();
		}
	}

}
