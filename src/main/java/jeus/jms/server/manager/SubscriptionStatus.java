/*
 * Base type for a message's persisted delivery state: a message ID, one short status code from
 * NONE to DONE, and a reference into the persistence store that is read and replaced through the
 * PersistenceStoreData methods. Subclasses supply copy, which takes a delivery count.
 */
package jeus.jms.server.manager;

import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;

/**
 * Preservable message delivery status
 */
public abstract class SubscriptionStatus implements PersistenceStoreData<StoreReference> {
	public static final short MASK = 0x000F;

	public static final short NONE = 0;
	public static final short ARRIVED = 1;
	public static final short RECEIVED = 2;
	public static final short TRANSMITTED = 3;
	public static final short DISPATCHED = 4;
	public static final short DELIVERED = 5;
	public static final short DONE = 6;

	protected long messageId;
	protected short current;
	protected StoreReference storeRef;
	
	/**
	 * Leaves messageId at 0 and current at NONE until they are set later.
	 */
	public SubscriptionStatus(StoreReference storeRef) {
		this.storeRef = storeRef;
	}
	
	public SubscriptionStatus(long messageId, short current, StoreReference storeRef) {
		this.messageId = messageId;
		this.current = current;
		this.storeRef = storeRef;
	}
	
	/**
	 * Starts a new message at ARRIVED with no store reference yet.
	 */
	public SubscriptionStatus(long messageId) {
		this.messageId = messageId;
		this.current = ARRIVED;
	}

	public long getMessageId() {
		return messageId;
	}
	
	public void setCurrent(short current) {
		this.current = current;
	}
	
	public short getCurrent() {
		return current;
	}

	public boolean isStatus(short status) {
		return current == status;
	}
	
	@Override
	public StoreReference getStoreReference() {
		return storeRef;
	}

	@Override
	public void setStoreReference(StoreReference ref) {
		storeRef = ref;
	}
	
	public abstract SubscriptionStatus copy(short deliveryCount);
	
	public static String getStatusString(short statusValue) {
		// NONE and any value outside 1 to 6 yield "UNKNOWN".
		switch(statusValue) {
		case ARRIVED:
			return "ARRIVED";
		case RECEIVED:
			return "RECEIVED";
		case TRANSMITTED:
			return "TRANSMITTED";
		case DISPATCHED:
			return "DISPATCHED";
		case DELIVERED:
			return "DELIVERED";
		case DONE:
			return "DONE";
		default:
			return "UNKNOWN";
		}
	}
}
