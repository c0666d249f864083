/* Stand-in for the JEUS application server's jeus.server.cluster.listener.PlannedShutdownNotification. */
package jeus.server.cluster.listener;

public class PlannedShutdownNotification extends GMSNotification {
	public PlannedShutdownNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
