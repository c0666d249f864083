/*
 * Rewrites a logged transaction row with the participant's current status and content, matching
 * the row by TR_ID.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.xa.XAParticipant;

public class UpdateTransactionCommand extends InsertTransactionCommand {
	public UpdateTransactionCommand(JdbcTransactionStore store, XAParticipant participant) {
		super(store, participant);
	}

	@Override
	public String getName() {
		return "UPDATE_TRANSACTION";
	}

	@Override
	public String getQuery() {
		// The inherited parameters come in the order status, object, id, which fits these two SET
		// placeholders followed by the WHERE id.
		return "UPDATE " + store.getTableName() + " SET " + TR_STATUS + " = ?, " + TR_OBJECT + " = ? WHERE " + TR_ID
				+ " = ?";
	}
}
