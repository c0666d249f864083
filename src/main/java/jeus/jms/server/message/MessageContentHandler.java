/*
 * Base class for objects that supply a server message's body in three forms: bytes for the store,
 * bytes for remote transfer, and a client message object for local delivery. Each form checks the
 * cached references first, a byte buffer reference and a message object reference. It then falls
 * back to subclass methods, which load from the message object, a held buffer or the store. clear
 * drops both references and then lets the subclass release its own state.
 */
package jeus.jms.server.message;

import java.io.DataInput;
import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.ByteBuffer;

import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.MemoryBufferInputStream;
import jeus.jms.server.store.MessageStoreReference;

abstract class MessageContentHandler {
	protected Reference<ByteBuffer> byteContentRef;
	protected Reference<ClientMessage> objContentRef;
	protected MessageStoreReference storeRef;
	protected int length;

	public abstract void init(ServerMessage container) throws IOException;

	public void setStoreReference(MessageStoreReference reference) {
		storeRef = reference;
	}

	public MessageStoreReference getStoreReference() {
		return storeRef;
	}

	public void softenContent(boolean exceedHighMark) {
	}

	public void weakenContent() {

	}

	public void overwriteClientMessageID(MessageID messageID) {
	}

	/**
	 * Throws IOException instead of returning null, so store writers never receive missing
	 * content.
	 */
	public final ByteBuffer getContentForStore() throws IOException {
		ByteBuffer buffer = getContentFromReference();

		if (buffer == null) {
			buffer = getContentFromObject();
		}

		if (buffer != null)
			return buffer;
		else
			throw new IOException("Message data for store is missing");
	}

	protected abstract ByteBuffer getContentFromObject() throws IOException;

	public ByteBuffer getContentForRemote() throws IOException {
		ByteBuffer content = getContentFromReference();

		if (content != null)
			return content;

		content = getContentFromObject();

		if (content != null)
			return content;

		throw new IOException("Message data for remote is missing.");
	}

	public DataInput getContentDataInput() throws IOException {
		ByteBuffer buffer = getContentForStore();
		return new MemoryBufferInputStream(buffer);
	}

	protected ByteBuffer getContentFromReference() {
		// Returns a duplicate so each caller reads with its own position and limit over the shared
		// bytes.
		return byteContentRef != null && byteContentRef.get() != null ? byteContentRef.get().duplicate() : null;
	}

	/**
	 * A cached object is cloned and given the caller's header, so each delivery gets its own
	 * message instance. Otherwise the subclass builds one from its source.
	 */
	ClientMessage getContentForLocal(MetaHeader metaHeader) throws IOException {
		ClientMessage message = getContentForLocalFromReference();

		if (message != null) {
			ClientMessage clone = (ClientMessage) message.clone();
			clone.getMetaHeader().copyFrom(metaHeader);
			return clone;
		} else {
			message = getContentForLocalFromSource(metaHeader);
		}

		return message;
	}

	protected ClientMessage getContentForLocalFromReference() {
		return objContentRef != null && objContentRef.get() != null ? objContentRef.get() : null;
	}

	protected abstract ClientMessage getContentForLocalFromSource(MetaHeader metaHeader) throws IOException;

	public int getLength() {
		return length;
	}

	public final void clear() {
		byteContentRef = null;
		objContentRef = null;

		clearInternal();
	}

	protected void clearInternal() {

	}
}
