package jeus.jms.common.message.admin;

import jeus.jms.common.util.JMSXid;

/**
 * The second phase of a two-phase commit.
 */
public class GlobalTransactionCommitMessage extends GlobalTransactionMessage {

	public GlobalTransactionCommitMessage(JMSXid xid, long timeout) {
		super(AdminMessageConstants.GLOBAL_TRANSACTION_COMMIT, xid, timeout);
	}
}
