/* Stand-in for the JEUS application server's jeus.server.cluster.listener.JoinNotification. */
package jeus.server.cluster.listener;

public class JoinNotification extends GMSNotification {
	public JoinNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
