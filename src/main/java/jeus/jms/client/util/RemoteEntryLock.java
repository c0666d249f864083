package jeus.jms.client.util;

/**
 * The entry lock of a remote server entry without fail-over: nothing is ever
 * frozen for a reconnect, so every lock is granted at once (unless the thread
 * is interrupted). {@link RWRemoteEntryLock} is the one that excludes senders
 * (read side) while a reconnect (write side, begin/end) runs.
 */
public class RemoteEntryLock {
	public boolean tryLock(long timeout) throws InterruptedException {
		checkInterrupted();
		return true;
	}

	public void lock() throws InterruptedException {
		checkInterrupted();
	}

	public void unlock() {
	}

	public void begin() throws InterruptedException {
		checkInterrupted();
	}

	public void end() {
	}

	private static void checkInterrupted() throws InterruptedException {
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
	}
}
