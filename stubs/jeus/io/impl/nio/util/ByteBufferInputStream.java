/* Stand-in for the JEUS application server's jeus.io.impl.nio.util.ByteBufferInputStream: reads the
 * remaining bytes of a ByteBuffer. */
package jeus.io.impl.nio.util;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
	private final ByteBuffer buffer;

	public ByteBufferInputStream(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public int read() {
		return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
	}

	public int read(byte[] b, int off, int len) {
		if (len == 0)
			return 0;
		if (!buffer.hasRemaining())
			return -1;
		len = Math.min(len, buffer.remaining());
		buffer.get(b, off, len);
		return len;
	}

	public int available() {
		return buffer.remaining();
	}
}
