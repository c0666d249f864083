/*
 * Extends WrappedSession for XA sessions. The XASession acts as the plain session for inherited
 * calls and is also kept in a second field for getSession and getXAResource, whose results come
 * back wrapped with the same loader.
 */
package jeus.jms.bridge.context;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XASession;
import javax.transaction.xa.XAResource;

public class WrappedXASession extends WrappedSession implements XASession {
	
	private XASession xaSession;
	
	public WrappedXASession(ClassLoader classLoader, XASession xaSession) {
		super(classLoader, xaSession);
		this.xaSession = xaSession;
	}

	/**
	 * Returns a plain WrappedSession around the delegate's session, not a WrappedXASession, so the
	 * result offers only Session methods.
	 */
	@Override
	public Session getSession() throws JMSException {
		Session session;
		try {
			preInvoke();
			session = xaSession.getSession();
		} finally {
			postInvoke();
		}
		return new WrappedSession(getClassLoader(), session);
	}

	@Override
	public XAResource getXAResource() {
		XAResource xaResource;
		try {
			preInvoke();
			xaResource = xaSession.getXAResource();
		} finally {
			postInvoke();
		}
		return new WrappedXAResource(getClassLoader(), xaResource);
	}
}
