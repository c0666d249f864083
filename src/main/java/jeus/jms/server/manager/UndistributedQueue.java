package jeus.jms.server.manager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.message.ServerMessage;

/**
 * Messages of a queue that no receiver has taken yet; they wait for a
 * synchronous request or a receiver that can take them.
 */
public class UndistributedQueue extends DispatchMessageQueue<ServerMessage> {
	public UndistributedQueue() {
	}

	public UndistributedQueue(boolean ascending, String key, String keyType) {
		super(ascending, key, keyType);
	}

	/**
	 * Gives the message to a waiting synchronous request, or keeps it.
	 */
	void dispatchMessage(ServerMessage message, EnqueueType enqueueType) {
		SyncMessageRequest<ServerMessage> request = acquireSyncRequest(message, enqueueType);
		if (request != null)
			request.execute(message);
	}

	/**
	 * Drops the waiting requests of a receiver.
	 */
	void cancelSyncRequests(long subscriberID) {
		synchronized (getExecutingLock()) {
			Iterator<SyncMessageRequest<ServerMessage>> iterator = requests.iterator();
			while (iterator.hasNext()) {
				SyncMessageRequest<ServerMessage> request = iterator.next();
				if (request instanceof QueueSyncMessageRequest
						&& ((QueueSyncMessageRequest) request).getQueueSubscriptionManager().getId() == subscriberID)
					iterator.remove();
			}
		}
	}

	/**
	 * @return the messages after (forward) or before (backward, nearest first)
	 *         the given one; all of them when it is not queued
	 */
	Iterator<ServerMessage> getIterator(MessageID from, boolean forward) {
		List<ServerMessage> messages = getQueue();
		if (!forward)
			Collections.reverse(messages);

		int index = 0;
		if (from != null) {
			for (int i = 0; i < messages.size(); i++) {
				if (from.equals(messages.get(i).getMessageID())) {
					index = i + 1;
					break;
				}
			}
		}
		return messages.subList(index, messages.size()).iterator();
	}

	void preProcess(ServerMessage message) {
	}

	boolean process(ServerMessage message) throws JMSException {
		return true;
	}

	boolean postProcess(ServerMessage message, int reason) {
		return true;
	}

	void executeCompleted() {
	}

	void exception(ServerMessage message, JMSException e) {
		e.printStackTrace();
	}

	void failed(ServerMessage message, Throwable t) {
		t.printStackTrace();
	}
}
