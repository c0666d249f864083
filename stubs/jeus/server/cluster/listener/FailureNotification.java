/* Stand-in for the JEUS application server's jeus.server.cluster.listener.FailureNotification. */
package jeus.server.cluster.listener;

public class FailureNotification extends GMSNotification {
	public FailureNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
