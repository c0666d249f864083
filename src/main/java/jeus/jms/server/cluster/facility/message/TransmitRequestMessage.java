/*
 * Batches ServerMessages for a coordination target into one request. Callers add messages until
 * addMessage returns false, either because the batch is full at
 * JMSClusterProperties.MESSAGES_PER_REQUEST or because close was called. On the wire the target is
 * followed by an int count and each message's raw packet bytes. readBody turns those bytes back
 * into messages through a shared ServerMessageFactory.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.facility.JMSClusterProperties;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageFactory;

public class TransmitRequestMessage extends TransmitMessage {

	private List<ServerMessage> messages;
	/**
	 * Once set by close, it stops further adds but does not clear messages already in the batch.
	 */
	private boolean closed = false;
	private static final ServerMessageFactory messageFactory = new ServerMessageFactory();

	public TransmitRequestMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 118);
		this.messages = new LinkedList<ServerMessage>();
	}

	public TransmitRequestMessage(CoordinationTarget target, ServerMessage message) {
		super((byte) 118, target);
		this.messages = new LinkedList<ServerMessage>();
		this.messages.add(message);
	}

	public TransmitRequestMessage(CoordinationTarget target, List<ServerMessage> messages) {
		super((byte) 118, target);
		this.messages = messages;
	}

	/**
	 * Returns true only when the message was appended. With a limit of 10, nine queued messages
	 * accept one more and then refuse the eleventh. The limit applies only here, not to the list
	 * constructor.
	 */
	public boolean addMessage(ServerMessage message) {
		if (closed) {
			return false;
		}
		if (this.messages.size() < JMSClusterProperties.MESSAGES_PER_REQUEST) {
			messages.add(message);
			return true;
		}
		return false;
	}

	public void close() {
		closed = true;
	}

	public List<ServerMessage> getMessages() {
		return this.messages;
	}

	/**
	 * Appends to the existing list rather than replacing it, which relies on the header
	 * constructor having created an empty one. Each createMessage call must consume exactly one
	 * message's bytes, or the next one would read from the wrong offset.
	 */
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			messages.add((ServerMessage) messageFactory.createMessage(in));
		}
	}

	/**
	 * Writes each packet's ByteBuffers straight from their backing arrays, so every buffer must be
	 * array-backed, or array() throws.
	 */
	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeInt(this.messages.size());
		for (ServerMessage message : this.messages) {
			ByteBuffer[] buffers = message.getWritableMessage().getWritablePacket();
			for (ByteBuffer buffer : buffers) {
				out.write(buffer.array(), buffer.arrayOffset(), buffer.remaining());
			}
		}
	}

	public String toString() {
		StringBuffer b = new StringBuffer("{");
		b.append(super.toString());
		b.append(':');
		b.append(messages.toString());
		b.append('}');
		return b.toString();
	}

}
