/* Stand-in for the JEUS application server's jeus.store.util.HeapByteBufferOutputStream: an
 * OutputStream into a growing heap ByteBuffer; the caller flips the buffer it gets. */
package jeus.store.util;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public class HeapByteBufferOutputStream extends OutputStream {
	private ByteBuffer buffer;

	public HeapByteBufferOutputStream(int initialSize) {
		buffer = ByteBuffer.allocate(initialSize);
	}

	private void ensure(int more) {
		if (buffer.remaining() < more) {
			ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more));
			buffer.flip();
			bigger.put(buffer);
			buffer = bigger;
		}
	}

	@Override
	public void write(int b) {
		ensure(1);
		buffer.put((byte) b);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		ensure(len);
		buffer.put(b, off, len);
	}

	public ByteBuffer getByteBuffer() {
		return buffer;
	}
}
