/*
 * Writes durable-subscription message events to a DurableSubscriptionMessageStore. Single arrivals
 * and received batches are inserted, and done deletes. The other events update the record with a
 * state code as given: prepare and batch delivery write 5, both rollbacks and arrivedAfterTransmit
 * write 1, and transmitted writes 3.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class DurableSubscriptionMessageStoreAdaptor
		extends TopicSubscriptionMessageStoreAdaptor<TopicDurableSubscriptionManager> {
	private final DurableSubscriptionMessageStore store;

	public DurableSubscriptionMessageStoreAdaptor(final DurableSubscriptionMessageStore store,
			final TopicDurableSubscriptionManager subscriptionManager) {
		super(subscriptionManager);
		this.store = store;
	}

	/**
	 * IDs come straight from the store, so they share its single ID sequence.
	 */
	public long createUniqueID() {
		return store.createUniqueID();
	}

	@Override
	public void prepare(final SubscriptionMessage message) {
		store.update(message, (short) 5);
	}

	@Override
	public void rollback(final SubscriptionMessage message) {
		store.update(message, (short) 1);
	}

	@Override
	public void rollback(final SubscriptionMessage[] message) {
		store.update(message, (short) 1);
	}

	@Override
	public void arrived(final SubscriptionMessage message) {
		store.insert(message);
	}

	@Override
	public void delivered(final SubscriptionMessage message) {
		// Single delivery updates without a state code, unlike the batch form, which writes 5.
		store.update(message);
	}

	@Override
	public void done(final SubscriptionMessage message) {
		// Passes false for the sync flag that the two-argument delete takes.
		store.delete(false, message);
	}

	@Override
	public void arrivedAfterTransmit(final SubscriptionMessage message) {
		store.update(message, (short) 1);
	}

	@Override
	public void received(final SubscriptionMessage[] message) {
		store.insert(message);
	}

	@Override
	public void transmitted(final SubscriptionMessage[] message) {
		store.update(message, (short) 3);
	}

	@Override
	public void delivered(final SubscriptionMessage[] messages) {
		store.update(messages, (short) 5);
	}
}
