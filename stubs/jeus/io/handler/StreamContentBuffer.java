/* Stand-in for the JEUS application server's jeus.io.handler.StreamContentBuffer: the bytes read
 * from a connection, cut into frames of an 8-byte header (4 magic bytes, int length) and a body. */
package jeus.io.handler;

import java.io.IOException;
import java.nio.ByteBuffer;

public class StreamContentBuffer {
	public static final int HEADER_LENGTH = 8;

	private ByteBuffer buffer;

	public StreamContentBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
		buffer.clear();
	}

	/** The buffer to read into, with room left. */
	public ByteBuffer getReadBuffer() {
		ensureCapacity(buffer.position() + 1024);
		return buffer;
	}

	/** The body of the next complete frame, or null if it has not been read whole yet. */
	public byte[] nextFrame() throws IOException {
		if (buffer.position() < HEADER_LENGTH)
			return null;
		int length = buffer.getInt(4);
		if (length < 0)
			throw new IOException("invalid frame length " + length);
		if (buffer.position() < HEADER_LENGTH + length) {
			ensureCapacity(HEADER_LENGTH + length);
			return null;
		}
		byte[] body = new byte[length];
		buffer.flip();
		buffer.position(HEADER_LENGTH);
		buffer.get(body);
		buffer.compact();
		return body;
	}

	private void ensureCapacity(int capacity) {
		if (buffer.capacity() < capacity) {
			ByteBuffer larger = ByteBuffer.allocate(Math.max(capacity, buffer.capacity() * 2));
			buffer.flip();
			larger.put(buffer);
			buffer = larger;
		}
	}
}
