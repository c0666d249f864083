/*
 * Records one row in the durable message table that links a stored message to a durable
 * subscriber. createSQL builds the three-column INSERT, execute binds the message id, the
 * subscriber id and a fixed lifecycle code in that column order, and getSQLParameters describes
 * the same three values as text.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.jms.server.util.MessageLifecycle;

public class InsertDurableMessageCommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "INSERT_DURABLE_MESSGE";

	private long messageId;
	private long durableSubscriberId;
	
	public InsertDurableMessageCommand(DatabaseStorage storage, long messageId, long durableSubscriberId) {
		super(storage);
		this.messageId = messageId;
		this.durableSubscriberId = durableSubscriberId;
	}
	
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INSERT INTO ").append(storage.getDurableMessageTableName()).append("(");
		buffer.append(COL_MG_ID).append(", ");
		buffer.append(COL_DS_ID).append(", ");
		buffer.append(COL_DM_LIFECYCLE).append(") ");
		buffer.append(" VALUES(?, ?, ?)");		
		return buffer.toString();
	}
	
	/**
	 * Mirrors the values execute binds, as strings; the lifecycle here is rendered from the same
	 * constant 2 that execute writes, so the two must change together.
	 */
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_MG_ID, String.valueOf(messageId)),
			new SQLParameter(COL_DS_ID, String.valueOf(durableSubscriberId)),
			new SQLParameter(COL_DM_LIFECYCLE, MessageLifecycle.getStringValue((byte) 2))
		};
	}

	public String getName() {
		return COMMAND_NAME;
	}
	
	/**
	 * Bind order follows the column list in createSQL; the statement is closed in finally even
	 * when the insert fails, and any SQL error propagates to the caller.
	 */
	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			stmt.setLong(1, messageId);
			stmt.setLong(2, durableSubscriberId);
			stmt.setByte(3, (byte) 2);
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
}
