/* Stand-in for the JEUS application server's jeus.server.lifecycle.LifeCycleSupport: start and stop run the subclass's
 * doStart/doStop once each. */
package jeus.server.lifecycle;

public abstract class LifeCycleSupport {
	private volatile boolean started;

	public void start() throws Throwable {
		start(null);
	}

	public synchronized void start(Object[] params) throws Throwable {
		if (started)
			return;
		doStart(params);
		started = true;
	}

	public void stop() throws Throwable {
		stop(null);
	}

	public synchronized void stop(Object[] params) throws Throwable {
		if (!started)
			return;
		started = false;
		doStop(params);
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isRunning() {
		return isStarted();
	}

	protected abstract void doStart(Object[] params) throws Throwable;

	protected abstract void doStop(Object[] params) throws Throwable;
}
