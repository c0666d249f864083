package jeus.jms.common.message.admin;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.util.JMSXid;

/**
 * A one-phase commit (the boolean flag set). It carries the packet version of
 * the connection when the branch began: if the connection was re-established
 * since, the message goes out as a rollback (100) instead.
 */
public class OnePhaseCommitMessage extends GlobalTransactionMessage {

	public OnePhaseCommitMessage(int version, JMSXid xid, long timeout) {
		super(AdminMessageConstants.GLOBAL_TRANSACTION_COMMIT, xid, timeout);
		setBooleanFlag(true);
		setVersion(version);
	}

	public boolean onBeforeSending(JMSEntry entry) {
		if (!isSameVersion())
			setOperationID(AdminMessageConstants.GLOBAL_TRANSACTION_ROLLBACK);
		return true;
	}
}
