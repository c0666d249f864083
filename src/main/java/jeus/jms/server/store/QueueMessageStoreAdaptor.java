/*
 * Queue version of MessageStoreAdaptor: transmit writes nothing, completed calls the store's
 * completed, and exception and poisoned delete the message.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.message.ServerMessage;

public class QueueMessageStoreAdaptor extends MessageStoreAdaptor<QueueManager> {
	public QueueMessageStoreAdaptor(MessageStore store, QueueManager destinationManager) {
		super(store, destinationManager);
	}

	@Override
	public void transmit(final ServerMessage[] message) {
	}

	@Override
	public void completed(final ServerMessage message) {
		store.completed(message);
	}

	public void exception(final ServerMessage message) {
		store.delete(message);
	}

	public void poisoned(final ServerMessage message) {
		store.delete(message);
	}
}
