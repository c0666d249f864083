package jeus.jms.client.facility.consumer;

import javax.jms.Session;
import javax.jms.Topic;

import jeus.jms.common.message.admin.CreateConsumerMessage;

/**
 * A DurableTopicSubscriber is the java-client side durable subscriber code
 * which roles as a object driving a request of a client about
 * a durable topic consumer.
 * This durable consumer receive messages published at a durable topic ever.
 * 
 */
public class DurableTopicSubscriber extends JeusTopicSubscriber {

	/**
	 * Stored as given; null is not checked here.
	 */
	private String durableName;

	public DurableTopicSubscriber(Session session, Topic topic, String name, String messageSelector,
			boolean noLocal) {
		super(session, topic, messageSelector, noLocal);
		this.durableName = name;
	}

	/**
	 * Starts from the topic subscriber's message, then sets operation 12 and the durable name;
	 * other fields stay as the parent set them.
	 */
	CreateConsumerMessage getCreateConsumerMessage(boolean isSuspend) {
		CreateConsumerMessage adminMessage = super.getCreateConsumerMessage(isSuspend);
		adminMessage.setOperationID((byte) 12);
		adminMessage.setDurableName(durableName);
		return adminMessage;
	}

	public String getDurableName() {
		return durableName;
	}

	String getPartialIdentity() {
		// The ".DTMC" suffix sets durable subscribers apart from the parent's identity.
		return ".DTMC";
	}
}
