/*
 * Reads the lifecycle byte of one message from the message table, finding the message by the four
 * fields of its MessageID; execute stores the value and getLifecycle returns it afterwards.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class GetMessageLifecycleCommand extends SimpleSQLCommand {
	public final static String COMMAND_NANE = "GET_MESSAGE_LIFECYCLE_COMMAND";
	
	private MessageID msgID;
	
	/**
	 * Stays 0 on a new instance when no row matches; a repeat execute without a match leaves the
	 * previous value.
	 */
	private byte lifecycle;
	
    public GetMessageLifecycleCommand(DatabaseStorage storage, MessageID msgID) {
        super(storage);
        this.msgID = msgID;
    }

	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append("MG_LIFECYCLE");
		buffer.append(" FROM ").append(storage.getMessageTableName());
		buffer.append(" WHERE ");
		buffer.append("MG_BROKER_ID").append("=? AND ");
		buffer.append("MG_ENTRY_ID").append("=? AND ");
		buffer.append("MG_CONNECTION_ID").append("=? AND ");
		buffer.append("MG_SEQUENCE").append("=?");
		return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] {
				new SQLParameter("MG_BROKER_ID", String.valueOf(msgID.getBrokerID())), 
				new SQLParameter("MG_ENTRY_ID", String.valueOf(msgID.getEntryID())),
				new SQLParameter("MG_CONNECTION_ID", String.valueOf(msgID.getConnectionID())), 
				new SQLParameter("MG_SEQUENCE", String.valueOf(msgID.getSequenceNumber())),
		};
	}

	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		
		try{
			// The parameter types follow the MessageID getters: broker ID as a short, entry and
			// connection IDs as longs, sequence as an int, in the order of the WHERE clause.
			stmt.setShort(1, msgID.getBrokerID());
			stmt.setLong(2, msgID.getEntryID());
			stmt.setLong(3, msgID.getConnectionID());
			stmt.setInt(4, msgID.getSequenceNumber());
	
			ResultSet rs = stmt.executeQuery();
			// If several rows match, only the first one's lifecycle is kept.
			if(rs.next()){
				lifecycle = rs.getByte("MG_LIFECYCLE");
			}
			rs.close();
		}finally{
			stmt.close();
		}
	}

	public String getName() {
		return COMMAND_NANE;
	}
	
	/**
	 * Meaningful only after execute has run.
	 */
	public byte getLifecycle(){
		return lifecycle;
	}
}
