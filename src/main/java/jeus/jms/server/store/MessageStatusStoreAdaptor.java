/*
 * Turns message status events into MessageStatusStore calls. received and transmit insert batches
 * of statuses. Arrival, completion, recovery, removal and expiry delete, while produce, prepare
 * and rollback write nothing.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.MessageStatus;

public class MessageStatusStoreAdaptor {
	protected final MessageStatusStore store;

	protected MessageStatusStoreAdaptor(
			final MessageStatusStore store) {
		this.store = store;
	}

	public void produce(final MessageStatus status) {
	}

	public void received(final MessageStatus[] statuses) {
		store.insert(statuses);
	}

	public void arrived(final MessageStatus[] statuses) {
		store.delete(statuses);
	}

	public void transmit(final MessageStatus[] statuses) {
		store.insert(statuses);
	}

	public void completed(final MessageStatus status) {
		store.delete(status);
	}

	public void completed(final MessageStatus[] statuses) {
		store.delete(statuses);
	}

	public void recover(final MessageStatus[] statuses) {
		// Recovery deletes the given statuses rather than writing them again.
		store.delete(statuses);
	}

	public void removed(final MessageStatus status) {
		store.delete(status);
	}

	public void removed(final MessageStatus[] statuses) {
		store.delete(statuses);
	}

	public void prepare(final MessageStatus status) {
	}

	public void rollback(final MessageStatus status) {
	}

	public void expired(final MessageStatus status) {
		store.delete(status);
	}
}
