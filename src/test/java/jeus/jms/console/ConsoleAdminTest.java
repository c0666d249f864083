/*
 * Drives the console's changing commands through ConsoleRunner as the signed-in administrator
 * against one engine started with the queue OldQueue and the queue factory OldFactory.
 * Destinations and factories are created and removed. The results are checked in the console
 * listing, in the saved JMSMain.xml when -per is given, and in JNDI. Queue messages are listed,
 * removed one by one and removed all. Every test shares the one engine, so what one test creates
 * or removes stays for the others. An anonymous console is shown to be refused every change while
 * it may still list destinations.
 */
package jeus.jms.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.jms.test.TestEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console's commands that change a running engine: factories and destinations made and removed (with -per saved to
 * JMSMain.xml), messages removed and requeued; an administrator signed in to the JMX connector may, an anonymous caller
 * may not.
 */
public class ConsoleAdminTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static ConsoleRunner console;
	private static TestEngine engine;

	@BeforeClass
	public static void start() throws Exception {
		console = new ConsoleRunner();
		// The extra XML declares OldFactory, which the removeconf test expects to find bound and
		// saved before it removes it.
		engine = new TestEngine("consoleadmin", folder.newFolder("config"), TestEngine.queue("OldQueue")
				+ "  <connection-factory><type>queue</type><name>OldFactory</name><service>consoleadmin-service</service></connection-factory>\n");
		engine.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (engine != null)
			engine.stop();
		// Stopped after the engine so that the connector server lives for as long as the engine
		// does.
		console.stop();
	}

	private static String saved() throws Exception {
		// Reads the configuration file the engine rewrites whenever a command runs with -per.
		return new String(Files.readAllBytes(new File(engine.getConfigDir(), "JMSMain.xml").toPath()), "UTF-8");
	}

	/** Runs the lines as the administrator; none may fail (the engine prints the saved JMSMain.xml to its output too). */
	private static String run(String... lines) throws Exception {
		String printed = console.run(lines);
		assertFalse(printed, printed.contains("error:"));
		return printed;
	}

	@Test
	public void createdest() throws Exception {
		run("createdest -q -per NewQueue jms/NewQueue", "createdest -t NewTopic jms/NewTopic");
		assertTrue(run("destall").contains("  NewQueue\n  NewTopic\n"));
		// (?s) lets . span line breaks and \s* accepts any whitespace the writer puts between
		// elements.
		assertTrue(saved(), saved().matches("(?s).*<destination>\\s*<type>queue</type>\\s*<name>NewQueue</name>\\s*<export-name>jms/NewQueue</export-name>.*"));
		// NewTopic was created without -per, so it is live but must not be written to the file.
		assertFalse(saved().contains("NewTopic"));
		Connection connection = engine.factory(false, null).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The queue is found through its export name, which shows createdest also bound it in
			// JNDI.
			Queue queue = (Queue) new InitialContext().lookup("jms/NewQueue");
			session.createProducer(queue).send(session.createTextMessage("new"));
			connection.start();
			assertEquals("new", ((TextMessage) session.createConsumer(queue).receive(5000)).getText());
		} finally {
			connection.close();
		}
	}

	@Test
	public void removedest() throws Exception {
		run("createdest -q -per GoneQueue GoneQueue");
		assertTrue(saved().contains("GoneQueue"));
		run("removedest -per GoneQueue");
		assertFalse(run("destall").contains("GoneQueue"));
		assertFalse(saved(), saved().contains("GoneQueue"));
	}

	@Test
	public void createconf() throws Exception {
		// console.run is used instead of run because the third command is expected to print an
		// error: a queue factory is refused a fixed client id.
		String printed = console.run("createconf -t -per NewFactory jms/NewFactory 20 console-id", "conf NewFactory",
				"createconf -q QFactory QFactory 20 console-id");
		assertTrue(printed, printed.contains(" FACTORY TYPE            : topic\n CLIENT ID               : (fixed)console-id\n"
				+ " MAX THREAD              : 20\n"));
		assertTrue(printed, printed.contains("error: java.lang.IllegalArgumentException: ClientID is not allowed"));
		assertTrue(saved(), saved().matches("(?s).*<connection-factory>\\s*<type>topic</type>\\s*<name>NewFactory</name>.*"));
		// The saved factory is looked up and must give every connection the fixed id console-id.
		Connection connection = ((TopicConnectionFactory) new InitialContext().lookup("jms/NewFactory")).createTopicConnection();
		try {
			assertEquals("console-id", connection.getClientID());
		} finally {
			connection.close();
		}
	}

	@Test
	public void removeconf() throws Exception {
		// OldFactory comes from the starting configuration, so it is both saved and bound before
		// removal.
		assertTrue(saved().contains("OldFactory"));
		new InitialContext().lookup("OldFactory");
		run("removeconf -per OldFactory");
		assertFalse(run("confall").contains("OldFactory"));
		assertFalse(saved(), saved().contains("OldFactory"));
		// Once it is removed, the JNDI name must be gone too, so the lookup has to throw
		// NamingException.
		try {
			new InitialContext().lookup("OldFactory");
			fail("OldFactory is still bound");
		} catch (NamingException expected) {
		}
	}

	@Test
	public void dest() throws Exception {
		Connection connection = engine.factory(false, null).createConnection();
		// The sent messages are kept so that their JMS message ids can be matched against what the
		// console lists.
		Message[] sent = new Message[4];
		try {
			// With CLIENT_ACKNOWLEDGE only m0, acknowledged explicitly, counts as delivered.
			Session session = connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
			Queue queue = session.createQueue("OldQueue");
			MessageProducer producer = session.createProducer(queue);
			for (int i = 0; i < sent.length; i++)
				producer.send(sent[i] = session.createTextMessage("m" + i));
			connection.start();
			MessageConsumer consumer = session.createConsumer(queue);
			Message received = consumer.receive(5000);
			assertEquals("m0", ((TextMessage) received).getText());
			received.acknowledge();

			String printed = run("dest -m OldQueue");
			// Four processed and one delivered leaves three remaining, with m1 listed first.
			assertTrue(printed, printed.contains("  Type: Queue\n  Destination name: OldQueue\n  Export name: OldQueue\n  Consumers count: 1\n"
					+ "  Processed messages count: 4\n  Delivered messages count: 1\n"));
			assertTrue(printed, printed.contains("  Remaining messages count: 3\n  \tMessage:\n  \tMessage ID: " + sent[1].getJMSMessageID() + "\n"));
			// Removing m1 by its id leaves two messages, with m2 listed first.
			printed = run("dest -r OldQueue " + sent[1].getJMSMessageID(), "dest -m -p OldQueue", "dest -n -qa OldQueue");
			assertTrue(printed, printed.contains("  Remaining messages count: 2\n  \tMessage:\n  \tMessage ID: " + sent[2].getJMSMessageID() + "\n"));
			assertTrue(printed, printed.contains("  Remaining pending messages count: 0\n"));
			// Removing all is refused while this connection's consumer is still open, so the raw
			// console.run is used to read the refusal.
			assertTrue(console.run("dest -ra OldQueue").contains("has active consumers"));
		} finally {
			connection.close();
		}
		// After the connection closes, removing all succeeds and the queue is empty.
		assertTrue(run("dest -ra OldQueue", "dest OldQueue").contains("  Remaining messages count: 0\n"));
	}

	@Test
	public void anonymousConsoleMayReadButNotChange() throws Exception {
		// Opened without -u and -p, so ConsoleRunner's authenticator admits the caller with no
		// subject.
		console.open();
		console.type("createdest -q AnonQueue AnonQueue\nremovedest OldQueue\ndestall\n");
		String printed = console.close();
		assertTrue(printed, printed.contains("error: javax.jms.JMSException: java.lang.SecurityException: permission "
				+ "(\"jeus.security.resource.ResourcePermission\" \"vm_container1.jms\" \"addDestination\") is not granted"));
		assertTrue(printed, printed.contains("\"removeDestination\") is not granted"));
		// OldQueue is still listed, proving its removal was refused, and AnonQueue was never made.
		assertTrue(printed, printed.contains("  JEUSMQ_DLQ\n  OldQueue\n"));
		assertFalse(printed, printed.contains("AnonQueue\n"));
	}
}
