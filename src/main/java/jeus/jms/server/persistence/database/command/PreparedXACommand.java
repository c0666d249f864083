/*
 * Sets the prepared flag to true on the XA table row whose key is the transaction id's hash code.
 * PreparingXACommand inserts that row with the same hashCode key and the flag false, so that
 * insert has to run first. If it has not, the update matches no row and executeUpdate just returns
 * 0.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

/**
 * PreparedXACommand is used to mark a transaction as prepared.
 */

public class PreparedXACommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "PREPARED_XA_COMMAND";
	
	private JMSXid xid;
	
	public PreparedXACommand(DatabaseStorage storage, JMSXid xid) {
		super(storage);
		this.xid = xid;
	}

	/**
	 * Text form of the key, the new flag value and the xid.
	 */
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_XA_ID, String.valueOf(xid.hashCode())),
			new SQLParameter(COL_XA_PREPARED, String.valueOf(true)),
			new SQLParameter(COL_XA_XID, xid.toString()),
		};
	}

	public String getName() {
		return COMMAND_NAME;
	}

	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			// Parameter 1 is the SET value and parameter 2 the WHERE key, following the order in
			// createSQL.
			stmt.setBoolean(1, true);
			stmt.setInt(2, xid.hashCode());
			stmt.executeUpdate();	
		} finally {
			stmt.close();
		}
	}
	
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("UPDATE ").append(storage.getXATableName()).append(" SET ");
		buffer.append(COL_XA_PREPARED).append("=? ");
		buffer.append(" WHERE ").append(COL_XA_ID).append("=?");
		return buffer.toString();
	}

}
