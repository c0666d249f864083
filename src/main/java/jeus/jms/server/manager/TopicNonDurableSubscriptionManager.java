/*
 * Manages a topic subscription tied to one consumer, which ends when that consumer closes. Its
 * messages are held in a SubscriptionQueue and a non-durable store adaptor obtained from
 * PersistenceStoreManager. Closing the consumer calls shutdown. Shutdown runs at most once: it
 * stops the base manager, unregisters the subscriber from the topic's manager and drops the
 * messages still held. Under a transaction, an acknowledgement becomes an XATopicConsumption whose
 * key reports itself as not loggable.
 */
package jeus.jms.server.manager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.InvalidSelectorException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.NonDurableSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAConsumption;
import jeus.jms.server.xa.XAObjectInfo;
import jeus.jms.server.xa.XAQueueConsumptionInfo;
import jeus.jms.server.xa.XAQueueConsumptionKey;

/**
 * The subscription of one topic consumer: it lives as long as the consumer.
 */
public class TopicNonDurableSubscriptionManager
		extends TopicSubscriptionManager<TopicSubscription, NonDurableSubscriptionMessageStoreAdaptor> {
	/**
	 * The acknowledgement of a message under a transaction; a non-durable
	 * subscription does not outlive the server, so nothing of it is logged.
	 */
	static final class XATopicConsumption extends XAConsumption<TopicNonDurableSubscriptionManager, XAQueueConsumptionKey> {
		private final XAQueueConsumptionKey key;

		XATopicConsumption(TopicNonDurableSubscriptionManager manager, SubscriptionMessage message) {
			super(manager, message);
			// The key is an anonymous subclass whose isLoggable returns false, so the consumption
			// is keyed by the subscription message id without being marked loggable.
			key = new XAQueueConsumptionKey(message.getId()) {
				public boolean isLoggable() {
					return false;
				}
			};
		}

		public XAQueueConsumptionKey getKey() {
			return key;
		}

		public XAObjectInfo getInfo() {
			// Builds a new info object on each call from the message's id, its JMS message ID and
			// the local name of its destination.
			return new XAQueueConsumptionInfo(message.getId(), message.getMessageID(), message.getDestination().getLocalName());
		}
	}

	/**
	 * Guards shutdown, so a second call from consumerClosed or from elsewhere returns at once
	 * instead of removing the subscriber and messages again.
	 */
	private final AtomicBoolean closed = new AtomicBoolean(false);

	public TopicNonDurableSubscriptionManager(TopicSubscription subscription) throws InvalidSelectorException {
		super(subscription);
		// initialize, as TopicSubscriptionManager defines it, copies the destination's max pending
		// limit and resume dispatch factor before the base initialization. It must follow super so
		// that the subscription field is already set.
		initialize();
	}

	@Override
	protected NonDurableSubscriptionMessageStoreAdaptor createSubscriptionMessageStore() {
		return PersistenceStoreManager.getInstance().createNonDurableSubscriptionMessageStoreAdaptor(this);
	}

	@Override
	void initializeMsgQueue() {
		msgQueue = new SubscriptionQueue(this);
	}

	@Override
	public SubscriptionStatus createSubscriptionStatus(ServerMessage message) {
		return new QueueSubscriptionStatus(message.getId());
	}

	@Override
	public XAConsumption createXAConsumption(MessageID messageID) {
		SubscriptionMessage message = findAcknowledge(messageID);
		// When findAcknowledge finds no message for the ID, the result is null rather than a
		// consumption.
		return message != null ? new XATopicConsumption(this, message) : null;
	}

	@Override
	public void consumerClosed() {
		shutdown();
	}

	/**
	 * Ends the subscription: the messages it holds are done for it.
	 */
	@Override
	public void shutdown() {
		// compareAndSet lets exactly one caller through, even across threads; every later caller
		// returns without doing anything.
		if (!closed.compareAndSet(false, true))
			return;

		super.shutdown();
		// The subscriber is taken off the topic's manager before the queue is emptied.
		// removeQueuedMessages first returns unacknowledged messages, then raises REMOVED for each
		// message it drops.
		subscription.getDestinationManager().removeSubscriber(getId());
		removeQueuedMessages();
	}

	@Override
	String createName() {
		// Builds a name of the form TSM[id:destination:NL][consumer], where :NL appears only for a
		// no-local subscription and --- stands in when no consumer is attached. For example, id 5,
		// no-local and no consumer gives TSM[5:dest:NL][---].
		StringBuffer buf = new StringBuffer(64);
		buf.append("TSM[").append(getId()).append(':').append(subscription.getDestination());
		buf.append(noLocal ? ":NL" : "").append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}
}
