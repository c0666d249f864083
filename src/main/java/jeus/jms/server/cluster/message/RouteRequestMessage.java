/*
 * Cluster message that carries exactly one server message through Java serialization with its own
 * wire format. writeObject emits an int length, then the bytes MessageFactory produces from a
 * client copy of the message. readObject reads the length, pulls exactly that many bytes in
 * chunks, and rebuilds the message with ServerMessageFactory.
 */
package jeus.jms.server.cluster.message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import jeus.jms.common.message.MessageFactory;
import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageFactory;

public final class RouteRequestMessage implements ClusterMessage {
	private static final long serialVersionUID = 4616702117296342499L;
	/**
	 * Transient, so that default serialization skips it. The message travels only as the
	 * length-prefixed bytes that writeObject writes and readObject reads.
	 */
	private transient ServerMessage serverMessage;

	public RouteRequestMessage(ServerMessage serverMessage) {
		this.serverMessage = serverMessage;
	}

	public ServerMessage getServerMessage() {
		return serverMessage;
	}

	private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
		// Must read the int length first, because writeObject writes the length before the
		// payload.
		int length = objectInputStream.readInt();
		byte[] buf = readMessageBytes(objectInputStream, length);

		serverMessage = (ServerMessage) ServerMessageFactory.createMessage(buf);
	}

	private static byte[] readMessageBytes(ObjectInputStream in, int length) throws IOException {
		// Rejects a negative length before any buffer is sized from it.
		if (length < 0) {
			throw new StreamCorruptedException("Invalid message length: " + length);
		}

		// The initial capacity and the chunk size are capped at 8192. A large declared length
		// therefore allocates memory only as the bytes actually arrive: length 20000 is read as
		// 8192, 8192 and 3616. A length of 0 skips the loop and returns an empty array.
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
		// The bytes written here are exactly what readObject later hands to ServerMessageFactory.
		byte[] buf = MessageFactory.chunkedArrayForWrite(serverMessage.getClientMessageCopy());

		objectOutputStream.writeInt(buf.length);
		objectOutputStream.write(buf);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(serverMessage);
		builder.append(']');

		return builder.toString();
	}
}
