/*
 * Cluster message that carries one connection factory description and says whether it was added or
 * removed. Both fields are set once in the constructor and are only read afterwards, so an
 * instance never changes after it is built.
 */
package jeus.jms.server.cluster.message;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.ConnectionFactoryInfo;

public final class ConnectionFactoryChangeNotifyMessage implements ClusterMessage {
	private static final long serialVersionUID = 4042098463611114798L;
	private final Type type;
	private final ConnectionFactoryInfo connectionFactoryInfo;

	public enum Type {
		ADDED, REMOVED
	}

	public ConnectionFactoryChangeNotifyMessage(Type type, ConnectionFactoryInfo connectionFactoryInfo) {
		this.type = type;
		this.connectionFactoryInfo = connectionFactoryInfo;
	}

	public Type getType() {
		return type;
	}

	public ConnectionFactoryInfo getConnectionFactoryInfo() {
		return connectionFactoryInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(type).append(':');
		builder.append(connectionFactoryInfo);
		// Appends the factory's address count in parentheses, for example
		// ConnectionFactoryChangeNotifyMessage[ADDED:info(3)]. This needs connectionFactoryInfo
		// and its connection factory to be non-null, or toString throws.
		builder.append('(').append(connectionFactoryInfo.getConnectionFactory().getAddresses().size()).append(')');
		builder.append(']');

		return builder.toString();
	}
}
