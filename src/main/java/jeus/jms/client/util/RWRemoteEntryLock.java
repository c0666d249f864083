/*
 * Plain lock and tryLock take the shared read lock while begin takes the exclusive write lock, so
 * many threads may hold the entry together but begin waits for all of them. Pair lock or a
 * successful tryLock with unlock, and begin with end. With debug logging on, the holder's thread
 * name carries a tag for mode, entry and call site until release.
 */
package jeus.jms.client.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

import jeus.jms.client.JMSRemoteServerEntry;
import jeus.util.logging.JeusLevel;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * Remote entry lock backed by a ReentrantReadWriteLock.
 */
public class RWRemoteEntryLock extends RemoteEntryLock {
	private static JeusLogger logger = LogUtils.getLogger("jeus.jms.client.lock.debug");
	/**
	 * Read once at class load, so later logger level changes do not switch tagging on or off.
	 */
	private static boolean debug = logger.isLoggable(JeusLevel.DEBUG);

	private final JMSRemoteServerEntry entry;
	private final ReentrantReadWriteLock lock;
	
	public RWRemoteEntryLock(JMSRemoteServerEntry entry) {
		this.entry = entry;
		lock = new ReentrantReadWriteLock(false);
	}
	
	public boolean tryLock(long timeout) throws InterruptedException {
		if(lock.readLock().tryLock(timeout, TimeUnit.MILLISECONDS)) {
			if(debug) appendDebug("r");
			return true;
		} 
		return false;
	}

	public void lock() throws InterruptedException {
		lock.readLock().lockInterruptibly();
		if(debug) appendDebug("r");
	}

	public void unlock() {
		lock.readLock().unlock();
		if(debug) removeDebug();
	}
	
	public void begin() throws InterruptedException {
		lock.writeLock().lockInterruptibly();
		if(debug) appendDebug("w");
	}

	public void end() {
		lock.writeLock().unlock();
		if(debug) removeDebug();
	}
	
	private void appendDebug(String mode) {
		Thread thread = Thread.currentThread();
		StackTraceElement [] elems = thread.getStackTrace();
		// Frame 0 is getStackTrace, 1 this method and 2 the locking method, so 4 is two frames
		// above the locking call.
		String method = elems[4].getClassName() + "$" + elems[4].getMethodName() + ":" + elems[4].getLineNumber();
		String name = thread.getName();
		thread.setName(name + "$locked$" + mode + "=" + entry.getName() + "@" + method);
		logger.log(Level.FINEST, "locked " + thread.getName());
	}

	private void removeDebug() {
		Thread thread = Thread.currentThread();
		String name = thread.getName();
		// Only the last tag is stripped, so nested holds unwind in reverse order.
		int index = name.lastIndexOf("$locked$");
		thread.setName(name.substring(0, index));
		logger.log(Level.FINEST, "unlocked. old name is " + name + ", new name is " + thread.getName() + ".");
	}
}
