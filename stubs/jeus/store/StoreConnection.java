/* Stand-in for the JEUS application server's jeus.store.StoreConnection: a named connection to a
 * record store; inserts, updates, deletes and reads records, alone or in batches. */
package jeus.store;

import java.nio.ByteBuffer;

public interface StoreConnection {
	void registerRecoveryListener(StoreRecoveryListener listener) throws StoreException;

	StoreRid insert(ByteBuffer data) throws StoreException;

	StoreRid insert(ByteBuffer[] data) throws StoreException;

	/** @param persistent false: the record is kept in memory only and does not survive a restart */
	StoreRid insert(boolean sync, boolean persistent, ByteBuffer[] data) throws StoreException;

	void update(StoreRid rid, ByteBuffer[] data) throws StoreException;

	void update(StoreRid rid, boolean sync, ByteBuffer[] data) throws StoreException;

	void delete(StoreRid rid) throws StoreException;

	ByteBuffer read(StoreRid rid) throws StoreException;

	void batchInsert(InsertUnit[] units) throws StoreException;

	void batchUpdate(UpdateUnit[] units) throws StoreException;

	void batchDelete(StoreRid[] rids) throws StoreException;

	/** Runs inserts and updates in order, with one sync at the end. */
	void batchExecute(DataUnit[] units) throws StoreException;

	void close() throws StoreException;
}
