/*
 * Holds a topic subscriber's settings: its id and selector through AbstractSubscription, the
 * TopicManager of its topic, and whether no-local filtering applies.
 */
package jeus.jms.server.manager;

/**
 * A subscriber of a topic.
 */
public class TopicSubscription extends AbstractSubscription {
	private final TopicManager manager;
	protected final boolean noLocal;

	public TopicSubscription(long id, TopicManager manager, String selector, boolean noLocal) {
		super(id, selector);
		this.manager = manager;
		this.noLocal = noLocal;
	}

	public TopicManager getDestinationManager() {
		return manager;
	}

	public boolean isNoLocal() {
		return noLocal;
	}
}
