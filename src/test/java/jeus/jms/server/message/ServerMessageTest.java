/*
 * Tests ServerMessage in two ways: a stored message rebuilt from its bytes, and one delivery
 * record driven through subscription events. The first test builds a ServerMessage from a client
 * BytesMessageImpl, takes its stored content and rebuilds a second ServerMessage from those bytes
 * through an in-memory MessageStoreReference. Both must match the original message and its client
 * copy. The second test starts a TestEngine only to get a real QueueManager and
 * SubscriptionManager. It then wraps one message in a SubscriptionMessage and feeds it events in
 * order.
 */
package jeus.jms.server.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.common.message.BytesMessageImpl;
import jeus.jms.common.message.MessageID;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.test.TestEngine;
import jeus.jms.server.store.MessageStoreReference;

public class ServerMessageTest {
	private static final String QUEUE = "TestQueue";
	private static final String TOPIC = "TestTopic";
	/**
	 * An instance rule, so each test gets a new empty folder, which the second test's engine uses
	 * for its configuration.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static BytesMessageImpl clientMessage() throws Exception {
		BytesMessageImpl message = new BytesMessageImpl();
		// A fixed message ID; both the local and the recovered messages are later compared against
		// this same value.
		message.setMessageID(new MessageID((short) 1, 2L, 3, 4));
		message.setJMSCorrelationID("order-17");
		message.setJMSType("invoice");
		message.setJMSPriority(7);
		message.setJMSTimestamp(1234567890L);
		message.setStringProperty("color", "red");
		message.setIntProperty("amount", 42);
		// The body holds a UTF string followed by an int; reads must follow the same order, as the
		// checks below do.
		message.writeUTF("body text");
		message.writeInt(2026);
		return message;
	}

	/**
	 * A message taken from a client and the same message read back from its
	 * stored content have the same header, properties and body.
	 */
	@Test
	public void clientAndRecoveredMessagesCarryTheSameContent() throws Exception {
		BytesMessageImpl sent = clientMessage();
		ServerMessage local = new ServerMessage(sent);
		local.init();

		final ByteBuffer stored = local.getContentForStore();
		byte[] bytes = new byte[stored.remaining()];
		// The bytes are copied through a duplicate; calling get on stored itself would move its
		// position to the end and leave getContent with nothing to return.
		stored.duplicate().get(bytes);
		// The reference reports the same id, 77, that is passed to the constructor below, and
		// hands out a fresh duplicate on each call so every reader starts at the content's
		// beginning.
		MessageStoreReference<Long> reference = new MessageStoreReference<Long>() {
			public Long getId() {
				return 77L;
			}

			public ByteBuffer getContent() {
				return stored.duplicate();
			}
		};
		// The recovered message is rebuilt from the original message type, the id, a stream over
		// the copied bytes, the reference and the byte count.
		ServerMessage recovered = new ServerMessage(sent.getMessageType(), 77L,
				new DataInputStream(new ByteArrayInputStream(bytes)), reference, bytes.length);

		// The same checks run on the message built from the client and on the one rebuilt from
		// storage.
		for (ServerMessage message : new ServerMessage[] { local, recovered }) {
			assertEquals(sent.getJMSMessageID(), message.getJMSMessageID());
			assertEquals("order-17", message.getJMSCorrelationID());
			assertEquals("invoice", message.getJMSType());
			assertEquals(7, message.getJMSPriority());
			assertEquals(1234567890L, message.getJMSTimestamp());
			assertEquals("red", message.getStringProperty("color"));
			assertEquals(42, message.getIntProperty("amount"));

			BytesMessageImpl copy = (BytesMessageImpl) message.getClientMessageCopy();
			copy.prepareMessage();
			assertEquals(sent.getJMSMessageID(), copy.getJMSMessageID());
			assertEquals("red", copy.getStringProperty("color"));
			// The body is read back string first, then int, in the order clientMessage wrote it.
			assertEquals("body text", copy.readUTF());
			assertEquals(2026, copy.readInt());
		}
	}

	/**
	 * A queue subscription message: arrived, dispatched, an expiry that comes
	 * after dispatch changes nothing, and the delivery completes the message.
	 */
	@Test
	public void subscriptionMessageMovesThroughItsStatesAsTheEventsSay() throws Exception {
		// Same destination configuration as the manager tests; the engine lives only for this test
		// and is stopped in finally.
		TestEngine engine = new TestEngine("managertest", folder.getRoot(), TestEngine.queue(QUEUE).replace("</name>", "</name><multiple-receiver>true</multiple-receiver>") + TestEngine.topic(TOPIC));
		engine.start();
		try {
			QueueManager queue = (QueueManager) DestinationUtil.getLocalDestinationManager(QUEUE);
			SubscriptionManager subscription = SubscriptionUtil.addSubscription(queue, null, false);

			ServerMessage message = new ServerMessage(clientMessage());
			message.init();
			// The message receives an ID from the queue and is bound to the queue before it is
			// wrapped in a SubscriptionMessage.
			message.setId(queue.createUniqueID());
			message.setDestinationManager(queue);

			SubscriptionMessage delivery = new SubscriptionMessage(message, subscription);
			assertTrue(message.addSubscriptionMessage(delivery));

			delivery.onSubscriptionEvent(SubscriptionEvent.ARRIVED);
			assertTrue(delivery.isStatus(SubscriptionStatus.ARRIVED));
			delivery.onSubscriptionEvent(SubscriptionEvent.DISPATCHED);
			assertTrue(delivery.isStatus(SubscriptionStatus.DISPATCHED));
			// EXPIRED arriving after DISPATCHED leaves the status at DISPATCHED.
			delivery.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
			assertTrue(delivery.isStatus(SubscriptionStatus.DISPATCHED));
			delivery.onSubscriptionEvent(SubscriptionEvent.DELIVERED);
			// DELIVERED moves the delivery to DONE. The message then reports itself completed and
			// no longer holds the delivery.
			assertTrue(delivery.isStatus(SubscriptionStatus.DONE));
			assertTrue(message.isCompleted());
			assertTrue(message.getSubscriptionMessages().isEmpty());
		} finally {
			engine.stop();
		}
	}
}
