/*
 * A topic subscription that lasts only as long as its consumer. It uses a plain
 * SubscriptionMessageManager and selects messages only while active. When its consumer closes, it
 * acknowledges every queued message and syncs the message manager, and a non-clustered
 * subscription also removes itself from the topic then. shutdown removes it from the topic in
 * every case.
 */
package jeus.jms.server.manager;

import javax.jms.InvalidSelectorException;

import jeus.jms.server.message.ServerMessage;

public class NonDurableTopicSubscriptionManager extends TopicSubscriptionManager {

	public NonDurableTopicSubscriptionManager(SubscriptionContext subscriptionContext, long id, TopicManager topicManager,
			String selector, boolean noLocal, boolean cluster) throws InvalidSelectorException {
		super(subscriptionContext, id, topicManager, selector, noLocal, cluster);
		initialize();
	}

	void initialize() {
		this.messageManager = new SubscriptionMessageManager(id, subscriptionContext);
		super.initialize();
	}

	public boolean isDurableSubscription() {
		return false;
	}

	/*
	 * Only an active subscription selects messages.
	 */
	final boolean isSelectedMessage(ServerMessage message) {
		// An inactive subscription receives nothing, even if the selector would match.
		return isActive() && super.isSelectedMessage(message);
	}

	public void consumerClosed() {
		super.consumerClosed();
		
		// A clustered subscription stays registered with the topic after its consumer closes.
		if (! cluster) {
			manager.removeSubscriber(id);
		}
		
		// Queued messages are acknowledged rather than kept, since nothing retains them for a
		// later consumer.
		msgQueue.acknowledgeAll();
		messageManager.sync();
	}

	public void shutdown() {
		super.shutdown();
		manager.removeSubscriber(id);
		msgQueue.acknowledgeAll();
		messageManager.sync();
	}

	String createName() {
		StringBuffer buf = new StringBuffer(32);
		// For example, id 3 on destination T without noLocal and with no consumer gives
		// "NDTSM[3:T][---]".
		buf.append(cluster ? "CNDTSM[" : "NDTSM[").append(id).append(':');
		buf.append(destination).append(noLocal ? ":NC" + connectionID : "").append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}
}
