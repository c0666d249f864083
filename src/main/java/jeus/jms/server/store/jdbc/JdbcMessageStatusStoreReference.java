/*
 * Carries only the numeric id of a message status row, returned boxed as the reference id.
 */
package jeus.jms.server.store.jdbc;

import jeus.jms.server.store.StoreReference;

public class JdbcMessageStatusStoreReference implements StoreReference<Long> {
	private final long id;

	public JdbcMessageStatusStoreReference(long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}
}
