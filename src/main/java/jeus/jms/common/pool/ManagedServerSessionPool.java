/*
 * Extends the JMS ServerSessionPool contract with session creation, thread creation and
 * thread-removal notice.
 */
package jeus.jms.common.pool;

import javax.jms.ServerSessionPool;

public interface ManagedServerSessionPool extends ServerSessionPool {
	public void createSession(int count);
	public void createThread(int count);
	public void threadRemoved();
}
