/*
 * Round-trips every message kind through transfer, which joins the writable packets into one byte
 * array and decodes it with a ClientMessageFabricator. send sets every header field, a fixed
 * property set and a MessageID derived from a sequence number. It checks that each value survives
 * the trip, then calls prepareMessage so the caller can read the body. The tests cover text,
 * compressed and plain bytes, map, object, stream and empty messages; recovering a cleared body;
 * and an acknowledgement event with its IDs and flag.
 */
package jeus.jms.common.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;

import org.junit.Test;

import jeus.jms.client.ClientMessageFabricator;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.destination.JeusTopic;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;

/**
 * Messages written as the transport writes them (meta header packet + body
 * packet of IntermediateSendMessage) and read back by the client's fabricator.
 */
public class MessageCodecTest {

	private static MessageContainer transfer(MessageContainer message) throws Exception {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		// Each buffer is drained from position to limit, and the parts are appended in order, so
		// the fabricator sees one contiguous frame.
		for (ByteBuffer part : message.getWritableMessage(false).getWritablePacket()) {
			byte[] bytes = new byte[part.remaining()];
			part.get(bytes);
			frame.write(bytes);
		}
		return new ClientMessageFabricator(null).fabricate(frame.toByteArray());
	}

	/**
	 * One property of each JMS property type plus a non-ASCII string, built fresh per call for
	 * comparison by equals. The long is 2^40 = 1099511627776, beyond int range.
	 */
	private static Map<String, Object> properties() {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("aBoolean", Boolean.TRUE);
		p.put("aByte", Byte.valueOf((byte) -5));
		p.put("aShort", Short.valueOf((short) 1234));
		p.put("anInt", Integer.valueOf(-99999));
		p.put("aLong", Long.valueOf(1L << 40));
		p.put("aFloat", Float.valueOf(2.5f));
		p.put("aDouble", Double.valueOf(-0.125));
		p.put("aString", "\uD55C\uAE00 text");
		return p;
	}

	private static ClientMessage send(ClientMessage message, int sequence) throws Exception {
		// MessageID(3, 77, 5, 7) must render as "ID:3:77:5:7" and parse back to an equal
		// MessageID.
		message.setMessageID(new MessageID((short) 3, 77L, 5, sequence));
		message.setTransacted(true);
		message.setJMSDestination(new JeusQueue("broker1", "orders"));
		message.setJMSReplyTo(new JeusTopic("broker1", "replies"));
		message.setJMSDeliveryMode(DeliveryMode.NON_PERSISTENT);
		message.setJMSPriority(7);
		message.setJMSTimestamp(1000000L + sequence);
		message.setJMSExpiration(2000000L);
		message.setJMSCorrelationID("corr-" + sequence);
		message.setJMSType("type-" + sequence);
		message.setRedeliveryLimit(9);
		for (Map.Entry<String, Object> e : properties().entrySet())
			message.setObjectProperty(e.getKey(), e.getValue());

		ClientMessage received = (ClientMessage) transfer(message);
		assertEquals(message.getClass(), received.getClass());
		assertEquals("ID:3:77:5:" + sequence, received.getJMSMessageID());
		assertEquals(message.getMessageID(), MessageID.parseMessageID(received.getJMSMessageID()));
		assertTrue(received.isTransacted());
		assertEquals("orders", ((Queue) received.getJMSDestination()).getQueueName());
		// The broker name is checked through getDestination because the JMS Queue interface
		// exposes only the queue name.
		assertEquals("broker1", received.getDestination().getBrokerName());
		assertEquals("replies", ((Topic) received.getJMSReplyTo()).getTopicName());
		assertEquals(DeliveryMode.NON_PERSISTENT, received.getJMSDeliveryMode());
		assertEquals(7, received.getJMSPriority());
		assertEquals(1000000L + sequence, received.getJMSTimestamp());
		assertEquals(2000000L, received.getJMSExpiration());
		assertEquals("corr-" + sequence, received.getJMSCorrelationID());
		assertEquals("type-" + sequence, received.getJMSType());
		assertEquals(9, received.getRedeliveryLimit());
		// Comparing against a fresh properties() map proves no property was lost or added and none
		// changed its boxed type, since equals on boxed values also compares their class.
		Map<String, Object> readBack = new HashMap<String, Object>();
		for (Enumeration<?> names = received.getPropertyNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			readBack.put(name, received.getObjectProperty(name));
		}
		assertEquals(properties(), readBack);

		// Called before returning so the caller's body reads work; clearedBodyComesBackOnRecover
		// calls it again after recoverContents.
		received.prepareMessage();
		return received;
	}

