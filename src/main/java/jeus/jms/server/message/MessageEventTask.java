/*
 * Timer task that, when fired, passes its stored event back to the message's onMessageEvent
 * handler.
 */
package jeus.jms.server.message;

import java.util.TimerTask;

public class MessageEventTask extends TimerTask {
	private ServerMessage message;
	private final MessageEvent event;

	public MessageEventTask(ServerMessage message, MessageEvent event) {
		this.message = message;
		this.event = event;
	}

	public void run() {
		message.onMessageEvent(event);
	}

	public String toString() {
		return event + ":" + message;
	}
}
