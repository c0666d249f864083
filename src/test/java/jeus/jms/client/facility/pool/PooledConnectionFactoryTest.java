/*
 * Runs one embedded engine with a single queue for the whole class and takes a pooled factory
 * through one full cycle. It creates, sends and closes, then creates again and expects the very
 * same connection, session and producer objects back. It then receives both sends on a second,
 * non-pooled connection and waits for the idle pooled connection to be closed, so the next request
 * yields a new one. The pool settings come from system properties set in the static initializer,
 * so the class as a whole shares them.
 */
package jeus.jms.client.facility.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import jeus.jms.test.TestEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pooled connection factory against a started engine: with
 * jeus.jms.client.usePooledConnectionFactory set (in this test's JVM, before the client
 * classes load) the factory object factory hands out JeusPooledConnectionFactory; closed
 * connections, sessions and producers go back to their pools and are handed out again; the
 * janitor closes a connection left unused longer than the unused timeout.
 */
public class PooledConnectionFactoryTest {
	static {
		// With a 200 ms check period and a 500 ms unused timeout, the 10-second polling loop at
		// the end leaves a wide margin for the janitor to act.
		System.setProperty("jeus.jms.client.usePooledConnectionFactory", "true");
		System.setProperty("jeus.jms.client.pooledConnectionCheckPeriod", "200");
		System.setProperty("jeus.jms.client.pooledConnectionUnusedTimeout", "500");
	}

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestEngine engine;

	@BeforeClass
	public static void startEngine() throws Exception {
		// The engine's files live under the class-level TemporaryFolder, which JUnit removes after
		// the class, so nothing persists between runs.
		engine = new TestEngine("pool", folder.newFolder("pool"), TestEngine.queue("PoolQueue"));
		engine.start();
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	@Test
	public void closedFacilitiesAreReusedAndIdleConnectionsClosed() throws Exception {
		ConnectionFactory factory = engine.factory(false, null);
		// The instanceof check shows the pooling property was in effect when the factory was
		// created.
		assertTrue(factory instanceof JeusPooledConnectionFactory);

		Connection connection = factory.createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Queue queue = session.createQueue("PoolQueue");
		MessageProducer producer = session.createProducer(queue);
		producer.send(session.createTextMessage("first"));
		producer.close();
		session.close();
		connection.close();

		Connection again = factory.createConnection();
		// assertSame shows the pool hands out the same wrapper object again, not a new object
		// around a reused link.
		assertSame(connection, again);
		Session sameSession = again.createSession(false, Session.AUTO_ACKNOWLEDGE);
		assertSame(session, sameSession);
		MessageProducer sameProducer = sameSession.createProducer(queue);
		assertSame(producer, sameProducer);
		sameProducer.send(sameSession.createTextMessage("second"));

		Connection receiving = factory.createConnection();
		// While `again` is still checked out the pool holds no free connection, so this request
		// must produce a different one.
		assertNotSame(connection, receiving);
		receiving.start();
		MessageConsumer consumer = receiving.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(queue);
		assertEquals("first", ((TextMessage) consumer.receive(5000)).getText());
		assertEquals("second", ((TextMessage) consumer.receive(5000)).getText());
		receiving.close();
		// Closing a connection that created a consumer ends it instead of returning it to the
		// pool.
		assertTrue("a connection with a consumer is not pooled", ((JeusPooledConnection) receiving).isClosed());
		// `again` is the same object as `connection`, so this returns the pooled connection that
		// the janitor is expected to close once it stays unused.
		again.close();

		JeusPooledConnection pooled = (JeusPooledConnection) connection;
		// Polls every 100 ms for up to 10 s rather than sleeping a fixed time, since the janitor
		// runs on its own schedule.
		long end = System.currentTimeMillis() + 10000;
		while (!pooled.isClosed() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(pooled.isClosed());
		Connection fresh = factory.createConnection();
		// Once the janitor has closed it, the old connection is no longer handed out.
		assertNotSame(connection, fresh);
		fresh.close();
	}
}
