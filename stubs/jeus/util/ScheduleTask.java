/* Stand-in for the JEUS application server's jeus.util.ScheduleTask: a task for the
 * ScheduledExecutor; cancel() stops its latest scheduling. */
package jeus.util;

import java.util.concurrent.Future;

public abstract class ScheduleTask implements Runnable {
	private volatile Future<?> future;

	void scheduled(Future<?> future) {
		this.future = future;
	}

	/** @return false when it was not scheduled, has run (once) or was canceled already */
	public boolean cancel() {
		Future<?> future = this.future;
		return future != null && future.cancel(false);
	}
}
