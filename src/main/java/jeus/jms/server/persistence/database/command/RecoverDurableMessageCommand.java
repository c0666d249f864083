/*
 * Reads every row of the durable message table and passes each row's MG_ID, DS_ID and lifecycle
 * byte to an optional listener. The statement's fetch size comes from a shared property so that
 * large tables are read in batches. endRecovery is called in finally, so the listener hears it
 * even if the query or a row fails.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.persistence.MessageRecoveryListener;
import jeus.jms.server.persistence.database.DatabaseStorage;

public class RecoverDurableMessageCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RECOVER_DURABLE_MESSAGE";

	private MessageRecoveryListener listener;

	public RecoverDurableMessageCommand(DatabaseStorage storage,
			MessageRecoveryListener listener) {
		super(storage);

		this.listener = listener;
	}

	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT ");
		buffer.append("MG_ID").append(", ");
		buffer.append("DS_ID").append(", ");
		buffer.append("DM_LIFECYCLE");

		buffer.append(" FROM ").append(storage.getDurableMessageTableName());

		return buffer.toString();
	}

	public void execute(Connection connection) throws Exception {
		Statement stmt = connection.createStatement();
		// Set before executeQuery so that the batch size applies to this query's result set.
		stmt.setFetchSize(JeusJMSProperties.ROW_FETCH_SIZE);

		ResultSet rs = null;

		try {
			rs = stmt.executeQuery(getSQL());

			while (rs.next()) {
				if(listener != null) listener.recovered(rs.getLong("MG_ID"), rs
						.getLong("DS_ID"), rs.getByte("DM_LIFECYCLE"));
			}
		} finally {
			// Runs on success and on failure, before the result set and statement are closed.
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
