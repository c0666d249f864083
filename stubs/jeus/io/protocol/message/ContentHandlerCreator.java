/* Stand-in for the JEUS application server's jeus.io.protocol.message.ContentHandlerCreator: a
 * protocol's source of readers and writers for a connection. The selector is the io mode of the
 * connection: StreamHandlerImpl.NON_BLOCKING or StreamHandlerImpl.BLOCKING. */
package jeus.io.protocol.message;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.StreamContentBuffer;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.impl.StreamHandlerImpl;

public abstract class ContentHandlerCreator {
	private static final int INITIAL_BUFFER_SIZE = 8192;

	public interface ContentBufferWrapper {
		StreamContentBuffer createStreamContentBuffer(int selector, StreamContentBuffer buffer, StreamHandlerImpl handler);
	}

	/** Wraps the read buffers of the connections when set (e.g. to decode them). */
	protected ContentBufferWrapper contentBufferWrapper;

	public StreamContentBuffer createContentBuffer(int selector, StreamHandlerImpl handler) {
		ByteBuffer buffer = createByteBuffer(INITIAL_BUFFER_SIZE);
		return new StreamContentBuffer(buffer != null ? buffer : ByteBuffer.allocate(INITIAL_BUFFER_SIZE));
	}

	public StreamContentWriter createContentWriter(int selector, StreamHandlerImpl handler) {
		return createContentWriterInternal(selector, handler);
	}

	public abstract StreamContentReader createContentReader(StreamHandlerImpl handler, int selector) throws IOException;

	protected abstract StreamContentWriter createContentWriterInternal(int selector, StreamHandlerImpl handler);

	/** A read buffer of the given capacity, or null for a heap buffer. */
	public abstract ByteBuffer createByteBuffer(int capacity);
}
