/*
 * Manages content for a message that arrived as an in-process client object. init serializes that
 * object into the strong buffer and then drops it. From then on the sources are the bytes, a
 * cached object reference or the store. The object is also dropped once a store reference is set.
 * When bytes are needed and no buffer is held, an available object is reserialized; failing that,
 * the stored content is loaded and kept.
 */
package jeus.jms.server.message;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.server.store.MessageStoreReference;

class LocalMessageContentHandler extends ByteBufferMessageContentHandler {
	private ClientMessage message;

	public LocalMessageContentHandler(ClientMessage message) {
		this.message = message;
	}

	public void init(ServerMessage container) throws IOException {
		buffer = MessageFactory.serializeForWrite(message);
		// length is the serialized size, taken before anything reads from the buffer.
		length = buffer.remaining();

		message = null;
	}

	public void setStoreReference(MessageStoreReference reference) {
		super.setStoreReference(reference);

		message = null;
	}

	public void overwriteClientMessageID(MessageID messageID) {
		ClientMessage target = getClientMessage();

		if (target != null) {
			target.setMessageID(messageID);
			target.setBrokerID(messageID.getBrokerID());
			target.setEntryID(messageID.getEntryID());
		}
	}

	public ByteBuffer getContentFromObject() throws IOException {
		// A duplicate shares the bytes but has its own position and limit, so callers can read
		// without moving the held buffer.
		if (buffer != null)
			return buffer.duplicate();

		ClientMessage src = getClientMessage();

		if (src != null) {
			buffer = MessageFactory.serializeForWrite(src);
			return buffer.duplicate();
		} else if (storeRef != null) {
			buffer = storeRef.getContent();
			return buffer.duplicate();
		} else {
			return null;
		}
	}

	protected final ClientMessage getContentForLocalFromSource(MetaHeader metaHeader) throws IOException {
		// A still-held original object is cloned directly, which avoids deserializing the byte
		// form.
		ClientMessage src = message != null ? message : null;

		if (src != null) {
			ClientMessage clone = (ClientMessage) src.clone();
			clone.getMetaHeader().copyFrom(metaHeader);
			return clone;
		} else {
			return super.getContentForLocalFromSource(metaHeader);
		}
	}

	private ClientMessage getClientMessage() {
		ClientMessage result = getContentForLocalFromReference();

		if (result == null && message != null) {
			result = message;
		}

		return result;
	}

	protected void clearInternal() {
		message = null;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("LocalMessageContentHandle[");
		buf.append("message=");
		buf.append(message == null ? "null" : message.dumpString());
		buf.append(", reference=");
		buf.append(byteContentRef);
		buf.append("]");
		return buf.toString();
	}
}
