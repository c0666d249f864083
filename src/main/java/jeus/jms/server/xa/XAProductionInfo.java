/*
 * Console snapshot of a message produced in a pending transaction, returned by
 * XATemporaryProduction.getInfo.
 */
package jeus.jms.server.xa;

import jeus.jms.common.message.MessageID;

public class XAProductionInfo extends XAObjectInfo {
	private static final long serialVersionUID = 4735124412406571206L;

	public XAProductionInfo(long id, MessageID messageID, String destinationName) {
		super(id, messageID, destinationName);
	}
}
