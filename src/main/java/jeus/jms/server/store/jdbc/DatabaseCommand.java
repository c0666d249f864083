/*
 * Runs one SQL statement on a connection borrowed from the store and hands the result to callers
 * through a one-shot latch. Subclasses supply the query, its parameters and how to execute the
 * statement. run sets the connection's commit mode, executes, commits when in manual mode, and
 * calls executeDone or executeFailed, rolling back on failure when the command asked for manual
 * commit. The first call that sets the outcome releases await, which then returns the result or
 * rethrows the error.
 */
package jeus.jms.server.store.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import jeus.store.jdbc.DatabasePlatform;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class DatabaseCommand<T, S extends JdbcPersistenceStore> implements Runnable, DatabaseConstants {
	protected static JeusLogger logger = LogUtils.getLogger(DatabaseCommand.class); 
	
	protected final S store;
	protected final DatabasePlatform dbmsPlatform;
	protected Throwable error;
	private T result;
	/**
	 * Counted down by the first executeDone or executeFailed call that takes effect; await blocks
	 * on it.
	 */
	private CountDownLatch latch = new CountDownLatch(1);
	
	protected DatabaseCommand(S store) {
		this.store = store;
		this.dbmsPlatform = store.getDatabasePlatform();
	}
	
	public S getStore() {
		return store;
	}
	
	public abstract String getName();
	public abstract String getQuery();
	public abstract DatabaseCommandParameter[] getParameters();
	
	public abstract T executeStatement(PreparedStatement stmt) throws Throwable;
	public abstract T executeStatement(Statement stmt, String query) throws Throwable;
	
	protected boolean isAutoCommit() {
		return true;
	}
	
	public String createQuery() {
		return getQuery();
	}
	
	public boolean needPreparedStatement() {
		return true;
	}
	
	public void run() {
		Statement stmt = null;
		Connection conn = null;
		String query;
		
		try {
			query = createQuery();
			if (query != null) {
				conn = store.getConnection();
				// The XOR is true only when the connection's current auto-commit differs from the
				// wanted mode, which is auto-commit only if the command asks for it and the
				// platform does not force manual commit; e.g. a command wanting auto-commit on a
				// platform that forces manual commit, given a connection in auto-commit, switches
				// it to manual.
				if (conn.getAutoCommit() ^ (isAutoCommit() & !dbmsPlatform.needForceManualCommit())) {
					// Pending work on a manual-commit connection is committed before the mode is
					// changed.
					if (!conn.getAutoCommit()) {
						conn.commit();
					}
					conn.setAutoCommit(isAutoCommit() & !dbmsPlatform.needForceManualCommit());
				}
				
				T result;
				if (needPreparedStatement()) {
					PreparedStatement pstmt = conn.prepareStatement(query);
					stmt = pstmt;
					
					DatabaseCommandParameter[] params = getParameters();
					// JDBC parameter indexes start at 1.
					int index = 1;
					for (DatabaseCommandParameter param : params) {
						param.setParameter(index++, pstmt);
					}
					
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5501_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._5501_LEVEL,
						             JeusMessage_JMS5._5501,
						             new Object[]{getName(),
						             query + ((params.length > 0) ? Arrays.asList(params) : "")});
					}
					
					result = executeStatement(pstmt);
				} else {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5501_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._5501_LEVEL,
						             JeusMessage_JMS5._5501, 
						             new Object[]{getName(),
						             query});
					}
					
					stmt = conn.createStatement();
					result = executeStatement(stmt, query);
				}
				
				if (!conn.getAutoCommit()) {
					conn.commit();
				}
				
				executeDone(result);
			} else {
				// A null query completes the command with a null result without borrowing a
				// connection.
				executeDone(null);
			}
		} catch (Throwable e) {
			// The rollback runs only when the command itself asks for manual commit, not when only
			// the platform forces it; a rollback failure is logged and the original error is still
			// reported.
			if (!isAutoCommit() && conn != null) {
				try {
					conn.rollback();
				} catch (SQLException re) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.log(Level.SEVERE, "failed to rollback.", re);
					}
				}
			}
			
			executeFailed(e);
		} finally {
			// Both are handed back to the store even when they are still null because the failure
			// came before they were obtained.
			store.closeStatement(stmt);
			store.closeConnection(conn);
		}
	}
	
	/**
	 * Runs in the calling thread; nothing here hands the command to another thread.
	 */
	public final void execute() {
		run();
	}
	
	public final T executeAndWait() throws Throwable {
		execute();
		return await();
	}
	
	/**
	 * On failure the error goes to the store's handleException and the caller receives null
	 * instead of an exception.
	 */
	public final T executeAndWaitIfErrorShutdown() {
		execute();
		try {
			return await();
		} catch (Throwable e) {
			store.handleException(e);
			return null;
		}
	}
	
	public final T await() throws Throwable {
		latch.await();
		
		if (error != null) {
			throw error;
		} else {
			return result;
		}
	}
	
	public final boolean awaitNoError() {
		try {
			await();
		} catch (Throwable t) {
			return false;
		}
		
		return true;
	}
	
	public void executeDone(T result) {
		// Once an error is recorded a later success is ignored, and executeFailed keeps only the
		// first error.
		if (error != null)
			return;
		this.result = result;
		latch.countDown();
	}
	
	public void executeFailed(Throwable error) {
		if (this.error != null)
			return;
		this.error = error;
		latch.countDown();
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality rests on getName alone, so every batch built with the same name compares equal.
		if (obj instanceof DatabaseCommand) {
			return ((DatabaseCommand)obj).getName().equals(getName());
		} else {
			return false;
		}
	}
}
