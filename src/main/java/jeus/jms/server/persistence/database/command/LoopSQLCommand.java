/*
 * Base for commands that fetch a set of items and run one derived command per item. execute walks
 * the iterator from getIterator, asks getSQLCommand for a command for each item, and either runs
 * it at once on the same connection or passes it to the storage.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.util.Iterator;
import java.util.logging.Level;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLCommand;

/**
 * A LoopSQLCommand iterates over pre-selected entities
 * and invokes individual persistence operations.
 */
public abstract class LoopSQLCommand extends SimpleSQLCommand {
	/**
	 * Read once at class load; it controls only the log call made before inline execution.
	 */
	private static final boolean NEED_LOGGING = logger.isLoggable(Level.FINEST);

	public LoopSQLCommand(DatabaseStorage storage) {
		super(storage);
	}

	public void execute(Connection connection) throws Exception {
		Iterator iterator = getIterator(connection);
		while (iterator.hasNext()) {
			Object arg = iterator.next();
			SQLCommand command = getSQLCommand(connection, arg);
			// Synchronous commands run in order on this connection; others go to storage.execute,
			// which is not given this connection. An exception from either path stops the loop and
			// leaves later items unprocessed.
			if (command.isSynchronous()) {
				if(NEED_LOGGING) {
					command.log();
				}
				command.execute(connection);
			} else {
				storage.execute(command);
			}
		}
	}

	protected abstract SQLCommand getSQLCommand(Connection connection, Object arg) throws Exception;
	protected abstract Iterator getIterator(Connection connection) throws Exception;
}
