/*
 * Subscription base with a fixed id and a changeable selector; subclasses supply the
 * DestinationManager, and the destination is read through it.
 */
package jeus.jms.server.manager;

import jeus.jms.common.destination.JeusDestination;

/**
 * What a subscription manager serves: an id, a selector and the destination.
 */
public abstract class AbstractSubscription {
	private final long id;
	protected String selector;

	protected AbstractSubscription(long id, String selector) {
		this.id = id;
		this.selector = selector;
	}

	public long getId() {
		return id;
	}

	public String getSelector() {
		return selector;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public abstract DestinationManager getDestinationManager();

	/**
	 * Each call goes through getDestinationManager, so the result follows whatever manager the
	 * subclass returns at that moment.
	 */
	public JeusDestination getDestination() {
		return getDestinationManager().getDestination();
	}
}
