/* Stand-in for the JEUS application server's jeus.server.cluster.listener.GroupLeadershipNotification. */
package jeus.server.cluster.listener;

public class GroupLeadershipNotification extends GMSNotification {
	public GroupLeadershipNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
