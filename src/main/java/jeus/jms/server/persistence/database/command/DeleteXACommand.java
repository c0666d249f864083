/*
 * Removes one XA transaction record from the XA table, matching rows on XA_ID, which execute binds
 * as the int hashCode of the given JMSXid.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class DeleteXACommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "DELETE_XA_COMMAND";

	private JMSXid xid;

	public DeleteXACommand(DatabaseStorage storage, JMSXid xid) {
		super(storage);
		this.xid = xid;
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { new SQLParameter("XA_ID", String.valueOf(xid.hashCode())),
				new SQLParameter("XA_XID", xid.toString())};
	}

	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DELETE FROM ").append(storage.getXATableName());
		buffer.append(" WHERE ").append("XA_ID").append("=?");
		return buffer.toString();
	}

	@Override
	public void execute(Connection connection) throws Exception {
		// The statement is closed in finally whether or not the update throws. The number of rows
		// removed is not checked, so deleting an absent record simply changes nothing.
		PreparedStatement stmt = connection.prepareStatement(getSQL());		
		try{
			stmt.setInt(1, xid.hashCode());
			stmt.executeUpdate();
		}finally{
			stmt.close();
		}
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

}
