/*
 * Turns serialized bytes into client-side JMS message objects. A MetaHeader is read first, its
 * flags choose admin, batch or user construction, and the rest of the input is read into the
 * chosen message. The byte-array and ByteBuffer entry points wrap the data in a
 * MemoryBufferInputStream and close it after construction returns or throws. The single shared
 * factory instance is handed to every BatchMessage built here.
 */
package jeus.jms.client.message;

import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.common.message.BatchMessage;
import jeus.jms.common.message.BytesMessageImpl;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.EmptyMessage;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.MapMessageImpl;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.ObjectMessageImpl;
import jeus.jms.common.message.StreamMessageImpl;
import jeus.jms.common.message.TextMessageImpl;
import jeus.jms.common.util.MemoryBufferInputStream;

public class ClientMessageFactory extends MessageFactory {

	private static final MessageFactory SHARED_FACTORY = new ClientMessageFactory(); 

	@Override
	public MessageContainer createMessage(DataInput in) throws IOException {
		MetaHeader meta = new MetaHeader(in);
		return createClientMessage(meta, in);
	}

	public static MessageContainer createMessage(byte[] buffer) throws IOException {
		ByteBuffer bbuffer = ByteBuffer.wrap(buffer);
		return createClientMessage(bbuffer);
	}

	public static MessageContainer createClientMessage(ByteBuffer buffer) throws IOException {
		MemoryBufferInputStream in = new MemoryBufferInputStream(buffer);
		MetaHeader meta = new MetaHeader(in);
		try {
			return createClientMessage(meta, in);
		} finally {
			in.close();
		}
	}

	public static MessageContainer createClientMessage(MetaHeader meta, ByteBuffer buffer) throws IOException {
		MemoryBufferInputStream in = new MemoryBufferInputStream(buffer);
		try {
			return createClientMessage(meta, in);
		} finally {
			in.close();
		}
	}
	
	/**
	 * The admin flag is tested before the batch flag, so a header with both set is built as an
	 * admin message; createAdminMessage is inherited from MessageFactory.
	 */
	public static MessageContainer createClientMessage(MetaHeader meta, DataInput in) throws IOException {
		if(meta.isAdminMessage()) return createAdminMessage(meta, in);
		else if(meta.isBatched()) return createBatchMessage(meta, in);
		else return createUserMessage(meta, in);
	}

	public static BatchMessage createBatchMessage(MetaHeader meta, DataInput in) throws IOException {
		BatchMessage message = new BatchMessage(meta, SHARED_FACTORY);
		message.readExternal(in);
		return message;
	}
	
	/**
	 * The message object is chosen from the header alone, then readMessage fills it from the bytes
	 * that follow the header.
	 */
	public static ClientMessage createUserMessage(MetaHeader meta, DataInput in) throws IOException {
		ClientMessage message = createUserMessage(meta);
		message.readMessage(in);
		return message;
	}

	/**
	 * The type code is compared as an ASCII character, so 84 ('T') yields a TextMessageImpl; an
	 * unknown code such as 88 fails with "invalid user message type 0x58".
	 */
	public static ClientMessage createUserMessage(MetaHeader meta) {
		ClientMessage message;
		switch(meta.getMessageType()) {
		case 84: // 'T'
			message = new TextMessageImpl(meta);
			break;
		case 79: // 'O'
			message = new ObjectMessageImpl(meta);
			break;
		case 77: // 'M'
			message = new MapMessageImpl(meta);
			break;
		case 83: // 'S'
			message = new StreamMessageImpl(meta);
			break;
		case 66: // 'B'
			message = new BytesMessageImpl(meta);
			break;
		case 70: // 'F'
			message = new FileMessageImpl(meta);
			break;
		case 69: // 'E'
			message = new EmptyMessage(meta);
			break;
		default:
			throw new RuntimeException("invalid user message type 0x"
					+ Integer.toHexString(meta.getMessageType()));
		}
		return message;
	}

}
