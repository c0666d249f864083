/*
 * Transaction store that records no XA participants: each insert, update and delete, with or
 * without the duplicate flag, returns true at once. For transaction callbacks it returns a
 * synchronization whose before/after hooks for prepare, commit, rollback and done all do nothing.
 * An XA transaction can therefore go through every phase without any state being written here.
 */
package jeus.jms.server.store.anonymous;

import javax.transaction.xa.XAException;

import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XASynchronization;

public class AnonymousTransactionStore extends BasePersistenceStore implements TransactionStore {

	public AnonymousTransactionStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	/**
	 * Returning true tells callers the participant was stored even though nothing is kept.
	 */
	@Override
	public boolean insert(XAParticipant participant) {
		return true;
	}

	@Override
	public boolean insert(boolean isDuplicated, XAParticipant participant) {
		return true;
	}

	@Override
	public boolean update(XAParticipant participant) {
		return true;
	}

	@Override
	public boolean update(boolean isDuplicated, XAParticipant participant) {
		return true;
	}

	@Override
	public boolean delete(XAParticipant particpant) {
		return true;
	}

	@Override
	public boolean delete(boolean isDuplicated, XAParticipant participant) {
		return true;
	}

	/**
	 * Ignores the status and creates a new callback object on each call.
	 */
	@Override
	public XASynchronization createXASynchronization(final XAParticipantStatus status) {
		return new AnonymousXASynchronization();
	}

	/**
	 * Every hook is empty and never throws XAException, so no transaction phase can fail because
	 * of this object.
	 */
	private static class AnonymousXASynchronization implements XASynchronization {
		@Override
		public void beforePrepare() throws XAException {
		}

		@Override
		public void afterPrepare() throws XAException {
		}

		@Override
		public void beforeCommit() throws XAException {
		}

		@Override
		public void afterCommit() throws XAException {
		}

		@Override
		public void beforeRollback() throws XAException {
		}

		@Override
		public void afterRollback() throws XAException {
		}

		@Override
		public void beforeDone() throws XAException {
		}

		@Override
		public void afterDone() throws XAException {
		}
	}
}
