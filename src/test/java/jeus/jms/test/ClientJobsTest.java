package jeus.jms.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.InitialContext;

import jeus.jms.FileMessage;
import jeus.jms.JeusSession;
import jeus.jms.client.util.JeusConnectionFactoryCreator;
import jeus.jms.common.JeusJMSProperties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client jobs against a started engine: each client runs in a JVM of its own and reaches
 * the engine over TCP, through JNDI (the bound factory reference) or JeusConnectionFactoryCreator;
 * the queue job runs once more in the engine's JVM, where the client takes the in-VM path.
 */
public class ClientJobsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		// The server working directory is pointed into the class's temporary folder before the
		// engine is created.
		System.setProperty(JeusJMSProperties.KEY_SERVER_WORKING_DIR, folder.newFolder("server-work").getPath());
		// Each job gets its own queue, so leftovers from one job can't appear in another job's
		// receives.
		engine = new TestEngine("e2e", folder.newFolder("e2e"), TestEngine.queue("JobQueue")
				+ TestEngine.queue("LocalQueue") + TestEngine.queue("TxQueue") + TestEngine.queue("Requests")
				+ TestEngine.queue("FileQueue") + TestEngine.topic("JobTopic"));
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	private static String remote(Class<?> client, String... args) throws Exception {
		String printed = TestEngine.runClient(client, args);
		// For output "...<<re:ping>>..." this returns "re:ping". If the client printed no markers,
		// both indexOf calls return -1, so substring(1, -1) throws and the test fails.
		return printed.substring(printed.indexOf("<<") + 2, printed.indexOf(">>"));
	}

	private static void print(String result) {
		System.out.println("<<" + result + ">>");
	}

	/** The factory bound in JNDI (port null), or one made by JeusConnectionFactoryCreator. */
	private static ConnectionFactory factory(String port, String clientID) throws Exception {
		if (port == null)
			return (ConnectionFactory) new InitialContext().lookup(TestEngine.FACTORY);
		JeusConnectionFactoryCreator creator = new JeusConnectionFactoryCreator();
		creator.setFactoryName(TestEngine.FACTORY);
		creator.addBrokerAddress("127.0.0.1", Integer.parseInt(port));
		if (clientID != null)
			creator.setClientID(clientID, true);
		return creator.createConnectionFactory();
	}

	private static String body(Message m) throws JMSException {
		// Examples: a null message gives "null", bytes 1,2,3 give "[1, 2, 3]", a map with k="map"
		// and n=7 gives "map7", a stream of "stream" and 9 gives "stream9", and a plain message
		// gives its "p" property.
		if (m == null)
			return "null";
		if (m instanceof TextMessage)
			return ((TextMessage) m).getText();
		if (m instanceof BytesMessage) {
			byte[] b = new byte[(int) ((BytesMessage) m).getBodyLength()];
			((BytesMessage) m).readBytes(b);
			return Arrays.toString(b);
		}
		if (m instanceof MapMessage)
			return ((MapMessage) m).getString("k") + ((MapMessage) m).getInt("n");
		if (m instanceof ObjectMessage)
			return String.valueOf(((ObjectMessage) m).getObject());
		// Stream fields must be read in the order they were written: string first, then long.
		if (m instanceof StreamMessage)
			return ((StreamMessage) m).readString() + ((StreamMessage) m).readLong();
		return m.getStringProperty("p");
	}

	/** Job 1: several body types in order, an empty receive, a browser, a selector, a time to live. */
	static String queueJob(ConnectionFactory factory, Queue queue) throws Exception {
		Connection connection = factory.createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(queue);
			producer.send(session.createTextMessage("text"));
			BytesMessage bytes = session.createBytesMessage();
			bytes.writeBytes(new byte[] { 1, 2, 3 });
			producer.send(bytes);
			MapMessage map = session.createMapMessage();
			map.setString("k", "map");
			map.setInt("n", 7);
			producer.send(map);
			HashMap<String, Integer> object = new HashMap<String, Integer>();
			object.put("object", 1);
			producer.send(session.createObjectMessage(object));
			StreamMessage stream = session.createStreamMessage();
			stream.writeString("stream");
			stream.writeLong(9L);
			producer.send(stream);
			// The consumer is created after all five sends, so the five messages wait in the queue
			// and must come out in send order.
			MessageConsumer consumer = session.createConsumer(queue);
			StringBuilder out = new StringBuilder();
			for (int n = 0; n < 5; n++)
				out.append(body(consumer.receive(5000))).append(' ');
			// A sixth receive of 300 ms finds the queue empty and adds "null".
			out.append(body(consumer.receive(300))).append(" |");
			consumer.close();

			for (String p : new String[] { "red", "blue", "red" }) {
				Message m = session.createMessage();
				m.setStringProperty("p", p);
				producer.send(m);
			}
			// Browsing counts the three property messages without consuming them, so all three are
			// still there for the consumers below.
			QueueBrowser browser = session.createBrowser(queue);
			int listed = 0;
			for (Enumeration<?> e = browser.getEnumeration(); e.hasMoreElements(); e.nextElement())
				listed++;
			browser.close();
			out.append(" browsed ").append(listed).append(" |");
			MessageConsumer red = session.createConsumer(queue, "p = 'red'");
			// The selector drains the two red messages and leaves blue queued.
			for (Message m; (m = red.receive(1000)) != null;)
				out.append(' ').append(body(m));
			red.close();
			MessageConsumer rest = session.createConsumer(queue);
			// The unfiltered consumer gets blue, then null.
			out.append(" | ").append(body(rest.receive(5000))).append(' ').append(body(rest.receive(300)));
			rest.close();

			// Time to live is 100 ms for "short" and 60000 ms for "long"; the 300 ms sleep lets
			// "short" expire before any consumer exists.
			producer.send(session.createTextMessage("short"), DeliveryMode.NON_PERSISTENT, 4, 100);
			producer.send(session.createTextMessage("long"), DeliveryMode.NON_PERSISTENT, 4, 60000);
			Thread.sleep(300);
			rest = session.createConsumer(queue);
			Message m = rest.receive(5000);
			// Only "long" arrives. Its expiration minus its timestamp equals its 60000 ms time to
			// live, giving "long60000", and the next receive gives "null".
			out.append(" | ").append(body(m)).append(m.getJMSExpiration() - m.getJMSTimestamp()).append(' ')
					.append(body(rest.receive(300)));
			return out.toString();
		} finally {
			connection.close();
		}
	}

	/** main(queue name): the queue job through the factory "ConnectionFactory" and the queue bound in JNDI. */
	public static class QueueClient {
		public static void main(String[] args) throws Exception {
			// args[0] is the JNDI name of the queue; the test passes "JobQueue".
			print(queueJob(factory(null, null), (Queue) new InitialContext().lookup(args[0])));
		}
	}

	/**
	 * The expected output of queueJob, read left to right: the five body types, the empty receive,
	 * the browse count, the two reds, blue then empty, and the surviving long-lived message.
	 */
	private static final String QUEUE_RESULT = "text [1, 2, 3] map7 {object=1} stream9 null |"
			+ " browsed 3 | red red | blue null | long60000 null";

	@Test
	public void queueFromAnotherProcess() throws Exception {
		assertEquals(QUEUE_RESULT, remote(QueueClient.class, "JobQueue"));
	}

	@Test
	public void queueInTheEngineProcess() throws Exception {
		// In-process test: the same job runs on LocalQueue through the engine's own factory.
		ConnectionFactory factory = engine.factory(false, null);
		Connection connection = factory.createConnection();
		// The Queue object comes from a throwaway session; queueJob opens its own connection with
		// the same factory.
		Queue queue = connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createQueue("LocalQueue");
		connection.close();
		assertEquals(QUEUE_RESULT, queueJob(factory, queue));
	}

	/** Time to live, with the engine in a JVM of its own in a zone west of UTC. */
	@Test
	public void timeToLiveWestOfUtc() throws Exception {
		// west is never started in this JVM. startProcess runs an engine from west's configuration
		// directory in another JVM, with user.timezone set to New York.
		TestEngine west = new TestEngine("west", folder.newFolder("west"), TestEngine.queue("WestQueue"));
		Process process = TestEngine.startProcess("west", west.getConfigDir(), "-Duser.timezone=America/New_York");
		try {
			// The client reaches that process by TCP on west's port.
			Connection connection = factory(String.valueOf(west.getPort()), null).createConnection();
			try {
				connection.start();
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue queue = session.createQueue("WestQueue");
				MessageProducer producer = session.createProducer(queue);
				producer.send(session.createTextMessage("short"), DeliveryMode.NON_PERSISTENT, 4, 1000);
				producer.send(session.createTextMessage("long"), DeliveryMode.NON_PERSISTENT, 4, 60000);
				// After 3 s the 1 s message is past its time to live while the 60 s one is not, so
				// only "long" arrives.
				Thread.sleep(3000);
				MessageConsumer consumer = session.createConsumer(queue);
				assertEquals("long null", body(consumer.receive(5000)) + " " + body(consumer.receive(300)));
			} finally {
				connection.close();
			}
		} finally {
			// Stopped in finally so that the engine process doesn't outlive the test.
			TestEngine.stopProcess(process);
		}
	}

	/** No broker listens at the factory's address: createConnection fails at once. */
	@Test(timeout = 30000, expected = JMSException.class)
	public void noBrokerAtTheAddress() throws Exception {
		// freePort supplies the port; the 30 s timeout makes the test fail rather than hang if no
		// JMSException comes.
		factory(String.valueOf(TestEngine.freePort()), null).createConnection();
	}

	/** Job 2: two subscribers, a durable subscription across a close, unsubscribe. */
	public static class TopicClient {
		public static void main(String[] args) throws Exception {
			// args[0] is the engine's port. The client ID "topic-client" lets this connection
			// create the durable subscription "kept".
			Connection connection = factory(args[0], "topic-client").createConnection();
			try {
				connection.start();
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Topic topic = session.createTopic("JobTopic");
				// Both subscribers exist before publishing, so each one gets a and b: "ab ab ".
				MessageConsumer first = session.createConsumer(topic);
				MessageConsumer second = session.createConsumer(topic);
				// Registering "kept" and closing it before publishing makes the subscription keep
				// a and b while inactive.
				session.createDurableSubscriber(topic, "kept").close();
				MessageProducer producer = session.createProducer(topic);
				producer.send(session.createTextMessage("a"));
				producer.send(session.createTextMessage("b"));
				StringBuilder out = new StringBuilder();
				for (MessageConsumer c : new MessageConsumer[] { first, second })
					out.append(body(c.receive(5000))).append(body(c.receive(5000))).append(' ');
				MessageConsumer durable = session.createDurableSubscriber(topic, "kept");
				// Reattaching yields the kept a and b, then nothing: "abnull ".
				out.append(body(durable.receive(5000))).append(body(durable.receive(5000)))
						.append(body(durable.receive(300))).append(' ');
				// The durable consumer is closed first, because JMS refuses unsubscribe while a
				// consumer is active on the subscription.
				durable.close();
				session.unsubscribe("kept");
				producer.send(session.createTextMessage("c"));
				// c was published while no "kept" subscription existed, so the new one receives
				// nothing and adds "null".
				durable = session.createDurableSubscriber(topic, "kept");
				out.append(body(durable.receive(300)));
				durable.close();
				// Removes the subscription again so that no "kept" subscription is left on the
				// engine.
				session.unsubscribe("kept");
				print(out.toString());
			} finally {
				connection.close();
			}
		}
	}

	@Test
	public void topic() throws Exception {
		assertEquals("ab ab abnull null", remote(TopicClient.class, String.valueOf(engine.getPort())));
	}

	/** Job 3: commit shows sent messages, rollback and recover redeliver, oldest first. */
	public static class TransactedClient {
		public static void main(String[] args) throws Exception {
			Connection connection = factory(null, null).createConnection();
			try {
				connection.start();
				Queue queue = (Queue) new InitialContext().lookup("TxQueue");
				Session tx = connection.createSession(true, Session.SESSION_TRANSACTED);
				Session auto = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				// The watcher lives in a separate auto-acknowledge session so that it sees only
				// what the transacted session has committed.
				MessageConsumer watcher = auto.createConsumer(queue);
				MessageProducer producer = tx.createProducer(queue);
				producer.send(tx.createTextMessage("t1"));
				// t1 is not yet committed, so the 500 ms receive gives "null"; after commit the
				// watcher gets t1.
				StringBuilder out = new StringBuilder(body(watcher.receive(500)));
				tx.commit();
				out.append(' ').append(body(watcher.receive(5000)));
				watcher.close();

				for (String text : new String[] { "t2", "t3", "t4" })
					producer.send(tx.createTextMessage(text));
				tx.commit();
				MessageConsumer consumer = tx.createConsumer(queue);
				// The transacted consumer gets t2 and t3, not redelivered. Rollback returns both,
				// so the next three receives are t2true, t3true and t4false, and the commit
				// consumes all three.
				receive(consumer, 2, out);
				tx.rollback();
				receive(consumer, 3, out);
				tx.commit();
				consumer.close();

				Session client = connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
				for (String text : new String[] { "c1", "c2", "c3" })
					auto.createProducer(queue).send(auto.createTextMessage(text));
				consumer = client.createConsumer(queue);
				receive(consumer, 2, out);
				client.recover();
				// recover redelivers the unacknowledged c1 and c2, marked redelivered, followed by
				// c3. Acknowledging the last message acknowledges everything this session
				// consumed, so the final receive gives "null".
				receive(consumer, 3, out).acknowledge();
				out.append(' ').append(body(consumer.receive(300)));
				print(out.toString());
			} finally {
				connection.close();
			}
		}
	}

	/** Receives count messages, each written as its body and whether it is marked redelivered. */
	private static Message receive(MessageConsumer consumer, int count, StringBuilder out) throws JMSException {
		Message m = null;
		for (int n = 0; n < count; n++) {
			// A timed-out receive returns null, and the getJMSRedelivered call after it would then
			// throw a NullPointerException.
			m = consumer.receive(5000);
			out.append(' ').append(body(m)).append(m.getJMSRedelivered());
		}
		// Returns the last message received, so the caller can acknowledge through it.
		return m;
	}

	@Test
	public void transactedSession() throws Exception {
		// "null t1" is the commit part, the next five items come from the rollback, and the rest
		// comes from client acknowledge and recover.
		assertEquals("null t1 t2false t3false t2true t3true t4false c1false c2false c1true c2true c3false null",
				remote(TransactedClient.class));
	}

	/** Job 4: a listener answers to the temporary queue each request names as its reply-to. */
	public static class RequestReplyClient {
		public static void main(String[] args) throws Exception {
			Connection connection = factory(args[0], null).createConnection();
			try {
				final Session serving = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				// A producer with no destination, so each reply is sent to the destination named
				// in its request's reply-to.
				final MessageProducer replier = serving.createProducer(null);
				// The listener is set before start, so no request is delivered before it is in
				// place.
				serving.createConsumer(serving.createQueue("Requests")).setMessageListener(new MessageListener() {
					public void onMessage(Message request) {
						try {
							replier.send(request.getJMSReplyTo(), serving.createTextMessage("re:" + body(request)));
						} catch (JMSException e) {
							e.printStackTrace();
						}
					}
				});
				connection.start();
				// A second session is used for the request and its reply, because a session whose
				// consumer has a listener must not also be used for synchronous receives from
				// another thread.
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				// The temporary queue exists only as long as this connection.
				TemporaryQueue replies = session.createTemporaryQueue();
				MessageConsumer consumer = session.createConsumer(replies);
				TextMessage request = session.createTextMessage("ping");
				request.setJMSReplyTo(replies);
				session.createProducer(session.createQueue("Requests")).send(request);
				// The listener answers "ping" with "re:ping" on the temporary queue.
				print(body(consumer.receive(5000)));
			} finally {
				connection.close();
			}
		}
	}

	@Test
	public void temporaryQueueReplyToAndListener() throws Exception {
		assertEquals("re:ping", remote(RequestReplyClient.class, String.valueOf(engine.getPort())));
	}

	/** Job 5: a file message of several blocks arrives whole. */
	public static class FileClient {
		public static void main(String[] args) throws Exception {
			// args[1] becomes the client working directory before any connection is made.
			System.setProperty(JeusJMSProperties.KEY_CLIENT_WORKING_DIR, args[1]);
			Connection connection = factory(null, null).createConnection();
			try {
				connection.start();
				JeusSession session = (JeusSession) connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue queue = (Queue) new InitialContext().lookup("FileQueue");
				session.createProducer(queue).send(session.createFileMessage(new File(args[0]).toURI().toURL()));
				// The received message gives a URL of a local file; its bytes are compared with
				// the original file, and its length is printed.
				URL url = ((FileMessage) session.createConsumer(queue).receive(5000)).getURL();
				File received = new File(url.toURI());
				print(Arrays.equals(Files.readAllBytes(new File(args[0]).toPath()), Files.readAllBytes(received.toPath()))
						+ " " + received.length());
			} finally {
				connection.close();
			}
		}
	}

	@Test
	public void fileMessage() throws Exception {
		byte[] content = new byte[10000];
		for (int n = 0; n < content.length; n++)
			content[n] = (byte) (n * 31);
		File file = folder.newFile("sent.bin");
		Files.write(file.toPath(), content);
		assertEquals("true 10000", remote(FileClient.class, file.getPath(), folder.newFolder("client-work").getPath()));
	}

	/** Job 6: an unknown destination and a closed session end in the code's JMSExceptions. */
	public static class MistakeClient {
		public static void main(String[] args) throws Exception {
			Connection connection = factory(args[0], null).createConnection();
			StringBuilder out = new StringBuilder();
			try {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				try {
					// The connection is never started; sending doesn't need that, and the unknown
					// queue makes the send throw.
					session.createProducer(session.createQueue("NoSuchQueue")).send(session.createTextMessage("x"));
					out.append("sent");
				} catch (JMSException e) {
					out.append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
				}
				session.close();
				try {
					// Any call on a closed session, even createTextMessage, throws an
					// IllegalStateException.
					session.createTextMessage("x");
					out.append(" created");
				} catch (JMSException e) {
					out.append(" | ").append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
				}
			} finally {
				connection.close();
			}
			// Printed after finally, so the connection is already closed when the result is
			// written.
			print(out.toString());
		}
	}

	@Test
	public void mistakes() throws Exception {
		assertEquals("InvalidDestinationException: no such destination[Q(null:NoSuchQueue)]"
				+ " | IllegalStateException: the object is already closed", remote(MistakeClient.class, String.valueOf(engine.getPort())));
	}
}
