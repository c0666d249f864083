/*
 * Wraps a JMS session so that closing it, while its connection is not dirty, puts it back on a
 * shared pool list instead of really closing it. Later borrowers can then reuse it. The dirty flag
 * is kept on the pooled connection and is set by every call that gives the session lasting state:
 * consumers, a message listener, temporary destinations and finish work. Producers made for a
 * non-null destination are reused from lists of idle producers, one list per destination, kept in
 * producerMap. The pool list's monitor guards the pooled flag.
 */
package jeus.jms.client.facility.pool;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSubscriber;

import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class JeusPooledSession extends JeusSession implements JeusPooledFacility {
	private final JeusPooledConnection pooledConnection;
	/**
	 * One list per destination identity. The same list object is handed to every producer created
	 * for that destination, and a producer is taken from its head when reused.
	 */
	private final ConcurrentHashMap<DestinationIdentity, LinkedList<JeusPooledMessageProducer>> producerMap = new ConcurrentHashMap<DestinationIdentity, LinkedList<JeusPooledMessageProducer>>();
	/**
	 * The list this session is appended to on a clean close. Its monitor also guards the pooled
	 * flag.
	 */
	private final LinkedList<JeusPooledSession> pool;
	/**
	 * True from a clean close until removedFromPool is called. It stops a second close from adding
	 * the session to the list twice.
	 */
	private boolean pooled = false;

	public JeusPooledSession(LinkedList<JeusPooledSession> pool, JeusPooledConnection connection, int ackMode, int type) {
		super(connection, ackMode, type);
		this.pooledConnection = connection;
		this.pool = pool;
	}

	/**
	 * A clean session waiting in the pool reports closed, so a reference kept after close() cannot
	 * look usable. A dirty session reports only the real closed state.
	 */
	public boolean isClosed() {
		return super.isClosed() || (!isDirty() && isPooled());
	}

	public boolean isPooled() {
		synchronized (pool) {
			return pooled;
		}
	}

	/**
	 * Clears the pooled flag, so isClosed stops reporting closed and the next close() returns the
	 * session to the pool again.
	 */
	public void removedFromPool() {
		synchronized (pool) {
			pooled = false;
		}
	}

	public void close() throws JMSException {
		// A dirty session is really closed and never re-enters the pool.
		if (this.isDirty()) {
			super.close();
			return;
		}

		synchronized (pool) {
			if (pooled)
				return;
			// Attendants are closed before the session becomes visible to another borrower through
			// the list.
			closeAttendents();
			pool.addLast(this);
			pooled = true;
		}
	}

	public void setMessageListener(MessageListener listener) throws JMSException {
		super.setMessageListener(listener);
		// Dirty is set only after super succeeds, so a failed call leaves the flag unchanged. The
		// temporary-destination methods below set it first, so even a failure there marks the
		// connection dirty.
		setDirty(true);
	}

	public TemporaryQueue createTemporaryQueue() throws JMSException {
		setDirty(true);
		return super.createTemporaryQueue();
	}

	public TemporaryTopic createTemporaryTopic() throws JMSException {
		setDirty(true);
		return super.createTemporaryTopic();
	}

	public void addFinishWork(Runnable work) {
		super.addFinishWork(work);
		setDirty(true);
	}

	public void addFinishWorkAtLast(Runnable work) {
		super.addFinishWorkAtLast(work);
		setDirty(true);
	}

	/**
	 * The flag lives on the connection. Marking any session dirty marks the shared connection, and
	 * every session's isDirty reads that same value.
	 */
	public void setDirty(boolean dirty) {
		pooledConnection.setDirty(dirty);
	}

	public boolean isDirty() {
		return pooledConnection.isDirty();
	}

	public QueueSender createSender(Queue queue) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2394_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2394_LEVEL, JeusMessage_JMS2._2394, new Object[] { queue, this });
		}

		if (queue != null) {
			return createPooledProducer(queue, true);
		}
		// A null queue gets an ordinary producer from super, not a pooled one; the same holds in
		// the two methods below.
		return super.createSender(queue);
	}

	public TopicPublisher createPublisher(Topic topic) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2395_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2395_LEVEL, JeusMessage_JMS2._2395, new Object[] { topic, this });
		}
		if (topic != null) {
			return createPooledProducer(topic, true);
		}
		return super.createPublisher(topic);
	}

	public MessageProducer createProducer(Destination destination) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2393_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2393_LEVEL, JeusMessage_JMS2._2393, new Object[] { destination, this });
		}
		if (destination != null) {			
			return createPooledProducer(destination, false);
		}
		return super.createProducer(destination);
	}

	private JeusPooledMessageProducer createPooledProducer(Destination destination, boolean checkDest) throws JMSException {
		// Unlike consumers, producers leave the dirty flag unchanged.
		checkClosed();
		// checkDest is true only for the queue- and topic-specific calls, which confirm that the
		// destination kind suits this session.
		if (checkDest) {
			if (destination instanceof Queue) {
				confirmQueue();
			} else {
				confirmTopic();
			}
		}

		DestinationIdentity dest = checkProducerDestination(destination);
		LinkedList<JeusPooledMessageProducer> producerPool = null;
		// The get and put run under one lock so two threads asking for the same new destination
		// cannot each install a separate list.
		synchronized (producerMap) {
			producerPool = producerMap.get(dest);
			if (producerPool == null) {
				producerPool = new LinkedList<JeusPooledMessageProducer>();
				producerMap.put(dest, producerPool);
			}
		}

		JeusPooledMessageProducer producer = null;
		synchronized (producerPool) {
			if (!producerPool.isEmpty()) {
				producer = producerPool.removeFirst();
				// The reused producer is marked as out of the pool before it is handed back.
				producer.removedFromPool();
			}
		}

		if (producer != null)
			return producer;
		// With no idle producer, a new one gets a fresh ID and is bound to this destination's
		// list. createFacility registers it before it is returned.
		int producerID = createProducerID();
		producer = new JeusPooledMessageProducer(producerPool, this, dest, producerID);
		producer.createFacility();
		return producer;
	}

	public MessageConsumer createConsumer(Destination destination) throws JMSException {
		// Consumers and receivers tie the session to server-side state, so every create method
		// from here down marks the connection dirty. Close then really closes instead of pooling.
		setDirty(true);
		return super.createConsumer(destination);
	}

	public MessageConsumer createConsumer(Destination destination, String selector) throws JMSException {
		setDirty(true);
		return super.createConsumer(destination, selector);
	}

	public MessageConsumer createConsumer(Destination destination, String selector, boolean noLocal) throws JMSException {
		setDirty(true);
		return super.createConsumer(destination, selector, noLocal);
	}

	public QueueReceiver createReceiver(Queue queue) throws JMSException {
		setDirty(true);
		return super.createReceiver(queue);
	}

	public QueueReceiver createReceiver(Queue queue, String selector) throws JMSException {
		setDirty(true);
		return super.createReceiver(queue, selector);
	}

	public TopicSubscriber createSubscriber(Topic topic) throws JMSException {
		setDirty(true);
		return super.createSubscriber(topic);
	}

	public TopicSubscriber createSubscriber(Topic topic, String selector, boolean noLocal) throws JMSException {
		setDirty(true);
		return super.createSubscriber(topic, selector, noLocal);
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
		setDirty(true);
		return super.createDurableSubscriber(topic, name);
	}

	public TopicSubscriber createDurableSubscriber(Topic topic, String name, String selector, boolean noLocal) throws JMSException {
		setDirty(true);
		return super.createDurableSubscriber(topic, name, selector, noLocal);
	}
}
