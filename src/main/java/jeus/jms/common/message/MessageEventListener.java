package jeus.jms.common.message;

/**
 * Observes a message passing through a serial execution queue.
 */
public interface MessageEventListener {
	void onEnqueued(MessageContainer packet);

	void onDequeued(MessageContainer packet);

	void onExecuted(MessageContainer packet);

	void onFailed(MessageContainer packet, Throwable e);
}
