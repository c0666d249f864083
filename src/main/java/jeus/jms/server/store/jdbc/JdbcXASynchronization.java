/*
 * Collects database commands for one transaction and runs them at a single XA phase. Commands are
 * held by name, so adding one with a name already present replaces the older one. Each nested
 * subclass overrides one callback to run doSync, and the remaining callbacks do nothing.
 */
package jeus.jms.server.store.jdbc;

import java.util.TreeMap;

import javax.transaction.xa.XAException;

import jeus.jms.server.xa.XASynchronization;

public abstract class JdbcXASynchronization implements XASynchronization {
	/**
	 * A TreeMap makes doSync run the commands in the sorted order of their names.
	 */
	private final TreeMap<String, DatabaseCommand> commandMap = new TreeMap<String, DatabaseCommand>();
	
	public DatabaseCommand getCommand(String name) {
		return commandMap.get(name);
	}

	public void addCommand(DatabaseCommand command) {
		commandMap.put(command.getName(), command);
	}
	
	public void beforePrepare() throws XAException {}
	public void afterPrepare() throws XAException {}
	
	public void beforeCommit() throws XAException {}
	public void afterCommit() throws XAException {}
	
	public void beforeRollback() throws XAException {}
	public void afterRollback() throws XAException {}
	
	public void beforeDone() throws XAException {}
	public void afterDone() throws XAException {}
	
	/**
	 * The first failing command is handed to its store's handleException and then reported as
	 * XAER_RMERR, so the commands after it do not run.
	 */
	protected void doSync() throws XAException {
		for (DatabaseCommand command : commandMap.values()) {
			try {
				command.executeAndWait();
			} catch (Throwable e) {
				command.getStore().handleException(e);
				throw new XAException(XAException.XAER_RMERR);
			}
		}
	}
	
	public static class Prepare extends JdbcXASynchronization {
		public void beforePrepare() throws XAException {
			doSync();
		}
	}
	
	public static class Commit extends JdbcXASynchronization {
		public void afterCommit() throws XAException {
			doSync();
		}
	}
	
	public static class Default extends JdbcXASynchronization {
		public void afterRollback() throws XAException {
			doSync();
		}
	}
}
