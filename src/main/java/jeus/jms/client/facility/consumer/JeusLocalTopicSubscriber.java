/*
 * Adapts the local consumer to TopicSubscriber, passing the selector and noLocal flag through and
 * exposing the manager's destination as a Topic.
 */
package jeus.jms.client.facility.consumer;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import jeus.jms.client.facility.TemporaryDestinationManager;

public class JeusLocalTopicSubscriber extends JeusLocalMessageConsumer
	implements TopicSubscriber {

	/**
	 * NoLocal
	 */
	private boolean noLocal;

	/**
	 * Topic reference
	 */
	private Topic topic;

	public JeusLocalTopicSubscriber(Session session,
		TemporaryDestinationManager manager, String selector, boolean noLocal) {
		// Local Execution & Basic Settings
		super(session, manager, selector, noLocal);

		this.topic = (Topic) manager.getDestination();
		// Shadows the parent's private noLocal with the same value; the parent's copy drives
		// message filtering, while this one only answers getNoLocal.
		this.noLocal = noLocal;
	}

	public Topic getTopic() throws JMSException {
		checkClosed();
		return topic;
	}

	public boolean getNoLocal() throws JMSException {
		checkClosed();
		return noLocal;
	}

	@Override
	String getPartialIdentity() {
		return ".LTMC";
	}
}
