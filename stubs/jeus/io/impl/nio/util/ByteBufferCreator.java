/* Stand-in for the JEUS application server's jeus.io.impl.nio.util.ByteBufferCreator. */
package jeus.io.impl.nio.util;

import java.nio.ByteBuffer;

public final class ByteBufferCreator {
	private ByteBufferCreator() {
	}

	public static ByteBuffer allocateDirectByteBuffer(int capacity) {
		return ByteBuffer.allocateDirect(capacity);
	}
}
