package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;

/**
 * The production side of a transaction: a message is kept back until commit.
 */
public interface TransactionalDestination extends TransactionalEntity {
	boolean prepare(boolean sync, ServerMessage message) throws JMSException;

	void preCommit(ServerMessage message);

	void postCommit(ServerMessage message);

	void preRollback(ServerMessage message);

	void postRollback(ServerMessage message);
}
