/*
 * Holds the numeric id of one durable-subscription message row in the JDBC store and returns it,
 * boxed, as the reference id.
 */
package jeus.jms.server.store.jdbc;

import jeus.jms.server.store.StoreReference;

public class JdbcDurableSubscriptionMessageStoreReference implements StoreReference<Long> {
	private final JdbcDurableSubscriptionMessageStore store;
	private final long id;

	public JdbcDurableSubscriptionMessageStoreReference(JdbcDurableSubscriptionMessageStore storeAdaptor, long id) {
		store = storeAdaptor;
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
