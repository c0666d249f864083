/*
 * Console snapshot of a queue message consumed in a pending transaction, as
 * XAQueueConsumption.getInfo builds it.
 */
package jeus.jms.server.xa;

import jeus.jms.common.message.MessageID;

public class XAQueueConsumptionInfo extends XAObjectInfo {
	private static final long serialVersionUID = -1254839177710352458L;

	public XAQueueConsumptionInfo(long id, MessageID messageID, String destinationName) {
		super(id, messageID, destinationName);
	}
}
