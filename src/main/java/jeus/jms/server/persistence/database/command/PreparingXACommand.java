/*
 * Inserts a new XA table row for a transaction about to be prepared. The row holds the xid's hash
 * code as key, the current time as start time, the prepared flag false and the xid's byte form.
 * PreparedXACommand later sets the flag on the row with the same key.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

/**
 * Command which inserts a PREPARING record to the database
 */

public class PreparingXACommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "PREPARING_XA_COMMAND";
	
	private JMSXid xid;
	
	public PreparingXACommand(DatabaseStorage storage, JMSXid xid) {
		super(storage);
		this.xid = xid;
	}

	/**
	 * Gives the key, the flag and the xid as text; the xid is shown in its toString form, while
	 * the row receives toByteArray.
	 */
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_XA_ID, String.valueOf(xid.hashCode())),
			new SQLParameter(COL_XA_PREPARED, String.valueOf(false)),
			new SQLParameter(COL_XA_XID, xid.toString()),
		};
	}

	public String getName() {
		return COMMAND_NAME;
	}

	/**
	 * The start time is taken when execute runs, not when the command is built; bind order matches
	 * the column list in createSQL.
	 */
	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			stmt.setInt(1, xid.hashCode());
			stmt.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
			stmt.setBoolean(3, false);
			stmt.setBytes(4, xid.toByteArray());
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INSERT INTO ").append(storage.getXATableName()).append("(");
		buffer.append(COL_XA_ID).append(", ");
		buffer.append(COL_XA_STARTTIME).append(", ");
		buffer.append(COL_XA_PREPARED).append(", ");
		buffer.append(COL_XA_XID).append(")");
		buffer.append(" VALUES (?, ?, ?, ?)");
		return buffer.toString();
	}

}
