/*
 * Cluster message that reports one durable subscription together with whether it was added or
 * removed. The fields are final and are filled only by the constructor. toString prints them as
 * DurableSubscriptionChangeNotifyMessage[TYPE:subscription].
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.DurableSubscriptionInfo;

public final class DurableSubscriptionChangeNotifyMessage implements ClusterMessage {
	private static final long serialVersionUID = -4210922026248782275L;
	private final Type type;
	private final DurableSubscriptionInfo durableSubscription;

	public DurableSubscriptionChangeNotifyMessage(Type type, DurableSubscriptionInfo durableSubscription) {
		this.type = type;
		this.durableSubscription = durableSubscription;
	}

	public Type getType() {
		return type;
	}

	public DurableSubscriptionInfo getDurableSubscription() {
		return durableSubscription;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(type).append(':');
		builder.append(durableSubscription);
		builder.append(']');

		return builder.toString();
	}

	/**
	 * The two values the type field can take, naming which way the subscription changed.
	 */
	public enum Type {
		ADDED, REMOVED;
	}
}
