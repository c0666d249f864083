/*
 * Message status store that discards every write: single and batch inserts and updates do nothing,
 * and the single and batch deletes both report success. Recovery restores nothing, since nothing
 * was kept.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.MessageStatusStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class AnonymousMessageStatusStore extends BasePersistenceStore implements MessageStatusStore {
	public AnonymousMessageStatusStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	@Override
	public void insert(MessageStatus messageStatus) {
	}

	@Override
	public void insert(MessageStatus[] messageStatuses) {
	}

	@Override
	public void update(MessageStatus messageStatus) {
	}

	/**
	 * The batch update ignores both the statuses and the new state.
	 */
	@Override
	public void update(MessageStatus[] messageStatuses, short state) {
	}

	/**
	 * Both delete overloads return true even though no status was ever stored, so callers treat
	 * removal as done.
	 */
	@Override
	public boolean delete(MessageStatus messageStatus) {
		return true;
	}

	@Override
	public boolean delete(MessageStatus[] messageStatuses) {
		return true;
	}
}
