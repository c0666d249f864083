/*
 * Contract for a waiting synchronous receive: selects messages, reports validity and timeout, and
 * consumes a delivered message.
 */
package jeus.jms.server.manager;

import jeus.jms.server.message.ServerMessage;

public interface SyncMessageRequest<T extends ServerMessage> extends MessageSelector{
	public boolean isValid();

	public boolean isWait();

	public boolean checkTimeout(long time);

	public boolean invalidate();

	public void execute(T message);
}
