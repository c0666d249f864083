/*
 * Abstract base tying a destination's message lifecycle to the shared persistence store, keyed by
 * the destination id. Producing is staged in the archive inside a storage transaction, then
 * committed by firing a scheduling or arrival event. Completion and expiry clear the message's
 * resources and touch the archive only for persisted messages. Requeue, rollback, distribution and
 * plain produce are no-ops or return false here.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.MessageArchive;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;

public abstract class DestinationMessageManager extends MessageManager {

	protected JeusDestination destination;

	protected DestinationMessageManager(JeusDestination destination) {
		super(destination.getId());
		this.destination = destination;
	}

	@Override
	protected MessageStore createMessageStore() {
		return PersistenceStoreManager.getInstance().getMessageStore();
	}

	public long createUniqueID() {
		return store.createUniqueID();
	}

	public boolean requeue(ServerMessage message) {
		return false;
	}

	public void produce(ServerMessage message) throws JMSException {
	}

	public void prepareProduce(Xid xid, ServerMessage message) throws JMSException {
	}

	public boolean prepareProduce(StorageTransactionContext context, ServerMessage message, long seconds) throws JMSException {
		// life cycle: 1 = scheduled, 2 = arrived
		byte lifeCycle = (message.isScheduled() ? (byte) 1 : (byte) 2);
		// The seconds value goes straight to the archive; success is reported as true, and archive
		// failures surface only as exceptions.
		archive.prepareProduce(context, targetId, seconds, message, lifeCycle);
		return true;
	}

	public boolean commitProduce(ServerMessage message) {
		message.onMessageEvent((message.isScheduled() ? MessageEvent.SCHEDULING : MessageEvent.ARRIVED));
		return true;
	}

	public boolean rollback(ServerMessage message) {
		return false;
	}

	public boolean scheduled(ServerMessage message) {
		try {
			// A non-persisted message short-circuits to false without an archive call; the finally
			// block still fires ARRIVED, even if enqueue throws.
			return (message.isPersisted() && archive.enqueue(message.getId()));
		} finally {
			message.onMessageEvent(MessageEvent.ARRIVED);
		}
	}

	public boolean distributed(ServerMessage message) {
		return false;
	}

	public boolean completed(ServerMessage message) {
		return completed(message, true);
	}

	public boolean completed(ServerMessage message, boolean deleteNow) {
		message.clearResource();
		// With deleteNow false, resources are still cleared but nothing is removed from the
		// archive and the result is false.
		return deleteNow && message.isPersisted() && messageCompleted(message, destination);
	}

	public boolean expired(ServerMessage message) {
		message.clearResource();
		return (message.isPersisted() && messageExpired(message, destination));
	}

	protected boolean messageExpired(ServerMessage message, JeusDestination desetination) {
		MessageArchive archive = null;
		if (archive == null) {
			archive = this.archive;
		}
		// type 81 is a queue
		return archive.expired(message.getId(), destination.getType() == 81);
	}

	public void deleteAllMessages(JeusDestination destination) throws StorageException {
		// This removes every stored message of the given destination, which need not be this
		// manager's own.
		archive.getStorage().deleteAllMessages(destination);
	}
}
