/*
 * Base of transactional acknowledgements: each phase call forwards the held message to the
 * subscription manager, and the manager is told of the participant through enlisted once the work
 * is prepared and through delisted once it commits or rolls back.
 */
package jeus.jms.server.xa;

import javax.jms.JMSException;

import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

/**
 * The acknowledgement of a message under a transaction: the message stays with its subscription
 * until commit and is delivered again after rollback.
 */
public abstract class XAConsumption<E extends SubscriptionManager, K extends XAObjectKey> extends XAObject<E, K> {
	protected final E manager;

	protected final SubscriptionMessage message;

	protected XAConsumption(E manager, SubscriptionMessage message) {
		this.manager = manager;
		this.message = message;
	}

	public SubscriptionMessage getMessage() {
		return message;
	}

	@Override
	public void setXAParticipant(XAParticipant participant) {
		super.setXAParticipant(participant);

		// JMSTransactionManager.resolve only commits or rolls back a branch read back from the
		// store and never prepares it, so the branch is enlisted here to pair with the delisting
		// in postCommit or postRollback.
		if (participant.isRecovered()) {
			manager.enlisted(participant);
		}
	}

	public void prepare() throws JMSException {
		manager.prepare(message);
		// Reached only after manager.prepare returns; if that throws, the participant is not
		// enlisted.
		manager.enlisted(participant);
	}

	public void preCommit() {
		manager.preCommit(message);
	}

	public void postCommit() {
		manager.postCommit(message);
		manager.delisted(participant);
	}

	public void preRollback() {
		manager.preRollback(message);
	}

	public void postRollback() {
		manager.postRollback(message);
		manager.delisted(participant);
	}

	@Override public String toString() {
		return getKey().toString();
	}
}
