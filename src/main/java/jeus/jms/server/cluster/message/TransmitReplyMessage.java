/*
 * Cluster message that reports a transmit outcome as two vectors of message IDs, succeeded and
 * failed. It takes both from a TransmitResult at construction, keeps them as returned, and exposes
 * them through getters without copying.
 */
package jeus.jms.server.cluster.message;

import java.util.Vector;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.TransmitResult;

public final class TransmitReplyMessage implements ClusterMessage {
	private static final long serialVersionUID = 622156188242628561L;
	private final Vector<MessageID> succeededMessageIdList;
	private final Vector<MessageID> failedMessageIdList;
	
	public TransmitReplyMessage(TransmitResult transmitResult) {
		this.succeededMessageIdList = transmitResult.getSucceededMessageIdList();
		this.failedMessageIdList = transmitResult.getFailedMessageIdList();
	}
	
	public Vector<MessageID> getSucceededMessageIdList() {
		return succeededMessageIdList;
	}
	
	public Vector<MessageID> getFailedMessageIdList() {
		return failedMessageIdList;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(getClass().getSimpleName());
		builder.append('[');
		// Prints the succeeded IDs, then a colon, then the failed IDs, for example
		// TransmitReplyMessage[[id1]:[id2]].
		builder.append(succeededMessageIdList).append(':');
		builder.append(failedMessageIdList);
		builder.append(']');
		
		return builder.toString();
	}
}
