/*
 * Holds a producer's send defaults and its two JMS-only flags, and guards every accessor with
 * checkClosed. The QueueSender and TopicPublisher methods are mapped onto the generic
 * MessageProducer send and getDestination that a concrete subclass supplies. The defaults are
 * protected so a subclass can reset them directly; the pooled producer does this when it is
 * returned to its pool.
 */
package jeus.jms.client.facility.producer;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

/**
 * The JMS producer interfaces over the sends of a concrete producer: the
 * default delivery mode, priority and time to live, and the queue and topic
 * forms of send. A closed producer refuses all of them.
 */
public abstract class AbstractProducer implements MessageProducer, QueueSender, TopicPublisher {
	/**
	 * The setters below store whatever value they are given, with no range check.
	 */
	protected int deliveryMode = DeliveryMode.PERSISTENT;
	protected int priority = Message.DEFAULT_PRIORITY;
	protected long timeToLive = Message.DEFAULT_TIME_TO_LIVE;
	private boolean disableMessageID;
	private boolean disableMessageTimestamp;

	/**
	 * Runs first in every accessor here, so a closed producer's settings are neither read nor
	 * changed.
	 */
	protected abstract void checkClosed() throws JMSException;

	public void setDisableMessageID(boolean value) throws JMSException {
		checkClosed();
		disableMessageID = value;
	}

	public boolean getDisableMessageID() throws JMSException {
		checkClosed();
		return disableMessageID;
	}

	public void setDisableMessageTimestamp(boolean value) throws JMSException {
		checkClosed();
		disableMessageTimestamp = value;
	}

	public boolean getDisableMessageTimestamp() throws JMSException {
		checkClosed();
		return disableMessageTimestamp;
	}

	public void setDeliveryMode(int deliveryMode) throws JMSException {
		checkClosed();
		this.deliveryMode = deliveryMode;
	}

	public int getDeliveryMode() throws JMSException {
		checkClosed();
		return deliveryMode;
	}

	public void setPriority(int priority) throws JMSException {
		checkClosed();
		this.priority = priority;
	}

	public int getPriority() throws JMSException {
		checkClosed();
		return priority;
	}

	public void setTimeToLive(long timeToLive) throws JMSException {
		checkClosed();
		this.timeToLive = timeToLive;
	}

	public long getTimeToLive() throws JMSException {
		checkClosed();
		return timeToLive;
	}

	// QueueSender

	public Queue getQueue() throws JMSException {
		// The cast throws ClassCastException if the producer's destination is not a Queue;
		// getTopic has the same behaviour for topics.
		return (Queue) getDestination();
	}

	public void send(Queue queue, Message message) throws JMSException {
		// The cast to Destination selects the generic send overload; without it this call would
		// resolve back to this same method and recurse.
		send((Destination) queue, message);
	}

	public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		send((Destination) queue, message, deliveryMode, priority, timeToLive);
	}

	// TopicPublisher

	public Topic getTopic() throws JMSException {
		return (Topic) getDestination();
	}

	public void publish(Message message) throws JMSException {
		// Publishing without a destination goes through send(Message), which uses the producer's
		// own destination and its current defaults.
		send(message);
	}

	public void publish(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		send(message, deliveryMode, priority, timeToLive);
	}

	public void publish(Topic topic, Message message) throws JMSException {
		send((Destination) topic, message);
	}

	public void publish(Topic topic, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
		send((Destination) topic, message, deliveryMode, priority, timeToLive);
	}
}
