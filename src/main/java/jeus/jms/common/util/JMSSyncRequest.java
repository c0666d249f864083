package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * A request whose sender blocks in {@link #waitResult(long)} until the reply
 * arrives, the request fails or is cancelled, or the time is over.
 */
public class JMSSyncRequest implements JMSRequest {
	private int observerID;
	private final MessageContainer request;
	private MessageContainer result;
	private JMSException exception;
	private boolean done;
	private long deadline;

	public JMSSyncRequest(MessageContainer request) {
		this.request = request;
	}

	public JMSSyncRequest(int observerID, MessageContainer request) {
		this.observerID = observerID;
		this.request = request;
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

	public synchronized boolean messageArrived(MessageContainer reply) {
		if (done) {
			return false;
		}
		result = reply;
		done = true;
		notifyAll();
		return true;
	}

	/** Hands over a result that is there before anybody waits. */
	public void messageReady(MessageContainer reply) {
		messageArrived(reply);
	}

	public synchronized boolean messageFailed(MessageContainer message, JMSException e) {
		if (done) {
			return false;
		}
		exception = e;
		done = true;
		notifyAll();
		return true;
	}

	public synchronized void cancel() {
		done = true;
		notifyAll();
	}

	public void cancelByException(JMSException e) {
		messageFailed(request, e);
	}

	public synchronized boolean isDone() {
		return done;
	}

	/** The waiter waits at most blockingTime from now. */
	public synchronized void changeBlockingTime(long blockingTime) {
		deadline = System.currentTimeMillis() + blockingTime;
		notifyAll();
	}

	/**
	 * Waits for the reply: at most timeout ms; 0 waits until the reply, a
	 * failure or a cancel; a negative timeout takes only a result already there.
	 * 
	 * @return the reply, or null when the time is over or the request was cancelled
	 * @throws JMSException the failure of the request
	 */
	public synchronized MessageContainer waitResult(long timeout) throws JMSException {
		deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
		while (!done && timeout >= 0) {
			long wait = 0;
			if (deadline > 0) {
				wait = deadline - System.currentTimeMillis();
				if (wait <= 0) {
					break;
				}
			}
			try {
				wait(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		// a reply coming after the time is over is not taken
		done = true;
		if (exception != null) {
			throw exception;
		}
		return result;
	}

	public String toString() {
		return "SyncRequest[" + observerID + "]" + (request == null ? "" : request.toString());
	}
}
