/*
 * Console snapshot of a durable-subscription consumption in a pending transaction, adding the
 * client ID and durable name that together identify the subscription.
 */
package jeus.jms.server.xa;

import jeus.jms.common.message.MessageID;

public class XATopicDurableSubscriptionInfo extends XAObjectInfo {
	private static final long serialVersionUID = 6618283913592861740L;

	private final String clientID;

	private final String durableName;

	public XATopicDurableSubscriptionInfo(long id, MessageID messageID, String destinationName, String clientID, String durableName) {
		super(id, messageID, destinationName);
		this.clientID = clientID;
		this.durableName = durableName;
	}

	public String getClientID() {
		return clientID;
	}

	public String getDurableName() {
		return durableName;
	}
}
