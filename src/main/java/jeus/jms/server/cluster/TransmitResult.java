/*
 * Holds the message IDs that a transfer delivered and those it failed, returning the same Vector
 * instances it was given rather than copies.
 */
package jeus.jms.server.cluster;

import java.util.Vector;

import jeus.jms.common.message.MessageID;

public final class TransmitResult {
	private final Vector<MessageID> succeededMessageIdList;

	private final Vector<MessageID> failedMessageIdList;

	public TransmitResult(Vector<MessageID> succeededMessageIdList, Vector<MessageID> failedMessageIdList) {
		this.succeededMessageIdList = succeededMessageIdList;
		this.failedMessageIdList = failedMessageIdList;
	}

	public Vector<MessageID> getSucceededMessageIdList() {
		return succeededMessageIdList;
	}

	public Vector<MessageID> getFailedMessageIdList() {
		return failedMessageIdList;
	}
}
