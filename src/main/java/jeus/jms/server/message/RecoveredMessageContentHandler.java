/*
 * Serves content for a message rebuilt from the store. It starts with only a store reference and a
 * known length, so init has nothing to read. Bytes are loaded from the store on first need and
 * held until softened or weakened.
 */
package jeus.jms.server.message;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.MessageStoreReference;

class RecoveredMessageContentHandler extends ByteBufferMessageContentHandler {
	public RecoveredMessageContentHandler(MessageStoreReference storeRef, int length) {
		this.storeRef = storeRef;
		this.length = length;
	}

	public void init(ServerMessage container) throws IOException {
	}

	public ByteBuffer getContentFromObject() throws IOException {
		if (buffer != null) {
			return buffer.duplicate();
		} else if (storeRef != null) {
			buffer = storeRef.getContent();
			return buffer.duplicate();
		} else {
			return null;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("RecoveredMessageContentHandle[");
		buf.append("reference=");
		buf.append(storeRef);
		buf.append("]");
		return buf.toString();
	}
}
