/*
 * Connection consumer for a durable topic subscription. It builds on the parent's create-consumer
 * request and changes only two things: the operation id, and the durable name added to the
 * request.
 */
package jeus.jms.client.facility.consumer;

import javax.jms.ServerSessionPool;
import javax.jms.Topic;

import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.common.message.admin.CreateConsumerMessage;

/**
 * A connection consumer of a durable subscription.
 */
public class DurableConnectionConsumer extends JeusConnectionConsumer {
	private final String durableName;

	public DurableConnectionConsumer(JeusConnection connection, Topic topic, String durableName, String selector,
			ServerSessionPool sessionPool, int maxMessages) {
		super(connection, topic, selector, sessionPool, maxMessages);
		this.durableName = durableName;
	}

	CreateConsumerMessage getCreateConsumerMessage(boolean recover) {
		// The parent builds the request for both first creation and recovery, so both cases carry
		// the durable name.
		CreateConsumerMessage message = super.getCreateConsumerMessage(recover);
		// Replaces the operation id the parent set; the rest of the parent's request is sent as
		// built.
		message.setOperationID((byte) 12);
		message.setDurableName(durableName);
		return message;
	}
}
