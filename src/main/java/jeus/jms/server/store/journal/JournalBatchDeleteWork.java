package jeus.jms.server.store.journal;

import java.util.ArrayList;
import java.util.List;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.store.InvalidRidException;
import jeus.store.StoreConnection;
import jeus.store.StoreRid;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Deletes the records of the data gathered until it runs, in one journal batch.
 *
 * @param <T> A type of {@link PersistenceStoreData}.
 */
public class JournalBatchDeleteWork<T extends PersistenceStoreData> implements LazyDeleteWork {
	private static JeusLogger logger = LogUtils.getLogger(JournalBatchDeleteWork.class);

	private final JournalPersistenceStore store;
	private final String name;
	private final StoreConnection connection;
	private final List<T> dataList = new ArrayList<T>();
	private boolean started;

	public JournalBatchDeleteWork(JournalPersistenceStore store, String name, StoreConnection connection) {
		this.store = store;
		this.name = name;
		this.connection = connection;
	}

	/**
	 * @return false when the batch is full or already running, so the caller begins a new one
	 */
	public synchronized boolean add(T data) {
		if (started || dataList.size() >= JeusJMSProperties.MAX_BATCH_UPDATE_SIZE) {
			return false;
		}
		dataList.add(data);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7601_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7601_LEVEL, JeusMessage_JMS5._7601, data);
		}
		return true;
	}

	public void doDelete() throws Throwable {
		List<T> toDelete;
		synchronized (this) {
			started = true;
			toDelete = new ArrayList<T>(dataList);
		}
		List<StoreRid> rids = new ArrayList<StoreRid>();
		for (T data : toDelete) {
			JournalStoreReference storeRef = (JournalStoreReference) data.getStoreReference();
			if (storeRef != null) {
				rids.add(storeRef.getId());
			}
		}
		try {
			connection.batchDelete(rids.toArray(new StoreRid[rids.size()]));
		} catch (InvalidRidException e) {
			// a record already deleted: the others are gone all the same
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7542_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7542_LEVEL, JeusMessage_JMS5._7542, this, e);
			}
		}
		for (T data : toDelete) {
			data.setStoreReference(null);
		}
	}

	public PersistenceStore getStore() {
		return store;
	}

	@Override
	public String toString() {
		return name + dataList;
	}
}
