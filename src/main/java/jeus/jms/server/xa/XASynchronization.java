package jeus.jms.server.xa;

import javax.transaction.xa.XAException;

/**
 * Store work of one transaction phase, fired by {@link XAParticipant} around the logging of
 * prepare, commit and rollback; a store writes the work it gathered at the point it chooses.
 */
public interface XASynchronization {
	void beforePrepare() throws XAException;

	void afterPrepare() throws XAException;

	void beforeCommit() throws XAException;

	void afterCommit() throws XAException;

	void beforeRollback() throws XAException;

	void afterRollback() throws XAException;

	void beforeDone() throws XAException;

	void afterDone() throws XAException;
}
