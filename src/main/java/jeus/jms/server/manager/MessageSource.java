package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

/**
 * This interface is for source of messages.
 */
public interface MessageSource {
	/**
	 * Source from which messages are taken one call at a time.
	 */
	ServerMessage acquireMessage();
}
