/*
 * Reads the lifecycle byte that one durable subscriber has for one message. The query joins the
 * message table (alias MG) and the durable-message table (alias DM) on MG_ID. It finds the message
 * by its four MessageID parts and restricts DM to the subscriber. execute stores the result, which
 * getLifecycle returns afterwards.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.persistence.database.DatabasePlatform;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class GetDurableMessageLifecycleCommand extends SimpleSQLCommand {
	public final static String COMMAND_NANE = "GET_DURABLE_MESSAGE_LIFECYCLE_COMMAND";
	
	private long durableSubscriberId;
	private MessageID msgID;
	
	/**
	 * Holds 0 until execute finds a row. If no row matches it keeps its previous value, so a fresh
	 * instance reports 0.
	 */
	private byte lifecycle;
	
    public GetDurableMessageLifecycleCommand(DatabaseStorage storage, long durableSubscriberId, MessageID msgID) {
        super(storage);
        this.durableSubscriberId = durableSubscriberId;
        this.msgID = msgID;
    }

	@Override
	protected String createSQL() {
		DatabasePlatform platform = storage.getDatabasePlatform();
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append("DM.").append("DM_LIFECYCLE");
		buffer.append(" FROM ");
		// The alias text is produced by the platform object; the MG. and DM. prefixes below rely
		// on these alias names.
		buffer.append(platform.getTableAlias(storage.getMessageTableName(), "MG")).append(", ");
		buffer.append(platform.getTableAlias(storage.getDurableMessageTableName(), "DM")).append(" ");
		buffer.append("WHERE ");
		buffer.append("MG.").append("MG_BROKER_ID").append("=? AND ");
		buffer.append("MG.").append("MG_ENTRY_ID").append("=? AND ");
		buffer.append("MG.").append("MG_CONNECTION_ID").append("=? AND ");
		buffer.append("MG.").append("MG_SEQUENCE").append("=? AND ");
		buffer.append("MG.").append("MG_ID").append("=").append("DM.").append("MG_ID").append(" AND ");
		buffer.append("DM.").append("DS_ID").append("=? ");
		return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] {
				new SQLParameter("MG.MG_BROKER_ID", String.valueOf(msgID.getBrokerID())), 
				new SQLParameter("MG.MG_ENTRY_ID", String.valueOf(msgID.getEntryID())),
				new SQLParameter("MG.MG_CONNECTION_ID", String.valueOf(msgID.getConnectionID())), 
				new SQLParameter("MG.MG_SEQUENCE", String.valueOf(msgID.getSequenceNumber())),
				new SQLParameter("DM.DS_ID", String.valueOf(durableSubscriberId)),
		};
	}

	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		
		try{
			// Binding order follows createSQL: the four MessageID fields (broker ID as a short,
			// sequence as an int), then the subscriber ID for DS_ID.
			stmt.setShort(1, msgID.getBrokerID());
			stmt.setLong(2, msgID.getEntryID());
			stmt.setLong(3, msgID.getConnectionID());
			stmt.setInt(4, msgID.getSequenceNumber());
			stmt.setLong(5, durableSubscriberId);
	
			ResultSet rs = stmt.executeQuery();
			// Only the first matching row is read.
			if(rs.next()){
				lifecycle = rs.getByte("DM_LIFECYCLE");
			}
			rs.close();
		}finally{
		stmt.close();
		}
	}

	public String getName() {
		return COMMAND_NANE;
	}
	
	public byte getLifecycle(){
		return lifecycle;
	}
}
