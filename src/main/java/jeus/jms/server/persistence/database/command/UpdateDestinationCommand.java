/*
 * Rewrites every stored attribute of one destination row, matched by its id, from the
 * JeusDestination held by the command. createSQL builds the UPDATE with nineteen placeholders and
 * execute binds them by position, so the column order there and the index order in execute must
 * stay in step.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class UpdateDestinationCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "UPDATE_DESTINATION";

	private JeusDestination destination;

	public UpdateDestinationCommand(final DatabaseStorage storage, final JeusDestination destination) {
		super(storage);

		this.destination = destination;
	}

	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("UPDATE ").append(this.storage.getDestinationTableName()).append(" SET ");

		buffer.append("DT_NAME").append("=?, ");
		buffer.append("DT_EXPORT_NAME").append("=?, ");
		buffer.append("DT_TYPE").append("=?, ");
		buffer.append("DT_BROKER_NAME").append("=?, ");
		buffer.append("DT_CONSUMER_LIMIT").append("=?, ");
		buffer.append("DT_CAPACITY_LOW_MARK").append("=?, ");
		buffer.append("DT_CAPACITY_HIGH_MARK").append("=?, ");
		buffer.append("DT_CAPACITY_LIMIT").append("=?, ");
		buffer.append("DT_MAX_PENDING_LIMIT").append("=?, ");
		buffer.append("DT_RESUME_DISPATCH_FACTOR").append("=?, ");
		buffer.append("DT_WEIGHT").append("=?, ");
		buffer.append("DT_DISTRIBUTE_TYPE").append("=?, ");
		buffer.append("DT_LOCAL_DISTRIBUTE_TYPE").append("=?, ");
		buffer.append("DT_MULTIPLE_RECEIVER").append("=?, ");
		buffer.append("DT_RELAY_TYPE").append("=?, ");
		buffer.append("DT_RELAYS").append("=?, ");
		buffer.append("DT_VALID").append("=?, ");
		buffer.append("DT_VERSION").append("=? WHERE ");

		buffer.append("DT_ID").append("=?");

		return buffer.toString();
	}

	/**
	 * Supplies the values log() prints: id, local name, export name, type and version. As in
	 * execute, the version is taken from getLeastValidID.
	 */
	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { new SQLParameter("DT_ID", String.valueOf(this.destination.getId())),
				new SQLParameter("DT_NAME", this.destination.getLocalName()),
				new SQLParameter("DT_EXPORT_NAME", this.destination.getExportName()),
				new SQLParameter("DT_TYPE", String.valueOf(this.destination.getType())),
				new SQLParameter("DT_VERSION", String.valueOf(this.destination.getLeastValidID())), };
	}

	public void execute(final Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			// Indexes 1 to 18 follow the SET columns in createSQL order, and index 19 is the DT_ID
			// in the WHERE clause.
			stmt.setString(1, this.destination.getLocalName());
			stmt.setString(2, this.destination.getExportName());
			stmt.setByte(3, this.destination.getType());
			stmt.setString(4, this.destination.getBrokerName());
			stmt.setInt(5, this.destination.getConsumerLimit());
			stmt.setLong(6, this.destination.getLowMark());
			stmt.setLong(7, this.destination.getHighMark());
			stmt.setLong(8, this.destination.getLimit());
			stmt.setInt(9, this.destination.getMaxPendingLimit());
			stmt.setFloat(10, this.destination.getResumeDispatchFactor());
			// type 81 marks a queue destination
			if (destination.getType() == 81) {
				// The cast relies on a destination with this type being a JeusQueue; any other
				// object reporting that type would throw ClassCastException.
				JeusQueue jeusQueue = (JeusQueue) this.destination;
				// Both branches write the same weight, distribution types and null relays; only
				// the multiple-receiver flag and the relay type byte differ.
				stmt.setInt(11, 1);
				stmt.setByte(12, (byte) 0);
				stmt.setByte(13, (byte) 0);
				stmt.setBoolean(14, jeusQueue.isPermitMultipleReceiver());
				stmt.setByte(15, (byte) -128);
				stmt.setString(16, null);
			} else {
				stmt.setInt(11, 1);
				stmt.setByte(12, (byte) 0);
				stmt.setByte(13, (byte) 0);
				stmt.setBoolean(14, false);
				stmt.setByte(15, (byte) 0);
				stmt.setString(16, null);
			}
			stmt.setBoolean(17, true); // valid
			// DT_VERSION is also the one column UpdateDestinationVersionCommand updates on its
			// own.
			stmt.setLong(18, this.destination.getLeastValidID());
			stmt.setLong(19, this.destination.getId());
			// The updated row count is not checked, so an id with no matching row completes
			// without error.
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}
}
