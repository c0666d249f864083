/*
 * Before-and-after hooks for the end, prepare, commit, rollback and done phases of an
 * XAParticipant; only onAfterPrepare also gets the phase's result. JMSTransactionManager keeps a
 * single static listener of this type.
 */
package jeus.jms.server.xa;

/**
 * Observes the phases of the {@link XAParticipant}s.
 */
public interface TransactionEventListener {
	void onBeforeEnd(XAParticipant participant);

	void onAfterEnd(XAParticipant participant);

	void onBeforePrepare(XAParticipant participant);

	void onAfterPrepare(XAParticipant participant, int result);

	void onBeforeCommit(XAParticipant participant);

	void onAfterCommit(XAParticipant participant);

	void onBeforeRollback(XAParticipant participant);

	void onAfterRollback(XAParticipant participant);

	void onBeforeDone(XAParticipant participant);

	void onAfterDone(XAParticipant participant);
}
