/*
 * Cluster message that bundles three arrays at once: connection factories, destinations and
 * durable subscriptions. The constructor stores the array references as given and the getters
 * return those same arrays. Any later change to an element of an array by the caller therefore
 * shows up in the message.
 */
package jeus.jms.server.cluster.message;

import java.util.Arrays;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.ConnectionFactoryInfo;
import jeus.jms.server.cluster.DestinationInfo;
import jeus.jms.server.cluster.DurableSubscriptionInfo;

public final class InitInfoMessage implements ClusterMessage {
	private static final long serialVersionUID = 1471355872755226410L;
	private final ConnectionFactoryInfo[] connectionFactories;
	private final DestinationInfo[] destinations;
	private final DurableSubscriptionInfo[] durableSubscriptions;

	public InitInfoMessage(ConnectionFactoryInfo[] connectionFactories, DestinationInfo[] destinations,
			DurableSubscriptionInfo[] durableSubscriptions) {
		this.connectionFactories = connectionFactories;
		this.destinations = destinations;
		this.durableSubscriptions = durableSubscriptions;
	}

	public ConnectionFactoryInfo[] getConnectionFactories() {
		return connectionFactories;
	}

	public DestinationInfo[] getDestinations() {
		return destinations;
	}

	public DurableSubscriptionInfo[] getDurableSubscriptions() {
		return durableSubscriptions;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		// Arrays.toString prints "null" for a null array, so toString still works when any array
		// is missing. With one destination and no other entries the output reads
		// InitInfoMessage[[]:[dest]:[]].
		builder.append(Arrays.toString(connectionFactories));
		builder.append(':');
		builder.append(Arrays.toString(destinations));
		builder.append(':');
		builder.append(Arrays.toString(durableSubscriptions));
		builder.append(']');

		return builder.toString();
	}
}
