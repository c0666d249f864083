/*
 * Writes queue subscription messages only at prepare and at their outcomes. prepare inserts with
 * the flag false and state code 5. Single rollback, exception and poisoned delete, and done
 * deletes with the flag false. Arrival, delivery, batch rollback, receive and transmit events
 * store nothing. Unlike the durable topic adaptor, which inserts on arrival and updates on
 * prepare, this one first writes a record at prepare.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class QueueSubscriptionMessageStoreAdaptor extends SubscriptionMessageStoreAdaptor<QueueSubscriptionManager> {
	private final QueueSubscriptionMessageStore store;

	public QueueSubscriptionMessageStoreAdaptor(final QueueSubscriptionMessageStore store,
			final QueueSubscriptionManager subscriptionManager) {
		super(subscriptionManager);
		this.store = store;
	}

	@Override
	public void prepare(final SubscriptionMessage message) {
		// Arrival and delivery write nothing, so this insert creates the record that rollback or
		// done later delete.
		store.insert(false, message, (short) 5);
	}

	@Override
	public void rollback(final SubscriptionMessage message) {
		store.delete(message);
	}

	@Override
	public void rollback(final SubscriptionMessage[] message) {
	}

	@Override
	public void arrived(final SubscriptionMessage message) {
	}

	@Override
	public void delivered(final SubscriptionMessage message) {
	}

	public void exception(final SubscriptionMessage message) {
		store.delete(message);
	}

	public void poisoned(final SubscriptionMessage message) {
		store.delete(message);
	}

	@Override
	public void done(final SubscriptionMessage message) {
		store.delete(false, message);
	}

	@Override
	public void arrivedAfterTransmit(final SubscriptionMessage message) {
	}

	@Override
	public void received(final SubscriptionMessage[] message) {
	}

	@Override
	public void transmitted(final SubscriptionMessage[] message) {
	}

	@Override
	public void delivered(final SubscriptionMessage[] messages) {
	}
}
