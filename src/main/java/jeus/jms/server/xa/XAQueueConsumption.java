/*
 * Acknowledgement of a queue message under a transaction, keyed by the message's id; getInfo
 * builds a new XAQueueConsumptionInfo on each call from that id, the message ID and the
 * destination's local name.
 */
package jeus.jms.server.xa;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class XAQueueConsumption extends XAConsumption<QueueSubscriptionManager, XAQueueConsumptionKey> {
	private final XAQueueConsumptionKey key;

	public XAQueueConsumption(QueueSubscriptionManager manager, SubscriptionMessage message) {
		super(manager, message);
		this.key = new XAQueueConsumptionKey(message.getId());
	}

	public XAQueueConsumptionKey getKey() {
		return key;
	}

	public XAObjectInfo getInfo() {
		return new XAQueueConsumptionInfo(message.getId(), message.getMessageID(), message.getDestination().getLocalName());
	}
}
