/*
 * Reads every destination row except the one with id -1 and rebuilds each row as a destination
 * object for an optional recovery listener. execute opens the scan with beginRecovery and closes
 * it with endRecovery. Because endRecovery is in finally, it runs even when the query or a row
 * fails. The factory creates each destination from its type, name, export name and
 * multiple-receiver flag. The row's id, consumer and capacity limits, pending limit, resume factor
 * and validity are then copied onto it, it is marked recovered and it is reported.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.persistence.DestinationRecoveryListener;
import jeus.jms.server.persistence.database.DatabaseStorage;

public class RecoverDestinationCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RECOVER_DESTINATION";

	private DestinationRecoveryListener listener;

	public RecoverDestinationCommand(DatabaseStorage storage,
			DestinationRecoveryListener listener) {
		super(storage);

		this.listener = listener;
	}

	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT ");
		buffer.append("DT_ID").append(", ");
		buffer.append("DT_NAME").append(", ");
		buffer.append("DT_EXPORT_NAME").append(", ");
		buffer.append("DT_TYPE").append(", ");
		buffer.append("DT_BROKER_NAME").append(", ");
		buffer.append("DT_CONSUMER_LIMIT").append(", ");
		buffer.append("DT_CAPACITY_LOW_MARK").append(", ");
		buffer.append("DT_CAPACITY_HIGH_MARK").append(", ");
		buffer.append("DT_CAPACITY_LIMIT").append(", ");
		buffer.append("DT_MAX_PENDING_LIMIT").append(", ");
		buffer.append("DT_RESUME_DISPATCH_FACTOR").append(", ");
		buffer.append("DT_WEIGHT").append(", ");
		buffer.append("DT_DISTRIBUTE_TYPE").append(", ");
		buffer.append("DT_LOCAL_DISTRIBUTE_TYPE").append(", ");
		buffer.append("DT_MULTIPLE_RECEIVER").append(", ");
		buffer.append("DT_RELAY_TYPE").append(", ");
		buffer.append("DT_RELAYS").append(", ");
		buffer.append("DT_VALID").append(", ");
		buffer.append("DT_VERSION");

		buffer.append(" FROM ").append(storage.getDestinationTableName());
		// The long literal renders as "-1", so the row stored under id -1 is never recovered.
		buffer.append(" WHERE ").append("DT_ID").append(" != ").append(-1l);

		return buffer.toString();
	}

	public void execute(Connection connection) throws Exception {
		Statement stmt = connection.createStatement();
		ResultSet rs = null;

		try {
			if(listener != null) listener.beginRecovery();
			rs = stmt.executeQuery(getSQL());

			while (rs.next()) {
				JeusDestination destination = DestinationFactory
						.createDestination(rs.getByte("DT_TYPE"), rs
								.getString("DT_NAME"), rs
								.getString("DT_EXPORT_NAME"), rs
								.getBoolean("DT_MULTIPLE_RECEIVER"));

				// The id must be set before the listener call below, which reports the destination
				// under destination.getId().
				destination.setId(rs.getLong("DT_ID"));
				destination.setConsumerLimit(rs.getInt("DT_CONSUMER_LIMIT"));
				destination.setLowMark(rs.getInt("DT_CAPACITY_LOW_MARK"));
				destination.setHighMark(rs.getInt("DT_CAPACITY_HIGH_MARK"));
				destination.setLimit(rs.getInt("DT_CAPACITY_LIMIT"));
				destination
						.setMaxPendingLimit(rs.getInt("DT_MAX_PENDING_LIMIT"));
				destination.setResumeDispatchFactor(rs
						.getFloat("DT_RESUME_DISPATCH_FACTOR"));
				rs.getString("DT_RELAYS");

				destination.setValid(rs.getBoolean("DT_VALID"));
				// The stored DT_VERSION value becomes the destination's least valid ID.
				destination.setLeastValidID(rs.getLong("DT_VERSION"));

				destination.setRecovered(true);

				if(listener != null) listener.recovered(destination.getId(), destination);
			}
		} finally {
			// endRecovery is called before the result set and statement are closed, including on
			// failure.
			if(listener != null) listener.endRecovery();
			if (rs != null)
				rs.close();
			stmt.close();
		}
	}

	public String getName() {
		return COMMAND_NAME;
	}
}
