/*
 * Sets only the DT_VERSION column of the destination row whose DT_ID matches.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class UpdateDestinationVersionCommand extends SimpleSQLCommand {
    public static final String COMMAND_NAME = "UPDATE_DESTINATION_VERSION";

    private long version;
    private long id;

    /**
     * The constructor takes id before version, while the statement binds version first. For id 3
     * and version 5, execute sets 5 then 3, and log() prints (DT_VERSION=5,DT_ID=3).
     */
    public UpdateDestinationVersionCommand(DatabaseStorage storage, long id, long version) {
        super(storage);

        this.version = version;
        this.id = id;
    }

    @Override
    protected String createSQL() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("UPDATE ").append(storage.getDestinationTableName()).append(" SET ");
        buffer.append("DT_VERSION").append("=?");
        buffer.append(" WHERE ").append("DT_ID").append("=?");
        return buffer.toString();
    }

    @Override
    public SQLParameter[] getSQLParameters() {
        return new SQLParameter[] { new SQLParameter("DT_VERSION", String.valueOf(version)),
                new SQLParameter("DT_ID", String.valueOf(id)) };
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    public void execute(Connection connection) throws Exception {
        PreparedStatement stmt = connection.prepareStatement(getSQL());
        try {
            stmt.setLong(1, version);
            stmt.setLong(2, id);
            // The affected row count is ignored, so a missing destination id changes nothing and
            // raises nothing.
            stmt.executeUpdate();
        } finally {
            stmt.close();
        }
    }
}
