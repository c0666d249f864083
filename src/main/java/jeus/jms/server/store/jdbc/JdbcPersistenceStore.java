/*
 * Shared base for the JDBC stores. It takes the database platform, data source and table name from
 * the store manager and manages the table's life cycle. initInternal drops an existing table only
 * when DELETE_TABLES_ON_START is set. startInternal creates the table if it is missing and then
 * calls recover, so the subclass's recovery runs after the table step. A table is checked through
 * CheckTableCommand when the platform has check SQL, and otherwise with
 * DatabasePlatform.checkTable on a new connection. The package-level connection and close helpers
 * log and swallow close failures.
 */
package jeus.jms.server.store.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CheckTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DropTableCommand;
import jeus.store.jdbc.DatabasePlatform;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class JdbcPersistenceStore extends BasePersistenceStore {
	private static JeusLogger logger = LogUtils.getLogger(JdbcPersistenceStore.class);

	protected final DatabasePlatform databasePlatform;
	protected final DataSource jdbcSource;

	protected final String tableName;

	protected JdbcPersistenceStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore,
			String tableName) {
		super(storeManager, dependentStore);

		this.databasePlatform = storeManager.getJdbcPlatform();
		this.jdbcSource = storeManager.getJdbcSource();
		this.tableName = tableName;
	}

	@Override
	protected final void initInternal() throws Throwable {
		// Declared final, so every subclass goes through the optional drop during init.
		dropTable();
	}

	@Override
	protected void startInternal() throws Throwable {
		createTable();
		recover();
	}

	public String getTableName() {
		return tableName;
	}

	public PersistenceStoreManager getStoreManager() {
		return storeManager;
	}

	public DatabasePlatform getDatabasePlatform() {
		return databasePlatform;
	}

	private void dropTable() throws Throwable {
		if (JeusJMSProperties.DELETE_TABLES_ON_START) {
			// A table that is not there is simply not dropped, so a first start with the flag set
			// does not fail here.
			if (checkTable()) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7401_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7401_LEVEL, JeusMessage_JMS5._7401, tableName);
				}
				DropTableCommand command = new DropTableCommand(this);
				command.executeAndWait();
			}
		}
	}

	protected final void createTable() throws Throwable {
		if (!checkTable()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7402_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7402_LEVEL, JeusMessage_JMS5._7402, tableName);
			}
			CreateTableCommand createTableCommand = getCreateTableCommand();
			// A null command means the subclass keeps no table of its own, so nothing is created
			// and no error is raised.
			if (createTableCommand != null) {
				createTableCommand.executeAndWait();
			}
		}
	}

 	private boolean checkTable() throws Throwable {
		if (databasePlatform.getCheckSQL() != null) {
			CheckTableCommand checkTableCommand = new CheckTableCommand(this);
			return checkTableCommand.executeAndWait();
		} else {
			Connection conn = null;
			try {
				conn = getConnection();
				return DatabasePlatform.checkTable(conn, tableName);
			} catch (SQLException e) {
				return false;
			} finally {
				// The connection is closed whether the check returned or failed.
				if (conn != null) {
					closeConnection(conn);
				}
			}
		}
	}

	protected abstract CreateTableCommand getCreateTableCommand();

	Connection getConnection() throws SQLException {
		checkState(60);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7403_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7403_LEVEL, JeusMessage_JMS5._7403, jdbcSource);
		}
		// Each call takes a new connection from the data source, and the caller must release it
		// through closeConnection.
		return jdbcSource.getConnection();
	}

	void closeConnection(Connection connection) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7404_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7404_LEVEL, JeusMessage_JMS5._7404, connection, e);
			}
		}
	}

	void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7405_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7405_LEVEL, JeusMessage_JMS5._7405, stmt, e);
			}
		}

	}

	void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Throwable e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7406_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7406_LEVEL, JeusMessage_JMS5._7406, rs, e);
			}
		}
	}
}
