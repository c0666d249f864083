package jeus.jms.server.store;

import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

/**
 * Base for the callbacks raised as a subscription message moves through prepare, arrival,
 * transmit, delivery, completion and rollback. Each instance is tied to the one manager given at
 * construction.
 */
public abstract class SubscriptionMessageStoreAdaptor<T extends SubscriptionManager> {

	/**
	 * Fixed at construction, so every callback on this adaptor works against the same manager.
	 */
	protected final T subscriptionManager;

	public SubscriptionMessageStoreAdaptor(T subscriptionManager) {
		this.subscriptionManager = subscriptionManager;
	}

	/**
	 * Final, so a subclass cannot report a manager other than the one the callbacks use.
	 */
	public final T getSubscriptionManager() {
		return subscriptionManager;
	}

	/**
	 * Called on prepare record
	 * 
	 * @param subscriptionMessage
	 *            record target
	 */
	public abstract void prepare(SubscriptionMessage subscriptionMessage);

	/**
	 * Called on rollback
	 * 
	 * @param subscriptionMessage
	 *            record target
	 */
	public abstract void rollback(SubscriptionMessage subscriptionMessage);

	/**
	 * Called on rollback
	 * 
	 * @param subscriptionMessages
	 *            array of record target
	 */
	public abstract void rollback(SubscriptionMessage[] subscriptionMessages);

	/**
	 * Called when a message arrives
	 * 
	 * @param subscriptionMessage
	 *            arrived SubscriptionMessage
	 */
	public abstract void arrived(SubscriptionMessage subscriptionMessage);

	/**
	 * Called when ready to deliver
	 * 
	 * @param subscriptionMessage
	 *            delivered SubscriptionMessage
	 */
	public abstract void delivered(SubscriptionMessage subscriptionMessage);

	/**
	 * Called when delivery is completed
	 * 
	 * @param subscriptionMessage
	 *            completed SubscriptionMessage
	 */
	public abstract void done(SubscriptionMessage subscriptionMessage);

	/**
	 * Called when a message arrives after transmit
	 * 
	 * @param subscriptionMessage
	 *            arrived SubscriptionMessage
	 */
	public abstract void arrivedAfterTransmit(SubscriptionMessage subscriptionMessage);

	/**
	 * Called when messages are received
	 * 
	 * @param subscriptionMessages
	 *            array of record target
	 */
	public abstract void received(SubscriptionMessage[] subscriptionMessages);

	/**
	 * Called when messages are transmitted
	 * 
	 * @param subscriptionMessages
	 *            the transmitted SubscriptionMessages
	 */
	public abstract void transmitted(SubscriptionMessage[] subscriptionMessages);

	/**
	 * Called when messages are delivered
	 * 
	 * @param subscriptionMessages
	 *            the delivered SubscriptionMessages
	 */
	public abstract void delivered(SubscriptionMessage[] subscriptionMessages);
}
