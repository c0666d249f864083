/*
 * Sets the lifecycle state of one stored message, found by its message id, in the message table.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.jms.server.util.MessageLifecycle;

public class UpdateMessageLifeCycleCommand extends SimpleSQLCommand {
    public static final String COMMAND_NAME = "UPDATE_MESSAGE_LIFECYCLE";

    private long messageId;
    /**
     * The byte code is written as a number by execute and shown through
     * MessageLifecycle.getStringValue by log().
     */
    private byte lifeCycle;

    public UpdateMessageLifeCycleCommand(DatabaseStorage storage, long messageId, byte lifeCycle) {
        super(storage);

        this.messageId = messageId;
        this.lifeCycle = lifeCycle;
    }

    @Override
    protected String createSQL() {
        StringBuffer buffer = new StringBuffer();
        // This SQL text is shared with every other instance on the same storage, so it cannot
        // depend on messageId or lifeCycle.
        buffer.append("UPDATE ").append(storage.getMessageTableName()).append(" SET ");
        buffer.append("MG_LIFECYCLE").append("=? ");
        buffer.append(" WHERE ").append("MG_ID").append("=?");
        return buffer.toString();
    }

    @Override
    public SQLParameter[] getSQLParameters() {
        return new SQLParameter[] { new SQLParameter("MG_LIFECYCLE", MessageLifecycle.getStringValue(lifeCycle)),
                new SQLParameter("MG_ID", String.valueOf(messageId)) };
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    public void execute(Connection connection) throws Exception {
        PreparedStatement stmt = connection.prepareStatement(getSQL());
        try {
            // The byte is widened to long for the first placeholder. Index 2 is the MG_ID key, and
            // an id with no matching row updates nothing without any error.
            stmt.setLong(1, lifeCycle);
            stmt.setLong(2, messageId);
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }
}
