/*
 * Reads every stored XA transaction, oldest start time first, and reports each one to the listener
 * as either prepared or completed. Each Xid is rebuilt from the raw XA_XID bytes, and membership
 * in the inDoubtXids set decides its class. That test relies on JMSXid equality with the set's
 * entries. Both the listener and the set are used without null checks, so both must be supplied.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Set;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.XARecoveryListener;
import jeus.jms.server.persistence.database.DatabaseStorage;

public class RecoverXACommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RECOVER_XA_COMMAND";

	private XARecoveryListener listener;
	private Set inDoubtXids;

	public RecoverXACommand(DatabaseStorage storage,
			XARecoveryListener listener, Set inDoubtXids) {
		super(storage);

		this.listener = listener;
		this.inDoubtXids = inDoubtXids;
	}

	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT ").append("XA_ID").append(", ").append(
				"XA_STARTTIME").append(", ");
		buffer.append("XA_PREPARED").append(", ").append("XA_XID");

		buffer.append(" FROM ").append(storage.getXATableName());
		buffer.append(" ORDER BY ").append("XA_STARTTIME").append(" ASC");

		return buffer.toString();
	}

	public void execute(Connection connection) throws Exception {
		Statement stmt = connection.createStatement();

		try {
			ResultSet rs = stmt.executeQuery(getSQL());

			while (rs.next()) {
				JMSXid xid = new JMSXid(rs.getBytes("XA_XID"));
				boolean prepared = rs.getBoolean("XA_PREPARED");

				// Taken together, the three branches mean that a row in the in-doubt set goes to
				// prepared and every other row goes to completed, whatever XA_PREPARED holds. For
				// example, a row flagged prepared but absent from the set is reported as
				// completed.
				if (!prepared && !inDoubtXids.contains(xid))
					listener.completed(xid);
				else if (inDoubtXids.contains(xid))
					listener.prepared(xid);
				else
					listener.completed(xid);
			}
		} finally {
			stmt.close();
		}
	}

	public String getName() {
		return COMMAND_NAME;
	}
}
