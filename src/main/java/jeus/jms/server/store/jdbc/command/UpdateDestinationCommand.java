/*
 * Rewrites an existing destination row with the values the insert would write, matching the row by
 * DT_ID.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class UpdateDestinationCommand extends InsertDestinationCommand {
	public UpdateDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store, destination);
	}

	@Override
	public String getName() {
		return "UPDATE_DESTINATION";
	}

	@Override
	public String getQuery() {
		// The inherited parameters come in the order name, queue, valid, lvid, dynamic, object,
		// id. That fits these six SET placeholders followed by the WHERE id.
		return "UPDATE " + store.getTableName() + " SET " + DT_NAME + " = ?, " + DT_QUEUE + " = ?, " + DT_VALID
				+ " = ?, " + DT_LVID + " = ?, " + DT_DYNAMIC + " = ?, " + DT_OBJECT + " = ? WHERE " + DT_ID + " = ?";
	}
}
