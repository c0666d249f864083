/*
 * Persists a durable topic subscription as one row in the durable subscriber table, tied to its
 * destination by id. createSQL lists seven columns, and execute binds the destination id plus the
 * subscription's id, client id, durable name, no-local flag and selector. getSQLParameters exposes
 * the same values as strings. The cluster column is written as false in both places.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

/**
 * Command which inserts a new persistent DurableSubscriber
 */
public class InsertDurableSubscriberCommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "INSERT_DURABLE_SUBSCRIBER";

	private TopicDurableSubscription subscription;
	private long destinationId;
	
	public InsertDurableSubscriberCommand(DatabaseStorage storage, TopicDurableSubscription subscription, long destinationId) {
		super(storage);
		this.subscription = subscription;
		this.destinationId = destinationId;
	}
	
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INSERT INTO ").append(storage.getDurableSubscriberTableName()).append("(");
		buffer.append(COL_DS_ID).append(", ");
		buffer.append(COL_DT_ID).append(", ");
		buffer.append(COL_DS_CLIENT_ID).append(", ");
		buffer.append(COL_DS_DURABLE_NAME).append(", ");
		buffer.append(COL_DS_NOLOCAL).append(", ");
		buffer.append(COL_DS_SELECTOR).append(", ");
		buffer.append(COL_DS_CLUSTER).append(") ");
		buffer.append(" VALUES (?, ?, ?, ?, ?, ?, ?)");		
		return buffer.toString();
	}	

	/**
	 * Text view of the bound values in placeholder order; the booleans appear as "true" or "false"
	 * through String.valueOf.
	 */
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { 
			new SQLParameter(COL_DS_ID, String.valueOf(subscription.getId())),
			new SQLParameter(COL_DT_ID, String.valueOf(destinationId)),
			new SQLParameter(COL_DS_CLIENT_ID, subscription.getIdentity().getClientID()),
			new SQLParameter(COL_DS_DURABLE_NAME, subscription.getIdentity().getDurableName()),
			new SQLParameter(COL_DS_NOLOCAL, String.valueOf(subscription.isNolocal())),
			new SQLParameter(COL_DS_SELECTOR, subscription.getSelector()),
			new SQLParameter(COL_DS_CLUSTER, String.valueOf(false))
		};
	}

	public String getName() {
		return COMMAND_NAME;
	}
	
	/**
	 * Placeholders 1 to 7 match the columns in createSQL one for one, so adding a column means
	 * changing the SQL, this method and getSQLParameters together.
	 */
	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		try {
			stmt.setLong(1, subscription.getId());
			stmt.setLong(2, destinationId);
			stmt.setString(3, subscription.getIdentity().getClientID());
			stmt.setString(4, subscription.getIdentity().getDurableName());
			stmt.setBoolean(5, subscription.isNolocal());
			stmt.setString(6, subscription.getSelector());
			// Every subscriber inserted by this command is stored with the cluster flag cleared.
			stmt.setBoolean(7, false);
			stmt.executeUpdate();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
