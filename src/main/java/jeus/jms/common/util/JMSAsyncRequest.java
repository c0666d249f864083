/*
 * Delivers the outcome of a request to its handler at most once: the first of messageArrived,
 * messageFailed or cancel sets the done flag under the lock, and every later call finds it set and
 * does nothing.
 */
package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * A request whose reply (or failure) is handed to a {@link MessageHandler}
 * instead of a waiting thread.
 */
public class JMSAsyncRequest implements JMSRequest {
	private int observerID;
	protected final MessageContainer request;
	protected final MessageHandler handler;
	private boolean done;

	public JMSAsyncRequest(MessageContainer request, MessageHandler handler) {
		this.request = request;
		this.handler = handler;
	}

	public int getObserverID() {
		return observerID;
	}

	public void setObserverID(int observerID) {
		this.observerID = observerID;
	}

	public MessageContainer getRequestMessage() {
		return request;
	}

	/**
	 * A handler that throws on the reply gets that same reply back through handleException, and
	 * the request still counts as answered.
	 */
	public boolean messageArrived(MessageContainer reply) {
		if (!finish()) {
			return false;
		}
		try {
			handler.handleMessage(reply);
		} catch (JMSException e) {
			handler.handleException(reply, e);
		}
		return true;
	}

	public boolean messageFailed(MessageContainer message, JMSException e) {
		if (!finish()) {
			return false;
		}
		handler.handleException(message, e);
		return true;
	}

	/**
	 * Ends the request without telling the handler.
	 */
	public void cancel() {
		finish();
	}

	/**
	 * The failure is reported against the request's own message, since there is no reply to report
	 * it against.
	 */
	public void cancelByException(JMSException e) {
		messageFailed(request, e);
	}

	public synchronized boolean isDone() {
		return done;
	}

	private synchronized boolean finish() {
		if (done) {
			return false;
		}
		done = true;
		return true;
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + observerID + "]" + request;
	}
}
