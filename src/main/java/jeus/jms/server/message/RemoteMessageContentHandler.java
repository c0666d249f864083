/*
 * Serves content for a message received as raw bytes, which it holds directly; length is taken
 * from the buffer's remaining count. init reads the message header from those bytes into the
 * server message.
 */
package jeus.jms.server.message;

import java.io.DataInput;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import jeus.jms.common.util.Utility;

class RemoteMessageContentHandler extends ByteBufferMessageContentHandler {
	public RemoteMessageContentHandler(ByteBuffer buffer) {
		this.buffer = buffer;
		this.length = buffer.remaining();
	}

	@Override
	public void init(ServerMessage container) throws IOException {
		// getContentForStore yields a duplicate, so reading the header leaves the held buffer's
		// position unchanged.
		DataInput in = getContentDataInput();
		container.readHeader(in);
		((InputStream) in).close();
	}

	@Override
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

	@Override
	protected void clearInternal() {
		buffer = null;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("RemoteMessageContentHandle[");
		buf.append("buffer=");
		buf.append(buffer == null ? "null" : Utility.getDump(buffer, true));
		buf.append(", reference=");
		buf.append(byteContentRef);
		buf.append("]");
		return buf.toString();
	}
}
