/*
 * Cluster message that holds two lists of message IDs: those reported as succeeded and those
 * reported as failed. It takes both from a TransmitResult at construction. It keeps the vectors
 * that TransmitResult returns, and the getters return those same vectors rather than copies.
 */
package jeus.jms.server.cluster.message;

import java.util.Vector;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.TransmitResult;

public final class SyncReplyMessage implements ClusterMessage {
	private static final long serialVersionUID = -642488588944584887L;
	private final Vector<MessageID> succeededMessageIdVector;
	private final Vector<MessageID> failedMessageIdVector;

	public SyncReplyMessage(TransmitResult transmitResult) {
		this.succeededMessageIdVector = transmitResult.getSucceededMessageIdList();
		this.failedMessageIdVector = transmitResult.getFailedMessageIdList();
	}

	public Vector<MessageID> getSucceededMessageIdVector() {
		return succeededMessageIdVector;
	}

	public Vector<MessageID> getFailedMessageIdVector() {
		return failedMessageIdVector;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		// The succeeded list comes before the colon and the failed list after it, for example
		// SyncReplyMessage[[id1, id2]:[]].
		builder.append(succeededMessageIdVector).append(':');
		builder.append(failedMessageIdVector);
		builder.append(']');

		return builder.toString();
	}
}
