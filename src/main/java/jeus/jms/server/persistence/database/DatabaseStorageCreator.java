/*
 * Sets up database-backed JMS message storage by getting a DataSource, deriving six table names
 * and creating any missing tables when the object is constructed. createDatabaseStorageCreator
 * reads the storage descriptor and gets the DataSource either from an embedded Derby location or
 * by a JNDI lookup, then calls the constructor. The constructor runs init, which upper-cases the
 * names, opens one connection, asks a DatabasePlatform which tables exist, and builds CREATE TABLE
 * statements through the addColumn helpers. Creating any table clears needRecovery. createStorage
 * later passes the same DataSource, table names and settings to DatabaseStorage, so init must have
 * succeeded first.
 */
package jeus.jms.server.persistence.database;

import java.io.File;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jeus.jms.common.JMSEnvironmentValues;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.persistence.ReliabilityLevel;
import jeus.jms.server.persistence.Storage;
import jeus.jms.server.persistence.StorageCreator;
import jeus.jms.server.util.JaxbUtil;
import jeus.util.JeusProperties;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DbStorageType;
import jeus.xml.binding.jeusDD.EmbeddedType;
import jeus.xml.binding.jeusDD.ReliabilityLevelType;
import jeus.xml.binding.jeusDD.StorageType;

/**
 * {@link DatabaseStorageCreator} is the implementation of {@link StorageCreator} which provide database message store.
 */
public class DatabaseStorageCreator extends StorageCreator implements DatabaseConstants {
    /**
     * DataSource for creating {@link Connection}.
     */
    private final DataSource dataSource;
    /**
     * Always upper case once init returns, whether configured or derived from the broker name; the
     * DDL builders, deleteTables and createStorage all read these names, and foreign keys in later
     * tables name the earlier ones.
     */
    private String destinationTableName, durableSubscriberTableName, messageTableName, userPropertyTableName,
            durableMessageTableName, xaTableName;
    /**
     * Starts true and is only ever set to false, by init, when at least one table had to be
     * created; calling init again never sets it back to true.
     */
    private boolean needRecovery = true;
    private boolean deleteInvalidDestinations;
    /**
     * This value, waitSqlExecutor, level and deleteInvalidDestinations are not used here;
     * createStorage passes them to DatabaseStorage unchanged.
     */
    private long sqlPollTimeout;
    private boolean waitSqlExecutor;
    private ReliabilityLevel level;

    /**
     * Constructor. It create {@link DatabaseStorageCreator} with given {@link DataSource} and table names.
     * If the given table name is <code>null</code>, uses default table name.
     *
     * @param ds                         DataSource
     * @param brokerName                 Jms server name
     * @param destinationTableName       Name of destination table
     * @param durableSubscriberTableName Name of durable subscriber table
     * @param messageTableName           Name of message table
     * @param userPropertyTableName      Name of user property table
     * @param durableMessageTableName    Name of durable message table
     * @param xaTableName                Name of XA table
     * @throws Exception if error while creating {@link DatabaseStorageCreator}
     */
    public DatabaseStorageCreator(DataSource ds, String brokerName, String destinationTableName,
                                  String durableSubscriberTableName, String messageTableName, String userPropertyTableName,
                                  String durableMessageTableName, String xaTableName, boolean deleteInvalidDestintions,
                                  long sqlPollTimeout, boolean waitSqlExecutor, ReliabilityLevel level)
            throws Exception {
        // These fields are assigned before init runs, because init takes its connection from
        // dataSource.
        this.dataSource = ds;
        this.deleteInvalidDestinations = deleteInvalidDestintions;
        this.sqlPollTimeout = sqlPollTimeout;
        this.waitSqlExecutor = waitSqlExecutor;
        this.level = level;
        // A failed connection, metadata call or DDL statement inside init escapes from the
        // constructor, so no creator exists for a store that could not be set up.
        init(brokerName, destinationTableName, durableSubscriberTableName, messageTableName, userPropertyTableName,
                durableMessageTableName, xaTableName);
    }

