/*
 * Forwards every XAResource call, namely start, end, prepare, commit, rollback, forget, recover
 * and the timeout accessors, to the resource it holds. Each call installs the wrapper's class
 * loader as the thread's context loader and restores the previous loader in finally. An
 * XAException from the delegate therefore leaves with the caller's loader back in place.
 * WrappedXASession.getXAResource hands out these wrappers.
 */
package jeus.jms.bridge.context;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class WrappedXAResource extends ContextWrapper implements XAResource {
	
	private XAResource xaResource;
	
	public WrappedXAResource(ClassLoader classLoader, XAResource xaResource) {
		super(classLoader);
		this.xaResource = xaResource;
	}

	@Override
	public void commit(Xid xid, boolean onePhase) throws XAException {
		try {
			preInvoke();
			xaResource.commit(xid, onePhase);
		} finally {
			postInvoke();
		}
	}


	@Override
	public void end(Xid xid, int flags) throws XAException {
		try {
			preInvoke();
			xaResource.end(xid, flags);
		} finally {
			postInvoke();
		}
	}

	@Override
	public void forget(Xid xid) throws XAException {
		try {
			preInvoke();
			xaResource.forget(xid);
		} finally {
			postInvoke();
		}
	}

	@Override
	public int getTransactionTimeout() throws XAException {
		try {
			preInvoke();
			return xaResource.getTransactionTimeout();
		} finally {
			postInvoke();
		}
	}

	/**
	 * The parameter shadows the field, so this.xaResource is the held delegate and the argument
	 * goes through as given. When the argument is itself a WrappedXAResource, the delegate
	 * compares against the wrapper rather than the resource inside it.
	 */
	@Override
	public boolean isSameRM(XAResource xaResource) throws XAException {
		try {
			preInvoke();
			return this.xaResource.isSameRM(xaResource);
		} finally {
			postInvoke();
		}
	}

	@Override
	public int prepare(Xid xid) throws XAException {
		try {
			preInvoke();
			return xaResource.prepare(xid);
		} finally {
			postInvoke();
		}
	}

	/**
	 * The flag passes through unchanged, and the delegate's Xid array is returned as it is.
	 */
	@Override
	public Xid[] recover(int flag) throws XAException {
		try {
			preInvoke();
			return xaResource.recover(flag);
		} finally {
			postInvoke();
		}
	}

	@Override
	public void rollback(Xid xid) throws XAException {
		try {
			preInvoke();
			xaResource.rollback(xid);
		} finally {
			postInvoke();
		}
	}

	@Override
	public boolean setTransactionTimeout(int timeout) throws XAException {
		try {
			preInvoke();
			return xaResource.setTransactionTimeout(timeout);
		} finally {
			postInvoke();
		}
	}

	@Override
	public void start(Xid xid, int flags) throws XAException {
		try {
			preInvoke();
			xaResource.start(xid, flags);
		} finally {
			postInvoke();
		}
	}
}
