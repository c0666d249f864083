/* Stand-in for the JEUS application server's jeus.server.cluster.listener.FailureRecoveryNotification. */
package jeus.server.cluster.listener;

public class FailureRecoveryNotification extends GMSNotification {
	public FailureRecoveryNotification(String memberToken, String component) {
		super(memberToken, component);
	}
}
