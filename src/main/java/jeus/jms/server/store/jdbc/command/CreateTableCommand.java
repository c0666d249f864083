/*
 * Builds a CREATE TABLE statement from the column definitions a subclass supplies. It adds a
 * primary key constraint on the first column, named after the table with a _PK suffix, and binds
 * no parameters.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

/**
 * Creates the table of a store, keyed by its first column.
 */
public abstract class CreateTableCommand extends IntegerUpdateCommand<JdbcPersistenceStore> {
	protected CreateTableCommand(JdbcPersistenceStore store) {
		super(store);
	}

	/**
	 * @return the column definitions; the first column is the primary key
	 */
	protected abstract String[] getColumns();

	@Override
	public String getName() {
		return "CREATE_TABLE_" + store.getTableName();
	}

	@Override
	public String getQuery() {
		// Example: for table T with columns "TR_ID BIGINT NOT NULL", "TR_STATUS SMALLINT" and
		// "TR_OBJECT BLOB", the result is "CREATE TABLE T (TR_ID BIGINT NOT NULL, TR_STATUS
		// SMALLINT, TR_OBJECT BLOB, CONSTRAINT T_PK PRIMARY KEY (TR_ID))".
		String[] columns = getColumns();
		StringBuilder query = new StringBuilder("CREATE TABLE ").append(store.getTableName()).append(" (");
		for (String column : columns) {
			query.append(column).append(", ");
		}
		// The key column name is the text before the first space of the first definition, so that
		// definition must contain a space. The trailing ", " left by the loop is what separates
		// the constraint.
		query.append("CONSTRAINT ").append(store.getTableName()).append("_PK PRIMARY KEY (")
				.append(columns[0].substring(0, columns[0].indexOf(' '))).append("))");
		return query.toString();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
}
