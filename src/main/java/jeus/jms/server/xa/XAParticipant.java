/*
 * Tracks one branch of an XA transaction on the JMS server: the XAObject entries enlisted under
 * it, its status, and the record the persistence store keeps for it. A live participant is built
 * with an id, xid and coordinator, and collects objects through addXAObject or concat. It is then
 * driven through start, end, prepare, and finally commit or rollback. Prepare, commit and rollback
 * each install a store synchronization for that call, make the TransactionStoreAdaptor call, and
 * run the matching hook on every XAObject. A successful commit or rollback ends with clear, which
 * drops the participant from its coordinator. A participant rebuilt from a stored record holds
 * only XAObjectKey entries and is marked recovered, so start, end and prepare reject it.
 */
package jeus.jms.server.xa;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.io.impl.nio.util.ByteBufferInputStream;
import jeus.jms.common.util.JMSXid;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.store.TransactionStoreAdaptor;
import jeus.store.util.HeapByteBufferOutputStream;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS8;

public class XAParticipant implements PersistenceStoreData<StoreReference>, Serializable {
	private static final long serialVersionUID = -1397716344711408426L;
	protected static JeusLogger logger = LogUtils.getLogger(XAParticipant.class);
	
	public final static int MAGIC_NUMBER = 373387277;

	private final long id;
	
	private final JMSXid xid;
	
	/**
	 * Assigned only by the stored-record constructor and setStatus; the lifecycle methods here
	 * only read it. It is null on a live participant until first set, which start requires.
	 */
	private XAParticipantStatus status;
	
	/**
	 * Live objects in enlistment order; rollback walks them in reverse for postRollback.
	 * Transient, so a participant read back from the store starts with none.
	 */
	private final transient List<XAObject> xaObjects;
	
	private transient StoreReference storeRef;

	private transient boolean noLogging;
	
	private transient boolean recovered;
	
	private transient boolean rollbackOnly;
	
	/**
	 * Keys read from a stored record; a live participant holds an immutable empty list, so keys
	 * exist only after recovery.
	 */
	private final List<XAObjectKey> xaObjectKeys;

	/**
	 * Set when any production key is present, whether read back from the store or added through
	 * addXAObject.
	 */
	private transient boolean needEndLog = false;

	/**
	 * Obtained from the PersistenceStoreManager singleton when the participant is constructed;
	 * every store-side step below goes through it.
	 */
	private final TransactionStoreAdaptor storeAdaptor = PersistenceStoreManager.getInstance().createTransactionStoreAdaptor();
	
	private XASynchronization sync;

	private XACoordinator coordinator;
	
	/**
	 * Binds the participant to the thread running its XAObject hooks, so code called from those
	 * hooks can reach it through getCurrentXAParticipant until deassociateXAParticipant clears it.
	 */
	private final static ThreadLocal<XAParticipant> currentXAParticipant = new ThreadLocal<XAParticipant>();
	
	static public XAParticipant getCurrentXAParticipant() {
		return currentXAParticipant.get();
	}
	
	static private void associateXAParticipant(XAParticipant xaParticipant) {
		currentXAParticipant.set(xaParticipant);
	}
	
	static private void deassociateXAParticipant() {
		currentXAParticipant.set(null);
	}
	
	/**
	 * Reads the record written by getContentForStore: id, xid, status byte, key count, then for
	 * each key a type byte followed by that key's fields. An undefined status byte throws
	 * IllegalArgumentException from XAParticipantStatus.getStatus, and a truncated buffer ends in
	 * an exception from the reads. The coordinator stays null here.
	 */
	public XAParticipant(StoreReference storeRef, ByteBuffer buffer) throws IOException, BufferUnderflowException, IllegalArgumentException {
		this.storeRef = storeRef;
		
		ByteBufferInputStream input = new ByteBufferInputStream(buffer);
		DataInput dataIn = new DataInputStream(input);
		
		id = dataIn.readLong();
		xid = new JMSXid(dataIn);
		this.status = XAParticipantStatus.getStatus(dataIn.readByte());
		
		int size = dataIn.readInt();
		xaObjectKeys = new ArrayList<XAObjectKey>();
		for (int i = 0; i < size; ++i) {
			byte type = dataIn.readByte();
			// The type byte selects the key class, and each key constructor reads only its own
			// fields, so the type must be consumed first.
			switch (type) {
				case XAProductionKey.TYPE:
					xaObjectKeys.add(new XAProductionKey(dataIn));
					needEndLog = true;
					break;
				case XAQueueConsumptionKey.TYPE:
					xaObjectKeys.add(new XAQueueConsumptionKey(dataIn));
					break;
				case 4:
					xaObjectKeys.add(new XATopicDurableSubscriptionKey(dataIn));
					break;
			}
		}
		
		// Recovered participants cannot start, end or prepare; only commit or rollback based on
		// the stored status remain.
		recovered = true;

		xaObjects = new ArrayList<XAObject>();
	}
	
