package jeus.jms.server.message;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;

/**
 * Reads back messages written as packets ({meta header}{content}) one after
 * another, as batches and transmit requests carry them: admin messages, and
 * server messages whose content stays as read.
 */
public class ServerMessageFactory extends MessageFactory {
	public MessageContainer createMessage(DataInput in) throws IOException {
		MetaHeader metaHeader = new MetaHeader(in);
		byte[] content = new byte[metaHeader.getTotalLength()];
		in.readFully(content);

		if (metaHeader.isAdminMessage())
			return createAdminMessage(metaHeader, new DataInputStream(new ByteArrayInputStream(content)));

		ServerMessage message = new ServerMessage(metaHeader, ByteBuffer.wrap(content));
		try {
			message.init();
		} catch (JMSException e) {
			throw new IOException(e.getMessage(), e.getLinkedException());
		}
		return message;
	}
}
