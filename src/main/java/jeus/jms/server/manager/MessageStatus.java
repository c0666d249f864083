/*
 * Tracks one message's delivery state and reference count, and turns the id and state into a
 * 10-byte record for the persistence store. The ByteBuffer constructor reads back exactly what
 * getContentForStore writes: a long id, then a short state code.
 */
package jeus.jms.server.manager;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;

public class MessageStatus implements PersistenceStoreData<StoreReference>  {

	/**
	 * Every state code below fits within these bits, from NONE at zero up to COMPLETED.
	 */
	public static final short MASK = 0x00F0;
	public static final short NONE = 0x0000;  
	public static final short ARRIVED = 0x0010;
	public static final short RECEIVED = 0x0020;
	public static final short TRANSMITTED = 0x0030;
	public static final short DISTRIBUTED = 0x0040;
	public static final short EXPIRED = 0x0050;
	public static final short COMPLETED = 0x0060;

	public static final int MAGIC_NUMBER = 0x1669C75C;

	private boolean local;

	private long queuedTime;

	private int referenceCount;
	private ServerMessage message;
	private long messageID;

	private short current;

	private StoreReference storeRef;

	/**
	 * Reads one record at the buffer's position and advances it by 10 bytes; local, reference
	 * count and queued time keep their defaults.
	 */
	public MessageStatus(StoreReference storeRef, ByteBuffer buffer) {
		this.storeRef = storeRef;
		this.messageID = buffer.getLong();
		this.current = buffer.getShort();
	}

	public MessageStatus(StoreReference storeRef, long messageId, short current) {
		this.storeRef = storeRef;
		this.messageID = messageId;
		this.current = current;
	}

	public MessageStatus(boolean local) {
		this.local = local;
		this.current = MessageStatus.NONE;
	}

	public ServerMessage getMessage() {
		return message;
	}

	/**
	 * The message must be non-null, since its id is read at once.
	 */
	public void setMessage(ServerMessage message) {
		this.message = message;
		this.messageID = message.getId();
	}

	public long getMessageID() {
		return messageID;
	}

	public boolean isLocal() {
		return local;
	}

	public synchronized int getReferenceCount() {
		return referenceCount;
	}

	/**
	 * Synchronized so that concurrent increments and decrements of the count are not lost.
	 */
	public synchronized int increaseReferenceCount() {
		return ++referenceCount;
	}

	public synchronized int decreaseReferenceCount() {
		return --referenceCount;
	}

	public synchronized void setCurrent(short current) {
		this.current = current;
	}

	public synchronized short getCurrent() {
		return current;
	}
	
	public long getQueuedTime() {
		return queuedTime;
	}

	public void setQueuedTime(long queuedTime) {
		this.queuedTime = queuedTime;
	}

	@Override
	public String toString() {
		// A local status held by two references prints as L2.
		return (isLocal() ? "L" : "R") + getReferenceCount();
	}

	public ByteBuffer getContentForStore() throws IOException {
		// 8 bytes for the long id plus 2 for the short state, 10 bytes in all.
		final ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE/Byte.SIZE + Short.SIZE/Byte.SIZE);
		buffer.putLong(messageID);
		buffer.putShort(current);
		// Flip sets the limit to 10 and the position to 0, so the caller reads the whole record.
		buffer.flip();
		return buffer;
	}

	public StoreReference getStoreReference() {
		return storeRef;
	}

	public void setStoreReference(StoreReference storeRef) {
		this.storeRef = storeRef;
	}

}
