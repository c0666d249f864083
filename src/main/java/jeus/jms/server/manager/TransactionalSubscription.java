package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.SubscriptionMessage;

/**
 * The consumption side of a transaction: an acknowledgement is kept back until
 * commit.
 */
public interface TransactionalSubscription extends TransactionalEntity {
	boolean prepare(SubscriptionMessage message) throws JMSException;

	void preCommit(SubscriptionMessage message);

	void postCommit(SubscriptionMessage message);

	void preRollback(SubscriptionMessage message);

	void postRollback(SubscriptionMessage message);
}
