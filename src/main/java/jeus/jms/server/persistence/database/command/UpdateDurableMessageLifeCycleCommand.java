/*
 * Changes the lifecycle state stored for one message as held by one durable subscriber, selecting
 * the row by the pair of message id and subscriber id.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.jms.server.util.MessageLifecycle;

public class UpdateDurableMessageLifeCycleCommand extends SimpleSQLCommand {
    public static final String COMMAND_NAME = "UPDATE_DURABLE_MESSAGE_LIFECYCLE";

    private long messageId;
    private long durableSubscriberId;
    /**
     * Held as a byte code. execute writes its numeric value, while log() shows the form
     * MessageLifecycle.getStringValue returns.
     */
    private byte lifeCycle;

    public UpdateDurableMessageLifeCycleCommand(DatabaseStorage storage, long messageId, long durableSubscriberId,
            byte lifeCycle) {
        super(storage);

        this.messageId = messageId;
        this.durableSubscriberId = durableSubscriberId;
        this.lifeCycle = lifeCycle;
    }

    @Override
    protected String createSQL() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("UPDATE ").append(storage.getDurableMessageTableName()).append(" SET ");
        buffer.append("DM_LIFECYCLE").append("=? ");
        buffer.append(" WHERE ").append("MG_ID").append("=? AND ");
        buffer.append("DS_ID").append("=?");
        return buffer.toString();
    }

    /**
     * Parameter names match the columns in createSQL, so the log reads like the statement's SET
     * and WHERE parts.
     */
    @Override
    public SQLParameter[] getSQLParameters() {
        return new SQLParameter[] { new SQLParameter("DM_LIFECYCLE", MessageLifecycle.getStringValue(lifeCycle)),
                new SQLParameter("MG_ID", String.valueOf(messageId)),
                new SQLParameter("DS_ID", String.valueOf(durableSubscriberId)) };
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    public void execute(Connection connection) throws Exception {
        PreparedStatement stmt = connection.prepareStatement(getSQL());
        try {
            // setLong widens the byte, so the column receives its number; for example, a lifeCycle
            // of 2 is written as 2. Both WHERE keys must match for a row to change, and a miss
            // raises no error.
            stmt.setLong(1, lifeCycle);
            stmt.setLong(2, messageId);
            stmt.setLong(3, durableSubscriberId);
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }
}