    /**
     * Initialize table names and creates the tables if required.
     */
    public void init(String brokerName, String destinationTableName, String durableSubscriberTableName,
                     String messageTableName, String userPropertyTableName, String durableMessageTableName,
                     String xaTableName) throws Exception {
        // A null name falls back to the broker name plus a suffix; for example, broker "jms1"
        // gives "jms1_DESTINATION", which becomes "JMS1_DESTINATION" below. With a null brokerName
        // as well, string concatenation gives "null_DESTINATION".
        if (destinationTableName == null)
            destinationTableName = brokerName + "_" + "DESTINATION";
        if (durableSubscriberTableName == null)
            durableSubscriberTableName = brokerName + "_" + "DURSUBSCRIBER";
        if (messageTableName == null)
            messageTableName = brokerName + "_" + "MESSAGE";
        if (userPropertyTableName == null)
            userPropertyTableName = brokerName + "_" + "USRPROPERTY";
        if (durableMessageTableName == null)
            durableMessageTableName = brokerName + "_" + "DURMESSAGE";
        if (xaTableName == null)
            xaTableName = brokerName + "_" + "XA";

        // Configured names are upper-cased too, so "myDest" becomes "MYDEST"; checkTable, DROP and
        // CREATE all use this form, which keeps the existence check and the DDL in agreement.
        this.destinationTableName = destinationTableName.toUpperCase();
        this.durableSubscriberTableName = durableSubscriberTableName.toUpperCase();
        this.messageTableName = messageTableName.toUpperCase();
        this.userPropertyTableName = userPropertyTableName.toUpperCase();
        this.durableMessageTableName = durableMessageTableName.toUpperCase();
        this.xaTableName = xaTableName.toUpperCase();

        Connection conn = null;
        try {
            // One connection serves the metadata lookup, the optional drops and every table check
            // and creation; the finally block closes it.
            conn = dataSource.getConnection();
            DatabaseMetaData metaData = conn.getMetaData();
            String productName = metaData.getDatabaseProductName();
            String productVersion = metaData.getDatabaseProductVersion();
            String driverName = metaData.getDriverName();
            String driverVersion = metaData.getDriverVersion();
            // The platform chosen here from the product name supplies the column type names, the
            // literal used for false, and the table existence check used below.
            DatabasePlatform platform = DatabasePlatform.getPlatform(dataSource, conn, productName);
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5211_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5211_LEVEL, JeusMessage_JMS5._5211,
                        new Object[]{productName, productVersion, driverName, driverVersion});
            }

            // When this property is set, every existing table is dropped first, so all six checks
            // below fail, all tables are recreated, and needRecovery ends up false.
            if (JeusJMSProperties.DELETE_TABLES_ON_START) {
                deleteTables(conn, platform);
            }

