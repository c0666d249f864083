/*
 * Holds the single current transaction of its owner, either local works or an XA branch, and
 * refuses to begin another while that one is not completed. Beginning either kind replaces the
 * context and sets the matching flag, clearing the other one. Local commit and rollback are
 * refused when the context is an XA branch. End checks that the branch matches the given xid. The
 * three query methods report a kind only while the context exists and is not completed.
 */
package jeus.jms.server.transaction;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;

import jeus.jms.common.util.JMSXid;

public class SharedTransactionContext {

	private TransactionalWorks context;
	private boolean xaTransacted;
	private boolean localTransacted;

	public TransactionalWorks getTransactionContext() {
		return context;
	}

	public void beginLocalTransaction() throws JMSException {
		if (context != null && !context.isCompleted()) {
			throw new JMSException("nested transaction is not supported");
		} else {
			context = new TransactionalWorks();
			localTransacted = true;
			xaTransacted = false;
		}
	}

	public void commitLocalTransaction() throws JMSException {
		// TransactionBranch extends TransactionalWorks, so this instanceof check is what tells XA
		// work apart from local work.
		if (context == null || context instanceof TransactionBranch) {
			throw new JMSException("invalid transaction protocol");
		} else {
			context.commitLocalTransaction();
		}
	}

	public void rollbackLocalTransaction() throws JMSException {
		if (context == null || context instanceof TransactionBranch) {
			throw new JMSException("invalid transaction protocol");
		} else {
			context.rollbackLocalTransaction();
		}
	}

	public void startGlobalTransaction(JMSXid xid, int flag, long timeout, boolean remote) throws XAException {
		if (context != null && !context.isCompleted()) {
			throw new XAException(XAException.XAER_PROTO);
		} else {
			// The flags change only after the manager returns, so a failing start leaves the
			// earlier context and flags as they were.
			context = TransactionManager.getInstance().startTransaction(xid, flag, timeout, remote);
			xaTransacted = true;
			localTransacted = false;
		}
	}

	public void endGlobalTransaction(JMSXid xid, int flag, long timeout) throws XAException {
		if (!(context instanceof TransactionBranch)) {
			throw new XAException(XAException.XAER_PROTO);
		}
		TransactionBranch branch = (TransactionBranch) context;
		// A branch started for one xid cannot be ended with another; a mismatch is a protocol
		// error.
		if (!branch.denotes(xid)) {
			throw new XAException(XAException.XAER_PROTO);
		}
		branch.end(flag, timeout);
	}

	public boolean isLocalTransacted() {
		return context != null && !(context.isCompleted()) && localTransacted;
	}

	public boolean isXATransacted() {
		return context != null && !(context.isCompleted()) && xaTransacted;
	}

	public boolean isTransacted() {
		return context != null && !(context.isCompleted()) && (localTransacted || xaTransacted);
	}
}
