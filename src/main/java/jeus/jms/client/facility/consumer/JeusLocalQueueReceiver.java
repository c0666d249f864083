/*
 * Adapts the local consumer to QueueReceiver, always passing false for noLocal and exposing the
 * manager's destination as a Queue.
 */
package jeus.jms.client.facility.consumer;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Session;

import jeus.jms.client.facility.TemporaryDestinationManager;

public class JeusLocalQueueReceiver extends JeusLocalMessageConsumer
	implements QueueReceiver {

	/**
	 * Queue Reference
	 */
	private Queue queue;

	public JeusLocalQueueReceiver(Session session,
		TemporaryDestinationManager manager, String selector) {
		// Queue does not support NoLocal mode
		super(session, manager, selector, false);

		// The cast requires the manager's destination to be a Queue; otherwise construction throws
		// ClassCastException.
		this.queue = (Queue) manager.getDestination();
	}

	public Queue getQueue() throws JMSException {
		checkClosed();
		return queue;
	}

	@Override
	String getPartialIdentity() {
		return ".LQMC";
	}
}