            // The tables are checked in dependency order: destination before the subscriber and
            // message tables that reference it, message before the user property table, and both
            // message and subscriber before the durable message table. A referenced table
            // therefore exists by the time a foreign key names it.
            if (!platform.checkTable(this.destinationTableName, conn)) {
                createDestinationTable(conn, platform);
                // Any single creation clears the flag; for example, if only the XA table is
                // missing, needRecovery becomes false even though the other five tables already
                // existed.
                needRecovery = false;
            }
            if (!platform.checkTable(this.durableSubscriberTableName, conn)) {
                createDurableSubscriberTable(conn, platform);
                needRecovery = false;
            }
            if (!platform.checkTable(this.messageTableName, conn)) {
                createMessageTable(conn, platform);
                needRecovery = false;
            }
            if (!platform.checkTable(this.userPropertyTableName, conn)) {
                createUserPropertyTable(conn, platform);
                needRecovery = false;
            }
            if (!platform.checkTable(this.durableMessageTableName, conn)) {
                createDurableMessageTable(conn, platform);
                needRecovery = false;
            }
            if (!platform.checkTable(this.xaTableName, conn)) {
                createXATable(conn, platform);
                needRecovery = false;
            }
        } finally {
            // A failure to close is logged and rethrown. If the try block had already thrown, the
            // exception from close replaces that earlier one, as Java finally semantics require.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5212_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._5212_LEVEL, JeusMessage_JMS5._5212, ex.getMessage(), ex);
                    }
                    throw ex;
                }
            }
        }
    }

    /**
     * Helper method for dropping all tables.
     */
    private void deleteTables(Connection conn, DatabasePlatform platform) throws Exception {
        // Tables are dropped in the reverse of creation order: durable message (which references
        // message and subscriber), then subscriber, then user property (which references message),
        // then message, then destination. Each table is therefore dropped before the tables its
        // foreign keys point at. The XA table has no references, so its position does not matter.
        deleteTable(conn, platform, this.durableMessageTableName);
        deleteTable(conn, platform, this.durableSubscriberTableName);
        deleteTable(conn, platform, this.userPropertyTableName);
        deleteTable(conn, platform, this.messageTableName);
        deleteTable(conn, platform, this.destinationTableName);
        deleteTable(conn, platform, this.xaTableName);
    }

    /**
     * Drop given table if it exists.
     */
    private void deleteTable(Connection conn, DatabasePlatform platform, String tableName) throws Exception {
        // Only tables reported as existing are dropped, so a missing table is skipped without
        // error.
        if (platform.checkTable(tableName, conn)) {
            Statement stmt = conn.createStatement();
            try {
                // The table name is concatenated straight into the statement text, so it must
                // already be a valid identifier in upper case.
                stmt.executeUpdate("DROP TABLE " + tableName);
            } finally {
                stmt.close();
            }
        }
    }

    /**
     * Helper method for appending a column definition to a {@link StringBuffer}. Column type is determined by {@link DatabasePlatform}.
     *
     * @param platform Database platform
     * @param buffer Output buffer
     * @param name Name of column
     * @param type Type of column
     * @return {@link StringBuffer} which contains given column
     */
    public static StringBuffer addColumn(DatabasePlatform platform, StringBuffer buffer, String name, Class type) {
        // Defaults to NOT NULL with no DEFAULT clause and a trailing separator; all six create
        // methods use this form for their key and required columns.
        return addColumn(platform, buffer, name, type, true, null);
    }

    /**
     * Helper method for appending a column definition to a {@link StringBuffer}. Column type is determined by {@link DatabasePlatform}.
     *
     * @param platform Database platform
     * @param buffer Output buffer
     * @param name Name of column
     * @param type Type of column
     * @param notNull flag for Not Null
     * @return {@link StringBuffer} which contains given column
     */
    public static StringBuffer addColumn(DatabasePlatform platform, StringBuffer buffer, String name, Class type,
                                         boolean notNull) {
        // Keeps the caller's nullability but adds no DEFAULT clause, and still appends the
        // trailing ", " separator.
        return addColumn(platform, buffer, name, type, notNull, null);
    }

    /**
     * Helper method for appending a column definition to a {@link StringBuffer}. Column type is determined by {@link DatabasePlatform}.
     *
     * @param platform Database platform
     * @param buffer Output buffer
     * @param name Name of column
     * @param type Type of column
     * @param notNull flag for Not Null
     * @param defaultValue Default value of column
     * @return {@link StringBuffer} which contains given column
     */
    public static StringBuffer addColumn(DatabasePlatform platform, StringBuffer buffer, String name, Class type,
                                         boolean notNull, String defaultValue) {
        // Always passes last as false, so the column is followed by ", ".
        return addColumn(platform, buffer, name, type, notNull, defaultValue, false);
    }

    /**
     * Helper method for appending a column definition to a {@link StringBuffer}. Column type is determined by {@link DatabasePlatform}.
     *
     * @param platform Database platform
     * @param buffer Output buffer
     * @param name Name of column
     * @param type Type of column
     * @param notNull flag for Not Null
     * @param defaultValue Default value of column
     * @param last if this column is last or not
     * @return {@link StringBuffer} which contains given column
     */
    public static StringBuffer addColumn(DatabasePlatform platform, StringBuffer buffer, String name, Class type,
                                         boolean notNull, String defaultValue, boolean last) {
        // The output has the form "NAME TYPE[ NOT NULL][ DEFAULT value][, ]". For example,
        // addColumn(p, sb, "DT_WEIGHT", Integer.class, false) appends "DT_WEIGHT " plus
        // p.getTypeName(Integer.class) plus ", ". defaultValue is appended exactly as given, so a
        // caller must supply a literal the database accepts.
        buffer.append(name).append(" ").append(platform.getTypeName(type));
        if (notNull) {
            buffer.append(" NOT NULL");
        }
        if (defaultValue != null) {
            buffer.append(" DEFAULT ").append(defaultValue);
        }
        // None of the create methods in this class pass last=true. Each one relies on a CONSTRAINT
        // clause after the final column to follow the trailing comma.
        if (last == false) {
            buffer.append(", ");
        }
        return buffer;
    }

    /**
     * Create {@link #destinationTableName}.
     */
    private void createDestinationTable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5213_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5213_LEVEL, JeusMessage_JMS5._5213, this.destinationTableName);
        }
        // Produces the constraint name by adding "_PK" to the table name, for example
        // "JMS1_DESTINATION_PK".
        String primaryKeyName = (this.destinationTableName + "_PK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.destinationTableName).append(" ( ");

        // The three-argument calls make key and required columns NOT NULL; calls that pass false
        // produce nullable columns.
        addColumn(platform, sql, "DT_ID", Long.class);
        addColumn(platform, sql, "DT_NAME", String.class);
        addColumn(platform, sql, "DT_EXPORT_NAME", String.class);
        addColumn(platform, sql, "DT_TYPE", Byte.class);
        addColumn(platform, sql, "DT_BROKER_NAME", String.class, false);
        addColumn(platform, sql, "DT_CONSUMER_LIMIT", Integer.class, false);
        addColumn(platform, sql, "DT_CAPACITY_LOW_MARK", Long.class, false);
        addColumn(platform, sql, "DT_CAPACITY_HIGH_MARK", Long.class, false);
        addColumn(platform, sql, "DT_CAPACITY_LIMIT", Long.class, false);
        addColumn(platform, sql, "DT_WEIGHT", Integer.class, false);
        addColumn(platform, sql, "DT_DISTRIBUTE_TYPE", Integer.class, false);
        addColumn(platform, sql, "DT_LOCAL_DISTRIBUTE_TYPE", Integer.class, false);
        // Three columns get defaults: the platform's own false literal, Integer.MAX_VALUE written
        // as "2147483647", and 0.4F written as "0.4".
        addColumn(platform, sql, "DT_MULTIPLE_RECEIVER", Boolean.class, false, platform.getFalse());
        addColumn(platform, sql, "DT_MAX_PENDING_LIMIT", Integer.class, false, String.valueOf(Integer.MAX_VALUE));
        addColumn(platform, sql, "DT_RESUME_DISPATCH_FACTOR", Float.class, false, String.valueOf(0.4F));
        addColumn(platform, sql, "DT_RELAY_TYPE", Byte.class, false);
        addColumn(platform, sql, "DT_RELAYS", String.class, false);
        addColumn(platform, sql, "DT_VALID", Boolean.class);
        addColumn(platform, sql, "DT_VERSION", Long.class);

        // This constraint follows the trailing comma of DT_VERSION and closes the column list;
        // nothing comes after it but the closing parenthesis.
        sql.append("CONSTRAINT ").append(primaryKeyName).append(" PRIMARY KEY").append("(").append("DT_ID").append(")");

        sql.append(")");
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5214_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5214_LEVEL, JeusMessage_JMS5._5214, sql);
        }
        execute(sql.toString(), conn);
    }

    /**
     * Create {@link #durableSubscriberTableName}.
     */
    protected void createDurableSubscriberTable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5215_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5215_LEVEL, JeusMessage_JMS5._5215, this.durableSubscriberTableName);
        }
        // Constraint names are formed from the table name plus "_PK", "_UK" and "_FK".
        String primaryKeyName = (this.durableSubscriberTableName + "_PK").toUpperCase();
        String uniqueKeyName = (this.durableSubscriberTableName + "_UK").toUpperCase();
        String foriegnKeyName = (this.durableSubscriberTableName + "_FK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.durableSubscriberTableName).append(" ( ");

        addColumn(platform, sql, "DS_ID", Long.class);
        addColumn(platform, sql, "DT_ID", Long.class);
        addColumn(platform, sql, "DS_CLIENT_ID", String.class);
        addColumn(platform, sql, "DS_DURABLE_NAME", String.class);
        addColumn(platform, sql, "DS_NOLOCAL", Boolean.class, false, platform.getFalse());
        addColumn(platform, sql, "DS_SELECTOR", String.class, false);
        addColumn(platform, sql, "DS_CLUSTER", Boolean.class, false, platform.getFalse());

        // The UNIQUE constraint lets each (client id, durable name) pair appear at most once. The
        // foreign key on DT_ID needs the destination table to exist already, which the order of
        // checks in init ensures.
        sql.append("CONSTRAINT ").append(primaryKeyName).append(" PRIMARY KEY").append("(").append("DS_ID").append("),");
        sql.append("CONSTRAINT ").append(uniqueKeyName).append(" UNIQUE").append("(").append("DS_CLIENT_ID").append(",")
           .append("DS_DURABLE_NAME").append("),");
        sql.append("CONSTRAINT ").append(foriegnKeyName).append(" FOREIGN KEY").append("(").append("DT_ID").append(") ")
           .append("REFERENCES ").append(this.destinationTableName).append("(").append("DT_ID").append(")");

        sql.append(")");
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5216_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5216_LEVEL, JeusMessage_JMS5._5216, sql.toString());
        }
        execute(sql.toString(), conn);
    }

    /**
     * Create {@link #messageTableName}.
     */
    private void createMessageTable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5217_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5217_LEVEL, JeusMessage_JMS5._5217, this.messageTableName);
        }

        String primaryKeyName = (this.messageTableName + "_PK").toUpperCase();
        // The DT and RT names are used below for the two foreign keys, both of which point at the
        // destination table.
        String dtForeignKeyName = (this.messageTableName + "_DT_FK").toUpperCase();
        String txForeignKeyName = (this.messageTableName + "_TX_FK").toUpperCase();
        String rtForeignKeyName = (this.messageTableName + "_RT_FK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.messageTableName).append(" ( ");

        addColumn(platform, sql, "MG_ID", Long.class);
        addColumn(platform, sql, "DT_ID", Long.class);
        addColumn(platform, sql, "MG_MESSAGE_TYPE", Byte.class);
        addColumn(platform, sql, "MG_STATUS", Byte.class, false);
        addColumn(platform, sql, "MG_BROKER_ID", Short.class);
        addColumn(platform, sql, "MG_ENTRY_ID", Long.class);
        addColumn(platform, sql, "MG_CONNECTION_ID", Integer.class);
        addColumn(platform, sql, "MG_SEQUENCE", Integer.class);
        addColumn(platform, sql, "MG_META_INFO", Integer.class, false);
        addColumn(platform, sql, "MG_CORRELATION_ID", String.class, false);
        // Both reply-to columns default to -1 when an insert gives no value.
        addColumn(platform, sql, "MG_TD_REPLY_TO", Long.class, false, "-1");
        addColumn(platform, sql, "MG_TD_TYPE", Byte.class, false);
        addColumn(platform, sql, "MG_TD_BROKER_NAME", String.class, false);
        addColumn(platform, sql, "MG_TD_NAME", String.class, false);
        addColumn(platform, sql, "MG_TD_CONNECTION_ID", Integer.class, false);
        addColumn(platform, sql, "MG_REPLY_TO", Long.class, false, "-1");
        addColumn(platform, sql, "MG_DELIVERY_MODE", Integer.class, false);
        addColumn(platform, sql, "MG_TYPE", String.class, false);
        addColumn(platform, sql, "MG_PRIORITY", Integer.class, false);
        addColumn(platform, sql, "MG_EXPIRATION", Long.class, false);
        addColumn(platform, sql, "MG_TIMESTAMP", Long.class, false);
        addColumn(platform, sql, "MG_SCHEDULE", Long.class, false);
        addColumn(platform, sql, "MG_REDELIVERY_LIMIT", Integer.class, false);

        // MG_USER_PROPERTIES uses the platform's type for LongString and may be null; the flag
        // column before it defaults to the platform's false literal.
        addColumn(platform, sql, "MG_HAS_LONG_USER_PROPS", Boolean.class, false, platform.getFalse());
        addColumn(platform, sql, "MG_USER_PROPERTIES", LongString.class, false);
        addColumn(platform, sql, "MG_LIFECYCLE", Byte.class, false);
        // MG_CONTENT_LENGTH is NOT NULL, while the Blob column MG_CONTENT may be null.
        addColumn(platform, sql, "MG_CONTENT_LENGTH", Integer.class);
        addColumn(platform, sql, "MG_CONTENT", Blob.class, false);
        addColumn(platform, sql, "MG_VERSION", Long.class);

        // The primary key is MG_ID. DT_ID and MG_REPLY_TO both reference DT_ID in the destination
        // table, and neither foreign key has a delete rule.
        sql.append("CONSTRAINT ").append(primaryKeyName).append(" PRIMARY KEY(").append("MG_ID").append("), ");
        sql.append("CONSTRAINT ").append(dtForeignKeyName).append(" FOREIGN KEY").append("(").append("DT_ID").append(") ")
           .append("REFERENCES ").append(this.destinationTableName).append("(").append("DT_ID").append("), ");
        sql.append("CONSTRAINT ").append(rtForeignKeyName).append(" FOREIGN KEY").append("(").append("MG_REPLY_TO")
           .append(") ").append("REFERENCES ").append(this.destinationTableName).append("(").append("DT_ID").append(")");

        sql.append(")");
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5218_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5218_LEVEL, JeusMessage_JMS5._5218, sql.toString());
        }
        execute(sql.toString(), conn);
    }

    /**
     * Create {@link #userPropertyTableName}.
     */
    private void createUserPropertyTable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5219_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5219_LEVEL, JeusMessage_JMS5._5219, this.userPropertyTableName);
        }

        String upPrimaryKeyName = (this.userPropertyTableName + "_PK").toUpperCase();
        String upForeignKeyName = (this.userPropertyTableName + "_FK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.userPropertyTableName).append(" ( ");
        // MG_ID and UP_NAME form a composite primary key, so a property name can appear at most
        // once per message.
        addColumn(platform, sql, "MG_ID", Long.class);
        addColumn(platform, sql, "UP_NAME", String.class);
        addColumn(platform, sql, "UP_TYPE", Byte.class);
        addColumn(platform, sql, "UP_BOOLEAN", Boolean.class, false);
        addColumn(platform, sql, "UP_BYTE", Byte.class, false);
        addColumn(platform, sql, "UP_SHORT", Short.class, false);
        addColumn(platform, sql, "UP_INT", Integer.class, false);
        addColumn(platform, sql, "UP_LONG", Long.class, false);
        addColumn(platform, sql, "UP_FLOAT", Float.class, false);
        addColumn(platform, sql, "UP_DOUBLE", Double.class, false);
        addColumn(platform, sql, "UP_STRING", String.class, false);

        sql.append("CONSTRAINT ").append(upPrimaryKeyName).append(" PRIMARY KEY(").append("MG_ID").append(",")
           .append("UP_NAME").append("), ");
        // ON DELETE CASCADE removes a message's property rows when its row in the message table is
        // deleted, so the message table must exist before this table is created.
        sql.append("CONSTRAINT ").append(upForeignKeyName).append(" FOREIGN KEY(").append("MG_ID").append(") ")
           .append("REFERENCES ").append(this.messageTableName).append("(").append("MG_ID")
           .append(") ON DELETE CASCADE");

        sql.append(")");
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5220_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5220_LEVEL, JeusMessage_JMS5._5220, sql.toString());
        }
        execute(sql.toString(), conn);
    }


    /**
     * Create {@link #durableMessageTableName}.
     */
    private void createDurableMessageTable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5221_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5221_LEVEL, JeusMessage_JMS5._5221, this.durableMessageTableName);
        }
        String primaryKeyName = (this.durableMessageTableName + "_PK").toUpperCase();
        String dsForeignKeyName = (this.durableMessageTableName + "_DS_FK").toUpperCase();
        String mgForiegnKeyName = (this.durableMessageTableName + "_MG_FK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.durableMessageTableName).append(" ( ");
        // Each row links one message to one durable subscriber; the pair (MG_ID, DS_ID) is the
        // primary key.
        addColumn(platform, sql, "MG_ID", Long.class);
        addColumn(platform, sql, "DS_ID", Long.class);
        addColumn(platform, sql, "DM_LIFECYCLE", Byte.class);

        sql.append("CONSTRAINT ").append(primaryKeyName).append(" PRIMARY KEY").append("(").append("MG_ID").append(", ")
           .append("DS_ID").append("),");
        // Deleting a message row cascades to its rows here. The subscriber foreign key below has
        // no delete rule.
        sql.append("CONSTRAINT ").append(mgForiegnKeyName).append(" FOREIGN KEY").append("(").append("MG_ID").append(") ")
           .append("REFERENCES ").append(this.messageTableName).append("(").append("MG_ID")
           .append(") ON DELETE CASCADE,");
        sql.append("CONSTRAINT ").append(dsForeignKeyName).append(" FOREIGN KEY").append("(").append("DS_ID").append(") ")
           .append("REFERENCES ").append(this.durableSubscriberTableName).append("(").append("DS_ID").append(") ");
        sql.append(")");

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5222_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5222_LEVEL, JeusMessage_JMS5._5222, sql.toString());
        }
        execute(sql.toString(), conn);
    }

    /**
     * Create {@link #xaTableName}.
     */
    private void createXATable(Connection conn, DatabasePlatform platform) throws SQLException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5223_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5223_LEVEL, JeusMessage_JMS5._5223, this.xaTableName);
        }
        String primaryKeyName = (this.xaTableName + "_PK").toUpperCase();

        StringBuffer sql = new StringBuffer(256);
        sql.append("CREATE TABLE ").append(this.xaTableName).append(" ( ");
        // The XA table has no foreign keys; XA_XID is typed from the platform's mapping for
        // Byte[].
        addColumn(platform, sql, "XA_ID", Integer.class);
        addColumn(platform, sql, "XA_STARTTIME", Timestamp.class);
        addColumn(platform, sql, "XA_PREPARED", Boolean.class);
        addColumn(platform, sql, "XA_XID", Byte[].class);

        sql.append("CONSTRAINT ").append(primaryKeyName).append(" PRIMARY KEY").append("(").append("XA_ID").append(")");

        sql.append(")");

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5224_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5224_LEVEL, JeusMessage_JMS5._5224, sql.toString());
        }
        execute(sql.toString(), conn);
    }

    /**
     * Helper method for execution of SQL creating table.
     */
    private void execute(String sql, Connection conn) throws SQLException {
        // Logs the full DDL text before it runs; each create method has already logged the same
        // statement under its own message.
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5225_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5225_LEVEL, JeusMessage_JMS5._5225, sql);
        }
        // Each DDL statement runs on its own Statement, which is closed in the finally block even
        // when executeUpdate throws.
        Statement stmt = conn.createStatement();
        try {
            stmt.executeUpdate(sql);
        } finally {
            stmt.close();
        }
    }

    /**
     * Create {@link DatabaseStorageCreator} from {@link StorageType}.
     *
     * @param descriptor Database storage descriptor
     * @param brokerName Jms server name
     * @return {@link DatabaseStorageCreator} from given descriptor
     */
    public static DatabaseStorageCreator createDatabaseStorageCreator(StorageType descriptor, String brokerName) throws Exception {
        DbStorageType dbDescriptor = descriptor.getDbStorage();
        // The data source name is used only in the JNDI branch below; the embedded branch ignores
        // it.
        String dbExportName = dbDescriptor.getDataSourceName();

        DataSource ds;
        // An embedded setting selects a Derby database location; otherwise the DataSource is
        // looked up by name through JNDI.
        if (dbDescriptor.isSetEmbedded()) {
            EmbeddedType embeddedDescriptor = dbDescriptor.getEmbedded();
            String dbName;
            if (embeddedDescriptor.isSetPath()) {
                String dbPath = embeddedDescriptor.getPath();
                File f = new File(dbPath);
                // A relative path is resolved under JEUS_LOG_HOME in a "jms" subdirectory; for
                // example, "store" becomes JEUS_LOG_HOME + separator + "jms" + separator +
                // "store". An absolute path is used as given.
                if (!f.isAbsolute()) {
                    dbName = JeusProperties.JEUS_LOG_HOME + File.separator + "jms" + File.separator + dbPath;
                } else {
                    dbName = dbPath;
                }
            } else {
                // With no path configured, the server's embedded database directory is used.
                dbName = JMSEnvironmentValues.getServerEmbeddedDBDir();
            }
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5226_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5226_LEVEL, JeusMessage_JMS5._5226);
            }
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5227_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5227_LEVEL, JeusMessage_JMS5._5227, dbName);
            }
            ds = DerbyPlatform.getEmbeddedDataSource(dbName);
        } else {
            InitialContext ctx = new InitialContext();
            // The object bound under the configured name is cast to DataSource; the cast throws
            // ClassCastException if the object is of any other type.
            ds = (DataSource) ctx.lookup(dbExportName);
        }
        // Table names that are unset in the descriptor may be null here, and init replaces them
        // with the broker-based defaults. Each setting uses JaxbUtil.getWithDefault with the
        // descriptor's default as the second argument, and the reliability level is mapped from
        // the descriptor type's value().
        return new DatabaseStorageCreator(ds, brokerName, dbDescriptor.getDestinationTableName(),
                dbDescriptor.getDurableSubscriberTableName(), dbDescriptor.getMessageTableName(),
                dbDescriptor.getUserPropertyTableName(), dbDescriptor.getDurableMessageTableName(),
                dbDescriptor.getXaTableName(),
                JaxbUtil.getWithDefault(descriptor.isDeleteInvalidDestinations(), descriptor.getDefaultDeleteInvalidDestinations()),
                JaxbUtil.getWithDefault(dbDescriptor.getSqlPollTimeout(), dbDescriptor.getDefaultSqlPollTimeout()),
                JaxbUtil.getWithDefault(dbDescriptor.isWaitSqlExecutor(), dbDescriptor.getDefaultWaitSqlExecutor()),
                ReliabilityLevel.getReliabilityLevel(((ReliabilityLevelType) JaxbUtil.getWithDefault(descriptor.getReliabilityLevel(),
                        descriptor.getDefaultReliabilityLevel())).value()));
    }

    /**
     * Create and return {@link DatabaseStorage}.
     */
    @Override
    public Storage createStorage() throws Exception {
        // Each call builds a new DatabaseStorage that shares this creator's DataSource, its
        // upper-cased table names and its settings.
        return new DatabaseStorage(
                dataSource, destinationTableName, durableSubscriberTableName, messageTableName, userPropertyTableName,
                durableMessageTableName, xaTableName, deleteInvalidDestinations, sqlPollTimeout, waitSqlExecutor, level);
    }

    /**
     * Return whether this {@link Storage} need to be recovered or not. <br>
     * Recovery is needed only if none of the tables had to be created.
     *
     * @return recovery state
     */
    @Override
    public boolean needRecovery() {
        // Returns the value computed once by init in the constructor, or by any later call to
        // init.
        return needRecovery;
    }
}
