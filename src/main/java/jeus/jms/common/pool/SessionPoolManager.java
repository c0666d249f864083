/*
 * Callbacks a session pool uses to get its acknowledge mode and to report emptiness, work,
 * creation, closing and failure.
 */
package jeus.jms.common.pool;

import javax.jms.Session;

public interface SessionPoolManager {
	public int getAcknowlegeMode();

	public void threadEmpty();

	public void sessionEmpty();

	public void workStarted(Session session);

	public void workCompleted(Session session);

	public void sessionCreated(Session session);

	public void sessionClosed();

	public void failed();
}
