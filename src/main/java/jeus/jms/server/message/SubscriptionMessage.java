/*
 * Wraps a shared ServerMessage as one subscription's delivery. Content, queued time and reference
 * counting go to the wrapped message, while status checks go to this delivery's own
 * SubscriptionStatus and subscription events go to its SubscriptionManager. The first constructor
 * has the manager create the status. The two recovery constructors take a stored status instead.
 * The queue recovery constructor leaves the manager unset until getSubscriptionManager builds a
 * recovery manager on first use.
 */
package jeus.jms.server.message;

import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;

/**
 * The delivery of a {@link ServerMessage} to one subscription: shares the
 * content of the message and has its own meta header and delivery status.
 */
public class SubscriptionMessage extends ServerMessage {
	/**
	 * A single listener for the whole class, read through getSubscriptionMessageEventListener.
	 */
	private static SubscriptionMessageEventListener eventListener;

	/**
	 * The shared message; every delegating method below forwards to it, never to the inherited
	 * copy.
	 */
	private final ServerMessage message;
	/**
	 * Not final, because the queue recovery constructor leaves it null and getSubscriptionManager
	 * fills it in later.
	 */
	private SubscriptionManager subscriptionManager;
	private final SubscriptionStatus subscriptionStatus;

	public SubscriptionMessage(ServerMessage message, SubscriptionManager subscriptionManager) {
		super(message);
		this.message = message;
		this.subscriptionManager = subscriptionManager;
		this.subscriptionStatus = subscriptionManager.createSubscriptionStatus(message);
	}

	/**
	 * A queue delivery recovered from the store; it belongs to the recovery
	 * subscription of its queue.
	 */
	public SubscriptionMessage(ServerMessage message, QueueSubscriptionStatus status) {
		super(message);
		this.message = message;
		this.subscriptionStatus = status;
	}

	/**
	 * A durable subscription delivery recovered from the store.
	 */
	public SubscriptionMessage(ServerMessage message, TopicDurableSubscriptionManager subscriptionManager,
			TopicDurableSubscriptionStatus status) {
		super(message);
		this.message = message;
		this.subscriptionManager = subscriptionManager;
		this.subscriptionStatus = status;
	}

	public static SubscriptionMessageEventListener getSubscriptionMessageEventListener() {
		return eventListener;
	}

	/**
	 * Synchronized so that concurrent first calls create only one recovery manager. It still
	 * returns null when no manager was given and the destination manager is not a QueueManager.
	 */
	public synchronized SubscriptionManager getSubscriptionManager() {
		if (subscriptionManager == null && message.getDestinationManager() instanceof QueueManager)
			subscriptionManager = ((QueueManager) message.getDestinationManager()).createRecoverySubscriptionManager();
		return subscriptionManager;
	}

	public SubscriptionStatus getSubscriptionStatus() {
		return subscriptionStatus;
	}

	public boolean isStatus(short status) {
		return subscriptionStatus.isStatus(status);
	}

	public boolean isSubscriptionMessage() {
		return true;
	}

	public void onSubscriptionEvent(SubscriptionEvent event) {
		// Goes through getSubscriptionManager rather than the field, so a recovered queue delivery
		// gets its recovery manager before the event is passed on.
		getSubscriptionManager().onSubscriptionEvent(this, event);
	}

	public void onMessageEvent(MessageEvent event) {
		message.onMessageEvent(event);
	}

	public boolean addSubscriptionMessage(SubscriptionMessage subscriptionMessage) {
		return message.addSubscriptionMessage(subscriptionMessage);
	}

	/**
	 * Takes this delivery off its message.
	 */
	public void removeSubscriptionMessage() {
		message.removeSubscriptionMessage(this);
	}

	/**
	 * Makes the same call as removeSubscriptionMessage, but returns the wrapped message's boolean
	 * result.
	 */
	public boolean decreaseReference() {
		return message.removeSubscriptionMessage(this);
	}

	public boolean checkReference() {
		return message.checkReference();
	}

	public long getQueuedTime() {
		return message.getQueuedTime();
	}

	public String toString() {
		// Prefixes this delivery's own status to the shared message's text.
		return "SUB" + subscriptionStatus + ":" + super.toString();
	}
}
