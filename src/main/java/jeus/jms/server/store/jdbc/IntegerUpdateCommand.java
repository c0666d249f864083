package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * A {@link DatabaseCommand} that changes rows; its result is the update count.
 */
public abstract class IntegerUpdateCommand<S extends JdbcPersistenceStore> extends DatabaseCommand<Integer, S> {
	protected IntegerUpdateCommand(S store) {
		super(store);
	}

	/**
	 * Both forms return the JDBC update count: the number of rows changed, or 0 for statements
	 * that return nothing.
	 */
	@Override
	public Integer executeStatement(PreparedStatement stmt) throws Throwable {
		return stmt.executeUpdate();
	}

	@Override
	public Integer executeStatement(Statement stmt, String query) throws Throwable {
		return stmt.executeUpdate(query);
	}
}
