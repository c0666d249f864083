package jeus.jms.server.message;

/**
 * Message statistics of a destination or a subscription.
 */
public interface DestinationStatistics {
	void arrived(ServerMessage message);

	void expired(ServerMessage message);

	void dispatched(ServerMessage message);

	void delivered(ServerMessage message);

	void exception(ServerMessage message);

	void poisoned(ServerMessage message);

	void setPendingMessageCount(int count);
}
