/*
 * Groups the branches of one global transaction in a map keyed by xid and sends each XA call to
 * the branch for that xid. start creates a branch only for TMNOFLAGS. The other calls look the
 * branch up and fail with XAER_NOTA when it is missing. A branch leaves the map after commit,
 * rollback or forget, or when prepare votes read-only. A rollback-only flag, which any branch can
 * set, makes prepare fail and turns commit into a rollback. Map access is synchronized on the
 * context.
 */
package jeus.jms.server.transaction;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.jms.common.util.JMSXid;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class TransactionContext {

	private boolean rollbackOnly;
	private boolean prepared;
	private JMSXid xid;
	/**
	 * Raw map from JMSXid to TransactionBranch, created with the xid constructor; the no-argument
	 * constructor leaves it unset.
	 */
	private HashMap branches;

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

	public TransactionContext() {
	}

	public TransactionContext(JMSXid xid, boolean prepared) {
		this.xid = xid;
		branches = new HashMap(3);
		this.prepared = prepared;
	}

	TransactionContext(JMSXid tid) {
		this(tid, false);
	}

	TransactionBranch start(JMSXid tid, int flag, long timeout) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7101_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7101_LEVEL, JeusMessage_JMS5._7101);
		}
		// An existing branch is reused, so TMRESUME and TMJOIN reach the branch's own state
		// checks.
		TransactionBranch branch = peekBranchContext(tid);

		if (branch == null) {
			// Resume or join of an unknown xid is rejected with XAER_NOTA before any branch is
			// made.
			if (flag != XAResource.TMNOFLAGS) {
				throw new XAException(XAException.XAER_NOTA);
			}

			branch = createTransactionBranch(tid);
		}

		branch.start(flag, timeout);
		return branch;
	}

	void end(JMSXid tid, int flag, long timeout) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7102_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7102_LEVEL, JeusMessage_JMS5._7102, tid.toString());
		}

		TransactionBranch branch = getBranchContext(tid);
		branch.end(flag, timeout);
	}

	int prepare(JMSXid tid, long timeout) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7103_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7103_LEVEL, JeusMessage_JMS5._7103, tid.toString());
		}
		// Checked before the lookup, so a rollback-only transaction fails with XAER_PROTO even for
		// an unknown xid.
		checkRollbackOnly();

		TransactionBranch branch = getBranchContext(tid);
		int commitHint = branch.prepare(branch.getTransactionID(), timeout);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7104_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7104_LEVEL, JeusMessage_JMS5._7104, new Integer(commitHint));
		}
		// A read-only vote needs no second phase, so the branch's works are cleared and the branch
		// is dropped at once.
		if (commitHint == XAResource.XA_RDONLY) {
			branch.clearWorks();
			removeBranchContext(tid);
		}

		// Each prepare overwrites this: XA_OK for one branch followed by XA_RDONLY for another
		// leaves prepared false.
		prepared = (commitHint == XAResource.XA_OK);
		return commitHint;
	}

	void commit(JMSXid tid, boolean onePhase, long timeout) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7105_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7105_LEVEL, JeusMessage_JMS5._7105, new Object[] { Boolean.valueOf(onePhase), tid });
		}
		// Rollback-only wins over commit: the branch is rolled back and removed, then
		// XA_RBROLLBACK is thrown.
		if (rollbackOnly) {
			rolllback(tid);
			throw new XAException(XAException.XA_RBROLLBACK);
		}

		TransactionBranch branch = getBranchContext(tid);
		branch.commit(branch.getTransactionID(), onePhase, timeout);
		// The branch is removed only after its commit returns; if the commit throws, it stays in
		// the map.
		removeBranchContext(tid);
	}

	TransactionBranch rolllback(JMSXid tid) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7106_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7106_LEVEL, JeusMessage_JMS5._7106, tid.toString());
		}

		TransactionBranch branch = getBranchContext(tid);
		branch.rollback(branch.getTransactionID());
		// Returns the branch that was just removed.
		return removeBranchContext(tid);
	}

	void forget(JMSXid tid) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7107_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7107_LEVEL, JeusMessage_JMS5._7107, tid.toString());
		}

		TransactionBranch branch = getBranchContext(tid);
		branch.forget(branch.getTransactionID());
		removeBranchContext(tid);
	}

	/**
	 * If building or adding the branch throws, any entry for the xid is removed and the error is
	 * reported as XAER_RMERR.
	 */
	private TransactionBranch createTransactionBranch(JMSXid tid) throws XAException {
		try {
			TransactionBranch branch = new TransactionBranch(this, tid);

			addBranchContext(tid, branch);

			return branch;
		} catch (Exception e) {
			removeBranchContext(tid);
			throw new XAException(XAException.XAER_RMERR);
		}
	}

	/**
	 * Returns null for an unknown xid, whereas getBranchContext throws XAER_NOTA.
	 */
	synchronized TransactionBranch peekBranchContext(JMSXid tid) {
		return (TransactionBranch) branches.get(tid);
	}

	synchronized TransactionBranch getBranchContext(JMSXid tid) throws XAException {
		TransactionBranch branch = (TransactionBranch) branches.get(tid);

		if (branch == null) {
			throw new XAException(XAException.XAER_NOTA);
		}

		return branch;
	}

	synchronized TransactionBranch removeBranchContext(JMSXid tid) {
		return (TransactionBranch) branches.remove(tid);
	}

	synchronized void addBranchContext(JMSXid tid, TransactionBranch branch) {
		branches.put(tid, branch);
	}

	/**
	 * Rolls back every branch, logging failures instead of throwing them so the rest are still
	 * rolled back, then empties the map.
	 */
	synchronized void shutdown() {
		Iterator iterator = branches.values().iterator();

		while (iterator.hasNext()) {
			TransactionBranch branch = (TransactionBranch) iterator.next();

			try {
				branch.rollback(branch.getTransactionID());
			} catch (XAException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7108_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7108_LEVEL, JeusMessage_JMS5._7108, branch.getTransactionID(), e);
				}
			}
		}

		branches.clear();
	}

	synchronized boolean isPrepared() {
		return prepared;
	}

	synchronized Collection getTransactionBranches() {
		// Returns the map's live values view rather than a copy, so later adds and removes show
		// through it.
		return branches.values();
	}

	synchronized void setRollbackOnly() {
		rollbackOnly = true;
	}

	synchronized void checkRollbackOnly() throws XAException {
		if (rollbackOnly) {
			throw new XAException(XAException.XAER_PROTO);
		}
	}

	boolean isParticipant() {
		// The context takes part while it holds at least one branch.
		return !isEmpty();
	}

	synchronized boolean isEmpty() {
		return branches.isEmpty();
	}

	@Override
	public String toString() {
		// super.toString is Object's class name and hash.
		return "xid: " + xid + ", " + super.toString();
	}
}
