/*
 * Key for a queue-consumption entry: a server message id tagged with type 2 in stored participant
 * records, always loggable, and written as one 8-byte long.
 */
package jeus.jms.server.xa;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class XAQueueConsumptionKey implements XAObjectKey, Serializable {
	private static final long serialVersionUID = -745463830896243306L;
	
	public static final byte TYPE = 2;
	
	private long id;
	
	public XAQueueConsumptionKey(long id) {
		this.id = id;
	}
	
	/**
	 * Called by the XAParticipant stored-record constructor after it has read the type byte, so
	 * only the id remains to read.
	 */
	public XAQueueConsumptionKey(DataInput dataIn) throws IOException {
		readExternal(dataIn);
	}
	
	public byte getType() {
		return TYPE;
	}
	
	public boolean isLoggable() {
		return true;
	}
	
	public long getServerMessageID() {
		return id;
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeLong(id);
	}

	public void readExternal(DataInput in) throws IOException {
		id = in.readLong();
	}

	@Override public boolean equals(Object obj) {
		return (obj instanceof XAQueueConsumptionKey) ? ((XAQueueConsumptionKey)obj).id == id : false;
	}
	
	@Override public int hashCode() {
		// Hashes the decimal text of the id, so equal ids, the only thing equals compares, give
		// equal hashes.
		return String.valueOf(id).hashCode(); 
	}

	@Override public String toString() {
		return "XAQueueConsumptionKey:" + id;
	}
}
