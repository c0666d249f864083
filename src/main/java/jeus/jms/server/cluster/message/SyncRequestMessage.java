/*
 * Cluster message that names a coordination target and an array of message IDs. Both are stored by
 * reference in the constructor and returned unchanged by the getters, so the array is shared with
 * whoever built the message.
 */
package jeus.jms.server.cluster.message;

import java.util.Arrays;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.config.CoordinationTarget;

public final class SyncRequestMessage implements ClusterMessage {
	private static final long serialVersionUID = -6400382805212946254L;
	private final CoordinationTarget coordinationTarget;
	private final MessageID[] messageIdList;

	public SyncRequestMessage(CoordinationTarget coordinationTarget, MessageID[] messageIdList) {
		this.coordinationTarget = coordinationTarget;
		this.messageIdList = messageIdList;
	}

	public CoordinationTarget getCoordinationTarget() {
		return coordinationTarget;
	}

	public MessageID[] getMessageIdList() {
		return messageIdList;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(coordinationTarget).append(':');
		// Arrays.toString lists the IDs one by one and prints "null" for a null array, for example
		// SyncRequestMessage[target:[id1, id2]].
		builder.append(Arrays.toString(messageIdList));
		builder.append(']');

		return builder.toString();
	}
}
