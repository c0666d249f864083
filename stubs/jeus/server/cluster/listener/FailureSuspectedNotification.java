/* Stand-in for the JEUS application server's jeus.server.cluster.listener.FailureSuspectedNotification. */
package jeus.server.cluster.listener;

public class FailureSuspectedNotification extends GMSNotification {
	public FailureSuspectedNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
