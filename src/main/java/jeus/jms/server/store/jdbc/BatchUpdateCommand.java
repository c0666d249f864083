/*
 * Gathers many single-row update commands into one JDBC batch that runs in a single manual-commit
 * transaction, then reports the outcome back to every gathered command. Callers add commands with
 * addCommand or addCommands until the batch is full or starts executing. run first waits up to the
 * configured wait time for the batch to fill, then the inherited run prepares the first command's
 * query and calls executeStatement, which binds each command's parameters as one batch entry.
 * Success or failure is forwarded to each gathered command, so callers waiting on their own
 * command are released.
 */
package jeus.jms.server.store.jdbc;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import jeus.jms.common.JeusJMSProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public class BatchUpdateCommand<T extends IntegerUpdateCommand, S extends JdbcPersistenceStore> extends DatabaseCommand<Integer, S> {
	protected static final JeusLogger batchLogger = LogUtils.getLogger(BatchUpdateCommand.class);
	
	protected final String name;
	protected final List<T> commands;
	/**
	 * Set once executeStatement begins; after that both add methods return false, so callers must
	 * start a new batch instead of joining this one.
	 */
	protected volatile boolean disabled = false;
	
	protected int updateCount;
	protected int commandCount;
	protected final boolean checkConstraints;
	
	public BatchUpdateCommand(String name, S store) {
		this(name, store, true);
	}
	
	public BatchUpdateCommand(String name, S store, boolean checkConstraints) {
		super(store);
		this.name = name;
		this.commands = new ArrayList<T>();
		this.checkConstraints = checkConstraints;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}
	
	public final synchronized boolean addCommand(T command) {
		// Returns false without blocking when the batch is executing or already holds the maximum;
		// e.g. with a maximum of 100, the 101st call fails and the caller must open a new batch.
		if (disabled || (checkConstraints && commands.size() >= getMaxBatchUpdateSize())) {
			return false;
		}
		
		commands.add(command);
		if (checkConstraints) {
			// Wakes the thread sleeping in delay as soon as the batch is full, so a full batch
			// runs without waiting out the rest of the wait time.
			if (getBatchUpdateWaitTime() > 0L && commands.size() >= getMaxBatchUpdateSize()) { 
				notifyAll();
			}
		}
		
		return true;
	}

	protected int getMaxBatchUpdateSize() {
		return JeusJMSProperties.MAX_BATCH_UPDATE_SIZE;
	}
	
	protected long getBatchUpdateWaitTime() {
		return JeusJMSProperties.BATCH_UPDATE_WAIT_TIME;
	}
	
	public final synchronized boolean addCommands(T[] commands) {
		// Unlike addCommand, the size limit here applies whatever checkConstraints says, and the
		// whole array is added even if it pushes the batch past the maximum.
		if (disabled || (this.commands.size() >= getMaxBatchUpdateSize())) {
			return false;
		}
		
		this.commands.addAll(Arrays.asList(commands));
		if(getBatchUpdateWaitTime() > 0L && this.commands.size() >= getMaxBatchUpdateSize()) { 
			notifyAll();
		}
		
		return true;
	}
	
	final synchronized int getSize() {
		return commands.size();
	}
	
	@Override
	protected boolean isAutoCommit() {
		return false;
	}
	
	@Override
	public String getQuery() {
		// The batch reuses the first command's SQL for every entry, so all gathered commands are
		// expected to share one query; an empty batch yields null, which makes the inherited run
		// finish with a null result without touching the database.
		return commands.isEmpty() ? null : commands.get(0).getQuery();
	}
	
	@Override
	public void run() {
		delay();
		
		super.run();
	}

	/**
	 * wait releases this monitor, which lets addCommand enter and call notifyAll when the batch
	 * fills; a wait time of 0 or less skips the delay entirely.
	 */
	private synchronized void delay() {
		if (getBatchUpdateWaitTime() > 0L && commands.size() < getMaxBatchUpdateSize()) {
			try {
				// bounded wait, so a batch that never fills up still gets executed
				wait(getBatchUpdateWaitTime());
			} catch (InterruptedException e) {
				//ignore
			}
		}
	}

	@Override
	public synchronized Integer executeStatement(PreparedStatement stmt) throws Throwable {
		disabled = true;
		
		if (LogUtils.isLoggable(batchLogger, Level.FINER)) {
			batchLogger.log(Level.FINER, "[" + getName() + "]command count is " + commands.size());
		}
		
		DatabaseCommandParameter[] params;
		commandCount = commands.size();
		if (commands.isEmpty()) {
			updateCount = 0;
			return 0;
		} else {
			for (T command : commands) {
				params = command.getParameters();
				for (int i = 0; i < params.length; i++) {
					params[i].setParameter(i + 1, stmt);
				}
				stmt.addBatch();
			}
		}
		
		stmt.executeBatch();
		updateCount += stmt.getUpdateCount();
		
		return updateCount;
	}
	
	@Override
	public Integer executeStatement(Statement stmt, String query) throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}

	@Override
	public void executeDone(Integer result) {
		for (IntegerUpdateCommand command : commands) {
			// -2 is the JDBC Statement.SUCCESS_NO_INFO value; per-command counts from executeBatch
			// are not read, so each command only learns that the batch as a whole succeeded.
			command.executeDone(-2);
		}
		commands.clear();
		super.executeDone(result);
	}
	
	@Override
	public final void executeFailed(Throwable error) {
		for (IntegerUpdateCommand command : commands) {
			command.executeFailed(error);
		}
		commands.clear();
		super.executeFailed(error);
	}
	
	public int getUpdateCount() {
		return updateCount;
	}
	
	public int getCommandCount() {
		return commandCount;
	}
	
	@Override
	public String toString() {
		return commands.toString();
	}
}
