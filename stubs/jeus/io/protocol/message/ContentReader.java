/* Stand-in for the JEUS application server's jeus.io.protocol.message.ContentReader: the base of a
 * protocol's reader; the protocol decodes the handshake piggyback data. */
package jeus.io.protocol.message;

import jeus.io.handler.StreamContentBuffer;
import jeus.io.handler.StreamContentReader;
import jeus.io.impl.StreamHandlerImpl;

public abstract class ContentReader implements StreamContentReader {
	protected final StreamHandlerImpl streamHandler;
	private final StreamContentBuffer contentBuffer;

	protected ContentReader(StreamHandlerImpl streamHandler, StreamContentBuffer contentBuffer) {
		this.streamHandler = streamHandler;
		this.contentBuffer = contentBuffer;
	}

	public StreamContentBuffer getContentBuffer() {
		return contentBuffer;
	}
}
