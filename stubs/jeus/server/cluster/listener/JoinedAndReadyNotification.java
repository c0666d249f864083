/* Stand-in for the JEUS application server's jeus.server.cluster.listener.JoinedAndReadyNotification. */
package jeus.server.cluster.listener;

public class JoinedAndReadyNotification extends GMSNotification {
	public JoinedAndReadyNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
