/*
 * Subscription message store serving both queue and durable topic subscriptions that keeps
 * nothing. Each insert, update and delete overload, single or batch, with or without a consume
 * state, is empty. Both XA recovery lookups return null, and recovery restores nothing.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

/**
 * A single instance can be used wherever either QueueSubscriptionMessageStore or
 * DurableSubscriptionMessageStore is needed.
 */
public class AnonymousSubscriptionMessageStore extends BasePersistenceStore implements QueueSubscriptionMessageStore, DurableSubscriptionMessageStore {

	public AnonymousSubscriptionMessageStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	/**
	 * The two recoverXAConsumption overloads differ only in key type (queue consumption or durable
	 * topic subscription); both return null because nothing was recorded.
	 */
	@Override
	public XAQueueConsumption recoverXAConsumption(final XAQueueConsumptionKey key) {
		return null;
	}

	@Override
	public XATopicDurableSubscription recoverXAConsumption(final XATopicDurableSubscriptionKey key) {
		return null;
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void insert(SubscriptionMessage[] subscriptionMessages) {
	}

	@Override
	public void insert(boolean isDuplicated, SubscriptionMessage subscriptionMessage) {
	}

	/**
	 * The consumeState argument is ignored here and in every other overload that takes one.
	 */
	@Override
	public void insert(SubscriptionMessage subscriptionMessage, short consumeState) {
	}

	@Override
	public void insert(boolean isDuplicated, SubscriptionMessage subscriptionMessage, short consumeState) {
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void update(boolean isDuplicated, SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage, short consumeState) {
	}

	/**
	 * Batch update does nothing for any array, including an empty one.
	 */
	@Override
	public void update(SubscriptionMessage[] subscriptionMessages, short consumeState) {
	}

	@Override
	public void update(boolean isDuplicated, SubscriptionMessage subscriptionMessage, short consumeState) {
	}

	/**
	 * Deletes return normally and give no result, unlike the boolean deletes in the other
	 * anonymous stores.
	 */
	@Override
	public void delete(boolean isDuplicated, SubscriptionMessage subscriptionMessage) {

	}

	@Override
	public void delete(SubscriptionMessage subscriptionMessage) {

	}
}
