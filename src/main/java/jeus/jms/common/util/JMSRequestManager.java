package jeus.jms.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * Keeps the requests that wait for replies, by observer id. A request is
 * registered (and given an id) before it is sent; the reply is matched by
 * that id. When the connection breaks the pending requests are failed or,
 * on reconnect, their messages are sent again.
 */
public class JMSRequestManager {
	private final ConcurrentHashMap<Integer, JMSRequest> observers = new ConcurrentHashMap<Integer, JMSRequest>();
	private int lastID;

	public void registerObserver(JMSRequest request) {
		if (request.getObserverID() == 0) {
			request.setObserverID(nextID());
		}
		observers.put(Integer.valueOf(request.getObserverID()), request);
	}

	private synchronized int nextID() {
		if (++lastID <= 0) {
			lastID = 1;
		}
		return lastID;
	}

	public JMSRequest removeObserver(int observerID) {
		return observers.remove(Integer.valueOf(observerID));
	}

	public JMSRequest getObserver(int observerID) {
		return observers.get(Integer.valueOf(observerID));
	}

	public boolean isValidRequest(int observerID) {
		JMSRequest request = getObserver(observerID);
		return request != null && !request.isDone();
	}

	public boolean isEmpty() {
		return observers.isEmpty();
	}

	/** @return the pending requests by observer id, in id order */
	public Map<Integer, JMSRequest> getAll() {
		return new TreeMap<Integer, JMSRequest>(observers);
	}

	/** @return the messages of the pending requests that were written out, in the order they were registered */
	public List<MessageContainer> getSentMessages() {
		List<MessageContainer> sent = new ArrayList<MessageContainer>();
		for (JMSRequest request : getAll().values()) {
			MessageContainer message = request.getRequestMessage();
			if (message != null && message.isSent() && !request.isDone()) {
				sent.add(message);
			}
		}
		return sent;
	}

	public void changeBlockingTime(int observerID, long blockingTime) {
		JMSRequest request = getObserver(observerID);
		if (request instanceof JMSSyncRequest) {
			((JMSSyncRequest) request).changeBlockingTime(blockingTime);
		}
	}

	public void cancelObserver(int observerID) {
		JMSRequest request = removeObserver(observerID);
		if (request != null) {
			request.cancel();
		}
	}

	public void cancelObserverByException(int observerID, JMSException e) {
		JMSRequest request = removeObserver(observerID);
		if (request != null) {
			request.cancelByException(e);
		}
	}

	public void cancelObservers() {
		for (Integer observerID : observers.keySet()) {
			cancelObserver(observerID.intValue());
		}
	}

	public void cancelObserversByException(JMSException e) {
		for (Integer observerID : observers.keySet()) {
			cancelObserverByException(observerID.intValue(), e);
		}
	}

	public void cancelObserversByException(List observerIDs, JMSException e) {
		for (Object observerID : observerIDs) {
			cancelObserverByException(((Integer) observerID).intValue(), e);
		}
	}

	/**
	 * The connection failed again while reconnecting: the requests whose
	 * messages are not to survive a reconnect fail now.
	 */
	public void onExceptionWhileReconnecting(Exception cause) {
		JMSException e = JMSExceptionFactory.createJMSException("connection failed while reconnecting", cause);
		for (JMSRequest request : observers.values()) {
			MessageContainer message = request.getRequestMessage();
			if (message != null && message.isCancelOnReconnect()) {
				cancelObserverByException(request.getObserverID(), e);
			}
		}
	}

	public String toString() {
		return "JMSRequestManager[pending=" + observers.size() + "]";
	}
}
