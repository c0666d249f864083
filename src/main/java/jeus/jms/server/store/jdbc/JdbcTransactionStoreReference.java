/*
 * Pairs the owning JDBC transaction store with the numeric row id that identifies a stored
 * participant.
 */
package jeus.jms.server.store.jdbc;

import jeus.jms.server.store.StoreReference;

public class JdbcTransactionStoreReference implements StoreReference<Long> {
	private final JdbcTransactionStore store;
	private final long id;

	public JdbcTransactionStoreReference(JdbcTransactionStore storeAdaptor, long id) {
		this.store = storeAdaptor;
		this.id = id;
	}

	/**
	 * The primitive id is boxed to Long to match StoreReference<Long>.
	 */
	public Long getId() {
		return id;
	}
}
