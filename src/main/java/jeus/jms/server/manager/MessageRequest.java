package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

/**
 * This interface declares the functions to use request queue.
 */
public interface MessageRequest extends MessageSelector {
	/**
	 * Calls a request queue makes on a pending request. Selection comes from MessageSelector.
	 */
	boolean isValid();
	boolean isBlockingRequest();

	boolean isApplicable(ServerMessage message, long current);
	boolean commit(ServerMessage message, long current);
	void preExecution(ServerMessage message);
	void execute(ServerMessage message);	
}