	/**
	 * The 60 s timeout bounds the round trip of the 2 MiB compressed body below.
	 */
	@Test(timeout = 60000)
	public void everyMessageTypeReadsBackEqual() throws Exception {
		// Replacing the '\0' characters of a fresh char[5000] gives 5000 'x' characters, a highly
		// repetitive text.
		TextMessageImpl text = new TextMessageImpl("hello " + new String(new char[5000]).replace('\0', 'x'));
		text.setCompress(true);
		assertEquals(text.getText(), ((TextMessage) send(text, 1)).getText());

		// a body that deflate makes longer
		byte[] noise = new byte[1 << 21];
		// 1 << 21 = 2097152 bytes from a fixed seed; reading into a buffer one byte larger must
		// return exactly that count.
		new Random(7).nextBytes(noise);
		BytesMessageImpl compressed = new BytesMessageImpl();
		compressed.writeBytes(noise);
		compressed.setCompress(true);
		byte[] noiseIn = new byte[noise.length + 1];
		assertEquals(noise.length, ((BytesMessage) send(compressed, 7)).readBytes(noiseIn));
		assertArrayEquals(noise, Arrays.copyOf(noiseIn, noise.length));

		BytesMessageImpl bytes = new BytesMessageImpl();
		bytes.writeInt(42);
		bytes.writeUTF("utf");
		bytes.writeBytes(new byte[] { 1, 2, 3 });
		// Fields read back in write order; asking for 10 bytes when only 3 remain returns 3.
		BytesMessage bytesIn = (BytesMessage) send(bytes, 2);
		assertEquals(42, bytesIn.readInt());
		assertEquals("utf", bytesIn.readUTF());
		byte[] tail = new byte[10];
		assertEquals(3, bytesIn.readBytes(tail));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Arrays.copyOf(tail, 3));

		MapMessageImpl map = new MapMessageImpl();
		map.setString("s", "v");
		map.setLong("l", 5L);
		map.setChar("c", 'q');
		map.setBytes("b", new byte[] { 9 });
		MapMessage mapIn = (MapMessage) send(map, 3);
		assertEquals("v", mapIn.getString("s"));
		assertEquals(5L, mapIn.getLong("l"));
		assertEquals('q', mapIn.getChar("c"));
		assertArrayEquals(new byte[] { 9 }, mapIn.getBytes("b"));

		ObjectMessageImpl object = new ObjectMessageImpl(new java.util.ArrayList<String>(Arrays.asList("a", "b")));
		assertEquals(Arrays.asList("a", "b"), ((ObjectMessage) send(object, 4)).getObject());

		StreamMessageImpl stream = new StreamMessageImpl();
		stream.writeChar('z');
		stream.writeDouble(1.75);
		// A null string field must read back as null, not as an empty string.
		stream.writeString(null);
		stream.writeBytes(new byte[] { 4, 5 });
		StreamMessage streamIn = (StreamMessage) send(stream, 5);
		// readObject returns a char field boxed as Character.
		assertEquals(Character.valueOf('z'), streamIn.readObject());
		assertEquals(1.75, streamIn.readDouble(), 0);
		assertNull(streamIn.readString());
		assertArrayEquals(new byte[] { 4, 5 }, (byte[]) streamIn.readObject());

		// send has already checked that the class matches; this also confirms the empty kind is
		// not decoded as text.
		Message empty = send(new EmptyMessage(), 6);
		assertFalse(empty instanceof TextMessage);
	}

	@Test
	public void clearedBodyComesBackOnRecover() throws Exception {
		BytesMessageImpl bytes = new BytesMessageImpl();
		bytes.writeInt(42);
		ClientMessage bytesIn = send(bytes, 8);
		// The write after clearBody replaces 42 with 1. recoverContents must restore the received
		// body, and prepareMessage makes it readable again.
		bytesIn.clearBody();
		((BytesMessage) bytesIn).writeInt(1);
		bytesIn.recoverContents();
		bytesIn.prepareMessage();
		assertEquals(42, ((BytesMessage) bytesIn).readInt());

		MapMessageImpl map = new MapMessageImpl();
		map.setString("s", "v");
		ClientMessage mapIn = send(map, 9);
		// The map is recovered straight after clearBody, with nothing written in between.
		mapIn.clearBody();
		mapIn.recoverContents();
		mapIn.prepareMessage();
		assertEquals("v", ((MapMessage) mapIn).getString("s"));
	}

	@Test
	public void acknowledgementReadsBackEqual() throws Exception {
		SingleMessageHandleEvent ack = (SingleMessageHandleEvent) MessageUtil.createEventMessage((byte) 50,
				new MessageID((short) 1, 2L, 3, 4));
		// After decoding, this boolean flag is what isTransacted reports.
		ack.setBooleanFlag(true);
		ack.setConnectionConsumerID(11);
		ack.setTargetID(MetaHeader.SESSION);
		ack.setSessionID(8);

		SingleMessageHandleEvent received = (SingleMessageHandleEvent) transfer(ack);
		assertEquals(50, received.getOperationID());
		assertEquals(new MessageID((short) 1, 2L, 3, 4), received.getMessageID());
		assertTrue(received.isTransacted());
		assertEquals(11, received.getConnectionConsumerID());
		assertEquals(8, received.getSessionID());
	}
}
