/*
 * Holds a message's serialized bytes in a strong buffer and releases them under memory pressure.
 * Softening replaces the buffer with a soft reference, or drops it when the high mark is exceeded.
 * Weakening moves whatever buffer is still reachable to a weak reference. Both act only once a
 * store reference exists, so released bytes can be reread from the store.
 */
package jeus.jms.server.message;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import jeus.jms.client.message.ClientMessageFactory;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.MemoryBufferInputStream;

abstract class ByteBufferMessageContentHandler extends MessageContentHandler {
	protected ByteBuffer buffer;

	@Override
	public void softenContent(boolean exceedHighMark) {
		if (storeRef == null)
			return;

		if (exceedHighMark) {
			// Above the high mark no soft copy is kept, so later reads have to go back to the
			// store.
			byteContentRef = null;
		} else if (buffer != null) {
			byteContentRef = new SoftReference<>(buffer);
		}

		buffer = null;
	}

	@Override
	public void weakenContent() {
		if (storeRef == null)
			return;

		ByteBuffer bufferToWeaken = null;

		if (buffer != null) {
			bufferToWeaken = buffer;
		} else if (byteContentRef != null) {
			bufferToWeaken = byteContentRef.get();
		}

		if (bufferToWeaken != null) {
			byteContentRef = new WeakReference<ByteBuffer>(bufferToWeaken);
			buffer = null;
		}
	}

	@Override
	protected ClientMessage getContentForLocalFromSource(MetaHeader metaHeader) throws IOException {
		ClientMessage src = objContentRef != null ? objContentRef.get() : null;

		if (src != null) {
			ClientMessage clone = (ClientMessage) src.clone();
			clone.getMetaHeader().copyFrom(metaHeader);
			return clone;
		} else {
			// getContentForRemote tries the referenced buffer first and then the subclass's object
			// path, and throws IOException if both are empty.
			ByteBuffer buffer = getContentForRemote();
			MemoryBufferInputStream stream = new MemoryBufferInputStream(buffer);

			try {
				return ClientMessageFactory.createUserMessage(metaHeader, stream);
			} finally {
				stream.close();
			}
		}
	}
}
