/* Stand-in for the JEUS application server's jeus.server.cluster.listener.MembershipListener: membership events of the other members. */
package jeus.server.cluster.listener;

public interface MembershipListener extends Listener {
	void processJoin(JoinNotification notification);

	void processJoinedAndReady(JoinedAndReadyNotification notification);

	void processPlannedShutdown(PlannedShutdownNotification notification);

	void processFailureSuspected(FailureSuspectedNotification notification);

	void processFailure(FailureNotification notification);

	void processGroupLeadership(GroupLeadershipNotification notification);
}
