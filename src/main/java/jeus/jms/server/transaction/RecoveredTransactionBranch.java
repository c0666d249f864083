/*
 * Transaction branch whose constructor replaces the fresh values from initialize with state 2 and
 * end state 10, the end state a successful end records.
 */
package jeus.jms.server.transaction;

import jeus.jms.common.util.JMSXid;

public class RecoveredTransactionBranch extends TransactionBranch {

	public RecoveredTransactionBranch(TransactionContext context, JMSXid tid) {
		super(context, tid);
		this.setState(2);
		endState = 10;
	}
}
