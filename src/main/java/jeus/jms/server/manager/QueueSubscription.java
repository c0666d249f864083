/*
 * Ties a queue receiver's id and selector, which the superclass keeps, to the queue manager that
 * is returned as its destination manager.
 */
package jeus.jms.server.manager;

/**
 * A receiver of a queue.
 */
public class QueueSubscription extends AbstractSubscription {
	private final QueueManager manager;

	public QueueSubscription(long id, QueueManager manager, String selector) {
		super(id, selector);
		this.manager = manager;
	}

	public QueueManager getDestinationManager() {
		return manager;
	}
}
