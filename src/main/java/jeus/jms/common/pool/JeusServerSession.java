/*
 * Wraps a pooled Session as a JMS ServerSession; start runs the session's run method on the
 * caller's own thread.
 */
package jeus.jms.common.pool;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.Session;

public class JeusServerSession implements ServerSession {
	private Session session;
	
	public JeusServerSession(Session session) {
		super();
		this.session = session;
	}
	
	public Session getSession() throws JMSException {
		return session;
	}

	public void start() {
		session.run();
	}

}
