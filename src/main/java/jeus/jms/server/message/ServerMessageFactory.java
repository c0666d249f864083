package jeus.jms.server.message;

import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;

/**
 * Reads back server messages written as packets ({meta header}{content}).
 */
public class ServerMessageFactory extends MessageFactory {
	public MessageContainer createMessage(DataInput in) throws IOException {
		MetaHeader metaHeader = new MetaHeader(in);
		byte[] content = new byte[metaHeader.getTotalLength()];
		in.readFully(content);

		ServerMessage message = new ServerMessage(metaHeader, ByteBuffer.wrap(content));
		try {
			message.init();
		} catch (JMSException e) {
			throw new IOException(e.getMessage(), e.getLinkedException());
		}
		return message;
	}
}
