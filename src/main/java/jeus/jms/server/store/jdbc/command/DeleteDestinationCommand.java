/*
 * Deletes one destination row by its DT_ID. It works either as an ordinary update command or as
 * LazyDeleteWork, whose doDelete runs it and waits for the result.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class DeleteDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> implements LazyDeleteWork {
	private final JeusDestination destination;

	public DeleteDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store);
		this.destination = destination;
	}

	@Override
	public String getName() {
		return "DELETE_DESTINATION";
	}

	@Override
	public String getQuery() {
		return "DELETE FROM " + store.getTableName() + " WHERE " + DT_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The id is read from the destination when parameters are built, not when the command is
		// constructed.
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(DT_ID, destination.getId()) };
	}

	public void doDelete() throws Throwable {
		// Waits for completion, so a failure propagates to the lazy delete runner.
		executeAndWait();
	}

	@Override
	public String toString() {
		return getName() + "(" + destination + ")";
	}
}
