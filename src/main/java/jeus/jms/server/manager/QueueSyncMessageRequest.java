/*
 * Wraps a subscription's sync request so the queue manager can serve it. Validity and timeout come
 * from the wrapped request, message selection comes from the subscription manager, and execute
 * hands the chosen message to that manager.
 */
package jeus.jms.server.manager;

import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;

class QueueSyncMessageRequest implements SyncMessageRequest<ServerMessage> {
	private final QueueSubscriptionManager subscriptionManager;

	private final SubscriptionSyncMessageRequest request;

	public QueueSyncMessageRequest(QueueSubscriptionManager subscriptionManager, SubscriptionSyncMessageRequest request) {
		this.subscriptionManager = subscriptionManager;
		this.request = request;
	}

	public boolean isValid() {
		return request.isValid();
	}

	public boolean isWait() {
		// Never waits, and invalidate always reports success.
		return false;
	}

	public boolean isSelectedMessage(ServerMessage message) {
		return subscriptionManager.isSelectedMessage(message);
	}

	public boolean checkTimeout(long now) {
		return request.checkTimeout(now);
	}

	public boolean invalidate() {
		return true;
	}

	public QueueSubscriptionManager getQueueSubscriptionManager() {
		return subscriptionManager;
	}

	public void execute(ServerMessage requestedMessage) {
		boolean distributed = subscriptionManager.enqueueMessage(requestedMessage);
		// The event is DISTRIBUTED when the subscription accepted the message, otherwise
		// LOCAL_UNDISTRIBUTED.
		requestedMessage.onMessageEvent(distributed ? MessageEvent.DISTRIBUTED : MessageEvent.LOCAL_UNDISTRIBUTED);
	}
}
