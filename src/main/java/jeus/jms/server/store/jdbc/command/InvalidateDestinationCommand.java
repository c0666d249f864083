/*
 * Marks one destination row as no longer valid by writing 0 to DT_VALID. Only the destination id
 * is bound.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class InvalidateDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
	private final JeusDestination destination;

	public InvalidateDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store);
		this.destination = destination;
	}

	@Override
	public String getName() {
		return "INVALIDATE_DESTINATION";
	}

	@Override
	public String getQuery() {
		// The 0 is written into the SQL text, so DT_ID is the only placeholder. An id with no row
		// updates nothing.
		return "UPDATE " + store.getTableName() + " SET " + DT_VALID + " = 0 WHERE " + DT_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(DT_ID, destination.getId()) };
	}
}
