/*
 * Base for the objects that deliver a destination's messages to one subscription, built around a
 * shared subscription object. Identity, destination and selector text come from that subscription.
 * Selection uses a compiled MessageCheck that this class keeps. Equality and hashing use only the
 * subscription id, so managers for the same subscription are interchangeable as map keys or set
 * members.
 */
package jeus.jms.server.manager;

import javax.jms.InvalidSelectorException;

import jeus.jms.common.message.selector.MessageCheck;
import jeus.jms.server.message.ServerMessage;

public abstract class AbstractSubscriptionManager<T extends AbstractSubscription>
		implements MessageSelector {
	/**
	 * Subscription id -1 marks the manager that groups local subscriptions rather than one real
	 * subscription.
	 */
	public static final int LOCAL_SUBSCRIPTIONS = -1;

	private MessageCheck msgCheck;
	protected String subscriberName;
	
	protected T subscription;

	private int weight = 1;
	private int loaded;

	protected AbstractSubscriptionManager(T subscription) {
		this.subscription = subscription;
	}

	public abstract boolean enqueueMessage(ServerMessage msg);

	public boolean isDurableSubscription() {
		return false;
	}

	/**
	 * With no compiled selector every message matches; otherwise the result comes from the
	 * compiled check.
	 */
	public boolean isSelectedMessage(ServerMessage msg) {
		if (msgCheck == null) {
			return true;
		}
		return msgCheck.isSelectedMessage(msg);
	}

	public long getId() {
		return subscription.getId();
	}

	public boolean isGroupManager() {
		return (subscription.getId() == LOCAL_SUBSCRIPTIONS);
	}

	public String getDestinationName() {
		return subscription.getDestinationManager().getDestinationName();
	}

	public DestinationManager getDestinationManager() {
		return subscription.getDestinationManager();
	}

	public T getSubscription() {
		return subscription;
	}

	public final String getSelector() {
		return subscription.getSelector();
	}

	/**
	 * The MessageCheck is built before anything is stored, so an invalid selector throws and
	 * leaves both the compiled check and the stored text unchanged; null clears both.
	 */
	void setSelector(String selector) throws InvalidSelectorException {
		msgCheck = (selector == null) ? null : new MessageCheck(selector);
		subscription.setSelector(selector);
	}

	/**
	 * Recompiles only when the stored selector is null or different; an identical non-null
	 * selector keeps the existing check.
	 */
	void updateSelector(String selector) throws InvalidSelectorException {
		if (subscription.getSelector() == null
				|| !subscription.getSelector().equals(selector)) {
			setSelector(selector);
		}
	}

	public abstract void shutdown();

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does, matching equals, which
		// also compares only ids.
		return (int)(subscription.getId() ^ (subscription.getId() >>> 32));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AbstractSubscriptionManager))
			return false;
		AbstractSubscriptionManager<?> subscriptionManager = (AbstractSubscriptionManager<?>) o;
		return this.subscription.getId() == subscriptionManager.subscription.getId();
	}
}
