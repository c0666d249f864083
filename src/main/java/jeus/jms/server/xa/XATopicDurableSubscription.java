/*
 * Acknowledgement of a topic message through a durable subscription under a transaction; getInfo
 * also reports the subscription's client ID and durable name, read from the manager's subscription
 * configuration.
 */
package jeus.jms.server.xa;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class XATopicDurableSubscription extends XAConsumption<TopicDurableSubscriptionManager, XATopicDurableSubscriptionKey> {
	private final XATopicDurableSubscriptionKey key;

	public XATopicDurableSubscription(TopicDurableSubscriptionManager manager, SubscriptionMessage message) {
		super(manager, message);
		// Pairing the message id with the manager id gives the same message two distinct keys when
		// it is consumed through two subscriptions.
		this.key = new XATopicDurableSubscriptionKey(message.getId(), manager.getId());
	}

	public XATopicDurableSubscriptionKey getKey() {
		return key;
	}

	public XAObjectInfo getInfo() {
		TopicDurableSubscription subscription = manager.getSubscription();
		return new XATopicDurableSubscriptionInfo(message.getId(), message.getMessageID(), message.getDestination().getLocalName(),
				subscription.getClientID(), subscription.getDurableName());
	}
}
