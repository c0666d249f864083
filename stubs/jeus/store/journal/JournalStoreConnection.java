/* Part of the stand-in for the JEUS application server's journal store: the StoreConnection of a
 * JournalStore. */
package jeus.store.journal;

import java.nio.ByteBuffer;

import jeus.store.DataUnit;
import jeus.store.InsertUnit;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRecoveryListener;
import jeus.store.StoreRid;
import jeus.store.UpdateUnit;

class JournalStoreConnection implements StoreConnection {
	private final JournalStore store;
	private final String name;
	private volatile boolean closed;

	JournalStoreConnection(JournalStore store, String name) {
		this.store = store;
		this.name = name;
	}

	private JournalStore store() throws StoreException {
		if (closed)
			throw new StoreException("store connection " + name + " is closed");
		return store;
	}

	public void registerRecoveryListener(StoreRecoveryListener listener) throws StoreException {
		store().listeners.add(listener);
	}

	public StoreRid insert(ByteBuffer data) throws StoreException {
		return store().insert(true, true, new ByteBuffer[] { data });
	}

	public StoreRid insert(ByteBuffer[] data) throws StoreException {
		return store().insert(true, true, data);
	}

	public StoreRid insert(boolean sync, boolean persistent, ByteBuffer[] data) throws StoreException {
		return store().insert(sync, persistent, data);
	}

	public void update(StoreRid rid, ByteBuffer[] data) throws StoreException {
		store().update(rid, true, data);
	}

	public void update(StoreRid rid, boolean sync, ByteBuffer[] data) throws StoreException {
		store().update(rid, sync, data);
	}

	public void delete(StoreRid rid) throws StoreException {
		store().delete(rid, true);
	}

	public ByteBuffer read(StoreRid rid) throws StoreException {
		return store().read(rid);
	}

	public void batchInsert(InsertUnit[] units) throws StoreException {
		store().batchExecute(units);
	}

	public void batchUpdate(UpdateUnit[] units) throws StoreException {
		store().batchExecute(units);
	}

	public void batchDelete(StoreRid[] rids) throws StoreException {
		store().batchDelete(rids);
	}

	public void batchExecute(DataUnit[] units) throws StoreException {
		store().batchExecute(units);
	}

	public void close() throws StoreException {
		if (!closed)
			store.listeners.clear();
		closed = true;
	}

	@Override
	public String toString() {
		return "StoreConnection(" + name + ")";
	}
}
