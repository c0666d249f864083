/*
 * Builds one acknowledgement event covering a list of consumed messages; the multiple-message base
 * class carries the header and the list.
 */
package jeus.jms.common.message.admin;

import java.util.List;

import jeus.jms.common.message.MetaHeader;

/**
 * The acknowledgement of several messages.
 */
public class MultipleAcknowledgeMessage extends MultipleMessageHandleEvent {

	public MultipleAcknowledgeMessage(MetaHeader metaHeader, List messages) {
		super(AdminMessageConstants.M_MESSAGES_ACKNOWLEDGE, metaHeader, messages);
	}
}
