/*
 * Contract for XA operations on branches named by JMSXid: start, end, prepare, commit, forget, and
 * a rollback that can only mark the branch. recover returns xids for a scan flag. Several calls
 * pair a timeout with an ignoreTimeout switch.
 */
package jeus.jms.server.transaction;

import javax.transaction.xa.XAException;

import jeus.jms.common.util.JMSXid;

public interface TransactionHandler {

	public TransactionBranch startTransaction(JMSXid xid, int flags, long timeout, boolean ignoreTimeout) throws XAException;

	public void endTransaction(JMSXid xid, int flags, long timeout, boolean ignoreTimeout) throws XAException;

	public int prepare(JMSXid xid, long timeout, boolean ignoreTimeout) throws XAException;

	public void rollback(JMSXid xid, boolean markOnly) throws XAException;

	public void commit(JMSXid xid, boolean onePhase, long timeout, boolean ignoreTimeout) throws XAException;

	public void forget(JMSXid xid) throws XAException;

	public JMSXid[] recover(int flag) throws XAException;
}
