package jeus.jms.client.util;

import static org.junit.Assert.assertTrue;

import javax.jms.Connection;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import jeus.jms.test.TestEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The producer-pool demo against a started engine: JMSProducerPool.main, pointed at the engine
 * with jeus.jms.producerPool.broker, runs in a client JVM of its own until a consumer there
 * has received its first ObjectMessage from ExamplesQueue.
 */
public class JMSProducerPoolTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		engine = new TestEngine("demo", folder.newFolder("demo"), TestEngine.queue("ExamplesQueue"));
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	/** main(port): runs the demo on a thread, prints the first message it sent, and ends the JVM. */
	public static class Demo {
		public static void main(String[] args) throws Exception {
			String broker = "127.0.0.1:" + args[0];
			// Must be set before JMSProducerPool.main reads it.
			System.setProperty("jeus.jms.producerPool.broker", broker);
			Thread demo = new Thread() {
				public void run() {
					JMSProducerPool.main(new String[0]);
				}
			};
			// As a daemon, the demo thread cannot keep the JVM alive if System.exit is never
			// reached.
			demo.setDaemon(true);
			demo.start();

			JeusDestinationCreator destination = new JeusDestinationCreator();
			destination.setDestinationName("ExamplesQueue");
			JeusConnectionFactoryCreator creator = new JeusConnectionFactoryCreator();
			creator.setFactoryName(TestEngine.FACTORY);
			creator.addBrokerAddress("127.0.0.1", Integer.parseInt(args[0]));
			Connection connection = creator.createConnectionFactory().createConnection();
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			ObjectMessage message = (ObjectMessage) session.createConsumer((Queue) destination.createDestination())
					.receive(30000);
			// A missing message prints "received null", so the test fails with the whole output in
			// its message.
			System.out.println("received " + (message == null ? null : message.getObject()));
			System.exit(0);
		}
	}

	@Test
	public void demoSendsToTheConfiguredBroker() throws Exception {
		String printed = TestEngine.runClient(Demo.class, String.valueOf(engine.getPort()));
		assertTrue(printed, printed.contains("***** Message sent successfully"));
		assertTrue(printed, printed.contains("received Hello World"));
	}
}
