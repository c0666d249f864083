package jeus.jms.server.store;

import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XASynchronization;

public interface TransactionStore extends PersistenceStore {
	boolean insert(XAParticipant participant);

	boolean insert(boolean sync, XAParticipant participant);

	boolean update(XAParticipant participant);

	boolean update(boolean sync, XAParticipant participant);

	boolean delete(XAParticipant participant);

	boolean delete(boolean sync, XAParticipant participant);

	/**
	 * Creates the synchronization that writes the store work of a transaction in the given phase.
	 */
	XASynchronization createXASynchronization(XAParticipantStatus status);
}
