/* Stand-in for the JEUS application server's jeus.server.cluster.listener.FailureRecoveryWithoutLockListener: called on the member
 * chosen to recover for a failed member (the group's coordinator). */
package jeus.server.cluster.listener;

public interface FailureRecoveryWithoutLockListener extends Listener {
	void processFailureRecoveryWithoutLock(FailureRecoveryNotification notification);
}
