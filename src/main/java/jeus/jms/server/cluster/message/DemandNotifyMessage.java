/*
 * Cluster message that holds a single coordination target, fixed at construction. Its string form
 * is the simple class name followed by the target in brackets.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.config.CoordinationTarget;

public final class DemandNotifyMessage implements ClusterMessage {
	private static final long serialVersionUID = -6248717957442511291L;
	/**
	 * Set only by the constructor and exposed unchanged through getCoordinationTarget.
	 */
	private final CoordinationTarget coordinationTarget;

	public DemandNotifyMessage(CoordinationTarget coordinationTarget) {
		this.coordinationTarget = coordinationTarget;
	}

	public CoordinationTarget getCoordinationTarget() {
		return coordinationTarget;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(coordinationTarget);
		builder.append(']');

		return builder.toString();
	}
}
