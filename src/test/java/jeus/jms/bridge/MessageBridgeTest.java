/*
 * Starts a source and a target engine as separate processes, runs a first bridge process on shared
 * store and journal directories, then kills it. It then starts the bridge server inside the test
 * JVM on those directories with five bridges. While the target is down, the setup asserts that the
 * first bridge took one message from each Down queue and left the rest on the source. The tests
 * check plain, selector and XA bridging, and that the held messages still reach DownOut. Helpers
 * build XML fragments, look up factories through each engine's naming port, and send, receive or
 * browse over short-lived connections.
 */
package jeus.jms.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.arjuna.ats.arjuna.common.arjPropertyManager;
import com.arjuna.ats.arjuna.coordinator.TxStats;

import jeus.jms.test.TestEngine;
import jeus.server.MessageBridgeStarter;

/**
 * The message bridge between two engines in JVMs of their own, each with its own naming
 * service: "source" holds the source queues, "target" the target queues. A first bridge, in a
 * JVM of its own, takes messages into its journal while the target is down and dies; the bridge
 * of the test JVM then starts on the same journal.
 */
public class MessageBridgeTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static File dir;
	private static TestEngine target;
	private static Process sourceProcess, targetProcess;
	private static String sourceNaming, targetNaming;
	private static boolean started;

	@BeforeClass
	public static void start() throws Exception {
		dir = folder.getRoot();
		// In, SelectIn and XAIn each feed one bridge; DownIn and DownIn2 feed the two bridges that
		// share DownOut.
		TestEngine source = new TestEngine("source", new File(dir, "source"), factories("source")
				+ TestEngine.queue("In") + TestEngine.queue("SelectIn") + TestEngine.queue("XAIn")
				+ TestEngine.queue("DownIn") + TestEngine.queue("DownIn2"));
		// the source drops the consumers of a client as soon as its connection ends (the first bridge is killed)
		File sourceMain = new File(source.getConfigDir(), "JMSMain.xml");
		TestEngine.write(sourceMain, new String(Files.readAllBytes(sourceMain.toPath()), "UTF-8").replace(
				"</service-config>", "<client-keepalive-timeout>0</client-keepalive-timeout></service-config>"));
		target = new TestEngine("target", new File(dir, "target"), factories("target")
				+ TestEngine.queue("Out") + TestEngine.queue("SelectOut") + TestEngine.queue("XAOut")
				+ TestEngine.queue("DownOut"));
		// Each naming address is host:port on a free port; engine processes get only the port, and
		// bridge configs and clients use the whole string.
		sourceNaming = "127.0.0.1:" + TestEngine.freePort();
		targetNaming = "127.0.0.1:" + TestEngine.freePort();
		sourceProcess = startEngine(source, sourceNaming);
		targetProcess = startEngine(target, targetNaming);
		// first holds only the two Down bridges; config holds them plus plain, selected and xa.
		String down = bridge("down", "source", "DownIn", "target", "DownOut", null)
				+ bridge("down2", "source", "DownIn2", "target", "DownOut", null);
		File first = configure("first", down);
		File config = configure("config", down + bridge("plain", "source", "In", "target", "Out", null)
				+ bridge("selected", "source", "SelectIn", "target", "SelectOut", "color = 'red'")
				+ bridge("xa", "sourceXA", "XAIn", "targetXA", "XAOut", null));
		// Both bridges use this store, so the in-process bridge finds what the first one left.
		String store = new File(dir, "store").getPath();

		// the first bridge, as the host runs it, takes "late-1" and "late-3" into its journal while the target is
		// down, and dies
		Process bridge = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Djeus.config.dir=" + first,
				"-Djeus.store.home=" + store, MessageBridgeStarter.class.getName())
				.redirectErrorStream(true).redirectOutput(new File(dir, "first.log")).start();
		try {
			// The early messages reaching DownOut show the first bridge is linked to both engines
			// before the target stops.
			send("DownIn", "early");
			send("DownIn2", "early");
			assertEquals(Arrays.asList("early", "early"), receive("DownOut", 2));
			TestEngine.stopProcess(targetProcess);
			targetProcess = null;
			send("DownIn", "late-1", "late-2");
			send("DownIn2", "late-3", "late-4");
			// Waits up to 20 s for the two queues together to drop to 2, one message taken by each
			// bridge; the asserts after it fail otherwise.
			long end = System.currentTimeMillis() + 20000;
			while (browse("DownIn").size() + browse("DownIn2").size() > 2 && System.currentTimeMillis() < end)
				Thread.sleep(100);
			assertEquals(Arrays.asList("late-2"), browse("DownIn"));
			assertEquals(Arrays.asList("late-4"), browse("DownIn2"));
		} finally {
			// Killed without shutdown so its journal holds what it took; the finally kills it even
			// when an assert fails.
			bridge.destroyForcibly().waitFor();
		}
		// Restarts the target on the address the configs name, so the held messages can be
		// delivered.
		if (targetProcess == null)
			targetProcess = startEngine(target, targetNaming);

		System.setProperty("jeus.config.dir", config.getPath());
		System.setProperty("jeus.store.home", store);
		// Turned on before the bridge starts so TxStats counts the commits the XA test compares.
		arjPropertyManager.getCoordinatorEnvironmentBean().setEnableStatistics(true);
		MessageBridgeStarter.main(new String[0]);
		// Set only after main returns, so stop() leaves alone a bridge server that never started.
		started = true;
	}

	@AfterClass
	public static void stop() throws Exception {
		if (started)
			MessageBridgeServer.getInstance().stop();
		// Null fields are skipped, such as the target when setup failed while it was down.
		if (sourceProcess != null)
			TestEngine.stopProcess(sourceProcess);
		if (targetProcess != null)
			TestEngine.stopProcess(targetProcess);
	}

	/** Factories named after the engine: a JVM's clients share one link per factory name. */
	private static String factories(String engine) {
		return "  <connection-factory><type>nonxa</type><name>" + engine + "CF</name><service>" + engine
				+ "-service</service></connection-factory>\n  <connection-factory><type>xa</type><name>" + engine
				+ "XACF</name><service>" + engine + "-service</service></connection-factory>\n";
	}

	private static Process startEngine(TestEngine engine, String naming) throws Exception {
		return TestEngine.startProcess(engine.getConfigDir().getName(), engine.getConfigDir(),
				"-D" + TestEngine.NAMING_PORT + "=" + naming.substring(naming.indexOf(':') + 1));
	}

	/** A JEUSMain.xml in dir/name: both engines' factories as connections, the given bridges, one journal. */
	private static File configure(String name, String bridges) throws Exception {
		// Both configs use dir/journal as basedir, which lets the second bridge read what the
		// first journaled.
		File config = new File(dir, name);
		config.mkdirs();
		TestEngine.write(new File(config, "JEUSMain.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jeus-system xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\"><resource><message-bridge>\n"
				+ "  <basedir>" + new File(dir, "journal") + "</basedir>\n  <bridge-connections>\n"
				+ connection("source", sourceNaming, "sourceCF", false)
				+ connection("target", targetNaming, "targetCF", false)
				+ connection("sourceXA", sourceNaming, "sourceXACF", true)
				+ connection("targetXA", targetNaming, "targetXACF", true)
				+ "  </bridge-connections>\n  <bridges>\n" + bridges
				+ "  </bridges>\n</message-bridge></resource></jeus-system>\n");
		return config;
	}

	private static String connection(String name, String naming, String factory, boolean xa) throws Exception {
		return "    <connection><name>" + name + "</name><classpath>" + dir.toURI().toURL() + "</classpath>"
				+ "<jndi-initial-context-factory>jeus.jndi.JEUSContextFactory</jndi-initial-context-factory>"
				+ "<jndi-provider-url>" + naming + "</jndi-provider-url><connection-factory>" + factory
				+ "</connection-factory><xa-support>" + xa + "</xa-support></connection>\n";
	}

	/**
	 * A null selector omits the message-selector element, so that bridge takes every message.
	 */
	private static String bridge(String name, String from, String in, String to, String out, String selector) {
		return "    <bridge><name>" + name + "</name>"
				+ "<source><connection-name>" + from + "</connection-name><destination>" + in
				+ "</destination><type>queue</type></source>"
				+ "<target><connection-name>" + to + "</connection-name><destination>" + out
				+ "</destination><type>queue</type></target>"
				+ (selector == null ? "" : "<message-selector>" + selector + "</message-selector>")
				+ "<timeout>300</timeout></bridge>\n";
	}

	private static Connection connect(String naming, String factory) throws Exception {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
		env.put(Context.PROVIDER_URL, naming);
		InitialContext context = new InitialContext(env);
		// Only the context is closed here; the caller must close the returned connection.
		try {
			return ((ConnectionFactory) context.lookup(factory)).createConnection();
		} finally {
			context.close();
		}
	}

	/** Sends to a queue of the source a text message per color, with the property color. */
	private static void send(String queue, String... colors) throws Exception {
		Connection connection = connect(sourceNaming, "sourceCF");
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(queue));
			// Each text is also the color property, so only red passes the selected bridge's
			// selector.
			for (String color : colors) {
				Message message = session.createTextMessage(color);
				message.setStringProperty("color", color);
				producer.send(message);
			}
		} finally {
			connection.close();
		}
	}

	/** The texts of the messages that arrive on a queue of the target: count, each within 20 s, and more within 1 s. */
	private static List<String> receive(String queue, int count) throws Exception {
		Connection connection = connect(targetNaming, "targetCF");
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue(queue));
			connection.start();
			List<String> texts = new ArrayList<String>();
			// Waits up to 20 s per message until count have arrived, then 1 s for extras; with
			// count 2, a third arriving within a second joins the list and fails the caller's
			// equality check.
			for (Message message; (message = consumer.receive(texts.size() < count ? 20000 : 1000)) != null;)
				texts.add(((TextMessage) message).getText());
			return texts;
		} finally {
			connection.close();
		}
	}

	/** The texts of the messages waiting on a queue of the source. */
	private static List<String> browse(String queue) throws Exception {
		Connection connection = connect(sourceNaming, "sourceCF");
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			List<String> texts = new ArrayList<String>();
			// A browser reads without consuming, so the messages stay on the queue.
			for (Enumeration<?> e = session.createBrowser(session.createQueue(queue)).getEnumeration(); e.hasMoreElements();)
				texts.add(((TextMessage) e.nextElement()).getText());
			return texts;
		} finally {
			connection.close();
		}
	}

	@Test
	public void movesMessagesWithPropertiesAndBody() throws Exception {
		Connection in = connect(sourceNaming, "sourceCF");
		Connection out = connect(targetNaming, "targetCF");
		try {
			Session session = in.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MapMessage message = session.createMapMessage();
			message.setString("text", "hello");
			message.setInt("count", 3);
			message.setStringProperty("color", "blue");
			message.setLongProperty("weight", 42L);
			message.setJMSCorrelationID("c-1");
			// The map entries, both properties and the correlation ID are checked on the copy the
			// plain bridge puts on Out.
			session.createProducer(session.createQueue("In")).send(message);

			Session outSession = out.createSession(false, Session.AUTO_ACKNOWLEDGE);
			out.start();
			MapMessage moved = (MapMessage) outSession.createConsumer(outSession.createQueue("Out")).receive(20000);
			assertNotNull(moved);
			assertEquals("hello", moved.getString("text"));
			assertEquals(3, moved.getInt("count"));
			assertEquals("blue", moved.getStringProperty("color"));
			assertEquals(42L, moved.getLongProperty("weight"));
			assertEquals("c-1", moved.getJMSCorrelationID());
		} finally {
			in.close();
			out.close();
		}
	}

	@Test
	public void selectorLeavesNonMatchingMessages() throws Exception {
		// blue stays on SelectIn; receive's extra wait of 1 s would catch it if it were moved.
		send("SelectIn", "blue", "red");
		assertEquals(Arrays.asList("red"), receive("SelectOut", 1));
		assertEquals(Arrays.asList("blue"), browse("SelectIn"));
	}

	@Test
	public void targetDownMessagesWaitInTheJournal() throws Exception {
		// late-1 and late-3 come from the journal, late-2 and late-4 from the source queues; the
		// order across two bridges is not fixed, hence the sort.
		List<String> moved = receive("DownOut", 4);
		Collections.sort(moved);
		assertEquals(Arrays.asList("late-1", "late-2", "late-3", "late-4"), moved);
	}

	@Test
	public void xaModeMovesUnderTransactionsOfTheManager() throws Exception {
		// Read first so the check holds however many transactions ran before.
		long committed = TxStats.getInstance().getNumberOfCommittedTransactions();
		send("XAIn", "one", "two", "three");
		assertEquals(Arrays.asList("one", "two", "three"), receive("XAOut", 3));
		// An empty XAIn shows each message was removed from the source, not just copied.
		assertEquals(Arrays.asList(), browse("XAIn"));
		assertTrue(TxStats.getInstance().getNumberOfCommittedTransactions() > committed);
	}
}
