package jeus.jms.common.message;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.impl.nio.util.ByteBufferCreator;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.BrowseQueueMessage;
import jeus.jms.common.message.admin.CallBackAddressMessage;
import jeus.jms.common.message.admin.CheckDestinationMessage;
import jeus.jms.common.message.admin.CheckHealthMessage;
import jeus.jms.common.message.admin.CleanUpDurableSubscriberMessage;
import jeus.jms.common.message.admin.CleanUpQueueMessage;
import jeus.jms.common.message.admin.ClientFacilityStatusMessage;
import jeus.jms.common.message.admin.CreateConnectionMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.CreateDestinationMessage;
import jeus.jms.common.message.admin.CreateEntryMessage;
import jeus.jms.common.message.admin.CreateProducerMessage;
import jeus.jms.common.message.admin.CreateSessionMessage;
import jeus.jms.common.message.admin.DeliverPendingResponsesMessage;
import jeus.jms.common.message.admin.DestinationCommandMessage;
import jeus.jms.common.message.admin.DispatchControlMessage;
import jeus.jms.common.message.admin.GlobalTransactionMessage;
import jeus.jms.common.message.admin.GlobalTransactionRecoverMessage;
import jeus.jms.common.message.admin.HelloActiveBrokerMessage;
import jeus.jms.common.message.admin.HelloStandbyBrokerMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RegisterCallbackMessage;
import jeus.jms.common.message.admin.ReportErrorMessage;
import jeus.jms.common.message.admin.RequestConsumerCountMessage;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.message.admin.RoutingInformation;
import jeus.jms.common.message.admin.SetClientIDMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.message.admin.SwitchoverMessage;
import jeus.jms.common.message.admin.UnsubscribeMessage;
import jeus.jms.common.util.BufferOutputStream;
import jeus.jms.common.util.MemoryBufferOutputStream;
import jeus.jms.server.cluster.facility.message.CoordinationTargetStatusQueryMessage;
import jeus.jms.server.cluster.facility.message.InitializeConfigMessage;
import jeus.jms.server.cluster.facility.message.InitializeConfigReplyMessage;
import jeus.jms.server.cluster.facility.message.ReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitAskReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitConfirmMessage;
import jeus.jms.server.cluster.facility.message.TransmitDemandMessage;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitRequestMessage;

/**
 * <p>
 * 제트플러스에서 정의된 message type에 대한 object를 생성하는 data factory
 * object.
 * 
 * <p>
 * 모든 제트플러스 메시지에 대한 message header generation과 deserialization을 수행한다.
 * 
 */
public abstract class MessageFactory {
	/**
	 * Initial buffer capacities in bytes for each message kind: admin 128, batched 512, other user
	 * messages 1024.
	 */
	public static final int ADMIN_MESSAGE_BUFFER = 128;
	public static final int USER_MESSAGE_BUFFER = 1024;
	public static final int BATCH_MESSAGE_BUFFER = 512;

	/**
	 * <p>
	 * 주어진 input stream으로 부터 message 를 생성한다.
	 * 
	 * <p>
	 * 입력 데이타 포멧으로 stream을 사용하므로서 상위 protocol 에 따라 두가지
	 * 방식으로 사용될 수 있다.
	 * 
	 * <ul>
	 * <li>metaHeader를 포함하는 partial packet:<br>
	 * {metaHeader}{metap}{body}<br>
	 * <ul>
	 * <li>일반 소켓의 경우에서 사용된다.</li>
	 * </ul>
	 * </li>
	 * <li>metaHeader를 제거하고 제공되는 partial packet:<br>
	 * {metap:4}{body}<br>
	 * <ul>
	 * <li>NIO 소켓의 경우에서 수신된 byte 데이타를 데이타 조각을 피하기 위해 사용된다.</li>
	 * </ul>
	 * </li>
	 * </ul>
	 * 
	 * @param in
	 *            메시지 데이타
	 * @return 메시지
	 * @throws IOException
	 */
	public abstract MessageContainer createMessage(DataInput in)
			throws IOException;

	/**
	 * <p>
	 * metaHeader 는 직렬화된 메시지에 붙여지지 않고 독립적으로 전송된다.
	 * header를 update한후 header를 packet으로 다시 마샬링한다. 일반적으로 partial data packet
	 * (byte[] 에 metaHeader 로 채워진 공간을 가진)의 처음에 metaHeader를 위치시키는데
	 * 사용된다.
	 * 
	 * @param header
	 *            generic message header.
	 * @param packet
	 *            direct buffer
	 * @throws IOException
	 */
	public static void updateMetaHeader(MetaHeader header, ByteBuffer packet)
			throws IOException {
		// The header is written over the start of packet, in the space reserved for it, and the
		// rest of the packet is left as it is.
		packet.position(0);
		BufferOutputStream out = new MemoryBufferOutputStream(packet);
		try {
			header.writeExternal(out);
		} finally {
			out.close();
		}
		// Rewound so the packet can be sent from its first byte; the limit is not changed.
		packet.position(0);
	}

