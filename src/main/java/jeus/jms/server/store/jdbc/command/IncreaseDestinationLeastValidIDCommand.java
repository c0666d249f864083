/*
 * Moves a destination's least valid id to a newly created message id and writes it to DT_LVID. The
 * new value is assigned to the destination in the constructor, so the in-memory object changes as
 * soon as the command is built, before the update runs.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

/**
 * Raises the least valid id of a destination to a new message id: the messages stored before
 * it are not recovered.
 */
public class IncreaseDestinationLeastValidIDCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
	private final JeusDestination destination;

	public IncreaseDestinationLeastValidIDCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store);
		this.destination = destination;
		// The id comes from the message store's generator, so it follows message ids already
		// issued.
		destination.setLeastValidID(store.getStoreManager().getMessageStore().createUniqueID());
	}

	@Override
	public String getName() {
		return "INCREASE_DESTINATION_LEAST_VALID_ID";
	}

	@Override
	public String getQuery() {
		return "UPDATE " + store.getTableName() + " SET " + DT_LVID + " = ? WHERE " + DT_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// Order matches the query: DT_LVID binds to the first '?' and DT_ID to the second.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.LongParameter(DT_LVID, destination.getLeastValidID()),
				new DatabaseCommandParameter.LongParameter(DT_ID, destination.getId()) };
	}
}
