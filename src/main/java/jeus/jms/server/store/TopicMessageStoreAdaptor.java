/*
 * Topic flavour of MessageStoreAdaptor: transmitting topic messages writes nothing, and a message
 * that has completed is removed from the store.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;

public class TopicMessageStoreAdaptor extends MessageStoreAdaptor<TopicManager> {

	public TopicMessageStoreAdaptor(MessageStore store, TopicManager destinationManager) {
		super(store, destinationManager);
	}

	/**
	 * Transmission needs no store record for topics, so this is intentionally a no-op.
	 */
	@Override
	public void transmit(ServerMessage message[]) {
	}

	/**
	 * Deletes through the inherited store with false as the flag, which AnonymousMessageStore
	 * names isDuplicated.
	 */
	@Override
    public void completed(ServerMessage message) {
        store.delete(false,message);
    }
}
