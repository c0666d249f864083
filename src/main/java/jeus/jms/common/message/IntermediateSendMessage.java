/*
 * Wraps a serialized message packet and its meta header for sending, forwarding lifecycle
 * callbacks and property queries to the wrapped message. getWritablePacket returns header and data
 * buffers, transforming user-message data when a transformer exists. The base sends one packet;
 * subclasses override hasOneMore and getWritablePacket to stream several.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.impl.nio.util.ByteBufferCreator;
import jeus.jms.common.JMSEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.util.Utility;
import jeus.util.StringUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public class IntermediateSendMessage extends MessageContainer {
	private static final JeusLogger logger = LogUtils.getLogger(IntermediateSendMessage.class);

	private ByteBuffer packet;
	protected MessageContainer message;
	private ByteBuffer header;

	public IntermediateSendMessage(ByteBuffer packet, MessageContainer message) throws IOException {
		super(message.getMetaHeader());
		this.packet = packet;
		this.message = message;
		transformer = message.getMessageTransformer();

		// For a direct admin packet, the header is serialized at construction into a direct
		// buffer, with the total length taken from the packet.
		if (packet.isDirect() && isAdminMessage()) {
			metaHeader.setTotalLength(packet.remaining());
			ByteBuffer buffer = ByteBufferCreator.allocateDirectByteBuffer(52);
			header = MessageFactory.serializeForWrite(metaHeader, buffer);
		}
	}

	public MessageContainer getMessageContainer() {
		return message;
	}

	@Override
	public int getVersion() {
		return message.getVersion();
	}

	@Override
	public boolean isExpired() {
		return message.isExpired();
	}

	@Override
	public boolean isSubscriptionMessage() {
		return message.isSubscriptionMessage();
	}

	/**
	 * Returns true if this message is sent as several partial packets, so that
	 * the next packet has to be retrieved after the current one.
	 */
	public boolean hasOneMore() {
		return false;
	}

	@Override
	public boolean onBeforeSending(JMSEntry entry) {
		return message.onBeforeSending(entry);
	}

	@Override
	public void onReconnect(JMSEntry entry) {
		super.onReconnect(entry);
		message.onReconnect(entry);
	}

	@Override
	public void onRecover(boolean recovered, JMSEntry entry) {
		super.onRecover(recovered, entry);
		// Nulling the header makes the next getWritablePacket re-serialize it with any changes
		// made during recovery.
		header = null; // recreate header

		message.onRecover(recovered, entry);
	}

	@Override
	public void onResurrect(boolean recovered, JMSEntry entry) {
		super.onResurrect(recovered, entry);
		message.onResurrect(recovered, entry);
	}

	@Override
	public synchronized IntermediateSendMessage getWritableMessage(boolean nio) throws IOException {
		return this;
	}

	public final ByteBuffer[] getWritablePacket() throws IOException {
		return getWritablePacket(false);
	}

	/**
	 * Returns null once sent. The header is serialized on the first call and reused afterwards.
	 */
	public synchronized ByteBuffer[] getWritablePacket(boolean nio) throws IOException {
		if (isSent())
			return null;
		ByteBuffer data = checkTransform();
		metaHeader.setTotalLength(data.remaining());
		if (header == null)
			header = MessageFactory.serializeForWrite(metaHeader, 52);

		return new ByteBuffer[] { header, data };
	}

	/**
	 * The transformer reads packet.array(), so it needs an array-backed packet. Without a
	 * transformer, admin messages hand out the packet itself, whose position advances when
	 * written, while others get a duplicate so the packet can be sent again.
	 */
	private ByteBuffer checkTransform() {
		ByteBuffer data;
		if (transformer != null && message instanceof UserMessage) {
			if (JeusJMSProperties.DEBUG_TRANSFORMER && LogUtils.isLoggable(logger, JeusMessage_JMS1._1261_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS1._1261_LEVEL, JeusMessage_JMS1._1261,
						StringUtil.lineSeparator + Utility.getDump(packet.duplicate(), true));

			byte[] bytes = transformer.marshal(packet.array(), packet.arrayOffset(), packet.remaining(),
					(UserMessage) message);
			if (bytes != null) {
				if (JeusJMSProperties.DEBUG_TRANSFORMER && LogUtils.isLoggable(logger, JeusMessage_JMS1._1262_LEVEL))
					LogUtils.log(logger, JeusMessage_JMS1._1262_LEVEL, JeusMessage_JMS1._1262,
							StringUtil.lineSeparator + Utility.getDump(bytes));

				data = ByteBuffer.wrap(bytes);
				metaHeader.setTransformed(true);
			} else {
				if (JeusJMSProperties.DEBUG_TRANSFORMER && LogUtils.isLoggable(logger, JeusMessage_JMS1._1263_LEVEL))
					LogUtils.log(logger, JeusMessage_JMS1._1263_LEVEL, JeusMessage_JMS1._1263);

				data = packet.duplicate();
			}
		} else {
			if (isAdminMessage()) {
				data = packet;
			} else {
				data = packet.duplicate();
			}
		}
		return data;
	}

	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}

	/**
	 * Drops the packet; getWritablePacket must not be called afterwards.
	 */
	public void done() {
		packet = null;
	}
}
