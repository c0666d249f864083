/*
 * Purges in one statement every message row whose MG_PERSISTENT is 0. It runs as LazyDeleteWork,
 * waiting until the delete has executed.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcMessageStore;

/**
 * Deletes the non-persistent messages left from before the restart.
 */
public class DeleteUnrecoverableMessagesCommand extends IntegerUpdateCommand<JdbcMessageStore> implements LazyDeleteWork {
	public DeleteUnrecoverableMessagesCommand(JdbcMessageStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "DELETE_UNRECOVERABLE_MESSAGES";
	}

	@Override
	public String getQuery() {
		// The 0 is a literal in the query, which is why no parameters are bound.
		return "DELETE FROM " + store.getTableName() + " WHERE " + MG_PERSISTENT + " = 0";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	/**
	 * Blocks until the delete finishes, so any failure propagates to the caller.
	 */
	public void doDelete() throws Throwable {
		executeAndWait();
	}

	@Override
	public String toString() {
		return getName();
	}
}
