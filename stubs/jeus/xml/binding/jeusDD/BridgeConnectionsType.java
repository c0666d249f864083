/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BridgeConnectionsType: the bridge-connections
 * element of message-bridge. */
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

public class BridgeConnectionsType {
	protected List<BridgeConnectionType> connection;

	public List<BridgeConnectionType> getConnection() {
		if (connection == null)
			connection = new ArrayList<BridgeConnectionType>();
		return connection;
	}
}
