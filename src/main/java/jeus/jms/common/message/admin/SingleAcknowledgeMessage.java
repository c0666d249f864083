/*
 * One constructor sets the MessageID to send; the MetaHeader one builds an event without a
 * message, which readBody then fills from the stream.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;

/**
 * The acknowledgement of one message.
 */
public class SingleAcknowledgeMessage extends SingleMessageHandleEvent {

	public SingleAcknowledgeMessage(MessageID messageID) {
		super(AdminMessageConstants.MESSAGE_ACKNOWLEDGE, messageID);
	}

	public SingleAcknowledgeMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.MESSAGE_ACKNOWLEDGE);
	}
}
