/*
 * Every event handler is empty, so non-durable subscription messages are not written to any store;
 * the class passes only the manager to its superclass and holds no store.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicNonDurableSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class NonDurableSubscriptionMessageStoreAdaptor
		extends TopicSubscriptionMessageStoreAdaptor<TopicNonDurableSubscriptionManager> {
	public NonDurableSubscriptionMessageStoreAdaptor(final TopicNonDurableSubscriptionManager subscriptionManager) {
		super(subscriptionManager);
	}

	@Override
	public void prepare(final SubscriptionMessage storeReference) {
	}

	@Override
	public void rollback(final SubscriptionMessage storeReference) {
	}

	@Override
	public void rollback(final SubscriptionMessage[] storeReference) {
	}

	@Override
	public void done(final SubscriptionMessage storeReference) {
	}

	@Override
	public void arrived(final SubscriptionMessage storeReference) {
	}

	/**
	 * expired, exception and poisoned have no superclass counterpart shown and are empty like the
	 * rest.
	 */
	public void expired(final SubscriptionMessage storeReference) {
	}

	public void exception(final SubscriptionMessage storeReference) {
	}

	public void poisoned(final SubscriptionMessage storeReference) {
	}

	@Override
	public void delivered(final SubscriptionMessage storeReference) {
	}

	@Override
	public void arrivedAfterTransmit(final SubscriptionMessage storeReference) {
	}

	@Override
	public void received(final SubscriptionMessage[] storeReference) {
	}

	@Override
	public void transmitted(final SubscriptionMessage[] storeReference) {
	}

	@Override
	public void delivered(final SubscriptionMessage[] storeReference) {
	}
}
