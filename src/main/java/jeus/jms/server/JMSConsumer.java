/*
 * Abstract base for consumers made by a session; its constructor only passes the subscription and
 * the three ids to AbstractConsumer.
 */
package jeus.jms.server;

import jeus.jms.server.manager.SubscriptionManager;

/**
 * A consumer created by a session.
 */
public abstract class JMSConsumer extends AbstractConsumer {
	public JMSConsumer(SubscriptionManager subscription, long entryID, int connectionID, int consumerID) {
		super(subscription, entryID, connectionID, consumerID);
	}
}
