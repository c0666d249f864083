/*
 * Holds the delivery status of one message to one durable subscription, in a form that can be
 * stored and read back. The record is 26 bytes: message id, subscription id, current status and
 * least valid id, in that order. The buffer constructor reads exactly what getContentForStore
 * writes. copy keeps every field except the status and keeps the same store reference.
 */
package jeus.jms.server.manager;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.StoreReference;

/**
 * Preservable delivery status of a message to a durable subscription.
 */
public class TopicDurableSubscriptionStatus extends SubscriptionStatus {
	public static final int MAGIC_NUMBER = 373367961;

	private final long durableSubscriptionId;
	private final long leastValidID;

	public TopicDurableSubscriptionStatus(StoreReference ref, ByteBuffer buf) {
		super(ref);
		// Reads long, long, short, long, mirroring getContentForStore. The buffer must be
		// positioned at the start of the record.
		messageId = buf.getLong();
		durableSubscriptionId = buf.getLong();
		current = buf.getShort();
		leastValidID = buf.getLong();
	}

	public TopicDurableSubscriptionStatus(long messageId, long durableSubscriptionId, short current,
			long leastValidID, StoreReference ref) {
		super(messageId, current, ref);
		this.durableSubscriptionId = durableSubscriptionId;
		this.leastValidID = leastValidID;
	}

	public long getDurableSubscriptionId() {
		return durableSubscriptionId;
	}

	/**
	 * @return the least valid id of the subscription when the message arrived;
	 *         a message of an older subscription generation is dropped
	 */
	public long getLeastValidID() {
		return leastValidID;
	}

	public ByteBuffer getContentForStore() throws IOException {
		// The size is 26 bytes: three 8-byte longs plus one 2-byte short.
		ByteBuffer buf = ByteBuffer.allocate(26);
		buf.putLong(messageId);
		buf.putLong(durableSubscriptionId);
		buf.putShort(current);
		buf.putLong(leastValidID);
		// flip sets position 0 and limit 26, so the whole record is ready to read or write.
		buf.flip();
		return buf;
	}

	@Override
	public SubscriptionStatus copy(short newCurrent) {
		return new TopicDurableSubscriptionStatus(messageId, durableSubscriptionId, newCurrent, leastValidID, storeRef);
	}

	public String toString() {
		return "message-id=" + messageId + ", durable-subscription-id=" + durableSubscriptionId
				+ ", current-status=" + getStatusString(current) + ", least-valid-id=" + leastValidID;
	}
}
