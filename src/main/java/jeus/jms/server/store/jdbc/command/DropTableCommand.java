/*
 * Drops the store's table by name. It binds no parameters and takes its command name from the
 * table.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

public class DropTableCommand extends IntegerUpdateCommand<JdbcPersistenceStore> {
	public DropTableCommand(JdbcPersistenceStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "DROP_TABLE_" + store.getTableName();
	}

	@Override
	public String getQuery() {
		// Plain DROP TABLE with no existence check, so a missing table makes the command fail.
		return "DROP TABLE " + store.getTableName();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
}
