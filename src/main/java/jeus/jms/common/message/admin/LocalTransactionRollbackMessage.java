package jeus.jms.common.message.admin;

import jeus.jms.common.message.LinkedAdminMessage;

/**
 * Rolls back a session's local transaction; the returns of the consumed
 * messages made while rolling back travel linked to it.
 */
public class LocalTransactionRollbackMessage extends LinkedAdminMessage {

	public LocalTransactionRollbackMessage() {
		super(AdminMessageConstants.LOCAL_TRANSACTION_ROLLBACK);
		setTargetID((byte) 15);
	}
}
