/*
 * Builds the row shown for a waiting message from a type code and a UserMessage, and names the
 * type for display.
 */
package jeus.jms.common.message;

import java.io.Serializable;

/**
 * What the management view lists of a message waiting in a destination.
 */
public class MessageInfo implements Serializable {
	private static final long serialVersionUID = 4581206925128738215L;

	public String messageID;
	public boolean delivered;
	public long createdTime;
	private byte type;

	public static MessageInfo createMessageInfo(byte type, UserMessage message) {
		MessageInfo info = new MessageInfo();
		info.type = type;
		info.messageID = message.getJMSMessageID();
		// Any delivery count above zero marks the message as delivered at least once.
		info.delivered = message.getDeliveryCount() > 0;
		info.createdTime = message.getJMSTimestamp();
		return info;
	}

	public String getMessageType() {
		switch (type) {
		case 66: return "BytesMessage";
		case 69: return "Message";
		case 70: return "FileMessage";
		case 77: return "MapMessage";
		case 79: return "ObjectMessage";
		case 83: return "StreamMessage";
		case 84: return "TextMessage";
		// Unknown codes print as hex of the unsigned byte: (byte) -1 gives "0xff".
		default: return "0x" + Integer.toHexString(type & 0xff);
		}
	}

	public String toString() {
		return messageID + "[" + getMessageType() + (delivered ? ",delivered," : ",") + createdTime + "]";
	}
}
