/*
 * Cluster message that carries a batch of server messages together with a coordination target. The
 * target goes through default serialization. The transient list is written as a count followed by
 * one length-prefixed byte block per message. readObject mirrors writeObject step for step:
 * default fields, then the count, then each block decoded by ServerMessageFactory into a new
 * LinkedList. Any change to the write order must be matched in the read order.
 */
package jeus.jms.server.cluster.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.List;

import jeus.jms.common.message.MessageFactory;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageFactory;

public final class TransmitRequestMessage implements ClusterMessage {
	private static final long serialVersionUID = 5959055467473180268L;
	private final CoordinationTarget coordinationTarget;
	/**
	 * Transient, so that defaultWriteObject leaves the list out; writeObject then writes its
	 * messages by hand.
	 */
	private transient List<ServerMessage> messageList;

	public TransmitRequestMessage(CoordinationTarget coordinationTarget, List<ServerMessage> messageList) {
		this.coordinationTarget = coordinationTarget;
		this.messageList = messageList;
	}

	public CoordinationTarget getCoordinationTarget() {
		return coordinationTarget;
	}

	public List<ServerMessage> getMessageList() {
		return messageList;
	}

	private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
		// Runs first to restore coordinationTarget, matching defaultWriteObject coming first in
		// writeObject.
		objectInputStream.defaultReadObject();

		// This is the count written by writeObject. A negative or zero value skips the loop and
		// leaves an empty list.
		int size = objectInputStream.readInt();

		// The list is rebuilt here on every deserialization, because the transient field arrives
		// as null.
		messageList = new LinkedList<>();

		for (int i = 0; i < size; i++) {
			int msgLength = objectInputStream.readInt();

			// Reads exactly msgLength bytes so the next message's length prefix lines up in the
			// stream.
			byte[] buf = readMessageBytes(objectInputStream, msgLength);

			ServerMessage serverMessage = (ServerMessage) ServerMessageFactory.createMessage(buf);

			messageList.add(serverMessage);
		}
	}

	private static byte[] readMessageBytes(ObjectInputStream in, int length) throws IOException {
		// A negative length means the stream is out of step with writeObject, so reading stops
		// here.
		if (length < 0) {
			throw new StreamCorruptedException("Invalid message length: " + length);
		}

		// Caps the buffer and the chunk at 8192 bytes, so allocation follows the bytes actually
		// read. For example, 10000 bytes are read as 8192 and then 1808.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[Math.min(length, 8192)];
		int remaining = length;

		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			in.readFully(chunk, 0, n);
			out.write(chunk, 0, n);
			remaining -= n;
		}

		return out.toByteArray();
	}

	private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
		// Writes the non-transient coordinationTarget before the custom data, as readObject
		// expects.
		objectOutputStream.defaultWriteObject();

		// The count tells readObject how many length-prefixed blocks follow.
		objectOutputStream.writeInt(messageList.size());

		for (ServerMessage serverMessage : messageList) {
			// Serializes a client copy of each message; readObject turns these bytes back into
			// ServerMessage instances.
			byte[] buf = MessageFactory.chunkedArrayForWrite(serverMessage.getClientMessageCopy());

			objectOutputStream.writeInt(buf.length);
			objectOutputStream.write(buf);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(coordinationTarget).append(':');
		builder.append(messageList);
		builder.append(']');

		return builder.toString();
	}
}
