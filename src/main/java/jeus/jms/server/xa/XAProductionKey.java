/*
 * Key for a production entry: a server message id tagged with type 1 in stored participant
 * records, always loggable, and written as one 8-byte long.
 */
package jeus.jms.server.xa;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class XAProductionKey implements XAObjectKey, Serializable {
	private static final long serialVersionUID = 7653471539753305282L;

	public final static byte TYPE = 1;
	
	private long id;
	
	public XAProductionKey(long id) {
		this.id = id;
	}
	
	public XAProductionKey(DataInput dataIn) throws IOException {
		readExternal(dataIn);
	}
	
	/**
	 * Leaves id at 0 until setServerMessageID or readExternal fills it.
	 */
	public XAProductionKey() {
		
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

	public void setServerMessageID(long id) {
		this.id = id;
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeLong(id);
	}

	public void readExternal(DataInput in) throws IOException {
		id = in.readLong();
	}

	@Override public boolean equals(Object obj) {
		return (obj instanceof XAProductionKey) ?  ((XAProductionKey)obj).id  == id : false;
	}
	
	@Override public int hashCode() {
		// Folds the high 32 bits into the low ones; id 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4,
		// which casts to int 4.
		return (int) (id ^ (id >>> 32));
	}
	
	@Override public String toString() {
		return "XAProductionKey:" + id;
	}
}
