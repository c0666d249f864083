/*
 * Narrows SubscriptionMessageStoreAdaptor to topic subscription managers and adds nothing beyond
 * that type bound.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicSubscriptionManager;

public abstract class TopicSubscriptionMessageStoreAdaptor<T extends TopicSubscriptionManager>
		extends SubscriptionMessageStoreAdaptor<T> {
	public TopicSubscriptionMessageStoreAdaptor(final T subscriptionManager) {
		super(subscriptionManager);
	}
}
