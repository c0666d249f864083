package jeus.jms.common.pool;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.client.facility.factory.JeusXAConnectionFactory;
import jeus.jms.test.TestEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Server session pools against a started engine, with this test playing the application
 * server: its SessionPoolManager is the message-driven-bean container, which asks the pool for
 * one session, gives it the bean (a MessageListener), and attaches connection consumers of a
 * queue and of a durable topic subscription to the pool. Each message reaches the bean through
 * the connection consumer, and the one session must come back to the pool after each message.
 */
public class ServerSessionPoolTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		// The engine is configured with one queue and one topic for the connection consumers.
		engine = new TestEngine("asf", folder.newFolder("asf"), TestEngine.queue("MdbQueue") + TestEngine.topic("MdbTopic"));
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	/** The container: sessions it is handed get the bean; it notes the work the pool reports. */
	static class Container implements SessionPoolManager, MessageListener {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		/**
		 * Spelled as the SessionPoolManager method it implements.
		 */
		public int getAcknowlegeMode() {
			return Session.AUTO_ACKNOWLEDGE;
		}

		public void sessionCreated(Session session) {
			try {
				// Every session the pool hands over gets this container as its bean.
				session.setMessageListener(this);
				events.add("created");
			} catch (JMSException e) {
				events.add(e.toString());
			}
		}

		public void onMessage(Message message) {
			try {
				events.add(((TextMessage) message).getText());
			} catch (JMSException e) {
				events.add(e.toString());
			}
		}

		public void workStarted(Session session) {
		}

		public void workCompleted(Session session) {
			events.add("completed");
		}

		public void threadEmpty() {
		}

		public void sessionEmpty() {
		}

		public void sessionClosed() {
		}

		public void failed() {
			events.add("failed");
		}

		String next() throws InterruptedException {
			// Returns null after 5 seconds, so a missing event fails the following assertEquals.
			return events.poll(5, TimeUnit.SECONDS);
		}
	}

	private static void deliverThroughPool(Connection pool, Container container) throws Exception {
		((ManagedServerSessionPool) pool).createSession(1);
		assertEquals("created", container.next());
		Connection sender = engine.factory(false, null).createConnection();
		try {
			Session sending = sender.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue queue = sending.createQueue("MdbQueue");
			Topic topic = sending.createTopic("MdbTopic");
			pool.createConnectionConsumer(queue, null, (ManagedServerSessionPool) pool, 1);
			// Durable subscription named "mdb" on the topic.
			pool.createDurableConnectionConsumer(topic, "mdb", null, (ManagedServerSessionPool) pool, 1);
			pool.start();

			MessageProducer producer = sending.createProducer(null);
			// Each message is awaited before the next is sent, so events arrive in a fixed order.
			for (String text : new String[] { "q1", "q2" }) {
				producer.send(queue, sending.createTextMessage(text));
				assertEquals(text, container.next());
				assertEquals("completed", container.next());
			}
			producer.send(topic, sending.createTextMessage("t1"));
			assertEquals("t1", container.next());
			assertEquals("completed", container.next());
		} finally {
			sender.close();
			// Closing the pool ends the connection consumers before the next test uses the same
			// destinations.
			pool.close();
		}
	}

	@Test
	public void messagesReachTheBeanThroughTheSessionPool() throws Exception {
		Container container = new Container();
		JeusConnectionFactory factory = (JeusConnectionFactory) engine.factory(false, "mdb-container");
		deliverThroughPool((Connection) factory.createSessionPool(container, null, null, 'x'), container);
	}

	@Test
	public void messagesReachTheBeanThroughTheXASessionPool() throws Exception {
		Container container = new Container();
		JeusXAConnectionFactory factory = (JeusXAConnectionFactory) engine.factory(true, "xa-mdb-container");
		deliverThroughPool((Connection) factory.createXASessionPool(container, null, null, 'x'), container);
	}
}
