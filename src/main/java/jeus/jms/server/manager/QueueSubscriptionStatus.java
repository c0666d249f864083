/*
 * Subscription status of one queue message, written to the store as the message id followed by the
 * current status code.
 */
package jeus.jms.server.manager;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.StoreReference;

public class QueueSubscriptionStatus extends SubscriptionStatus {

	public static final int MAGIC_NUMBER = 373367955;

	public QueueSubscriptionStatus(StoreReference ref, ByteBuffer buf) {
		// Java evaluates arguments left to right, so the id and status are read in the same order
		// getContentForStore writes them.
		super(buf.getLong(), buf.getShort(), ref);
	}

	public QueueSubscriptionStatus(long messageID, short current, StoreReference ref) {
		super(messageID, current, ref);
	}

	public QueueSubscriptionStatus(long messageID) {
		super(messageID);
	}

	public ByteBuffer getContentForStore() throws IOException {
		// 10 bytes: 8 for the long id plus 2 for the short status; flip readies the buffer for
		// reading.
		ByteBuffer buf = ByteBuffer.allocate(10);
		buf.putLong(messageId);
		buf.putShort(current);
		buf.flip();
		return buf;
	}

	@Override
	public SubscriptionStatus copy(short newCurrent) {
		return new QueueSubscriptionStatus(messageId, newCurrent, storeRef);
	}

	public String toString() {
		return "message-id=" + messageId + ", current-status=" + getStatusString(current);
	}
}
