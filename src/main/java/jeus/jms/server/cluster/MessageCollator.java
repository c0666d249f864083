/*
 * Declares a collator that takes server messages with a time value and returns a list of server
 * messages.
 */
package jeus.jms.server.cluster;

import java.util.List;

import jeus.jms.server.message.ServerMessage;

public interface MessageCollator
{
	boolean collate(ServerMessage serverMessage, long time);

	List<ServerMessage> getMessageList();
}
