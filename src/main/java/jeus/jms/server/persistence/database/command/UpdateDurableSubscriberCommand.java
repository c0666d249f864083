/*
 * Rewrites one durable subscriber row, found by the subscription's id, with the destination id,
 * client id, durable name, no-local flag and selector from the supplied objects. Because DT_ID is
 * among the updated columns, the row can be pointed at a different destination than before.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class UpdateDurableSubscriberCommand extends SimpleSQLCommand {
    public static final String COMMAND_NAME = "UPDATE_DURABLE_SUBSCRIBER";

    /**
     * The subscription supplies the identity, flags, selector and row id; destination supplies
     * only the DT_ID value.
     */
    private TopicDurableSubscription subscription;
    private JeusDestination destination;

    public UpdateDurableSubscriberCommand(DatabaseStorage storage, JeusDestination destination,
            TopicDurableSubscription subscription) {
        super(storage);

        this.subscription = subscription;
        this.destination = destination;
    }

    @Override
    protected String createSQL() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("UPDATE ").append(storage.getDurableSubscriberTableName()).append(" SET ");
        buffer.append("DT_ID").append("=?, ");
        buffer.append("DS_CLIENT_ID").append("=?, ");
        buffer.append("DS_DURABLE_NAME").append("=?, ");
        buffer.append("DS_NOLOCAL").append("=?, ");
        buffer.append("DS_SELECTOR").append("=?, ");
        buffer.append("DS_CLUSTER").append("=? WHERE ");
        buffer.append("DS_ID").append("=?");
        return buffer.toString();
    }

    /**
     * Listed in the same order as the placeholders, with DS_ID last as in the WHERE clause, so the
     * log matches what execute binds.
     */
    @Override
    public SQLParameter[] getSQLParameters() {
        return new SQLParameter[] { new SQLParameter("DT_ID", String.valueOf(destination.getId())),
                new SQLParameter("DS_CLIENT_ID", subscription.getIdentity().getClientID()),
                new SQLParameter("DS_DURABLE_NAME", subscription.getIdentity().getDurableName()),
                new SQLParameter("DS_NOLOCAL", String.valueOf(subscription.isNolocal())),
                new SQLParameter("DS_SELECTOR", subscription.getSelector()),
                new SQLParameter("DS_CLUSTER", String.valueOf(false)),
                new SQLParameter("DS_ID", String.valueOf(subscription.getId())) };
    }

    public void execute(Connection connection) throws Exception {
        PreparedStatement stmt = connection.prepareStatement(getSQL());
        try {
            // Indexes 1 to 6 follow the SET columns in createSQL order.
            stmt.setLong(1, destination.getId());
            stmt.setString(2, subscription.getIdentity().getClientID());
            stmt.setString(3, subscription.getIdentity().getDurableName());
            stmt.setBoolean(4, subscription.isNolocal());
            stmt.setString(5, subscription.getSelector());
            // DS_CLUSTER is always written as false, regardless of the subscription.
            stmt.setBoolean(6, false);
            // Index 7 is the WHERE key; a subscription id with no row leaves the table unchanged
            // and is not reported.
            stmt.setLong(7, subscription.getId());
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }
}
