/*
 * Models one XA branch of a JMS server transaction: its xid, a numeric id and an integer state
 * that the XA start and end flags move between. start and end check the current state and endState
 * before calling the inherited start and end, and the two work together because start's TMRESUME
 * and TMJOIN checks read the endState values that end leaves behind. The branch persists itself as
 * a long id, the xid and an int state. The ByteBuffer constructor reads back that same layout.
 */
package jeus.jms.server.transaction;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.io.impl.nio.util.ByteBufferInputStream;
import jeus.io.impl.nio.util.ByteBufferOutputStream;
import jeus.jms.common.util.JMSXid;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.TransactionalSubscription;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class TransactionBranch extends TransactionalWorks implements PersistenceStoreData {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");
	public static final int MAGIC_NUMBER = 375990837;

	protected long id;
	protected JMSXid xid;

	protected StoreReference storeRef;
	protected transient int endState;
	protected transient TransactionContext context;

	/**
	 * Reads in the order getContentForStore writes: the long id, then the xid from the same
	 * buffer, then the int state. The buffer's position must therefore sit at the id.
	 */
	public TransactionBranch(StoreReference storeReference, ByteBuffer data) throws IOException {
		storeRef = storeReference;
		id = data.getLong();
		xid = new JMSXid(new DataInputStream(new ByteBufferInputStream(data)));
		setState(data.getInt());
	}

	public TransactionBranch(TransactionContext context, JMSXid tid) {
		this.context = context;
		setTransactionID(tid);
		initialize();
	}

	@Override
	public boolean isXa() {
		return true;
	}

	/**
	 * State 6 is the only state where start accepts a fresh TMNOFLAGS. Resetting endState to -1
	 * lets the next end reach the inherited end call.
	 */
	public void initialize() {
		setState(6);
		endState = -1;
	}

	public String getEndStatusString() {
		return getString(endState);
	}

	public JMSXid getTransactionID() {
		return xid;
	}

	public void setTransactionID(JMSXid tid) {
		xid = tid;
	}

	@Override
	public void setRollbackOnly() {
		super.setRollbackOnly();
		context.setRollbackOnly();
	}

	/**
	 * TMRESUME passes only when endState is 12, the value end sets on TMSUSPEND, and it clears
	 * endState back to -1. TMJOIN passes only when endState is 10, the value set after a
	 * successful end, and it leaves endState unchanged.
	 */
	public void start(int flag, long timeout) throws XAException {
		switch (getState()) {
		case 0:
			if (flag == XAResource.TMRESUME) {
				if (endState != 12) {
					throw new XAException(XAException.XAER_PROTO);
				}
				endState = -1;
			} else if (flag == XAResource.TMJOIN) {
				if (endState != 10) {
					throw new XAException(XAException.XAER_PROTO);
				}
			} else {
				throw new XAException(XAException.XAER_INVAL);
			}
			break;
		case 6:
			if (flag != XAResource.TMNOFLAGS) {
				throw new XAException(XAException.XAER_INVAL);
			} else {
				// The inherited start runs before the state changes, so if it throws, the branch
				// stays in state 6 and can be started again.
				start(xid, flag, timeout);
				setState(0);
			}
			break;
		default:
			throw new XAException(XAException.XAER_PROTO);
		}
	}

	public void end(int flag, long timeout) throws XAException {
		switch (getState()) {
		case 0:
			if (flag == XAResource.TMSUSPEND) {
				endState = 12;
			} else if (flag == XAResource.TMSUCCESS || flag == XAResource.TMNOFLAGS) {
				// The inherited end runs only once per start. For example, after TMSUSPEND sets
				// endState to 12, a later TMSUCCESS skips the call and changes nothing.
				if (endState == -1) {
					// TMSUCCESS or TMNOFLAGS
					try {
						end(xid, flag, timeout);
						endState = 10;
					} catch (XAException e) {
						endState = 11;
						setState(1);
						throw e;
					}
				}
			} else if (flag == XAResource.TMFAIL) {
				endState = 11;
				setState(1);
			} else {
				throw new XAException(XAException.XAER_INVAL);
			}
			break;
		default:
			throw new XAException(XAException.XAER_PROTO);
		}
	}

	public void recoveredProduce(ServerMessage msg, DestinationManager destManager, byte recoverFlag) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7131_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7131_LEVEL, JeusMessage_JMS5._7131, new Object[] { this, new Byte(recoverFlag) });
		}
		
		addProducer(msg, destManager);
	}

	/**
	 * This method only logs. It records nothing on the subscription, unlike recoveredProduce,
	 * which registers the message.
	 */
	public void recoveredConsume(ServerMessage msg, TransactionalSubscription subscription, byte recoverFlag) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7132_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7132_LEVEL, JeusMessage_JMS5._7132, new Object[] { this, new Byte(recoverFlag) });
		}
	}

	public boolean denotes(JMSXid tid) {
		return xid.equals(tid);
	}

	@Override
	public ByteBuffer getContentForStore() throws IOException {
		ByteBufferOutputStream baos = new ByteBufferOutputStream(256);
		DataOutput out = new DataOutputStream(baos);
		out.writeLong(id);
		xid.writeExternal(out);
		out.writeInt(getState());
		ByteBuffer buffer = baos.getByteBuffer();
		// Flipping the buffer limits it to the bytes written and rewinds its position to 0, so the
		// store reads exactly this record from the start.
		buffer.flip();
		return buffer;
	}

	public StoreReference getStoreReference() {
		return storeRef;
	}

	public void setStoreReference(StoreReference ref) {
		storeRef = ref;
	}

	@Override
	public String toString() {
		return getStatusString() + "::" + xid.toString();
	}
}
