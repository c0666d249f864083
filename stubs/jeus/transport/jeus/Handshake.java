/* Part of the stand-in for the JEUS application server's TCP transport: the first frame each way
 * on a new connection. Request: socket id and piggyback data; answer: accepted with piggyback data,
 * or denied with the reason. A frame is 4 magic bytes, an int length and the body. */
package jeus.transport.jeus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import jeus.transport.TransportException;

public final class Handshake {
	private static final int MAGIC = 0x4A455553; // "JEUS"
	private static final int MAX_LENGTH = 1 << 20;

	public final String socketID;
	public final byte[] piggyback;

	private Handshake(String socketID, byte[] piggyback) {
		this.socketID = socketID;
		this.piggyback = piggyback;
	}

	public static Handshake readRequest(Socket socket) throws IOException {
		DataInputStream body = new DataInputStream(new ByteArrayInputStream(readFrame(socket)));
		String socketID = body.readUTF();
		byte[] piggyback = new byte[body.available()];
		body.readFully(piggyback);
		return new Handshake(socketID, piggyback);
	}

	static void writeRequest(Socket socket, String socketID, byte[] piggyback) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		body.writeUTF(socketID);
		body.write(piggyback);
		writeFrame(socket, bytes.toByteArray());
	}

	static void writeAccepted(Socket socket, byte[] piggyback) throws IOException {
		byte[] body = new byte[piggyback.length + 1];
		System.arraycopy(piggyback, 0, body, 1, piggyback.length);
		writeFrame(socket, body);
	}

	public static void writeDenied(Socket socket, String reason) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		body.writeByte(1);
		body.writeUTF(reason == null ? "connection denied" : reason);
		writeFrame(socket, bytes.toByteArray());
	}

	/** The piggyback data of an accepted answer; a denial is thrown as a TransportException. */
	static byte[] readAnswer(Socket socket) throws IOException {
		byte[] body = readFrame(socket);
		if (body.length == 0)
			throw new TransportException("empty connect answer");
		if (body[0] != 0)
			throw new TransportException(new DataInputStream(new ByteArrayInputStream(body, 1, body.length - 1)).readUTF());
		byte[] piggyback = new byte[body.length - 1];
		System.arraycopy(body, 1, piggyback, 0, piggyback.length);
		return piggyback;
	}

	private static void writeFrame(Socket socket, byte[] body) throws IOException {
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeInt(MAGIC);
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	private static byte[] readFrame(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		if (in.readInt() != MAGIC)
			throw new TransportException("the peer does not speak the JEUS transport");
		int length = in.readInt();
		if (length < 0 || length > MAX_LENGTH)
			throw new TransportException("invalid handshake length " + length);
		byte[] body = new byte[length];
		in.readFully(body);
		return body;
	}
}
