/*
 * Gives every MessageEventListener callback an empty body, so a subclass overrides only the events
 * it needs.
 */
package jeus.jms.common.message;

public class MessageEventListenerAdaptor implements MessageEventListener {
	public MessageEventListenerAdaptor() {
		
	}

	public void onEnqueued(MessageContainer packet) {
		// do nothing
	}

	public void onDequeued(MessageContainer packet) {
		// do nothing
	}

	public void onExecuted(MessageContainer packet) {
		// do nothing
	}

	public void onFailed(MessageContainer packet, Throwable e) {
		// do nothing
	}

}
