/* Stand-in for the JEUS application server's jeus.transaction.resources.XAResourceWrapper: the
 * XAResource of a resource manager as it is enlisted with the transaction manager. */
package jeus.transaction.resources;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class XAResourceWrapper implements XAResource {
	private final XAResource resource;

	public XAResourceWrapper(XAResource resource) {
		this.resource = resource;
	}

	public void start(Xid xid, int flags) throws XAException {
		resource.start(xid, flags);
	}

	public void end(Xid xid, int flags) throws XAException {
		resource.end(xid, flags);
	}

	public int prepare(Xid xid) throws XAException {
		return resource.prepare(xid);
	}

	public void commit(Xid xid, boolean onePhase) throws XAException {
		resource.commit(xid, onePhase);
	}

	public void rollback(Xid xid) throws XAException {
		resource.rollback(xid);
	}

	public void forget(Xid xid) throws XAException {
		resource.forget(xid);
	}

	public Xid[] recover(int flag) throws XAException {
		return resource.recover(flag);
	}

	public boolean isSameRM(XAResource other) throws XAException {
		return resource.isSameRM(other instanceof XAResourceWrapper ? ((XAResourceWrapper) other).resource : other);
	}

	public int getTransactionTimeout() throws XAException {
		return resource.getTransactionTimeout();
	}

	public boolean setTransactionTimeout(int seconds) throws XAException {
		return resource.setTransactionTimeout(seconds);
	}
}
