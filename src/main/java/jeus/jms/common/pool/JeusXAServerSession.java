/*
 * Wraps an XASession as a JMS ServerSession; getSession returns it unchanged, and start runs its
 * run method on the calling thread.
 */
package jeus.jms.common.pool;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.Session;
import javax.jms.XASession;

public class JeusXAServerSession implements ServerSession {
	private XASession session;
	public JeusXAServerSession(XASession session) {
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
