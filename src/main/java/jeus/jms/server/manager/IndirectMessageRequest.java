package jeus.jms.server.manager;

import jeus.jms.common.message.UserMessage;
import jeus.jms.server.message.ServerMessage;

/**
 * This wraps the message request for further selection.
 * 
 * Message selection is decided by the given selector, while everything
 * else is delegated to the wrapped request.
 */
public abstract class IndirectMessageRequest implements MessageRequest {
	/**
	 * Selection comes only from this selector; every other call goes to the wrapped request.
	 */
	private MessageSelector selector;
	private MessageRequest request;

	public IndirectMessageRequest(MessageSelector selector, MessageRequest request) {
		this.selector = selector;
		this.request = request;
	}

	public boolean isValid() {
		return this.request.isValid();
	}

	public boolean isBlockingRequest() {
		return this.request.isBlockingRequest();
	}

	public boolean isSelectedMessage(UserMessage message) {
		return this.selector.isSelectedMessage(message);
	}

	public boolean isApplicable(ServerMessage message, long current) {
		return this.request.isApplicable(message, current);
	}

	public boolean commit(ServerMessage message, long current) {
		return this.request.commit(message, current);
	}

	public void preExecution(ServerMessage message) {
		this.request.preExecution(message);
	}

	public void execute(ServerMessage message) {
		this.request.execute(message);
	}

	/**
	 * Prints as the wrapped request.
	 */
	public String toString() {
		return this.request.toString();
	}
}
