package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

/**
 * Asks the broker to create a destination (the creation syntax of a
 * destination name); the boolean flag tells a queue from a topic.
 */
public class CreateDestinationMessage extends CommandMessage {

	public CreateDestinationMessage(String brokerName, String destName, String exportName, boolean multipleReceiver) {
		super(AdminMessageConstants.CREATE_DESTINATION, brokerName, destName, exportName, multipleReceiver);
	}

	public CreateDestinationMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.CREATE_DESTINATION);
	}

	public void setDestinationType(boolean isQueue) {
		setBooleanFlag(isQueue);
	}

	public boolean isQueue() {
		return getBooleanFlag();
	}
}
