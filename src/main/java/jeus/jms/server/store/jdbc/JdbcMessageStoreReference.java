/*
 * Refers to a stored message by id and loads its body only when asked, by handing that id to the
 * owning JdbcMessageStore.
 */
package jeus.jms.server.store.jdbc;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.MessageStoreReference;

public class JdbcMessageStoreReference implements MessageStoreReference<Long> {
	private final JdbcMessageStore store;
	private final long id;

	public JdbcMessageStoreReference(JdbcMessageStore storeAdaptor, long id) {
		store = storeAdaptor;
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public ByteBuffer getContent() throws IOException {
		return store.getContent(id);
	}
}
