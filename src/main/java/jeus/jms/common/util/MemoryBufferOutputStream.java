package jeus.jms.common.util;

import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A BufferOutputStream over a buffer in memory that grows (to a new buffer of
 * the same kind, heap or direct) when a write does not fit.
 */
public class MemoryBufferOutputStream extends BufferOutputStream {

	public MemoryBufferOutputStream(int initialCapacity) {
		this(ByteBuffer.allocate(initialCapacity));
	}

	public MemoryBufferOutputStream(ByteBuffer buffer) {
		super(new BufferSink(buffer));
	}

	public ByteBuffer getBuffer() {
		return ((BufferSink) out).buffer;
	}

	private static class BufferSink extends OutputStream {
		private ByteBuffer buffer;

		BufferSink(ByteBuffer buffer) {
			this.buffer = buffer;
		}

		private void ensure(int length) {
			if (buffer.remaining() >= length)
				return;
			int capacity = Math.max(buffer.capacity() * 2, buffer.position() + length);
			ByteBuffer grown = buffer.isDirect() ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
			buffer.flip();
			grown.put(buffer);
			buffer = grown;
		}

		public void write(int b) {
			ensure(1);
			buffer.put((byte) b);
		}

		public void write(byte[] b, int off, int len) {
			ensure(len);
			buffer.put(b, off, len);
		}
	}
}
