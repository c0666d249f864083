package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

/**
 * Sent to the broker's client entry after a reconnection: the broker flushes
 * the works still pending and answers when the responses are on their way.
 */
public class DeliverPendingResponsesMessage extends AdminMessage {

	public DeliverPendingResponsesMessage() {
		super(AdminMessageConstants.DELIVER_PENDING_RESPONSES);
		setTargetID(MetaHeader.ENTRY);
	}

	public DeliverPendingResponsesMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.DELIVER_PENDING_RESPONSES);
	}
}
