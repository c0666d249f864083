package jeus.jms.server.manager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.InvalidSelectorException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.NonDurableSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;

/**
 * The subscription of one topic consumer: it lives as long as the consumer.
 */
public class TopicNonDurableSubscriptionManager
		extends TopicSubscriptionManager<TopicSubscription, NonDurableSubscriptionMessageStoreAdaptor> {
	private final AtomicBoolean closed = new AtomicBoolean(false);

	public TopicNonDurableSubscriptionManager(TopicSubscription subscription) throws InvalidSelectorException {
		super(subscription);
		initialize();
	}

	@Override
	protected NonDurableSubscriptionMessageStoreAdaptor createSubscriptionMessageStore() {
		return PersistenceStoreManager.getInstance().createNonDurableSubscriptionMessageStoreAdaptor(this);
	}

	@Override
	void initializeMsgQueue() {
		msgQueue = new SubscriptionQueue(this);
	}

	@Override
	public SubscriptionStatus createSubscriptionStatus(ServerMessage message) {
		return new QueueSubscriptionStatus(message.getId());
	}

	@Override
	public void consumerClosed() {
		shutdown();
	}

	/**
	 * Ends the subscription: the messages it holds are done for it.
	 */
	@Override
	public void shutdown() {
		if (!closed.compareAndSet(false, true))
			return;

		super.shutdown();
		subscription.getDestinationManager().removeSubscriber(getId());
		removeQueuedMessages();
	}

	@Override
	String createName() {
		StringBuffer buf = new StringBuffer(64);
		buf.append("TSM[").append(getId()).append(':').append(subscription.getDestination());
		buf.append(noLocal ? ":NL" : "").append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}
}
