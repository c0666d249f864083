/* Stand-in for the JEUS application server's jeus.util.ScheduleTask: a task for the
 * ScheduledExecutor; cancel() stops its latest scheduling. */
package jeus.util;

import java.util.concurrent.Future;

public abstract class ScheduleTask implements Runnable {
	private volatile Future<?> future;
	private volatile boolean canceled;

	void scheduling() {
		canceled = false;
		future = null;
	}

	/** a cancel() that came while it was being scheduled (it may have run already) stops it now */
	void scheduled(Future<?> future) {
		this.future = future;
		if (canceled)
			future.cancel(false);
	}

	/** @return false when it was not scheduled, has run (once) or was canceled already */
	public boolean cancel() {
		canceled = true;
		Future<?> future = this.future;
		return future != null && future.cancel(false);
	}
}
