/*
 * Durable subscription store that persists nothing: insert, update, delete and least-valid-ID
 * increases are empty, and recovery has nothing to reload. The constructor passes the manager to
 * BasePersistenceStore with null as the second argument.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class AnonymousDurableSubscriptionStore extends BasePersistenceStore implements DurableSubscriptionStore {

	public AnonymousDurableSubscriptionStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	/**
	 * With nothing written, there are no durable subscriptions to rebuild here.
	 */
	@Override
	public void recover() throws Throwable {
	
	}

	@Override
	public void insert(TopicDurableSubscription subscription) {
	}

	@Override
	public void delete(TopicDurableSubscription subscription) {
	}

	@Override
	public void update(TopicDurableSubscription subscription) {
	}

	/**
	 * No ID is tracked, so this call has no effect.
	 */
	@Override
	public void increaseLeastValidID(TopicDurableSubscription subscription) {
	
	}
}
