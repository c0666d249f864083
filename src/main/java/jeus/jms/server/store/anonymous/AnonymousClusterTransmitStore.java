/*
 * Cluster transmit status store that keeps nothing: each write returns true without recording
 * anything, and recovery has nothing to restore. The constructor hands the manager to
 * BasePersistenceStore with null as the second argument.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.server.cluster.TransmitStatus;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.ClusterTransmitStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class AnonymousClusterTransmitStore extends BasePersistenceStore implements ClusterTransmitStore{

	public AnonymousClusterTransmitStore(PersistenceStoreManager persistenceStoreManager) {
		super(persistenceStoreManager, null);
	}

	/**
	 * Returning true makes callers treat the status as stored, although nothing is saved.
	 */
	@Override
	public boolean insert(TransmitStatus transmitStatus) {
		return true;
	}

	@Override
	public boolean update(TransmitStatus transmitStatus) {
		return true;
	}

	@Override
	public boolean delete(boolean sync, TransmitStatus transmitStatus) {
		return true;
	}

	/**
	 * Nothing was ever stored, so there are no transmit statuses to restore.
	 */
	@Override
	public void recover() throws Throwable {
	}
}
