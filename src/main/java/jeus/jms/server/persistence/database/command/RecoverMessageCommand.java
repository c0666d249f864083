/*
 * Rebuilds persisted messages during recovery. A single query reads all message rows, highest
 * priority first and oldest first within a priority. Each row is turned into a ServerMessage
 * carrying its message id, JMS headers, reply-to destination and user properties. The message is
 * then reported to the listener with its row id, destination id, version and lifecycle byte. User
 * properties come from one of two places: a squeezed string column on the row, or, when
 * MG_HAS_LONG_USER_PROPS is set, a separate property table queried once per message on the same
 * connection. The SQL for that table is produced by createSQL, so createSQL must have run before
 * the per-message lookup uses it.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.jms.JMSException;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.destination.JeusTemporaryQueue;
import jeus.jms.common.destination.JeusTemporaryTopic;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.DataSqueezer;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.MessageRecoveryListener;
import jeus.jms.server.persistence.database.DatabaseCursor;
import jeus.jms.server.persistence.database.DatabaseStorage;

public class RecoverMessageCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RECOVER_MESSAGE";

	private MessageRecoveryListener listener;
	/**
	 * Static and filled lazily on the first createSQL call, so every later instance reuses that
	 * text. This includes the property table name taken from the first storage that built it.
	 */
	private static String userPropertySQL;

	public RecoverMessageCommand(DatabaseStorage storage,
			MessageRecoveryListener listener) {
		super(storage);

		this.listener = listener;
	}

	protected String createSQL() {
		// The null check makes the property query get built only once per class load.
		if (userPropertySQL == null) {
			StringBuffer upBuffer = new StringBuffer();
			upBuffer.append("SELECT ");
			upBuffer.append("UP_NAME").append(", ");
			upBuffer.append("UP_TYPE").append(", ");
			upBuffer.append("UP_BOOLEAN").append(", ");
			upBuffer.append("UP_BYTE").append(", ");
			upBuffer.append("UP_SHORT").append(", ");
			upBuffer.append("UP_INT").append(", ");
			upBuffer.append("UP_LONG").append(", ");
			upBuffer.append("UP_FLOAT").append(", ");
			upBuffer.append("UP_DOUBLE").append(", ");
			upBuffer.append("UP_STRING");
			upBuffer.append(" FROM ").append(storage.getUserPropertyTableName());
			// The single placeholder is bound to the message's row id in
			// setUserProperties(Connection, ServerMessage).
			upBuffer.append(" WHERE ").append("MG_ID").append("=?");

			userPropertySQL = upBuffer.toString();
		}

		StringBuffer buffer = new StringBuffer();

		buffer.append("SELECT ");
		buffer.append("MG_ID").append(", ");
		buffer.append("DT_ID").append(", ");
		buffer.append("MG_MESSAGE_TYPE").append(", ");
		buffer.append("MG_STATUS").append(", ");
		buffer.append("MG_BROKER_ID").append(", ");
		buffer.append("MG_ENTRY_ID").append(", ");
		buffer.append("MG_CONNECTION_ID").append(", ");
		buffer.append("MG_SEQUENCE").append(", ");
		buffer.append("MG_META_INFO").append(", ");
		buffer.append("MG_CORRELATION_ID").append(", ");
		buffer.append("MG_TD_REPLY_TO").append(", ");
		buffer.append("MG_TD_TYPE").append(", ");
		buffer.append("MG_TD_BROKER_NAME").append(", ");
		buffer.append("MG_TD_NAME").append(", ");
		buffer.append("MG_TD_CONNECTION_ID").append(", ");
		buffer.append("MG_REPLY_TO").append(", ");
		buffer.append("MG_DELIVERY_MODE").append(", ");
		buffer.append("MG_TYPE").append(", ");
		buffer.append("MG_PRIORITY").append(", ");
		buffer.append("MG_EXPIRATION").append(", ");
		buffer.append("MG_TIMESTAMP").append(", ");
		buffer.append("MG_SCHEDULE").append(", ");
		buffer.append("MG_REDELIVERY_LIMIT").append(", ");
		buffer.append("MG_HAS_LONG_USER_PROPS").append(", ");
		buffer.append("MG_USER_PROPERTIES").append(", ");
		buffer.append("MG_LIFECYCLE").append(", ");
		buffer.append("MG_VERSION").append(", ");
		buffer.append("MG_CONTENT_LENGTH");

		buffer.append(" FROM ").append(storage.getMessageTableName());
		// Rows come out highest priority first, and oldest first within the same priority. For
		// example, priority 9 at time 200 precedes priority 4 at time 100, which precedes priority
		// 4 at time 300.
		buffer.append(" ORDER BY ").append("MG_PRIORITY").append(" DESC, ")
				.append("MG_TIMESTAMP").append(" ASC");

		return buffer.toString();
	}

	public void execute(Connection connection) throws Exception {
		Statement stmt = connection.createStatement();
		ResultSet rs = null;

		try {
			if(listener != null) listener.beginRecovery();

			// The fetch size must be set before executeQuery so that the driver reads this large
			// result in batches.
			stmt.setFetchSize(JeusJMSProperties.ROW_FETCH_SIZE);

			rs = stmt.executeQuery(getSQL());
			while (rs.next()) {
				long id = rs.getLong("MG_ID");
				long destinationId = rs.getLong("DT_ID");

				byte lifecycle = rs.getByte("MG_LIFECYCLE");
				boolean hasLongUserProps = rs.getBoolean("MG_HAS_LONG_USER_PROPS");

				new MetaHeader(rs.getByte("MG_MESSAGE_TYPE"));

				MessageID msgID = new MessageID(rs.getShort("MG_BROKER_ID"), rs
						.getLong("MG_ENTRY_ID"), rs.getInt("MG_CONNECTION_ID"),
						rs.getInt("MG_SEQUENCE"));
				msgID.setStatus(rs.getByte("MG_STATUS"));

				new DatabaseCursor(storage, id);
				ServerMessage msg = null;

				// The id must be set before setUserProperties runs, because the long-property
				// lookup binds message.getId().
				msg.setId(id);
				msg.setMessageID(msgID);

				msg.setMetaInfo(rs.getInt("MG_META_INFO"));

				msg.setJMSCorrelationID(rs.getString("MG_CORRELATION_ID"));

				long replyTo = rs.getLong("MG_REPLY_TO");
				long tdReplyTo = rs.getLong("MG_TD_REPLY_TO");

				// A non-negative MG_REPLY_TO that DestinationUtil recognises takes precedence.
				// Otherwise a positive MG_TD_REPLY_TO rebuilds a temporary destination from the
				// MG_TD_* columns. Otherwise no reply-to is set. For example, replyTo -1 with
				// tdReplyTo 7 yields a temporary destination carrying 7. Note that 0 is accepted
				// for MG_REPLY_TO but not for MG_TD_REPLY_TO.
				if (replyTo >= 0 && DestinationUtil.checkDestination(replyTo)) {
					DestinationManager destinationManager = DestinationUtil
							.getDestinationManager(replyTo);
					msg.setJMSReplyTo(destinationManager.getDestination());
				} else if (tdReplyTo > 0) {
					byte tdType = rs.getByte("MG_TD_TYPE");
					String tdBrokerName = rs.getString("MG_TD_BROKER_NAME");
					String tdLocalName = rs.getString("MG_TD_NAME");
					int tdConnectionId = rs.getInt("MG_TD_CONNECTION_ID");

					TemporaryDestination td;

					// type code 113 marks a temporary queue, anything else a temporary topic
					if (tdType == 113)
						td = new JeusTemporaryQueue(tdBrokerName, tdLocalName,
								tdReplyTo, tdConnectionId);
					else
						td = new JeusTemporaryTopic(tdBrokerName, tdLocalName,
								tdReplyTo, tdConnectionId);

					msg.setJMSReplyTo(td);
				}

				msg.setJMSDeliveryMode(rs.getInt("MG_DELIVERY_MODE"));
				msg.setJMSType(rs.getString("MG_TYPE"));
				msg.setJMSPriority(rs.getInt("MG_PRIORITY"));
				msg.setJMSExpiration(rs.getLong("MG_EXPIRATION"));
				msg.setJMSTimestamp(rs.getLong("MG_TIMESTAMP"));
				msg.setScheduledTime(rs.getLong("MG_SCHEDULE"));
				msg.setRedeliveryLimit(rs.getInt("MG_REDELIVERY_LIMIT"));

				// The flag picks the property source: the separate table when properties were
				// stored there, otherwise the squeezed string in MG_USER_PROPERTIES.
				if (hasLongUserProps)
					setUserProperties(connection, msg);
				else
					setUserProperties(rs.getString("MG_USER_PROPERTIES"), msg);

				long version = rs.getLong("MG_VERSION");

				if(listener != null) listener.recovered(id, destinationId, version, msg, lifecycle);
			}
		} finally {
			if (rs != null)
				rs.close();
			stmt.close();
		}
	}

	private void setUserProperties(Connection conn, ServerMessage message)
			throws Exception {
		// This opens a second statement on the same connection while the outer result set is still
		// open, once for each message that has long properties.
		PreparedStatement stmt = conn.prepareStatement(userPropertySQL);
		stmt.setFetchSize(JeusJMSProperties.ROW_FETCH_SIZE);

		stmt.setLong(1, message.getId());

		ResultSet rs = stmt.executeQuery();

		try {
			while (rs.next()) {
				String name = rs.getString("UP_NAME");
				byte type = rs.getByte("UP_TYPE");

				try {
					// Each numeric code selects the matching column and typed setter. A code not
					// listed adds no property. A JMSException on one property is printed and the
					// loop continues, so the remaining properties are still applied.
					switch (type) {
					case 2:
						message.setBooleanProperty(name, rs
								.getBoolean("UP_BOOLEAN"));
						break;
					case 3:
						message.setByteProperty(name, rs.getByte("UP_BYTE"));
						break;
					case 8:
						message.setShortProperty(name, rs.getShort("UP_SHORT"));
						break;
					case 1:
						message.setIntProperty(name, rs.getInt("UP_INT"));
						break;
					case 7:
						message.setLongProperty(name, rs.getLong("UP_LONG"));
						break;
					case 4:
						message.setFloatProperty(name, rs.getFloat("UP_FLOAT"));
						break;
					case 5:
						message.setDoubleProperty(name, rs
								.getDouble("UP_DOUBLE"));
						break;
					case 6:
						message.setStringProperty(name, rs
								.getString("UP_STRING"));
						break;
					}
				} catch (JMSException jmsEx) {
					jmsEx.printStackTrace();
				}
			}
		} finally {
			if (rs != null)
				rs.close();
			stmt.close();
		}
	}

	/**
	 * The string holds tokens separated by ':' of the form squeezedName,squeezedValue, and each
	 * token must contain a comma. The name is everything before the first comma and the value is
	 * everything after it. Both parts are restored through the storage's DataSqueezer. A null or
	 * empty string adds no properties.
	 */
	private void setUserProperties(String userProps, ServerMessage message) {
		if (userProps == null || userProps.length() == 0)
			return;

		DataSqueezer squeezer = storage.getDataSqueezer();

		// StringTokenizer skips empty tokens, so a leading, trailing or doubled ':' produces no
		// extra entries.
		StringTokenizer stk = new StringTokenizer(userProps, ":");
		String token, name;
		Object value;
		int comma;

		while (stk.hasMoreTokens()) {
			token = stk.nextToken();

			comma = token.indexOf(',');
			name = (String) squeezer.unsqueeze(token.substring(0, comma));
			value = squeezer.unsqueeze(token.substring(comma + 1));

			try {
				// The runtime class of the unsqueezed value selects the setter, and the boxed
				// value is unboxed for primitive setters. A value of any other class is dropped
				// without error.
				if (value instanceof String)
					message.setStringProperty(name, (String) value);
				else if (value instanceof Boolean)
					message.setBooleanProperty(name, (Boolean) value);
				else if (value instanceof Byte)
					message.setByteProperty(name, (Byte) value);
				else if (value instanceof Short)
					message.setShortProperty(name, (Short) value);
				else if (value instanceof Integer)
					message.setIntProperty(name, (Integer) value);
				else if (value instanceof Long)
					message.setLongProperty(name, (Long) value);
				else if (value instanceof Float)
					message.setFloatProperty(name, (Float) value);
				else if (value instanceof Double)
					message.setDoubleProperty(name, (Double) value);
			} catch (JMSException e) {
				// A rejected property is printed, and parsing continues with the next token.
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return COMMAND_NAME;
	}
}
