/*
 * Base class for the bridge's JMS endpoints. It keeps the connection and destination, the session
 * that subclass init methods open, and an initialized flag. commit and getXAResource branch on
 * whether the connection uses XA. invalidate clears the flag so that the next init opens a new
 * session.
 */
package jeus.jms.bridge.facility;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XASession;
import javax.transaction.xa.XAResource;

import jeus.jms.bridge.BridgeConnection;
import jeus.jms.bridge.BridgeDestination;

public abstract class AbstractMessageAdaptor implements Common {
	protected final BridgeConnection bridgeConnection;
	protected final BridgeDestination bridgeDestination;

	protected XASession xaSession;
	protected Session session;
	protected boolean initialized;

	/**
	 * Static, so init on every source and target in the process runs under this one monitor.
	 */
	protected static final Object lock = new Object();

	public AbstractMessageAdaptor(BridgeDestination bridgeDestination) {
		this.bridgeConnection = bridgeDestination.getBridgeConnection();
		this.bridgeDestination = bridgeDestination;
	}

	public BridgeConnection getConnection() {
		return bridgeConnection;
	}

	public BridgeDestination getDestination() {
		return bridgeDestination;
	}

	public void commit() throws JMSException {
		if (!bridgeConnection.isXaSupport())
			session.commit();
	}

	/**
	 * Clearing the flag lets a later init pass its early return and open a fresh session and
	 * consumer or producer.
	 */
	public void invalidate() {
		initialized = false;

		bridgeConnection.reportConnectionFailure();
	}

	public XAResource getXAResource() throws JMSException {
		if (!bridgeConnection.isXaSupport())
			throw new IllegalStateException("This connection doesn't support XA");
		return xaSession.getXAResource();
	}
}
