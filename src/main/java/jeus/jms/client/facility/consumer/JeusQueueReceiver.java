package jeus.jms.client.facility.consumer;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Session;

/*
 * A client JMS <CODE>QueueReceiver</CODE> implementation. It is a subclass of
 * <CODE>JeusMessageConsumer</CODE> that inherits client facility behaviors and
 * implements methods of the <CODE>QueueReceiver</CODE> interface.
 */
public class JeusQueueReceiver extends JeusMessageConsumer implements QueueReceiver {
	private Queue queue;

	/*
	 * Creates <CODE>JeusQueueReceiver</CODE> with a specified message selector
	 * and local noDeliver mode in a specified session and queue.
	 */
	public JeusQueueReceiver(Session session, Queue queue, String selector) {
		// A queue receiver always passes noLocal as false to the base constructor.
		super(session, queue, selector, false);

		this.queue = queue;
	}

	/*
	 * Gets the queue associated with this queue receiver.
	 */
	public Queue getQueue() throws JMSException {
		checkClosed();
		return this.queue;
	}

	@Override
	String getPartialIdentity() {
		return ".QMC";
	}
}
