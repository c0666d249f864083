package jeus.jms.server.store;

import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XASynchronization;

/**
 * Joins an {@link XAParticipant} to the {@link TransactionStore}: moves the participant from
 * state to state and logs the states a recovery needs (prepared, committed) until it is done.
 */
public class TransactionStoreAdaptor {
	private final TransactionStore store;

	public TransactionStoreAdaptor(final TransactionStore store) {
		this.store = store;
	}

	public void started(final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.STARTED);
	}

	public void ended(final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.ENDED);
	}

	public void prepared(final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.PREPARED);
		store.update(participant);
	}

	public void commit(final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.COMMITTED);
		store.update(participant);
	}

	public void rollback(final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.ROLLEDBACK);
	}

	public void done(final boolean sync, final XAParticipant participant) {
		participant.setStatus(XAParticipantStatus.DONE);
		store.delete(sync, participant);
	}

	public XASynchronization createXASynchronization(final XAParticipantStatus status) {
		return store.createXASynchronization(status);
	}
}
