/*
 * Cluster message that pairs one destination description with the direction of its change. The
 * fields are final and set only in the constructor. toString renders them as
 * Name[TYPE:destination].
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.DestinationInfo;

public final class DestinationChangeNotifyMessage implements ClusterMessage {
	private static final long serialVersionUID = 864539021310857361L;
	private final Type type;
	private final DestinationInfo destination;
	
	public DestinationChangeNotifyMessage(Type type, DestinationInfo destination) {
		this.type = type;
		this.destination = destination;
	}
	
	public Type getType() {
		return type;
	}
	
	public DestinationInfo getDestination() {
		return destination;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(type).append(':');
		builder.append(destination);		
		builder.append(']');
		
		return builder.toString();
	}

	/**
	 * Direction of the change; the type field holds exactly one of these two values.
	 */
	public enum Type {
		ADDED, REMOVED;
	}
}
