/*
 * Writes one persistent JMS message row, including its content, and then its user properties.
 * preBlob runs the 29-column INSERT built by createSQL, filling header, routing and reply-to
 * columns from the ServerMessage. It binds the content bytes directly when the database platform
 * accepts them; otherwise it inserts an empty blob and returns the bytes. getBlobSQL and
 * prepareBlobStatement supply a SELECT ... FOR UPDATE on the content column keyed by message id.
 * postBlob depends on preBlob having run first, because only preBlob sets hasLongProps.
 */
package jeus.jms.server.persistence.database.command;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageProperty;
import jeus.jms.common.util.DataSqueezer;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.database.DatabasePlatform;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.jms.server.util.MessageLifecycle;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Command which inserts a new persistent message
 */
public class InsertMessageCommand extends BlobSQLCommand {
	/**
	 * Evaluated once when the class loads, so later changes to the logger level do not turn the
	 * logging in postBlob on or off.
	 */
	private static final boolean NEED_LOGGING = logger.isLoggable(Level.FINEST);
	public final static String COMMAND_NAME = "INSERT_MESSAGE";
	/**
	 * Built lazily by getBlobSQL on first use and reused for the rest of this instance's life.
	 */
	private String BLOB_SQL = null;

	private ServerMessage message;
	private long destinationId;
	private long version;
	private byte lifeCycle;
	
	/**
	 * Set only in preBlob when the message has user properties; postBlob reads it to decide
	 * whether a separate properties insert runs.
	 */
	private boolean hasLongProps;

