package jeus.jms.client.facility.consumer;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import jeus.jms.common.message.admin.CreateConsumerMessage;

/*
 * A client JMS <CODE>TopicSubscriber</CODE> implementation. It is a subclass
 * of <CODE>JeusMessageConsumer</CODE> that inherits client facility
 * behaviors and implements methods of the <CODE>TopicSubscriber</CODE>
 * interface.
 */
public class JeusTopicSubscriber extends JeusMessageConsumer implements TopicSubscriber {
	private boolean noLocal;
	private Topic topic;

	/*
	 * Creates a <CODE>JeusTopicSubscriber</CODE> with a specified message
	 * selector in a specified session and topic.
	 */
	public JeusTopicSubscriber(Session session, Topic topic, String messageSelector, boolean noLocal) {
		super(session, topic, messageSelector, noLocal);

		this.topic = topic;
		// The subscriber keeps its own copy so that getNoLocal and setNoLocal work independently
		// of the base field.
		this.noLocal = noLocal;
	}

	/*
	 * Gets the <CODE>Topic</CODE> associated with this subscriber.
	 */
	public Topic getTopic() throws JMSException {
		checkClosed();
		return this.topic;
	}

	/*
	 * Gets the <CODE>NoLocal</CODE> attribute for this subscriber.
	 */
	public boolean getNoLocal() throws JMSException {
		checkClosed();
		return this.noLocal;
	}

	@Override
	CreateConsumerMessage getCreateConsumerMessage(boolean recover) {
		CreateConsumerMessage message = super.getCreateConsumerMessage(recover);
		// This overrides the base value with the subscriber's field, so setNoLocal affects the
		// next create or recover request.
		message.setNoLocal(this.noLocal);
		return message;
	}

	public void setNoLocal(boolean nolocal) {
		// Unlike the getters, this does not check whether the subscriber is closed.
		this.noLocal = nolocal;
	}

	@Override
	String getPartialIdentity() {
		// For ID 3 the facility name ends in ".TMC3".
		return ".TMC";
	}
}
