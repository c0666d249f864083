/*
 * Predicate deciding whether a given server message is selected.
 */
package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

interface MessageSelector {
	boolean isSelectedMessage(ServerMessage serverMessage);
}
