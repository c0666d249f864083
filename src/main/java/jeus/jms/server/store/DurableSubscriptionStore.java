/*
 * Store contract for durable topic subscription records: insert, update, delete and
 * increaseLeastValidID, each taking the subscription itself.
 */
package jeus.jms.server.store;

import jeus.jms.server.config.TopicDurableSubscription;

public interface DurableSubscriptionStore extends PersistenceStore {
	void insert(TopicDurableSubscription durableSubscription);

	void delete(TopicDurableSubscription durableSubscription);

	void update(TopicDurableSubscription durableSubscription);

	void increaseLeastValidID(TopicDurableSubscription durableSubscription);
}
