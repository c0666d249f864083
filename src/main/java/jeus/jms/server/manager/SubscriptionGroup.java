package jeus.jms.server.manager;

/**
 * The local receivers of a queue taken together.
 */
public class SubscriptionGroup extends AbstractSubscription {
	private final QueueManager manager;

	public SubscriptionGroup(QueueManager manager) {
		super(AbstractSubscriptionManager.LOCAL_SUBSCRIPTIONS, null);
		this.manager = manager;
	}

	public QueueManager getDestinationManager() {
		return manager;
	}
}
