/*
 * Tests whether a store's table exists by running the database platform's check query on a plain
 * Statement. Any SQLException counts as a missing table rather than being rethrown.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

/**
 * Runs the platform's check query on the store's table: true when the table exists, false when
 * the query fails.
 */
public class CheckTableCommand extends DatabaseCommand<Boolean, JdbcPersistenceStore> {
	public CheckTableCommand(JdbcPersistenceStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "CHECK_TABLE_" + store.getTableName();
	}

	@Override
	public String getQuery() {
		// The platform's check SQL carries one %s, which is filled with the table name.
		return String.format(dbmsPlatform.getCheckSQL(), store.getTableName());
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public boolean needPreparedStatement() {
		// Returning false sends execution to the Statement overload below, since the query has no
		// parameters.
		return false;
	}

	@Override
	public Boolean executeStatement(PreparedStatement stmt) throws Throwable {
		// Never used, because needPreparedStatement returns false.
		throw new UnsupportedOperationException("executeStatement");
	}

	@Override
	public Boolean executeStatement(Statement stmt, String query) throws Throwable {
		try {
			// The result set is closed at once: only whether the query runs matters, not its rows.
			stmt.executeQuery(query).close();
			return Boolean.TRUE;
		} catch (SQLException e) {
			return Boolean.FALSE;
		}
	}
}
