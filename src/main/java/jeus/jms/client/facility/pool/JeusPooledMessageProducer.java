package jeus.jms.client.facility.pool;

import java.util.LinkedList;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;

import jeus.jms.client.facility.producer.JeusMessageProducer;
import jeus.jms.common.destination.DestinationIdentity;

/**
 * A producer of a pooled session: closing it (or its session) returns it, with
 * the default delivery mode, priority and time to live, to its session's pool
 * for its destination, unless the session is dirty, in which case it is really
 * closed.
 */
public class JeusPooledMessageProducer extends JeusMessageProducer implements JeusPooledFacility {
	private final LinkedList<JeusPooledMessageProducer> pool;
	private final JeusPooledSession session;
	private boolean pooled = false;

	public JeusPooledMessageProducer(LinkedList<JeusPooledMessageProducer> pool, JeusPooledSession session,
			DestinationIdentity destination, int producerID) {
		super(session, destination, producerID);
		this.pool = pool;
		this.session = session;
	}

	public boolean isClosed() {
		return super.isClosed() || (!session.isDirty() && isPooled());
	}

	public boolean isPooled() {
		synchronized (pool) {
			return pooled;
		}
	}

	public void removedFromPool() {
		synchronized (pool) {
			pooled = false;
		}
	}

	public void closeFacility(boolean selfclose) throws JMSException {
		if (session.isDirty()) {
			super.closeFacility(selfclose);
			return;
		}

		synchronized (pool) {
			if (pooled)
				return;
			deliveryMode = DeliveryMode.PERSISTENT;
			priority = Message.DEFAULT_PRIORITY;
			timeToLive = Message.DEFAULT_TIME_TO_LIVE;
			pool.addLast(this);
			pooled = true;
		}
	}
}