	/**
	 * <p>
	 * message 를 socket에 write하기 위한 byte buffer에 serialize한다.
	 * 
	 * @param initialCapacity : byte buffer의 초기 capacity.
	 * @return ByteBuffer ready to write
	 * @thorws IOException
	 */
	public static ByteBuffer serializeForWrite(ISerializable target,
			int initialCapacity) throws IOException {
		BufferOutputStream out = new MemoryBufferOutputStream(initialCapacity);
		try {
			target.writeExternal(out);
			ByteBuffer buffer = out.getBuffer();
			// flip sets the limit to the number of bytes written and the position to 0, ready for
			// a channel write.
			buffer.flip();
			return buffer;
		} finally {
			out.close();
		}
	}

	/**
	 * <p>
	 * Existing buffer를 이용하여 message 를 socket에 write하기 위한 byte buff에
	 * serialize한다.
	 * 
	 * @param initbuffer : 직렬화에 처음 사용할 byte buffer.
	 * @return ByteBuffer ready to write
	 * @thorws IOException
	 */
	public static ByteBuffer serializeForWrite(ISerializable target,
			ByteBuffer initbuffer) throws IOException {
		BufferOutputStream out = new MemoryBufferOutputStream(initbuffer);
		try {
			target.writeExternal(out);
			ByteBuffer buffer = out.getBuffer();
			buffer.flip();
			return buffer;
		} finally {
			out.close();
		}
	}

	public static ByteBuffer serializeForWrite(MessageContainer target)
			throws IOException {
		return serializeForWrite(false, target);
	}

	public static ByteBuffer serializeForWrite(boolean nio,
			MessageContainer target) throws IOException {
		// Only NIO admin messages get a direct buffer. Everything else gets a capacity chosen by
		// kind, and admin is checked before batched.
		if (nio && target.isAdminMessage()) {
			ByteBuffer buffer = ByteBufferCreator
					.allocateDirectByteBuffer(ADMIN_MESSAGE_BUFFER);
			return serializeForWrite(target, buffer);
		} else {
		return serializeForWrite(
				target,
				target.isAdminMessage() ? ADMIN_MESSAGE_BUFFER : (target
						.isBatched() ? BATCH_MESSAGE_BUFFER
						: USER_MESSAGE_BUFFER));
	}

	}

	/**
	 * <p>
	 * message 를 metaH 와 metap 사이에 적절한 커넥션 링크로서 시작됨을 보장하면서 직렬화한다.
	 * 
	 * <p>
	 * 팩킷 포멧:
	 * 
	 * <ul>
	 * <li>[metaH][metap][body]</li>
	 * </ul>
	 * 
	 * @param target
	 *            메시지
	 * @return ByteBuffer ready to write
	 * @throws IOException
	 */
	public static ByteBuffer chunkedSerializeForWrite(MessageContainer target)
			throws IOException {
		ByteBuffer buffer = chunkedSerialize(target);
		buffer.flip();
		return buffer;
	}

	/**
	 * 직렬화된 메시지를 새 byte array로 복사하여 반환한다.
	 * 
	 * @param target
	 * @return
	 * @throws IOException
	 */
	public static byte[] chunkedArrayForWrite(MessageContainer target)
			throws IOException {
		ByteBuffer buffer = chunkedSerializeForWrite(target);
		// The array receives meta header plus body, and its length is the limit left by the flip.
		byte[] data = new byte[buffer.remaining()];
		buffer.get(data).flip();
		buffer = null;
		return data;
	}

	public static ByteBuffer chunkedSerialize(MessageContainer target)
			throws IOException {
		BufferOutputStream out = new MemoryBufferOutputStream(
				target.isAdminMessage() ? ADMIN_MESSAGE_BUFFER
						: (target.isBatched() ? BATCH_MESSAGE_BUFFER
								: USER_MESSAGE_BUFFER));
		try {
			// get meta information first
			MetaHeader metaHeader = target.getMetaHeader();
			metaHeader.writeExternal(out);
			ByteBuffer buffer = out.getBuffer();
			// metap is the size of the serialized meta header, which is where the body starts.
			int metap = buffer.position();

			target.writeExternal(out);
			buffer = out.getBuffer();
			// Example: a 16-byte meta header and a 100-byte body leave the position at 116, so
			// length is 100. The meta header itself is not counted.
			int length = buffer.position() - metap;
			// body length goes into the header at offset 4
			buffer.putInt(4, length);

			// The absolute putInt does not move the position. It stays at the end of the body, so
			// the caller's flip covers header and body.
			return buffer;
		} finally {
			out.close();
		}
	}

