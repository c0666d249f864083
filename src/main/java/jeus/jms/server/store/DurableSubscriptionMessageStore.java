/*
 * Persists each durable subscription's delivery of a message, keyed by SubscriptionMessage.
 * Overloads cover single deliveries and arrays, an explicit short consume state, and a leading
 * sync flag that is passed on to the implementation. The array update applies one consume state to
 * every delivery given.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

public interface DurableSubscriptionMessageStore extends PersistenceStore {
	/**
	 * Rebuilds the XA durable subscription recorded under the given key.
	 */
	XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key);

	void insert(SubscriptionMessage subscriptionMessage);

	void insert(SubscriptionMessage[] subscriptionMessages);

	void insert(boolean sync, SubscriptionMessage subscriptionMessage);

	void insert(SubscriptionMessage subscriptionMessage, short consumeState);

	void insert(boolean sync, SubscriptionMessage subscriptionMessage, short consumeState);

	void update(SubscriptionMessage subscriptionMessage);

	void update(boolean sync, SubscriptionMessage subscriptionMessage);

	void update(SubscriptionMessage subscriptionMessage, short consumeState);

	void update(SubscriptionMessage[] subscriptionMessages, short consumeState);

	void update(boolean sync, SubscriptionMessage subscriptionMessage, short consumeState);

	void delete(boolean sync, SubscriptionMessage subscriptionMessage);

	void delete(SubscriptionMessage subscriptionMessage);
}
