/*
 * Binds a destination name to the bridge connection that serves it, along with whether it is a
 * queue, a topic or an unspecified destination.
 */
package jeus.jms.bridge;

public class BridgeDestination {
	private BridgeConnection bridgeConnection;

	public enum DestinationType {
		QUEUE, TOPIC, DESTINATION
	}

	private DestinationType destinationType = DestinationType.DESTINATION;
	private String destinationName;

	public BridgeDestination(BridgeConnection connectionInfo, String type, String destinationName) {
		this.bridgeConnection = connectionInfo;

		// Matching ignores case; a null type or any other string, such as "queue " with a trailing
		// space, leaves the type as DESTINATION.
		if (type != null && type.equalsIgnoreCase("queue")) {
			this.destinationType = DestinationType.QUEUE;
		} else if (type != null && type.equalsIgnoreCase("topic")) {
			this.destinationType = DestinationType.TOPIC;
		}

		this.destinationName = destinationName;
	}

	public BridgeConnection getBridgeConnection() {
		return bridgeConnection;
	}

	public DestinationType getDestinationType() {
		return destinationType;
	}

	public String getDestinationName() {
		return destinationName;
	}
}
