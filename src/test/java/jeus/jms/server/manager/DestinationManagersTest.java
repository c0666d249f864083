/*
 * Starts one engine for the whole class with a queue, a topic and a multiple-receiver flag spliced
 * into the queue's configuration, then opens a fresh started connection for each test and drives
 * both destinations with plain JMS clients. send tags each message with an int property "n" and an
 * alternating "color". receiveAll turns whatever a consumer delivers into a string of those "n"
 * values. Each test asserts on such strings, so both ordering and selection show up in the
 * comparison.
 */
package jeus.jms.server.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.Topic;

import jeus.jms.test.TestEngine;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The queue and topic managers as the engine joins them, seen by JMS clients:
 * a queue gives each message to one receiver in arrival order and honours
 * selectors; a topic gives each subscription every message it selects; a
 * durable subscription keeps messages while no consumer is attached.
 */
public class DestinationManagersTest {
	private static final String QUEUE = "TestQueue";
	private static final String TOPIC = "TestTopic";
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;
	private Connection connection;

	@BeforeClass
	public static void startEngine() throws Exception {
		// The flag is inserted right after the queue's closing name tag; if the generated queue
		// configuration had no "</name>", String.replace would leave it unchanged and the queue
		// would start without the flag.
		engine = new TestEngine("managertest", folder.getRoot(), TestEngine.queue(QUEUE).replace("</name>", "</name><multiple-receiver>true</multiple-receiver>") + TestEngine.topic(TOPIC));
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	@Before
	public void connect() throws Exception {
		// The connection carries a client ID because JMS ties durable subscriptions, used by the
		// durable test, to the connection's client ID.
		connection = engine.factory(false, "manager-client").createConnection();
		// Without start the connection delivers nothing, and every receive would time out and
		// return null.
		connection.start();
	}

	@After
	public void disconnect() throws Exception {
		connection.close();
	}

	/**
	 * n runs from 0 to count-1; even n is red and odd n is blue, so count 6 gives red 0, 2, 4 and
	 * blue 1, 3, 5.
	 */
	private static void send(Session session, MessageProducer producer, int count) throws JMSException {
		for (int n = 0; n < count; n++) {
			Message message = session.createMessage();
			message.setIntProperty("n", n);
			message.setStringProperty("color", n % 2 == 0 ? "red" : "blue");
			producer.send(message);
		}
	}

	/**
	 * The loop stops at the first receive that waits a full second with nothing, so the result
	 * always ends with a space: "0 2 4 " for three messages, "" for none.
	 */
	private static String receiveAll(MessageConsumer consumer) throws JMSException {
		StringBuilder received = new StringBuilder();
		Message message;
		while ((message = consumer.receive(1000)) != null)
			received.append(message.getIntProperty("n")).append(' ');
		return received.toString();
	}

	@Test
	public void queueGivesEachMessageToOneReceiverInOrderHonouringSelectors() throws Exception {
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// All six messages are sent before any consumer exists, so they wait in the queue.
		send(session, session.createProducer(session.createQueue(QUEUE)), 6);

		MessageConsumer red = session.createConsumer(session.createQueue(QUEUE), "color = 'red'");
		// The selector takes only the red messages, 0, 2 and 4, and leaves the blue ones queued.
		assertEquals("0 2 4 ", receiveAll(red));
		MessageConsumer any = session.createConsumer(session.createQueue(QUEUE));
		// The unfiltered consumer gets only what the selector left, 1, 3 and 5, still in arrival
		// order.
		assertEquals("1 3 5 ", receiveAll(any));
		// The red consumer is still open, but no red message is left, so it gets null.
		assertNull(red.receive(200));
	}

	@Test
	public void topicGivesEachSubscriptionEveryMessageItSelects() throws Exception {
		// This second connection has no client ID; its subscribers see messages published on the
		// test's own connection.
		Connection other = engine.factory(false, null).createConnection();
		try {
			other.start();
			Session otherSession = other.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Topic topic = otherSession.createTopic(TOPIC);
			MessageConsumer all = otherSession.createConsumer(topic);
			MessageConsumer red = otherSession.createConsumer(topic, "color = 'red'");

			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The third argument is noLocal, so this subscriber never receives messages published
			// on its own connection.
			MessageConsumer noLocal = session.createConsumer(session.createTopic(TOPIC), null, true);
			// Non-durable subscribers get only messages published while they exist, so all three
			// are created before this send.
			send(session, session.createProducer(session.createTopic(TOPIC)), 4);

			assertEquals("0 1 2 3 ", receiveAll(all));
			assertEquals("0 2 ", receiveAll(red));
			assertNull(noLocal.receive(200));
		} finally {
			other.close();
		}
	}

	@Test
	public void durableSubscriptionKeepsMessagesWhileInactiveUntilUnsubscribed() throws Exception {
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Topic topic = session.createTopic(TOPIC);
		// Creating and closing the durable subscriber registers "kept", so the three messages sent
		// next are kept while it is inactive.
		session.createDurableSubscriber(topic, "kept").close();
		MessageProducer producer = session.createProducer(topic);
		send(session, producer, 3);

		// Reattaching under the same name delivers the three kept messages in order.
		MessageConsumer durable = session.createDurableSubscriber(topic, "kept");
		assertEquals("0 1 2 ", receiveAll(durable));
		durable.close();

		// One more message is kept for the inactive subscription; unsubscribing then deletes the
		// subscription along with that message.
		send(session, producer, 1);
		session.unsubscribe("kept");
		durable = session.createDurableSubscriber(topic, "kept");
		// The recreated subscription starts empty, so the message sent before unsubscribe never
		// arrives.
		assertNull(durable.receive(500));
	}
}
