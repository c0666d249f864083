/*
 * Marks a stored destination row invalid by clearing its valid flag and stamping a new version on
 * the row found by destination id.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

/**
 * Command which marks a destination as invalid
 */
public class MakeDestinationInvalidCommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "MAKE_DESTINATION_INVALID";
	
	private long id;
	private long version;
	
	public MakeDestinationInvalidCommand(DatabaseStorage storage, long id) {
		super(storage);
		this.id = id;
		// The version is the wall-clock time when the command is built, not when it executes, so
		// any delay before execution does not change it; getSQLParameters and execute report the
		// same value.
		this.version = System.currentTimeMillis();
	}

	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("UPDATE ").append(storage.getDestinationTableName()).append(" SET ");
		buffer.append(COL_DT_VALID).append("=?,");
		buffer.append(COL_DT_VERSION).append("=?");
		// The placeholders are the valid flag, the version and then the id, which is the order
		// execute binds 1, 2 and 3.
		buffer.append(" WHERE ").append(COL_DT_ID).append("=?");
		return buffer.toString();
	}
	
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_DT_VALID, String.valueOf(false)),
			new SQLParameter(COL_DT_VERSION, String.valueOf(version)),
			new SQLParameter(COL_DT_ID, String.valueOf(id))
		};
	}

	public String getName() {
		return COMMAND_NAME;
	}
	
	/**
	 * Updates zero rows without error when no destination has this id.
	 */
	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			stmt.setBoolean(1, false);
			stmt.setLong(2, version);
			stmt.setLong(3, id);
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
}
