/* Stand-in for the JEUS application server's jeus.util.ScheduledExecutor: the one timer of the
 * process, a java.util.concurrent.ScheduledThreadPoolExecutor with a daemon thread. Times are
 * milliseconds unless a TimeUnit is given. */
package jeus.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledExecutor {
	private static final ScheduledExecutor instance = new ScheduledExecutor();

	private final ScheduledThreadPoolExecutor executor =
			new ScheduledThreadPoolExecutor(1, new ThreadPoolThreadFactory("JEUS-SCHEDULER", true));

	private ScheduledExecutor() {
		executor.setRemoveOnCancelPolicy(true);
	}

	public static ScheduledExecutor getInstance() {
		return instance;
	}

	public void schedule(ScheduleTask task, long delay) {
		schedule(task, delay, TimeUnit.MILLISECONDS);
	}

	public void schedule(ScheduleTask task, long delay, TimeUnit unit) {
		task.scheduling();
		task.scheduled(executor.schedule(task, delay, unit));
	}

	public void scheduleAtFixedRate(ScheduleTask task, long initialDelay, long period) {
		task.scheduling();
		task.scheduled(executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS));
	}
}
