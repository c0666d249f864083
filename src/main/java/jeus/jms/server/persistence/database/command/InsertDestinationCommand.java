/*
 * Inserts one destination row covering all nineteen DT_ columns. execute binds the destination's
 * name, type, broker and capacity settings. Weight, distribution and relay columns get fixed
 * defaults, DT_VALID is set to true and the given version is stored. getSQLParameters reports only
 * an identifying subset of these values.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class InsertDestinationCommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "INSERT_DESTINATION";

	private JeusDestination destination;
	private long version;
	
	public InsertDestinationCommand(DatabaseStorage storage, JeusDestination destination, long version) {
		super(storage);
		this.destination = destination;
		this.version = version;
	}

	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		// The column list and the nineteen placeholders must stay in the same order as the setX
		// calls in execute; adding a column means changing all three.
		buffer.append("INSERT INTO ").append(storage.getDestinationTableName()).append("(");
		buffer.append("DT_ID").append(", ");
		buffer.append("DT_NAME").append(", ");
		buffer.append("DT_EXPORT_NAME").append(", ");
		buffer.append("DT_TYPE").append(", ");
		buffer.append("DT_BROKER_NAME").append(", ");
		buffer.append("DT_CONSUMER_LIMIT").append(", ");
		buffer.append("DT_CAPACITY_LOW_MARK").append(", ");
		buffer.append("DT_CAPACITY_HIGH_MARK").append(", ");
		buffer.append("DT_CAPACITY_LIMIT").append(", ");
		buffer.append("DT_MAX_PENDING_LIMIT").append(", ");
		buffer.append("DT_RESUME_DISPATCH_FACTOR").append(", ");		
		buffer.append("DT_WEIGHT").append(", ");
		buffer.append("DT_DISTRIBUTE_TYPE").append(", ");
		buffer.append("DT_LOCAL_DISTRIBUTE_TYPE").append(", ");
		buffer.append("DT_MULTIPLE_RECEIVER").append(", ");
		buffer.append("DT_RELAY_TYPE").append(", ");
		buffer.append("DT_RELAYS").append(", ");		
		buffer.append("DT_VALID").append(",  ");		
		buffer.append("DT_VERSION").append(") ");
		buffer.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] {
			new SQLParameter("DT_ID", String.valueOf(destination.getId())),
			new SQLParameter("DT_NAME", destination.getLocalName()),
			new SQLParameter("DT_EXPORT_NAME", destination.getExportName()),
			new SQLParameter("DT_TYPE", String.valueOf(destination.getType())),
			new SQLParameter("DT_VERSION", String.valueOf(version))
		};
	}

	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try{
			stmt.setLong(1, destination.getId());
			stmt.setString(2, destination.getLocalName());
			stmt.setString(3, destination.getExportName());
			// The type is bound as a byte and also selects the branch below.
			stmt.setByte(4, destination.getType());
			stmt.setString(5, destination.getBrokerName());
			stmt.setInt(6, destination.getConsumerLimit());
			stmt.setLong(7, destination.getLowMark());
			stmt.setLong(8, destination.getHighMark());
			stmt.setLong(9, destination.getLimit());
			stmt.setInt(10, destination.getMaxPendingLimit());
			stmt.setFloat(11, destination.getResumeDispatchFactor());

			// weight, distributeType, localDistributeType, multipleReceiver, relayType, relays, valid, version
			// type 81 is a queue
			if (destination.getType() == 81) {
				// The cast needs every destination with this type code to be a JeusQueue; any
				// other class throws ClassCastException here.
				JeusQueue queue = (JeusQueue) destination;
				// Both branches store the same defaults: weight 1, distribute and local distribute
				// types 0, relay type 0 and no relays. They differ only in whether multiple
				// receivers are allowed.
				stmt.setInt(12, 1);
				stmt.setByte(13, (byte) 0);
				stmt.setByte(14, (byte) 0);
				stmt.setBoolean(15, queue.isPermitMultipleReceiver());
				stmt.setByte(16, (byte) 0);
				stmt.setString(17, null);
			} else {
				stmt.setInt(12, 1);
				stmt.setByte(13, (byte) 0);
				stmt.setByte(14, (byte) 0);
				// Non-queue destinations always store false for DT_MULTIPLE_RECEIVER.
				stmt.setBoolean(15, false);
				stmt.setByte(16, (byte) 0);
				stmt.setString(17, null);
			}	
			// Every inserted destination starts valid, with the version passed to the constructor.
			stmt.setBoolean(18, true);
			stmt.setLong(19, version);
			
			// Any SQLException, such as one from a duplicate key, propagates after finally closes
			// the statement.
			stmt.executeUpdate();
		}finally{
			stmt.close();
		}
	}

	public String getName() {
		return COMMAND_NAME;
	}

}