	/**
	 * Status starts null, which is the only state start accepts.
	 */
	public XAParticipant(long id, JMSXid xid, XACoordinator coordinator) {
		this.id = id;
		this.xid = xid;
		
		recovered = false;

		xaObjects = new ArrayList<XAObject>();
		xaObjectKeys = Collections.emptyList(); 

		this.coordinator = coordinator;
	}

    /**
     * Recovered participants are built without a coordinator, so this must be called before commit
     * or rollback reaches clear.
     */
    void setXACoordinator(XACoordinator coordinator) {
    	this.coordinator = coordinator; 
    }
    
	/**
	 * Builds a new key from id and xid on each call.
	 */
	public XAParticipantKey getKey() {
		return new XAParticipantKey(id, xid);
	}
		
	
	public void setXASynchronization(XASynchronization sync) {
		this.sync = sync;
	}
		
	public void unsetXASynchronization() {
		sync = null;
	}
	
	public XASynchronization getXASynchronization() {
		return sync;
	}

	/**
	 * Each fire method does nothing unless prepare, commit or rollback has installed a
	 * synchronization for the duration of that call.
	 */
	private void fireBeforePrepare() throws XAException {
		if (sync != null)
			sync.beforePrepare();
	}
	
	private void fireAfterPrepare() throws XAException {
		if (sync != null)
			sync.afterPrepare();
	}
	
	private void fireBeforeCommit() throws XAException {
		if (sync != null)
			sync.beforeCommit();
	}
	
	private void fireAfterCommit() throws XAException {
		if (sync != null)
			sync.afterCommit();
	}
	
	private void fireBeforeRollback() throws XAException {
		if (sync != null)
			sync.beforeRollback();
	}
	
	private void fireAfterRollback() throws XAException {
		if (sync != null)
			sync.afterRollback();
	}
	
	public List<XAObjectKey> getXAObjectKeys() {
		return xaObjectKeys;
	}

	public List<XAObject> getXAObjects() {
		return xaObjects;
	}

	public int getXAObjectsCount() {
		return xaObjectKeys.size();
	}
	/**
	 * True only when there are neither stored keys nor live objects; a recovered participant is
	 * non-empty through its keys even though it holds no objects.
	 */
	public boolean isEmpty() {
		return xaObjectKeys.isEmpty() && xaObjects.isEmpty();
	}
		
	public boolean isNoLogging() {
		return noLogging;
	}

	public void setNoLogging(boolean noLogging) {
		this.noLogging = noLogging;
	}

	public boolean isRecovered() {
		return recovered;
	}

	public boolean isNeedEndLog() {
		return needEndLog;
	}

	public void setRollbackOnly() {
		this.rollbackOnly = true;
	}

