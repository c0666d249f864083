/*
 * Deferred delete of one journal record by its record id on a given connection. The store is held
 * only so getStore can report which store the work belongs to.
 */
package jeus.jms.server.store.journal;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStore;
import jeus.store.StoreConnection;
import jeus.store.StoreRid;

/**
 * Deletes a recovered journal record that no store claims.
 */
public class DeleteUnrecognizedRecordWork implements LazyDeleteWork {
	private final MessageStore store;
	private final StoreConnection connection;
	private final StoreRid rid;

	public DeleteUnrecognizedRecordWork(MessageStore store, StoreConnection connection, StoreRid rid) {
		this.store = store;
		this.connection = connection;
		this.rid = rid;
	}

	/**
	 * Any failure from the connection propagates to whoever runs the work.
	 */
	public void doDelete() throws Throwable {
		connection.delete(rid);
	}

	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		return "DeleteUnrecognizedRecord(" + rid + ")";
	}
}
