/* Stand-in for the JEUS application server's jeus.util.StatisticThreadPoolExecutor: a named
 * ThreadPoolExecutor (threads "<name>-<n>", keep-alive in milliseconds) whose statistics are the
 * JDK executor's (getActiveCount, getPoolSize, toString...). */
package jeus.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;

public class StatisticThreadPoolExecutor extends ThreadPoolExecutor {
	private final String name;

	public StatisticThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, int keepAliveMillis,
			boolean daemon, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS, workQueue,
				new ThreadPoolThreadFactory(name, daemon), handler);
		this.name = name;
	}

	public String toString() {
		return name + " " + super.toString();
	}
}
