/*
 * A connection that also acts as a blocking pool of XA server sessions. SessionCreator threads
 * create XA sessions, registerSession puts a wrapper for each registered session in a shared list,
 * getServerSession takes from the list's head, and workCompleted returns a finished session. The
 * SessionPoolManager hears of emptiness, creation, failure and work boundaries. The list serves as
 * both the lock for every guarded change and the monitor that waiting takers sleep on.
 */
package jeus.jms.common.pool;

import java.util.Iterator;
import java.util.LinkedList;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.Session;
import javax.jms.XASession;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.connection.JeusXAConnection;
import jeus.jms.client.facility.session.JeusSession;

public class JeusXAServerSessionPool extends JeusXAConnection implements
		ManagedServerSessionPool {
	private final SessionPoolManager manager;
	private final LinkedList sessionPool;

	public JeusXAServerSessionPool(JMSServerEntry server, SessionPoolManager manager,
			String clientID, boolean isQueue, int sessionMode) {
		super(server, clientID, isQueue, sessionMode);

		this.manager = manager;
		sessionPool = new LinkedList();
	}

	// Blocks until a pooled session becomes available
	public ServerSession getServerSession() throws JMSException {
		// Reports an empty pool to the manager before possibly waiting, so it can create more
		// sessions.
		checkPoolResource();

		ServerSession ss;
		synchronized (sessionPool) {
			while (sessionPool.isEmpty()) {
				try {
					// An interrupt is swallowed and waiting resumes. Each add notifies a single
					// waiter, matching the single removal that waiter then makes.
					sessionPool.wait();
				} catch (InterruptedException e) {}
			}
			ss = (ServerSession) (sessionPool.removeFirst());
		}
		return ss;
	}

	private ServerSession peekServerSession() {
		synchronized (sessionPool) {
			if(sessionPool.isEmpty())
				return null;
			else
				return (ServerSession) (sessionPool.removeFirst());
		}
	}

	private void checkPoolResource() {
		if (sessionPool.isEmpty()) {
			manager.sessionEmpty();
		}
	}

	public void createSession(int count){
		for (int i = 0; i < count; i++) {
			// Starts count threads, each making one session. The method does not wait for them,
			// and a count of zero or less starts none.
			new Thread(new SessionCreator()).start();
		}
	}

	public void createThread(int count){

	}

	private class SessionCreator implements Runnable {
		public void run() {
			try {
				// A failed creation prints its trace and calls manager.failed, so fewer sessions
				// than requested may exist.
				XASession session = createXASession();
				manager.sessionCreated(session);
			} catch (JMSException e) {
				e.printStackTrace();
				manager.failed();
			}
		}
	}

	public void threadRemoved(){
		closeSurplusSession();
	}

	public void workStarted(XASession session) {
		manager.workStarted(session);
	}

	public void workCompleted(XASession session) {
		// Sessions that are not JeusSession instances are skipped entirely, so they never re-enter
		// the pool.
		if (session instanceof JeusSession == false)
			return;

		manager.workCompleted(session);
		synchronized (sessionPool) {
			sessionPool.add(new JeusXAServerSession(session));
			sessionPool.notify();
		}
	}

	public void registerSession(int sessionID, Session session) {
		synchronized (sessionPool) {
			// The cast requires every registered session to be an XASession; any other Session
			// throws ClassCastException before the superclass records it.
			sessionPool.add(new JeusXAServerSession((XASession) session));
			sessionPool.notify();
		}
		super.registerSession(sessionID, session);
	}

	public void unregisterSession(int sessionID) {
		ClientFacility resource = null;
		try {
			resource = getSessionFacility(sessionID);
		} catch(JMSException e) {
			return;
		}
		if (resource instanceof JeusSession) {
			synchronized (sessionPool) {
				for (Iterator it = sessionPool.iterator(); it.hasNext();) {
					try {
						// Compares wrapped sessions by identity with the looked-up facility and
						// removes every match, before the superclass unregisters the ID.
						if (((ServerSession) it.next()).getSession() == resource) {
							it.remove();
						}
					} catch (JMSException e) {}
				}
			}
		}
		super.unregisterSession(sessionID);
	}

	private void closeSurplusSession() {
	}

	private void closeSession(ServerSession server) {
		try {
			Session session = server.getSession();
			session.close();
			manager.sessionClosed();
		} catch (JMSException e) {}
	}
}
