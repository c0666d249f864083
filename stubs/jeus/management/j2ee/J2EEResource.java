/* Stand-in for the JEUS application server's jeus.management.j2ee.J2EEResource: a JSR-77 resource whose start/stop run the
 * subclass's hooks (preStart, postStart, preStop) and keep the JSR-77 state. */
package jeus.management.j2ee;

import javax.management.ObjectName;

import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public abstract class J2EEResource extends J2EEManagedObject {
	public static final int STARTING = 0;
	public static final int RUNNING = 1;
	public static final int STOPPING = 2;
	public static final int STOPPED = 3;
	public static final int FAILED = 4;

	protected static final JeusLogger logger = LogUtils.getLogger(J2EEResource.class);

	private volatile int state = STOPPED;

	protected J2EEResource() {
	}

	protected J2EEResource(ObjectName parent) {
		super(parent);
	}

	public int getstate() {
		return state;
	}

	public void start() throws Exception {
		state = STARTING;
		try {
			preStart();
			state = RUNNING;
			postStart();
		} catch (Exception e) {
			state = FAILED;
			throw e;
		}
	}

	public void stop() throws Exception {
		state = STOPPING;
		try {
			preStop();
			state = STOPPED;
		} catch (Exception e) {
			state = FAILED;
			throw e;
		}
	}

	protected void preStart() throws Exception {
	}

	protected void postStart() throws Exception {
	}

	protected void preStop() throws Exception {
	}
}
