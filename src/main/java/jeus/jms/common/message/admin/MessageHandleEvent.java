package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;

/**
 * An event on consumed messages (return, recover, acknowledge, negative
 * acknowledge, poisoned). The boolean flag tells that the event belongs to a
 * transaction; a connection consumer's events carry its id.
 */
public abstract class MessageHandleEvent extends AdminMessage {
	private int connectionConsumerID = -1;

	public MessageHandleEvent(byte opcode) {
		super(opcode);
	}

	public MessageHandleEvent(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}

	public boolean isTransacted() {
		return getBooleanFlag();
	}

	public int getConnectionConsumerID() {
		return connectionConsumerID;
	}

	public void setConnectionConsumerID(int connectionConsumerID) {
		this.connectionConsumerID = connectionConsumerID;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		connectionConsumerID = in.readInt();
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeInt(connectionConsumerID);
	}
}
