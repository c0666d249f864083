/* Stand-in for the JEUS application server's jeus.io.impl.nio.util.ByteBufferOutputStream: writes
 * into a ByteBuffer that grows as needed. */
package jeus.io.impl.nio.util;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ByteBufferOutputStream extends OutputStream {
	private ByteBuffer buffer;

	public ByteBufferOutputStream(int capacity) {
		buffer = ByteBuffer.allocate(capacity);
	}

	/** The buffer written so far, in write mode (position = bytes written). */
	public ByteBuffer getByteBuffer() {
		return buffer;
	}

	public void write(int b) {
		ensure(1);
		buffer.put((byte) b);
	}

	public void write(byte[] b, int off, int len) {
		ensure(len);
		buffer.put(b, off, len);
	}

	private void ensure(int more) {
		if (buffer.remaining() < more) {
			ByteBuffer larger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more));
			buffer.flip();
			larger.put(buffer);
			buffer = larger;
		}
	}
}
