package jeus.jms.common.message.admin;

import jeus.jms.common.JMSEntry;

/**
 * Commits a session's local transaction. It carries the packet version of the
 * connection when the transaction began: if the connection was re-established
 * since, the work of the transaction is lost and the message goes out as a
 * rollback (82) instead.
 */
public class LocalTransactionCommitMessage extends AdminMessage {

	public LocalTransactionCommitMessage(int version) {
		super(AdminMessageConstants.LOCAL_TRANSACTION_COMMIT);
		setVersion(version);
		setTargetID((byte) 15);
	}

	public boolean onBeforeSending(JMSEntry entry) {
		if (!isSameVersion())
			setOperationID(AdminMessageConstants.LOCAL_TRANSACTION_ROLLBACK);
		return true;
	}
}
