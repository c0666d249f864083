/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BridgeEntriesType: the bridges element of
 * message-bridge. */
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

public class BridgeEntriesType {
	protected List<BridgeEntryType> bridge;

	public List<BridgeEntryType> getBridge() {
		if (bridge == null)
			bridge = new ArrayList<BridgeEntryType>();
		return bridge;
	}
}
