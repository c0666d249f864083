package jeus.jms.common.util;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A DataInput reading straight from a ByteBuffer: what is read advances the
 * buffer's position, so the rest of the buffer can be handed on afterwards.
 */
public class MemoryBufferInputStream extends DataInputStream {

	public MemoryBufferInputStream(ByteBuffer buffer) {
		super(new BufferSource(buffer));
	}

	private static class BufferSource extends InputStream {
		private final ByteBuffer buffer;

		BufferSource(ByteBuffer buffer) {
			this.buffer = buffer;
		}

		public int read() {
			return buffer.hasRemaining() ? buffer.get() & 0xff : -1;
		}

		public int read(byte[] b, int off, int len) {
			if (len == 0)
				return 0;
			if (!buffer.hasRemaining())
				return -1;
			int n = Math.min(len, buffer.remaining());
			buffer.get(b, off, n);
			return n;
		}

		public long skip(long n) {
			int skipped = (int) Math.max(0, Math.min(n, buffer.remaining()));
			buffer.position(buffer.position() + skipped);
			return skipped;
		}

		public int available() {
			return buffer.remaining();
		}
	}
}
