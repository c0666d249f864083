/*
 * Holds pending server messages keyed by message ID, kept either in insertion order or in an order
 * set by the sort criteria, and hands them out in two ways. Synchronous consumers take a matching
 * queued message at once, or park a request that acquireSyncRequest can later match to an arriving
 * message. Asynchronous delivery runs through run, which drains the eldest messages one at a time
 * through the abstract preProcess, process and postProcess hooks. getExecutingLock returns the
 * queue map itself, so synchronized(queue) and synchronized(getExecutingLock()) share one monitor
 * guarding the map, the request list and both flags.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.ISerialExecutable;
import jeus.jms.common.util.SortableImpl;
import jeus.jms.server.message.ServerMessage;
import jeus.util.LinkedHashMap;
import jeus.util.RefinedHashMap;
import jeus.util.SortableLinkedHashMap;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

abstract class DispatchMessageQueue<T extends ServerMessage> implements ISerialExecutable {
	protected static final JeusLogger logger = LogUtils
			.getLogger(DispatchMessageQueue.class);

	enum EnqueueType {
		ENQUEUE, RECOVER;
	}

	/**
	 * True while one thread owns the drain loop; checkExecution sets it inside isExecutable, and
	 * getExecutableMessage clears it once no message is handed out.
	 */
	private boolean executing;
	/**
	 * When true, isExecutable refuses to start, and a running loop stops at its next fetch.
	 */
	private boolean suspend;
	final RefinedHashMap<MessageID, T> queue;
	/**
	 * Parked synchronous requests in arrival order; acquireSyncRequest offers each new message to
	 * them before it can reach the queue.
	 */
	protected LinkedList<SyncMessageRequest<T>> requests;

	DispatchMessageQueue() {
		queue = new LinkedHashMap<MessageID, T>();
		initializeRequests();
	}

	DispatchMessageQueue(boolean ascending, String sortCriteria,
			String orderCriteria) {
		queue = new SortableLinkedHashMap<MessageID, T>(new SortableImpl(
				sortCriteria, orderCriteria, ascending));
		initializeRequests();
	}

	void initializeRequests() {
		requests = new LinkedList<SyncMessageRequest<T>>();
	}

	void consumerClosed() {
		cancelSyncRequests();
	}

	// ---------- Code For Synchronous Message Consumption
	T handleSyncRequest(SyncMessageRequest<T> request) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6221_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6221_LEVEL,
					JeusMessage_JMS5._6221, request);
		}
		// Either takes a queued message now or, for a waiting request, parks it; a parked request
		// can later be returned by acquireSyncRequest.
		T eldest = checkQueuedMessage(request);
		if (eldest != null) {
			// message exists in queue or timeout is elapsed
			request.execute(eldest);
		}
		return eldest;
	}

	boolean syncRequested() {
		synchronized (getExecutingLock()) {
			return !requests.isEmpty();
		}
	}

	void cancelSyncRequests() {
		synchronized (getExecutingLock()) {
			requests.clear();
		}
	}

	/**
	 * With no parked requests the message goes straight into the queue and null is returned;
	 * otherwise the first usable matching request is returned instead of queueing the message.
	 */
	SyncMessageRequest<T> acquireSyncRequest(T message, EnqueueType type) {
		synchronized (queue) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6223_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6223_LEVEL,
						JeusMessage_JMS5._6223, requests);
			}
			if (requests.isEmpty()) {
				enqueue(message, type);
				return null;
			}

			return checkSyncRequest(message, type);
			// there is synchronous consumer
		}
	}

	/**
	 * Walks parked requests oldest first, dropping invalid ones and skipping those that reject the
	 * message. A matching request is removed even if it turns out unusable; it is returned only if
	 * checkTimeout passes and invalidate succeeds. Example: with [R1 cancelled, R2 rejects, R3
	 * matches], R1 is dropped, R2 kept, and R3 removed and returned.
	 */
	private SyncMessageRequest<T> checkSyncRequest(T message, EnqueueType type) {
		long timestamp = System.currentTimeMillis();
		Iterator<SyncMessageRequest<T>> iterator = requests.iterator();
		while (iterator.hasNext()) {
			SyncMessageRequest<T> request = iterator.next();
			if (!request.isValid()) {
				iterator.remove(); // remove canceled request
				continue;
			}
			if (request.isValid() && !request.isSelectedMessage(message)) {
				continue; // have another chance
			} else {
				iterator.remove();
			}
			if (request.checkTimeout(timestamp) && request.invalidate()) {
				return request;
			}
		}
		enqueue(message, type);
		return null;
	}

	/**
	 * Drawing out a message by ID and the selector scan both run under the same lock that parks
	 * the request, so no message can arrive between the empty check and the parking.
	 */
	T checkQueuedMessage(SyncMessageRequest<T> request) {
		T message = null;
		synchronized (getExecutingLock()) {
			if (!queue.isEmpty()) {
				if (request instanceof DrawOutSyncMessageRequest) {
					DrawOutSyncMessageRequest DrawOutrequest = (DrawOutSyncMessageRequest) request;
					message = dequeueSpecifiedMessage(DrawOutrequest
							.getMessageID());
				} else {
					message = dequeueEldestMessage(request);
				}
			}
			if (message == null && request.isWait()) {
				addSyncRequest(request);
			}
		}
		return message;
	}

	void addSyncRequest(SyncMessageRequest<T> request) {
		requests.add(request);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6224_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6224_LEVEL,
					JeusMessage_JMS5._6224, new Object[] { request, requests });
		}
	}

	void removeSyncRequest(SyncMessageRequest<T> request) {
		requests.remove(request);
	}

	// ---------- Code For Message Queue Control
	int clearAll() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6235_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6235_LEVEL,
					JeusMessage_JMS5._6235);
		}
		return clearQueuedMessage();
	}

	private T dequeueEldestMessage() {
		// assumption: there is always a message in the queue
		T oldest = queue.removeEldestValue();

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6229_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6229_LEVEL,
					JeusMessage_JMS5._6229, oldest != null ? oldest
							.getMessageID() : null);
		}
		return oldest;
	}

	/**
	 * Scans from the eldest entry, discarding expired messages it passes, and removes the first
	 * one the selector accepts; null means nothing matched.
	 */
	private T dequeueEldestMessage(MessageSelector selector) {
		// assumption: there is always a message in the queue
		Iterator<T> iterator = queue.values().iterator();
		while (iterator.hasNext()) {
			T message = iterator.next();
			if (message.isExpired()) {
				iterator.remove();
				continue;
			}
			if (selector.isSelectedMessage(message)) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6230_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._6230_LEVEL,
							JeusMessage_JMS5._6230, message.getMessageID());
				}
				iterator.remove();
				return message;
			}
		}
		return null;
	}

	private T dequeueSpecifiedMessage(MessageID messageID) {
		// assumption: specified message should be in the queue
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6237_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6237_LEVEL,
						JeusMessage_JMS5._6237, messageID);
			}
			return queue.remove(messageID);
		}
	}

	private T enqueue(T message, EnqueueType type) {
		switch (type) {
		case ENQUEUE:
			return enqueueMessage(message);
		case RECOVER:
			return recoverMessage(message);
		default:
			throw new IllegalArgumentException("unknown enqueue type: " + type);
		}
	}

	T enqueueMessage(T message) {
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6231_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6231_LEVEL,
						JeusMessage_JMS5._6231, message.getMessageID());
			}
			return queue.put(message.getMessageID(), message);
		}
	}

	T recoverMessage(T message) {
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6232_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6232_LEVEL,
						JeusMessage_JMS5._6232, message.getMessageID());
			}
			message.recoverContents();
			return queue.recover(message.getMessageID(), message);
		}
	}

	T retrieveMessage() {
		synchronized (queue) {
			return queue.removeEldestValue();
		}
	}

	T getMessage(MessageID id) {
		return queue.get(id);
	}

	T removeMessage(MessageID id) {
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6233_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6233_LEVEL,
						JeusMessage_JMS5._6233, id);
			}
			return queue.remove(id);
		}
	}

	boolean containsMessage(MessageID id) {
		synchronized (getExecutingLock()) {
			return queue.containsKey(id);
		}
	}

	/**
	 * Reads the size before the finally block empties the map, so a queue of 5 messages returns 5
	 * and is left empty.
	 */
	int clearQueuedMessage() {
		synchronized (getExecutingLock()) {
			try {
				return queue.size();
			} finally {
				queue.clear();
			}
		}
	}

	int getQueueSize() {
		synchronized (getExecutingLock()) {
			return queue.size();
		}
	}

	boolean isEmpty() {
		synchronized (getExecutingLock()) {
			return queue.isEmpty();
		}
	}

	List<T> removeQueuedMessages() {
		synchronized (getExecutingLock()) {
			try {
				return new ArrayList<T>(queue.values());
			} finally {
				queue.clear();
			}
		}
	}

	List<T> getQueue() {
		synchronized (getExecutingLock()) {
			return new ArrayList<T>(queue.values());
		}
	}

	// ---------- Code For Message Consumption
	public boolean isSuspended() {
		synchronized (getExecutingLock()) {
			return suspend;
		}
	}

	/**
	 * Returns true only when the flag actually changes, so suspending an already suspended queue
	 * returns false.
	 */
	public boolean setSuspend(boolean suspend) {
		synchronized (getExecutingLock()) {
			if (this.suspend == suspend) {
				return false;
			} else {
				this.suspend = suspend;
				return true;
			}
		}
	}

	/**
	 * A true result means checkExecution has also claimed execution, leaving executing set until
	 * run's loop clears it.
	 */
	public boolean isExecutable() {
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6234_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6234_LEVEL,
						JeusMessage_JMS5._6234, new Object[] {
								Thread.currentThread(),
								!suspend && !queue.isEmpty() && !executing });
			}
			if (!suspend && !queue.isEmpty() && checkExecution(false, true)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Compare-and-set on executing under the caller's lock; with (false, true) it succeeds only if
	 * no other thread is executing.
	 */
	private boolean checkExecution(boolean before, boolean after) {
		if (executing == before) {
			executing = after;
			return true;
		}
		return false;
	}

	void startExecution() {
		if (isExecutable()) {
			run();
		}
	}

	/**
	 * A false start or a suspended queue yields null, and executing always ends up equal to
	 * whether a message was handed out; this is how the loop releases its claim.
	 */
	private T getExecutableMessage(boolean start) {
		T message = null;
		synchronized (getExecutingLock()) {
			if ((!start) || (suspend)) {
				message = null;
			} else {
				message = dequeueEldestMessage();
			}
			executing = message != null;
		}
		return message;
	}

	/**
	 * Loops until postProcess returns false, the queue empties or it is suspended; executeStarted
	 * and executeCompleted bracket the loop even when no message was obtained.
	 */
	public void run() {
		T message = getExecutableMessage(true);
		executeStarted();
		while (message != null) {
			boolean start = execute(message);
			message = getExecutableMessage(start);
		}
		executeCompleted();
	}

	/**
	 * Reason codes for postProcess: 0 processed, 1 process returned false, 2 JMSException passed
	 * to exception, 3 any other Throwable passed to failed. postProcess's result decides whether
	 * run fetches another message.
	 */
	boolean execute(T message) {
		int reason = 0;
		preProcess(message);
		try {
			if (!process(message))
				reason = 1;
		} catch (JMSException e) {
			exception(message, e);
			reason = 2;
		} catch (Throwable cause) {
			failed(message, cause);
			reason = 3;
		}
		return postProcess(message, reason);
	}

	public Object getExecutingLock() {
		return queue;
	}

	// ---------- Code for message consumption
	abstract void preProcess(T message);

	abstract boolean process(T message) throws JMSException;

	abstract boolean postProcess(T message, int reason);

	void executeStarted() {
	}

	abstract void executeCompleted();

	abstract void exception(T message, JMSException cause);

	abstract void failed(T message, Throwable cause);
}
