/*
 * Lifecycle contract shared by bridge sources and targets: init opens the JMS objects, invalidate
 * marks them broken, and commit or getXAResource finish the work done through them.
 */
package jeus.jms.bridge.facility;

import javax.jms.JMSException;
import javax.naming.NamingException;
import javax.transaction.xa.XAResource;

import jeus.jms.bridge.BridgeConnection;
import jeus.jms.bridge.BridgeDestination;

public interface Common {
	public void init() throws JMSException, NamingException;
	public void commit() throws JMSException;
	public void invalidate();
	public BridgeConnection getConnection();
	public BridgeDestination getDestination();
	public XAResource getXAResource() throws JMSException;
}
