/*
 * Loads every stored durable topic subscription from the storage's subscriber table and hands each
 * to a recovery listener. execute runs the query from createSQL, turns each row into a
 * TopicDurableSubscription bound to its topic's manager, and reports it between the listener's
 * beginRecovery and endRecovery calls.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.persistence.DurableSubscriberRecoveryListener;
import jeus.jms.server.persistence.database.DatabaseStorage;

public class RecoverDurableSubscriberCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RECOVER_DURABLE_SUBSCRIBER";

	private DurableSubscriberRecoveryListener listener;

	public RecoverDurableSubscriberCommand(DatabaseStorage storage,
			DurableSubscriberRecoveryListener listener) {
		super(storage);

		this.listener = listener;
	}

	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT ");
		buffer.append("DS_ID").append(", ");
		buffer.append("DT_ID").append(", ");
		buffer.append("DS_CLIENT_ID").append(", ");
		buffer.append("DS_DURABLE_NAME").append(", ");
		buffer.append("DS_NOLOCAL").append(", ");
		buffer.append("DS_SELECTOR").append(", ");
		buffer.append("DS_CLUSTER");

		buffer.append(" FROM ").append(storage.getDurableSubscriberTableName());

		return buffer.toString();
	}

	public void execute(Connection connection) throws Exception {
		Statement stmt = connection.createStatement();
		ResultSet rs = null;

		try {
			// With a null listener the rows are still read and built, but nothing is reported.
			if(listener != null) listener.beginRecovery();
			rs = stmt.executeQuery(getSQL());

			while (rs.next()) {
				long id = rs.getLong("DS_ID");
				long destinationId = rs.getLong("DT_ID");

				// The cast expects DT_ID to name a topic; any other destination raises
				// ClassCastException, which stops recovery of the remaining rows.
				TopicManager topicManager = (TopicManager) DestinationUtil.getDestinationManager(destinationId);

				TopicDurableSubscription config = new TopicDurableSubscription(id, topicManager,
						rs.getString("DS_CLIENT_ID"), rs.getString("DS_DURABLE_NAME"), rs.getString("DS_SELECTOR"),
						rs.getBoolean("DS_NOLOCAL"), true, 0L, true);

				if(listener != null) listener.recovered(id, config);
			}
		} finally {
			// This runs in finally, so once recovery starts, endRecovery is called even when the
			// query or a row fails.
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
