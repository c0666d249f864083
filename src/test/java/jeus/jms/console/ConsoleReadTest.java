/*
 * Runs the console's reading and tuning commands against one engine set up once. The engine has a
 * queue holding q1 and q2, a topic whose durable subscription holds t1, and a separate statistics
 * topic. It also has a client connected with id console-client and a JDBC store on an embedded
 * Derby database. Most tests check fixed strings in the console's output. Changes a test makes,
 * such as statistics resets, logger levels and handlers, either stay on a destination no other
 * test reads or are undone before the test ends.
 */
package jeus.jms.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.InitialContext;

import jeus.jms.server.JMSServer;
import jeus.jms.test.TestEngine;
import jeus.store.jdbc.platform.DerbyPlatform;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.MemoryHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console's commands that show (or only tune) a running engine, run through the console program against one engine
 * (a queue with two messages, a topic with a durable subscription holding one, a client connected, a JDBC store).
 */
public class ConsoleReadTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String QUEUE = "ConsoleQueue";
	private static final String TOPIC = "ConsoleTopic";
	/**
	 * Used only by the restat test, so its counters are not disturbed by any other test.
	 */
	private static final String STATS_TOPIC = "StatsTopic";
	private static ConsoleRunner console;
	private static TestEngine engine;
	private static Connection connection;

	@BeforeClass
	public static void start() throws Exception {
		// client entries get MBeans of their own, which the server command lists
		System.setProperty("jeus.jms.server.createFacilityMBeans", "true");
		console = new ConsoleRunner();
		// The JDBC store names the data source jdbc/consoleread, which must be bound in JNDI
		// before start.
		engine = new TestEngine("consoleread", folder.newFolder("config"), TestEngine.queue(QUEUE) + TestEngine.topic(TOPIC)
				+ TestEngine.topic(STATS_TOPIC) + "  <persistence-store><jdbc><data-source>jdbc/consoleread</data-source></jdbc></persistence-store>");
		// The Derby database lives under the temporary folder, so every run starts empty.
		new InitialContext().rebind("jdbc/consoleread", DerbyPlatform.getEmbeddedDataSource(folder.getRoot().getPath() + "/db"));
		engine.start();
		// The client id is the one the durable test expects in the subscription's ClientID line.
		connection = engine.factory(false, "console-client").createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Topic topic = session.createTopic(TOPIC);
		// The subscriber is closed at once but the subscription remains, so t1 sent next is kept
		// for it with no active consumer.
		session.createDurableSubscriber(topic, "console-durable").close();
		session.createProducer(topic).send(session.createTextMessage("t1"));
		// No consumer ever reads the queue, so stat expects exactly two messages.
		for (String text : new String[] { "q1", "q2" })
			session.createProducer(session.createQueue(QUEUE)).send(session.createTextMessage(text));
	}

	@AfterClass
	public static void stop() throws Exception {
		// The null checks let cleanup run even when setup failed partway.
		if (connection != null)
			connection.close();
		if (engine != null)
			engine.stop();
		new InitialContext().unbind("jdbc/consoleread");
		console.stop();
	}

	@Test
	public void server() throws Exception {
		String printed = console.run("server");
		assertTrue(printed, printed.contains("====<<Memory Info>>====\n  Total size : "));
		// Destinations are expected in this order: queue, topic, the dead letter queue, then the
		// statistics topic.
		assertTrue(printed, printed.contains("====<<Destination>>====\n  " + QUEUE + "\n  " + TOPIC + "\n  JEUSMQ_DLQ\n  " + STATS_TOPIC + "\n"));
		assertTrue(printed, printed.contains("====<<Factory>>====\n  ConnectionFactory\n  XAConnectionFactory\n"));
		// The client entry's name is generated, so it is read from the server's resource instead
		// of being written out.
		assertTrue(printed, printed.contains("====<<Entry>>====\n  " + JMSServer.getJMSServer().getJMSResource().getClientNames()[0] + "\n"));
	}

	@Test
	public void destall() throws Exception {
		// The prompt "jms> " comes directly before the first listed name.
		assertTrue(console.run("destall").contains("jms>   " + QUEUE + "\n  " + TOPIC + "\n  JEUSMQ_DLQ\n  " + STATS_TOPIC + "\n"));
	}

	@Test
	public void confall() throws Exception {
		assertTrue(console.run("confall").contains("jms>   ConnectionFactory\n  XAConnectionFactory\n"));
	}

	@Test
	public void conf() throws Exception {
		String printed = console.run("conf XAConnectionFactory", "conf NoFactory");
		assertTrue(printed, printed.contains("CONNECTION FACTORY INFORMATIONS"));
		assertTrue(printed, printed.contains(" FACTORY NAME            : XAConnectionFactory\n"));
		assertTrue(printed, printed.contains(" FACTORY TYPE            : xa\n"));
		// The address carries the engine's port; the second command names an unknown factory and
		// prints a notice rather than failing.
		assertTrue(printed, printed.contains(" ADDRESSES               : [tcp://127.0.0.1:" + engine.getPort() + "]"));
		assertTrue(printed, printed.contains("No connection factory found for NoFactory"));
	}

	@Test
	public void durableall() throws Exception {
		assertTrue(console.run("durableall").contains("====<<Durable Subscription>>====\n  console-durable\n"));
	}

	@Test
	public void durable() throws Exception {
		// An anonymous console may not remove messages or unsubscribe, so t1 is still there when
		// the administrator lists it afterwards.
		console.open();
		console.type("durable -ra console-durable\ndurable -u console-durable\n");
		String printed = console.close();
		assertTrue(printed, printed.contains("error: javax.jms.JMSException: not enough permission to remove message"));
		assertTrue(printed, printed.contains("error: javax.jms.JMSException: not enough permission to unsubscribe"));
		printed = console.run("durable -m console-durable");
		assertTrue(printed, printed.contains("  Durable Name:console-durable\n  ClientID:console-client\n  Selector:null\n"
				+ "  Remaining messages count:1\n"));
		assertTrue(printed, printed.contains("Message ID: ID:"));
	}

	@Test
	public void entryall() throws Exception {
		String printed = console.run("entryall", "entryall -d");
		// The plain listing shows the one entry; the detailed one adds a date of the form
		// dddd.dd.dd, a time and localhost:-1.
		assertTrue(printed, printed.matches("(?s).*====<<Entry>>====\n  \\S+\n-----------------\nNum of entries: 1\n.*"));
		assertTrue(printed, printed.matches("(?s).*Entry name .*\n  \\S+ \\d{4}\\.\\d\\d\\.\\d\\d [\\d:.]+ +localhost:-1\n-+\nNum of entries: 1\n.*"));
	}

	@Test
	public void entry() throws Exception {
		String name = JMSServer.getJMSServer().getJMSResource().getClientNames()[0];
		String printed = console.run("entry -s " + name, "entry NoEntry");
		assertTrue(printed, printed.contains("  Name:" + name + "\n"));
		assertTrue(printed, printed.contains("  Connection count:1\n\t  Connection:\n"));
		assertTrue(printed, printed.contains("\t\t  Session:\n"));
		assertTrue(printed, printed.contains("Entry does not exist"));
	}

	@Test
	public void stat() throws Exception {
		// await returns once the heading has appeared twice, so at least two reports were printed
		// before the rest of the input ends the session.
		console.open("-u", ConsoleRunner.ADMIN, "-p", ConsoleRunner.PASSWORD);
		console.type("stat -i 1 " + QUEUE + "\n");
		console.await("Statistics for " + QUEUE, 2);
		console.type("\n\nexit\n");
		String printed = console.close();
		assertTrue(printed, printed.contains("Number of messages:   2 "));
	}

	@Test
	public void restat() throws Exception {
		// One message is sent and acknowledged on the statistics topic, giving one arrival and one
		// completion.
		Session session = connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
		MessageConsumer consumer = session.createConsumer(session.createTopic(STATS_TOPIC));
		session.createProducer(session.createTopic(STATS_TOPIC)).send(session.createTextMessage("s1"));
		connection.start();
		consumer.receive(5000).acknowledge();
		session.close();
		// arrival and completion (delivered) counts
		String printed = console.run("stat " + STATS_TOPIC);
		// Each count is left-justified in a 26-character column, matching the console's table
		// layout.
		assertTrue(printed, printed.contains(String.format("Number of messages:   %-26s%-26s\n", 1, 1)));
		// restat resets both counters to zero, and an unknown destination gets a notice instead.
		printed = console.run("restat " + STATS_TOPIC, "stat " + STATS_TOPIC);
		assertTrue(printed, printed.contains(String.format("Number of messages:   %-26s%-26s\n", 0, 0)));
		assertTrue(console.run("restat NoDest").contains("No destination : NoDest"));
	}

	@Test
	public void workmon() throws Exception {
		console.open("-u", ConsoleRunner.ADMIN, "-p", ConsoleRunner.PASSWORD);
		console.type("workmon -i 1\n");
		console.await("Work queue name                    Queue size", 2);
		console.type("\n\nexit\n");
		String printed = console.close();
		assertTrue(printed, printed.contains(QUEUE));
	}

	@Test
	public void printlog() throws Exception {
		Logger logger = JeusLogger.getLogger("jeus.jms");
		// The handler keeps records in memory for printlog to show; it is removed in finally so
		// later logging is not affected.
		MemoryHandler handler = new MemoryHandler();
		logger.addHandler(handler);
		try {
			logger.log(Level.WARNING, "kept in memory");
			// the engine prints its records to its own standard output: the console's in this JVM
			assertTrue(console.run("printlog").contains("kept in memory"));
		} finally {
			logger.removeHandler(handler);
		}
	}

	@Test
	public void sdb() throws Exception {
		// sdb prints nothing, only the two prompts, yet it sets the JDBC store logger to FINE.
		assertEquals("jms> jms> ", console.run("sdb true FINE"));
		assertEquals(Level.FINE, Logger.getLogger("jeus.jms.server.store.jdbc").getLevel());
		console.run("sdb false");
		// Turning it off clears the level to null, so the logger inherits its parent's level
		// again.
		assertNull(Logger.getLogger("jeus.jms.server.store.jdbc").getLevel());
	}

	@Test
	public void switchoverDoesNothingWithoutFailOver() throws Exception {
		// Without fail-over, switchover prints nothing, the resource state stays 1 and the engine
		// keeps serving commands.
		assertEquals("jms> jms> ", console.run("switchover"));
		assertEquals(1, JMSServer.getJMSServer().getJMSResource().getstate());
		assertFalse(console.run("destall").contains("error"));
	}

	@Test
	public void cluster() throws Exception {
		assertTrue(console.run("cluster").contains("There are no clustered peers."));
	}
}
