/*
 * Base for turning a destination's message events into MessageStore calls. produce and received
 * insert, removed deletes with the flag false, and prepare inserts with the flag false. rollback
 * and expired use the one-argument delete, and subclasses decide what transmit and completed do.
 * It also exposes the destination manager and the store's ID source.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.message.ServerMessage;

public abstract class MessageStoreAdaptor<T extends DestinationManager> {
	protected final MessageStore store;

	protected final T destinationManager;

	protected MessageStoreAdaptor(final MessageStore store, final T destinationManager) {
		this.store = store;
		this.destinationManager = destinationManager;
	}

	public final T getDestinationManager() {
		return destinationManager;
	}

	public final long createUniqueID() {
		return store.createUniqueID();
	}

	public void produce(final ServerMessage message) {
		store.insert(message);
	}

	public void received(final ServerMessage[] message) {
		store.insert(message);
	}

	public abstract void transmit(final ServerMessage[] message);

	public abstract void completed(final ServerMessage message);

	public void removed(final ServerMessage message) {
		store.delete(false, message);
	}

	public void removed(final ServerMessage[] message) {
		store.delete(false, message);
	}

	public void prepare(final ServerMessage message) {
		store.insert(false, message);
	}

	public void rollback(final ServerMessage message) {
		store.delete(message);
	}

	public void expired(final ServerMessage message) {
		store.delete(message);
	}
}