	/**
	 * Rejects a recovered participant, or one whose status is already set, with XAER_PROTO before
	 * the store adaptor records the start.
	 */
	void start() throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8031_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8031_LEVEL, JeusMessage_JMS8._8031, this);
		}

		if (recovered || status != null)
			throw new XAException(XAException.XAER_PROTO);
		
		storeAdaptor.started(this);
	}
	
	/**
	 * onBeforeEnd fires before the recovered and status checks, so listeners see it even when end
	 * then throws; only a STARTED participant passes checkStatus.
	 */
	public void end() throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8032_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8032_LEVEL, JeusMessage_JMS8._8032, this);
		}

		TransactionEventListener eventListener = JMSTransactionManager.getTransactionEventListener();
		if (eventListener != null)
			eventListener.onBeforeEnd(this);

		if (recovered)
			throw new XAException(XAException.XAER_PROTO);
		
		checkStatus(XAParticipantStatus.STARTED);
		
		storeAdaptor.ended(this);
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8043_LEVEL)) {
			StringBuffer buffer = new StringBuffer();
			for (Iterator<XAObject> i = xaObjects.iterator(); i.hasNext();) {
				buffer.append(i.next());
				if (i.hasNext()) buffer.append(", ");
			}
			
			LogUtils.log(logger, JeusMessage_JMS8._8043_LEVEL, JeusMessage_JMS8._8043, new Object[] { this, buffer });
		}

		if (eventListener != null)
			eventListener.onAfterEnd(this);
	}
	
	/**
	 * With no live objects the branch is finished through done(true) and XA_RDONLY is returned
	 * without a store prepare. Otherwise a still-STARTED branch is ended, each object prepares,
	 * and the store prepare runs between the before and after callbacks before XA_OK is returned.
	 * Recovered participants get XAER_RMERR and rollback-only ones a JMSException before any work.
	 */
	int prepare() throws XAException, JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8033_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8033_LEVEL, JeusMessage_JMS8._8033, this);
		}

		TransactionEventListener eventListener = JMSTransactionManager.getTransactionEventListener();
		if (eventListener != null)
			eventListener.onBeforePrepare(this);

		if (recovered)
			throw new XAException(XAException.XAER_RMERR);
		
		if (rollbackOnly) {
			throw new JMSException("set rollback only");
		}
		
		if (xaObjects.isEmpty()) {
			done(true);
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8035_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS8._8035_LEVEL, JeusMessage_JMS8._8035, this);
			}

			if (eventListener != null)
				eventListener.onAfterPrepare(this, XAResource.XA_RDONLY);
		
			return XAResource.XA_RDONLY;
		}
		
		// The synchronization is created for the PREPARED outcome and removed in the outer
		// finally, so it lasts only for this call even if an object's prepare throws.
		setXASynchronization(storeAdaptor.createXASynchronization(XAParticipantStatus.PREPARED));
		try {
			associateXAParticipant(this);
			
			// Prepare may arrive without a prior end; ending here first gives end the STARTED
			// status its checkStatus demands.
			if (this.getStatus() == XAParticipantStatus.STARTED) {
				this.end();
			}
	
			try {
				// Objects prepare before storeAdaptor.prepared, so a throwing object stops the
				// call before the store records a prepare.
				for (XAObject xaObject : xaObjects)
					xaObject.prepare();
			}
			finally {
				deassociateXAParticipant();
			}
			
			fireBeforePrepare();
			storeAdaptor.prepared(this);
			fireAfterPrepare();
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8036_LEVEL)) {
				StringBuffer buffer = new StringBuffer();
				for (Iterator<XAObject> i = xaObjects.iterator(); i.hasNext();) {
					buffer.append(i.next());
					if (i.hasNext()) buffer.append(", ");
				}
				
				LogUtils.log(logger, JeusMessage_JMS8._8036_LEVEL, JeusMessage_JMS8._8036, new Object[] { this, buffer });
			}
	
			if (eventListener != null)
				eventListener.onAfterPrepare(this, XAResource.XA_OK);
				
			return XAResource.XA_OK;
		}
		finally {
			unsetXASynchronization();
		}
	}
	
	/**
	 * A rollback-only participant is rolled back and the caller receives XA_RBROLLBACK. Otherwise
	 * the status decides: PREPARED runs the store commit and falls into the COMMITTED case, while
	 * COMMITTED alone skips the store step and runs only the object hooks. ROLLEDBACK throws
	 * XA_RBROLLBACK, DONE does nothing, and STARTED or ENDED throw XAER_PROTO.
	 */
	void commit(boolean onePhase) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8037_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8037_LEVEL, JeusMessage_JMS8._8037, this);
		}

		if (rollbackOnly) {
			rollback();
			throw new XAException(XAException.XA_RBROLLBACK);
		}
		else {
			TransactionEventListener eventListener = JMSTransactionManager.getTransactionEventListener();
			if (eventListener != null)
				eventListener.onBeforeCommit(this);

			setXASynchronization(storeAdaptor.createXASynchronization(XAParticipantStatus.COMMITTED));
			try {
				switch (status.getValue()) {
				// No break: after the store commit, execution continues into the COMMITTED case.
				case XAParticipantStatus.PREPARED_VALUE:
					fireBeforeCommit();
					storeAdaptor.commit(this);
				case XAParticipantStatus.COMMITTED_VALUE:
					associateXAParticipant(this);
					try {
						// Every preCommit runs before done, and every postCommit only after done
						// and the after-commit callback.
						for (XAObject xaObject : xaObjects)
							xaObject.preCommit();
						
						done(noLogging);
						fireAfterCommit();
						
						for (XAObject xaObject : xaObjects)
							xaObject.postCommit();
					}
					finally {
						deassociateXAParticipant();
					}
					break;
				case XAParticipantStatus.ROLLEDBACK_VALUE:
					throw new XAException(XAException.XA_RBROLLBACK);
				case XAParticipantStatus.DONE_VALUE:
					break;
				default:
					throw new XAException(XAException.XAER_PROTO);
				}

				if (eventListener != null)
					eventListener.onAfterCommit(this);

				// Reached only when no case above throws; on an exception the participant stays
				// registered with its coordinator.
				clear();
			}
			finally {
				unsetXASynchronization();
			}
		}
	}
	
	/**
	 * STARTED, ENDED and PREPARED run the store rollback and then the object hooks. ROLLEDBACK
	 * runs only the hooks, COMMITTED throws XA_HEURCOM, and DONE matches no case and goes straight
	 * to the listener and clear.
	 */
	void rollback() throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8038_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS8._8038_LEVEL, JeusMessage_JMS8._8038, this);

		TransactionEventListener eventListener = JMSTransactionManager.getTransactionEventListener();
		if (eventListener != null)
			eventListener.onBeforeRollback(this);

		setXASynchronization(storeAdaptor.createXASynchronization(XAParticipantStatus.ROLLEDBACK));
		try {
			if (this.getStatus() == XAParticipantStatus.STARTED) {
				// noLogging stays true afterwards, so the later done(noLogging) also receives
				// true.
				setNoLogging(true); // skip log for end
				end();
			}
			
			switch (status.getValue()) {
			case XAParticipantStatus.STARTED_VALUE:
			case XAParticipantStatus.ENDED_VALUE:
			// No break: these states fall into the ROLLEDBACK case once the store rollback is
			// done.
			case XAParticipantStatus.PREPARED_VALUE:
				fireBeforeRollback();
				storeAdaptor.rollback(this);
			case XAParticipantStatus.ROLLEDBACK_VALUE:
				associateXAParticipant(this);
				try {

					for (XAObject xaObject : xaObjects) {
						try {
							xaObject.preRollback();
						} catch (JMSException e) {
							if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8039_LEVEL))
								LogUtils.log(logger, JeusMessage_JMS8._8039_LEVEL, JeusMessage_JMS8._8039, new Object[] { xaObject, this }, e);

							// One failing preRollback aborts the rollback with XAER_RMFAIL before
							// done, so later objects get no preRollback and the participant is not
							// cleared.
							throw new XAException(XAException.XAER_RMFAIL);
						}
					}
					
					done(noLogging);
					fireAfterRollback();
					
					// backwards: each message put back goes before the ones after it
					for (ListIterator<XAObject> i = xaObjects.listIterator(xaObjects.size()); i.hasPrevious();) {
						i.previous().postRollback();
					}
				} finally {
					deassociateXAParticipant();
				}
				break;
			case XAParticipantStatus.COMMITTED_VALUE:
				throw new XAException(XAException.XA_HEURCOM);
			}

			if (eventListener != null)
				eventListener.onAfterRollback(this);

			clear();
		}
		finally {
			unsetXASynchronization();
		}
	}
	
	/**
	 * Hands its flag straight to the store adaptor's done: prepare passes true for a read-only
	 * branch, and commit and rollback pass noLogging.
	 */
	private void done(boolean sync) throws XAException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8040_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8040_LEVEL, JeusMessage_JMS8._8040, new Object[] {this, String.valueOf(sync)});
		}

		TransactionEventListener eventListener = JMSTransactionManager.getTransactionEventListener();
		if (eventListener != null)
			eventListener.onBeforeDone(this);

		storeAdaptor.done(sync, this);

		if (eventListener != null)
			eventListener.onAfterDone(this);
	}

	/**
	 * Drops only the live objects; stored keys are kept. The coordinator must already be set.
	 */
	void clear() {
		xaObjects.clear();
		coordinator.removeXAParticipant(this);
	}
	
	public long getId() {
		return id;
	}
	
	public JMSXid getXid() {
		return xid;
	}
	
	public XAParticipantStatus getStatus() {
		return status;
	}

	/**
	 * Returns the previous status, which is null before the first assignment.
	 */
	public XAParticipantStatus setStatus(XAParticipantStatus status) {
		XAParticipantStatus prev = this.status;
		this.status = status;
		
		return prev;
	}

	/**
	 * Null is ignored. The object learns its participant after it is appended, and a production
	 * key marks the participant as needing an end log.
	 */
	public void addXAObject(XAObject xaObject) {
		if (xaObject == null)
			return;

		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8041_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS8._8041_LEVEL, JeusMessage_JMS8._8041, new Object[] { xaObject, this });
		}

		xaObjects.add(xaObject);
		xaObject.setXAParticipant(this);

		if (xaObject.getKey().getType() == XAProductionKey.TYPE) {
			needEndLog = true;
		}
	}

	/**
	 * Moves every live object of the other participant here through addXAObject, so each is
	 * re-pointed at this participant, then empties the source. The log line lists this
	 * participant's objects as they were before the move.
	 */
	public void concat(XAParticipant participant) {
		if (participant.xaObjects.isEmpty())
			return;
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8042_LEVEL)) {
			StringBuffer buffer = new StringBuffer();
			for (Iterator<XAObject> i = xaObjects.iterator(); i.hasNext();) {
				buffer.append(i.next());
				if (i.hasNext()) buffer.append(", ");
			}
			
			LogUtils.log(logger, JeusMessage_JMS8._8042_LEVEL, JeusMessage_JMS8._8042, new Object[] { participant, this, buffer });
		}

		for (XAObject xaObject : participant.xaObjects)
			addXAObject(xaObject);
	
		participant.xaObjects.clear();
	}

	private void checkStatus(XAParticipantStatus expected) throws XAException {
		if (status != expected) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS8._8044_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS8._8044_LEVEL, JeusMessage_JMS8._8044, new Object[] { this, expected });
			}
			
			throw new XAException(XAException.XAER_PROTO);
		}
	}
	
	/**
	 * Writes the record read back by the stored-record constructor; status must already be set.
	 * Only loggable keys are written, so they are counted in a first pass because the count
	 * precedes them. Example: two production keys give 8 + 1 + 4 + 2 × (1 + 8) = 31 bytes plus the
	 * xid's length.
	 */
	public ByteBuffer getContentForStore() throws IOException {
		HeapByteBufferOutputStream out = new HeapByteBufferOutputStream(256); 
		DataOutput dataOut = new DataOutputStream(out);
		
		dataOut.writeLong(id);
		xid.writeExternal(dataOut);
		dataOut.writeByte(status.getValue());
		
		int loggableCount = 0;
		for (XAObject xaObject : xaObjects) {
			if (xaObject.getKey().isLoggable())
				++loggableCount;
		}
		dataOut.writeInt(loggableCount);
		for (XAObject xaObject : xaObjects) {
			XAObjectKey key = xaObject.getKey();
			if (key.isLoggable()) {
				dataOut.writeByte(key.getType());
				key.writeExternal(dataOut);
			}
		}
		
		ByteBuffer buffer = out.getByteBuffer();
		// flip makes the bytes just written readable from position zero.
		buffer.flip();
		
		return buffer;
	}
	
	public StoreReference getStoreReference() {
		return storeRef;
	}
	
	public void setStoreReference(StoreReference storeRef) {
		this.storeRef = storeRef;
	}
	
	/**
	 * Covers live objects only, so a recovered participant reports none.
	 */
	public XAParticipantInfo getInfo() {
		XAParticipantInfo info = new XAParticipantInfo(id, xid);
		
		for (XAObject xaObject : xaObjects)
			info.addXAObjectInfo(xaObject.getInfo());
				
		return info;
	}
	
	@Override public int hashCode() {
		return Long.valueOf(id).hashCode();
	}
	
	@Override public boolean equals(Object obj) {
		if (obj instanceof XAParticipant) {
			return ((XAParticipant)obj).getXid().equals(xid);
		}
		
		return false;
	}
	
	@Override public String toString() {
		return "id=" + id + ", status=" + status + ", gtid-hash-code=" + xid.getGtIdHashCode();
	}

}
