/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.MessageBridgeType: the message-bridge element of
 * JEUSMain.xml: the foreign JMS providers, the bridges between their destinations and the bridge's store directory. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class MessageBridgeType {
	protected String basedir;
	@XmlElement(name = "bridge-connections")
	protected BridgeConnectionsType bridgeConnections;
	protected BridgeEntriesType bridges;

	public String getBasedir() {
		return basedir;
	}

	public BridgeConnectionsType getBridgeConnections() {
		return bridgeConnections;
	}

	public BridgeEntriesType getBridges() {
		return bridges;
	}
}
