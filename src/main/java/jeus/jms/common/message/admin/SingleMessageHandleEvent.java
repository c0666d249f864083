/*
 * Adds one MessageID to a message handle event and writes it after the fields the parent writes.
 * readBody and writeBody must keep the same order so that an event written on one side reads back
 * on the other, and toString marks transacted events.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;

/**
 * An event on one consumed message.
 */
public class SingleMessageHandleEvent extends MessageHandleEvent {
	private MessageID messageID;

	public SingleMessageHandleEvent(byte opcode, MessageID messageID) {
		super(opcode);
		this.messageID = messageID;
	}

	public SingleMessageHandleEvent(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}

	public MessageID getMessageID() {
		return messageID;
	}

	public void setMessageID(MessageID messageID) {
		this.messageID = messageID;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		// Reads the ID only after the parent's fields, matching the order in which writeBody
		// writes them.
		messageID = new MessageID(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		messageID.writeExternal(out);
	}

	public String toString() {
		return super.toString() + (isTransacted() ? ",TRANSACTED," : ",") + messageID;
	}
}
