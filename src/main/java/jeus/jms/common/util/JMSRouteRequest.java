package jeus.jms.common.util;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * A request routed on to another entry: it travels under a new observer id,
 * and its reply or failure goes back to the handler under the id the
 * original sender gave it.
 */
public class JMSRouteRequest extends JMSAsyncRequest {
	private final int originalID;

	public JMSRouteRequest(MessageContainer request, MessageHandler handler, int originalID) {
		super(request, handler);
		this.originalID = originalID;
	}

	public boolean messageArrived(MessageContainer reply) {
		reply.setObserverID(originalID);
		return super.messageArrived(reply);
	}

	public boolean messageFailed(MessageContainer message, JMSException e) {
		message.setObserverID(originalID);
		return super.messageFailed(message, e);
	}
}
