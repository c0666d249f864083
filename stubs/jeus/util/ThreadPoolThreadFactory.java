/* Stand-in for the JEUS application server's jeus.util.ThreadPoolThreadFactory: makes the threads
 * of a pool, named "<prefix>-<n>". */
package jeus.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolThreadFactory implements ThreadFactory {
	private final String namePrefix;
	private final boolean daemon;
	private final AtomicInteger count = new AtomicInteger();

	public ThreadPoolThreadFactory(String namePrefix, boolean daemon) {
		this.namePrefix = namePrefix;
		this.daemon = daemon;
	}

	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, namePrefix + "-" + count.incrementAndGet());
		thread.setDaemon(daemon);
		return thread;
	}
}
