/*
 * Implements queue-style coordination for one durable subscription. Its key comes from the
 * identity of the subscription that the given manager holds. Transmitted messages are only
 * re-initialized, and message counts are left untouched.
 */
package jeus.jms.server.cluster;

import javax.jms.JMSException;

import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.ServerMessage;

/**
 * Coordinator of a durable subscription, keyed by its client identifier
 * and durable name.
 */
public final class DurableSubscriptionCoordinator extends AbstractQueueCoordinator
{
	private final TopicDurableSubscriptionManager topicDurableSubscriptionManager;

	public DurableSubscriptionCoordinator(TopicDurableSubscriptionManager topicDurableSubscriptionManager) {
		// Reads the identity through getSubscription() at construction, so the manager must
		// already hold its subscription.
		super(new DurableSubscriptionInfo.Key(topicDurableSubscriptionManager.getSubscription().getIdentity().getClientID(),
				topicDurableSubscriptionManager.getSubscription().getIdentity().getDurableName()));
		this.topicDurableSubscriptionManager = topicDurableSubscriptionManager;
	}

	@Override
	protected void produceTransmittedMessage(ServerMessage serverMessage) throws JMSException {
		// Only resets the message: no ID is assigned and nothing is produced here, unlike in
		// QueueCoordinator.
		serverMessage.init();
	}

	@Override
	protected void completeTransmitSucceededMessage(ServerMessage message) {
		if (!message.isCleared()) {
		}
	}

	@Override
	protected void recoverTransmitFailedMessage(ServerMessage message) {
		if (!message.isCleared()) {
		}
	}

	@Override
	protected void updateMessageCount() {
		//message count update is unsupported
	}
}
