/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BridgeDestinationType: the source or target of a
 * bridge: a connection's name, the destination's JNDI name and whether it is a queue or a topic. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class BridgeDestinationType {
	@XmlElement(name = "connection-name")
	protected String connectionName;
	protected String destination;
	protected DestinationTypeType type;

	public String getConnectionName() {
		return connectionName;
	}

	public String getDestination() {
		return destination;
	}

	public DestinationTypeType getType() {
		return type;
	}
}
