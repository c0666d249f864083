package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

/**
 * This interface is for sink of messages.
 */
public interface MessageSink extends MessageSelector{
	/**
	 * Offers a message to this sink; selection comes from MessageSelector.
	 */
	boolean enqueueMessage(ServerMessage message);
}