	public InsertMessageCommand(DatabaseStorage storage,
	                            long destinationId,
	                            long version,
	                            ServerMessage message,
	                            byte lifeCycle) {
		super(storage);
		this.destinationId = destinationId;
		this.version = version;
		this.message = message;
		this.lifeCycle = lifeCycle;
	}
	
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_MG_ID, String.valueOf(message.getId())),
			new SQLParameter(COL_DT_ID, String.valueOf(destinationId)),
			new SQLParameter(COL_MG_MESSAGE_TYPE, String.valueOf(message.getMessageType())),
			new SQLParameter(COL_MG_STATUS, String.valueOf(message.getMessageID().getStatus())),
			new SQLParameter(COL_MG_LIFECYCLE, MessageLifecycle.getStringValue(lifeCycle)),
		};
	}
	
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INSERT INTO ").append(storage.getMessageTableName()).append("(");
		buffer.append(COL_MG_ID).append(", ");
		buffer.append(COL_DT_ID).append(", ");
		buffer.append(COL_MG_MESSAGE_TYPE).append(", ");
		buffer.append(COL_MG_STATUS).append(", ");
		buffer.append(COL_MG_BROKER_ID).append(", ");
		buffer.append(COL_MG_ENTRY_ID).append(", ");
		buffer.append(COL_MG_CONNECTION_ID).append(", ");
		buffer.append(COL_MG_SEQUENCE).append(", ");
		buffer.append(COL_MG_META_INFO).append(", ");
		buffer.append(COL_MG_CORRELATION_ID).append(", ");
		buffer.append("MG_TD_REPLY_TO").append(", ");
		buffer.append("MG_TD_TYPE").append(", ");
		buffer.append(COL_MG_TD_BROKER_NAME).append(", ");
		buffer.append(COL_MG_TD_NAME).append(", ");
		buffer.append(COL_MG_TD_CONNECTION_ID).append(", ");
		buffer.append(COL_MG_REPLY_TO).append(", ");
		buffer.append(COL_MG_DELIVERY_MODE).append(", ");
		buffer.append(COL_MG_TYPE).append(", ");
		buffer.append(COL_MG_PRIORITY).append(", ");
		buffer.append(COL_MG_EXPIRATION).append(", ");
		buffer.append(COL_MG_TIMESTAMP).append(", ");
		buffer.append(COL_MG_SCHEDULE).append(", ");
		buffer.append(COL_MG_REDELIVERY_LIMIT).append(", ");
		buffer.append(COL_MG_HAS_LONG_USER_PROPS).append(", ");
		buffer.append(COL_MG_USER_PROPERTIES).append(", ");
		buffer.append(COL_MG_LIFECYCLE).append(", ");
		buffer.append(COL_MG_CONTENT_LENGTH).append(", ");
		buffer.append(COL_MG_CONTENT).append(", ");
		buffer.append(COL_MG_VERSION).append(")");
		// The 29 placeholders line up with the 29 columns above, in the order preBlob binds
		// parameters 1 to 29.
		buffer.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		return buffer.toString();
	}
	
	/**
	 * Selects the content column of the row with the given message id and locks it with FOR
	 * UPDATE; its one placeholder is filled by prepareBlobStatement.
	 */
	protected String getBlobSQL() {
		if (BLOB_SQL == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT ").append(COL_MG_CONTENT).append(" FROM ");
			buffer.append(storage.getMessageTableName()).append(" WHERE ");
			buffer.append(COL_MG_ID).append("=? FOR  UPDATE ");
			BLOB_SQL = buffer.toString();
		}
		return BLOB_SQL;
	}

	public String getName() {
		return COMMAND_NAME;
	}

	public byte[] preBlob(Connection connection) throws Exception {		
		DatabasePlatform platform = storage.getDatabasePlatform();		
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			stmt.setLong(1, message.getId());
			stmt.setLong(2, destinationId);
			stmt.setByte(3, message.getMessageType());
				
			MessageID msgID = message.getMessageID();
			// OR with 1 forces the lowest status bit on before storing, e.g. status 4 is stored as
			// 5 and status 5 stays 5.
			stmt.setByte(4, (byte) (msgID.getStatus() | 1));
			stmt.setShort(5, msgID.getBrokerID());
			stmt.setLong(6, msgID.getEntryID());
			stmt.setInt(7, msgID.getConnectionID());
			stmt.setInt(8, msgID.getSequenceNumber());
			stmt.setInt(9, message.getMetaInfo());
			stmt.setString(10, message.getJMSCorrelationID());
				
			// Reply-to columns 11 to 16 follow one of three layouts. A temporary destination
			// stores its temporary id, type, broker name, local name and connection id. Any other
			// destination stores only the permanent id from DestinationUtil. A missing reply-to
			// leaves both ids null. The last two cases write type 120 and connection id -1. A
			// reply-to that is not a DestinationIdentity makes this cast throw ClassCastException.
			DestinationIdentity identity = (DestinationIdentity) message.getJMSReplyTo();
			if (identity != null) {
				byte type = identity.getType();
				// 113 and 116 are the temporary destination types
				if((type == 113) || (type == 116)) {
					stmt.setLong(11, identity.getTemporaryID());
					stmt.setByte(12, identity.getType());
					stmt.setString(13, identity.getBrokerName());
					stmt.setString(14, identity.getLocalName());
					stmt.setInt(15, identity.getTemporaryConnectionID());
					// setNull takes the SQL type the platform maps Long to, rather than a fixed
					// java.sql.Types value.
					stmt.setNull(16, platform.getSqlType(Long.class)); //Permanent Destination ID
				} else {						
					long id = DestinationUtil.getDestinationId(identity);
					stmt.setNull(11, platform.getSqlType(Long.class)); //Temporary Destination ID
					stmt.setByte(12, (byte) 120);
					stmt.setString(13, null);
					stmt.setString(14, null);
					stmt.setInt(15, -1);	
					stmt.setLong(16, id); //Permanent Destination ID
				}
			} else {
				stmt.setNull(11, platform.getSqlType(Long.class)); //Temporary Destination ID
				stmt.setByte(12, (byte) 120);
				stmt.setString(13, null);
				stmt.setString(14, null);
				stmt.setInt(15, -1);	
				stmt.setNull(16, platform.getSqlType(Long.class)); //Permanent Destination ID
			}
				
			stmt.setInt(17, message.getJMSDeliveryMode());
			stmt.setString(18, message.getJMSType());
			stmt.setInt(19, message.getJMSPriority());
			stmt.setLong(20, message.getJMSExpiration());
			stmt.setLong(21, message.getJMSTimestamp());
			stmt.setLong(22, message.getScheduledTime());
			stmt.setInt(23, message.getRedeliveryLimit());
			// Properties are never written inline here: column 25 is null in both branches, and a
			// true flag in column 24 leads postBlob to store them through
			// InsertUserPropertiesCommand.
			if (message.hasUserProperties()) {
				hasLongProps = true;
				stmt.setBoolean(24, true);
				stmt.setString(25, null);
			} else {
				stmt.setBoolean(24, false);
				stmt.setString(25, null);
			}
			stmt.setByte(26, lifeCycle);
			// The content length is stored from the full array before deciding how the bytes
			// themselves are written.
			byte[] data = getBlobData();
			stmt.setInt(27, data.length);
			// When the platform accepts the array, the bytes go in with the row and data is
			// cleared, so the method returns null. Otherwise column 28 gets an empty blob and the
			// array is returned, so the bytes can still be written.
			if (getDatabasePlatform().canSetBytes(data)) {
				stmt.setBytes(28, data);
				data = null;
			} else {
				getDatabasePlatform().setEmptyBlob(stmt, 28);
			}
			stmt.setLong(29, version);
			// The affected-row count is only logged; a count of zero raises no error here.
			int count = stmt.executeUpdate();
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5321_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5321_LEVEL, JeusMessage_JMS5._5321, new Integer(count));
			}
			return data;
		} finally {
			stmt.close();
		}
	}
	
	private String createUserProperties(MessageProperty prop) {
		StringBuffer buffer = new StringBuffer();
		DataSqueezer squeezer = storage.getDataSqueezer();
		Iterator iterator = prop.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iterator.next();
			String name = entry.getKey();
			Object value = entry.getValue();
			buffer.append(squeezer.squeeze(name));
			buffer.append(',');
			buffer.append(squeezer.squeeze(value));
			if(iterator.hasNext()) {
				buffer.append(":");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Binds the message id as the blob query's only parameter; the statement is returned and data
	 * is not used.
	 */
	protected PreparedStatement prepareBlobStatement(Connection connection, PreparedStatement stmt, byte[] data) throws Exception{
		stmt.setLong(1, message.getId());
		return stmt;
	}
	
	protected String getBlobColumnName() {
		return COL_MG_CONTENT;
	}
		
	/**
	 * Copies the remaining bytes of the store buffer into a new array; flip then sets that
	 * buffer's limit to its current position and its position to zero.
	 */
	private byte[] getBlobData() throws IOException {
		ByteBuffer buffer = message.getContentForStore();
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data).flip();
		return data;
	}
	
	/**
	 * Runs the properties insert on the same connection, so it shares that connection's
	 * transaction; when hasLongProps is false nothing further is written.
	 */
	protected void postBlob(Connection connection) throws Exception {
		if (hasLongProps) {
			MessageProperty property = message.getProperties();
			InsertUserPropertiesCommand command = new InsertUserPropertiesCommand(storage, message.getId(), property);
			if(NEED_LOGGING) {
				command.log();
			}
			command.execute(connection);
		}
	}
}
