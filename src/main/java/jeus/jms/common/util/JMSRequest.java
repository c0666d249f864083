package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * A request waiting for its reply. {@link JMSRequestManager} gives it an
 * observer id when it is registered; the reply carries that id back.
 */
public interface JMSRequest {
	int getObserverID();

	void setObserverID(int observerID);

	MessageContainer getRequestMessage();

	/** @return false if the request no longer takes a reply */
	boolean messageArrived(MessageContainer reply);

	/** @return false if the request was already done */
	boolean messageFailed(MessageContainer message, JMSException exception);

	void cancel();

	void cancelByException(JMSException exception);

	boolean isDone();
}
