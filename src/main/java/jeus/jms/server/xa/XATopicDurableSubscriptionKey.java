/*
 * Log key of a durable-subscription consumption: the message id and the subscription id, written
 * by writeExternal as two longs (16 bytes) and read back in the same order by the DataInput
 * constructor. It is loggable, unlike the key of a temporary production.
 */
package jeus.jms.server.xa;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class XATopicDurableSubscriptionKey implements XAObjectKey, Serializable {
	private static final long serialVersionUID = 2216357839464725427L;

	public static final byte TYPE = 4;

	/**
	 * Not final, since readExternal fills it after construction.
	 */
	private long id;

	private long durableSubscriptionID;

	public XATopicDurableSubscriptionKey(long id, long durableSubscriptionID) {
		this.id = id;
		this.durableSubscriptionID = durableSubscriptionID;
	}

	public XATopicDurableSubscriptionKey(DataInput dataIn) throws IOException {
		readExternal(dataIn);
	}

	public byte getType() {
		return TYPE;
	}

	public boolean isLoggable() {
		return true;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeLong(id);
		out.writeLong(durableSubscriptionID);
	}

	public void readExternal(DataInput in) throws IOException {
		id = in.readLong();
		durableSubscriptionID = in.readLong();
	}

	@Override public boolean equals(Object obj) {
		if (obj instanceof XATopicDurableSubscriptionKey) {
			XATopicDurableSubscriptionKey key = (XATopicDurableSubscriptionKey) obj;
			return key.id == id && key.durableSubscriptionID == durableSubscriptionID;
		}
		return false;
	}

	@Override public int hashCode() {
		// Equal keys share both numbers, so their hashes match; for id 1 and subscription 2 the
		// result is "1".hashCode() ^ "2".hashCode() = 49 ^ 50 = 3.
		return String.valueOf(id).hashCode() ^ String.valueOf(durableSubscriptionID).hashCode();
	}

	@Override public String toString() {
		return "XATopicDurableSubscriptionKey:" + id + "/" + durableSubscriptionID;
	}
}
