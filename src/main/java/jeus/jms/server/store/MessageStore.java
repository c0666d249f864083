/*
 * Store contract for server messages, whose storage references have type T: single and batch
 * insert and delete, completion, content lookup and XA production recovery.
 */
package jeus.jms.server.store;

import java.nio.ByteBuffer;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;

public interface MessageStore<T> extends PersistenceStore {
	/**
	 * 100,000,000,000 milliseconds, about 1157 days.
	 */
	long MAX_ENTRY_LIFETIME_IN_MILLIS = 100000000000L;
	/**
	 * 0x186a0 is 100000 milliseconds, that is 100 seconds.
	 */
	int MIN_SERVER_BOOT_INTERVAL_IN_MILLIS = 0x186a0;

	long createUniqueEntryID();

	ByteBuffer getContent(T storeReference);

	void insert(ServerMessage serverMessage);

	void insert(boolean useCaching, ServerMessage serverMessage);

	void insert(ServerMessage[] serverMessage);

	boolean delete(ServerMessage serverMessage);

	boolean delete(boolean useCaching, ServerMessage[] serverMessages);

	boolean delete(boolean useCaching, ServerMessage serverMessage);

	boolean completed(ServerMessage message);

	boolean completed(boolean irreversible, ServerMessage message);

	XAProduction recoverXAProduction(XAProductionKey key);
}