	/**
	 * <p>
	 * admin type 메시지 생성자를 byte array에서 생성한다.
	 * 
	 * @param data
	 *            The admin type message
	 * @throws IOException
	 */
	public static AdminMessage createAdminMessage(byte[] data)
			throws IOException {
		// data must hold the meta header, then the one-byte opcode, then the body.
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bin);
		MetaHeader metaHeader = new MetaHeader(in);
		return createAdminMessage(metaHeader, in);
	}

	public static AdminMessage createAdminMessage(MetaHeader metaHeader,
			DataInput in) throws IOException {
		// The opcode byte follows the meta header. An unknown opcode fails before any body bytes
		// are read.
		byte type = in.readByte();
		AdminMessage message = createAdminMessage(metaHeader, type);
		message.readBody(in);

		return message;
	}

	private static AdminMessage createAdminMessage(MetaHeader metaHeader,
			byte opcode) throws IOException {

		// Classes built with the opcode serve several codes and keep the code to tell them apart;
		// the others stand for one code each. A new admin message type needs a case here, or
		// reading it fails with the default IOException.
		switch (opcode) {
		case -19:
			return new ReportErrorMessage(metaHeader);
		case -18:
			return new CheckHealthMessage(metaHeader);
		case -17:
			return new HelloStandbyBrokerMessage(metaHeader);
		case -16:
			return new HelloActiveBrokerMessage(metaHeader);
		case -3:
			return new CleanUpDurableSubscriberMessage(metaHeader);
		case -2:
			return new CleanUpQueueMessage(metaHeader);
		case 1:
		case 2:
		case 6:
		case 15:
		case 32:
		case 33:
		case 80:
		case 81:
		case 82:
			return new AdminMessage(metaHeader, opcode);
		case 4:
		case 5:
			return new ClientFacilityStatusMessage(metaHeader, opcode);
		case 7:
			return new UnsubscribeMessage(metaHeader);
		case 8:
			return new CreateConnectionMessage(metaHeader);
		case 9:
			return new CreateSessionMessage(metaHeader);
		case 10:
			return new CreateProducerMessage(metaHeader);
		case 11:
		case 12:
			return new CreateConsumerMessage(metaHeader, opcode);
		case 13:
		case 14:
		case 16:
			return new CreateEntryMessage(metaHeader, opcode);
		case 17:
			return new CreateDestinationMessage(metaHeader);
		case 19:
			return new RoutingInformation(metaHeader);
		case 20:
			return new CallBackAddressMessage(metaHeader);
		case 21:
			return new CheckDestinationMessage(metaHeader);
		case 22:
			return new BrowseQueueMessage(metaHeader);
		case 23:
			return new SetClientIDMessage(metaHeader);
		case 24:
			return new RequestConsumerCountMessage(metaHeader);
		case 26:
			return new DestinationCommandMessage(metaHeader, opcode);
		case 27:
			return new DeliverPendingResponsesMessage(metaHeader);
		case 34:
		case 35:
			return new DispatchControlMessage(metaHeader, opcode);
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
			return new SingleMessageHandleEvent(metaHeader, opcode);
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
			return new MultipleMessageHandleEvent(metaHeader, opcode);
		case 69:
			return new RequestDrawOutMessage(metaHeader);
		case 96:
		case 97:
		case 98:
		case 99:
		case 100:
		case 101:
			return new GlobalTransactionMessage(metaHeader, opcode);
		case 102:
			return new GlobalTransactionRecoverMessage(metaHeader);
		case 112:
			return new RegisterCallbackMessage(metaHeader);
		case 113:
			return new SwitchoverMessage(metaHeader, opcode);
		case 115:
			return new InitializeConfigMessage(metaHeader);
		case 116:
			return new InitializeConfigReplyMessage(metaHeader);
		case 117:
			return new TransmitDemandMessage(metaHeader);
		case 118:
			return new TransmitRequestMessage(metaHeader);
		case 119:
			return new TransmitReplyMessage(metaHeader);
		case 120:
			return new TransmitAskReplyMessage(metaHeader);
		case 121:
			return new TransmitConfirmMessage(metaHeader);
		case 122:
			return new ReplyMessage(metaHeader);
		case 123:
			return new CoordinationTargetStatusQueryMessage(metaHeader);

		default:
			throw new IOException("Unknown message type:" + opcode);
		}
	}
}
