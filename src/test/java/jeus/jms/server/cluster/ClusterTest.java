package jeus.jms.server.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.test.TestEngine;
import jeus.util.console.JMSConsole;

/**
 * Two brokers, A and B, each in a JVM of its own with its own service port, journal store, naming
 * service and MBean server, the same destinations, durable subscription and factories, and a
 * jms-server-cluster naming both: they join over the group membership service on 127.0.0.1 and pass
 * messages to each other.
 */
public class ClusterTest {
	/**
	 * One folder for the whole class: each broker keeps its configuration and journal in a
	 * subfolder named after it, and the brokers stay up across tests.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String DURABLE_CLIENT = "durableClient", DURABLE = "durable1";
	/**
	 * Both brokers get the same queue, topic and durable subscriber, so a destination on one has
	 * its counterpart on the other.
	 */
	private static final String SHARED = TestEngine.queue("ClusterQueue") + TestEngine.topic("ClusterTopic")
			+ "  <durable-subscriber><client-id>" + DURABLE_CLIENT + "</client-id><name>" + DURABLE
			+ "</name><destination-name>ClusterTopic</destination-name></durable-subscriber>\n";

	/**
	 * Shared by every test. A test that stops or kills B, or restarts A, brings both back into the
	 * cluster before it ends, because test order is not fixed.
	 */
	private static Broker a, b;

	/** A broker of the cluster: its engine's configuration and JVM, with the addresses of its naming service and MBeans. */
	static final class Broker {
		final String name;
		final TestEngine engine;
		final String[] jvmArgs;
		final String namingUrl;
		final String jmxUrl;
		Process process;

		/**
		 * gmsPort is this member's own group port. members lists both members' group ports and is
		 * the same string for A and B.
		 */
		Broker(String name, int gmsPort, String members) throws Exception {
			this.name = name;
			File dir = new File(folder.getRoot(), name);
			engine = new TestEngine(name, dir, SHARED
					+ "  <persistence-store><journal><base-dir>" + new File(dir, "journal").getPath()
					+ "</base-dir></journal></persistence-store>\n"
					+ "  <jms-server-cluster>\n"
					+ "    <jms-server-info><broker-name>brokerA</broker-name></jms-server-info>\n"
					+ "    <jms-server-info><broker-name>brokerB</broker-name></jms-server-info>\n"
					+ "    <failure-detection-retries>2</failure-detection-retries>\n"
					+ "    <failure-detection-timeout>1000</failure-detection-timeout>\n"
					+ "    <failure-verification-timeout>500</failure-verification-timeout>\n"
					+ "    <discovery-timeout>1000</discovery-timeout>\n"
					+ "  </jms-server-cluster>");
			// The naming and JMX ports are picked per broker, so two JVMs on one host never share
			// them.
			int namingPort = TestEngine.freePort(), jmxPort = TestEngine.freePort();
			namingUrl = "127.0.0.1:" + namingPort;
			jmxUrl = "service:jmx:rmi:///jndi/rmi://127.0.0.1:" + jmxPort + "/jmxrmi";
			jvmArgs = new String[] {
					"-D" + TestEngine.NAMING_PORT + "=" + namingPort,
					// the member of the group: its name and port, the other members
					"-Djeus.container.name=" + name + "_container",
					"-Djeus.baseport=" + gmsPort,
					"-Djeus.jms.cluster.bind-interface-address=127.0.0.1",
					"-Djeus.jms.cluster.virtual-multicast-list=" + members,
					"-Djeus.jms.server.cluster.demand-period=300",
					"-Djeus.jms.server.cluster.confirm-timeout=1000",
					"-Djeus.jms.server.cluster.status-query-timeout=1000",
					"-Dcom.sun.management.jmxremote.port=" + jmxPort,
					"-Dcom.sun.management.jmxremote.rmi.port=" + jmxPort,
					"-Dcom.sun.management.jmxremote.host=127.0.0.1",
					"-Djava.rmi.server.hostname=127.0.0.1",
					"-Dcom.sun.management.jmxremote.authenticate=false",
					"-Dcom.sun.management.jmxremote.ssl=false" };
		}

		void start() throws Exception {
			process = TestEngine.startProcess(name, engine.getConfigDir(), jvmArgs);
		}

		/**
		 * Can be called on a broker that was never started or is already stopped. process is null
		 * afterwards either way.
		 */
		void stop() throws Exception {
			if (process != null)
				TestEngine.stopProcess(process);
			process = null;
		}

		/**
		 * Needs a running broker, since process must not be null. The JVM is destroyed with no
		 * orderly shutdown, so the other member must find the failure through the group's failure
		 * detection. waitFor makes sure the JVM is gone before this returns.
		 */
		void kill() throws Exception {
			process.destroyForcibly().waitFor();
			process = null;
		}

		ConnectionFactory factory(String clientID) throws Exception {
			return engine.factory(false, clientID);
		}

		/** What the console prints for a command line run against this broker's MBeans. */
		String console(String line) throws Exception {
			// Each call opens and closes its own connection, so it keeps working after the
			// broker's JVM is restarted.
			JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(jmxUrl));
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The stream flushes automatically and decodes as UTF-8, so out holds the whole
				// output before it is read back in the same charset.
				new JMSConsole(connector.getMBeanServerConnection(), null, 200).execute(line, new PrintStream(out, true, "UTF-8"));
				return out.toString("UTF-8");
			} finally {
				connector.close();
			}
		}

		/** The service ports of the connection factory this broker has bound in its naming service. */
		Set<Integer> factoryPorts() throws Exception {
			Hashtable<String, String> env = new Hashtable<String, String>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
			env.put(Context.PROVIDER_URL, namingUrl);
			InitialContext context = new InitialContext(env);
			try {
				Set<Integer> ports = new HashSet<Integer>();
				// Ports are gathered into a set, so the result compares equal whatever the order
				// and however often an address repeats.
				for (Object address : ((JeusConnectionFactory) context.lookup(TestEngine.FACTORY)).getAddresses())
					ports.add(((JMSServiceChannelAddress) address).getBasePort());
				return ports;
			} finally {
				context.close();
			}
		}
	}

	@BeforeClass
	public static void startBrokers() throws Exception {
		// this JVM is a client of both brokers under one factory name: a server entry of its own for each
		System.setProperty("jeus.jms.client.useSingleServerEntry", "false");
		int gmsA = TestEngine.freePort(), gmsB = TestEngine.freePort();
		String members = "127.0.0.1:" + gmsA + ",127.0.0.1:" + gmsB;
		a = new Broker("brokerA", gmsA, members);
		b = new Broker("brokerB", gmsB, members);
		// Both brokers start before any wait. Each side's view is then awaited separately, because
		// one member can list the other before the other lists it.
		a.start();
		b.start();
		awaitServer(a, b, true);
		awaitServer(b, a, true);
	}

	@AfterClass
	public static void stopBrokers() throws Exception {
		// The null checks cover a failure in startBrokers before both brokers were built.
		if (b != null)
			b.stop();
		if (a != null)
			a.stop();
	}

	/** Waits until the console's server command on one broker lists the other (or no longer lists it). */
	private static String awaitServer(Broker on, Broker other, boolean listed) throws Exception {
		String printed = null;
		// The first check runs at once, then one every 200 ms for up to 20 s. On timeout the error
		// carries the last output seen.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			printed = on.console("server");
			// This is a substring match on the other broker's name.
			if (printed.contains(other.name) == listed)
				return printed;
		}
		throw new AssertionError(on.name + (listed ? " does not list " : " still lists ") + other.name + ":\n" + printed);
	}

	@Test
	public void bothJoin() throws Exception {
		String printed = awaitServer(a, b, true);
		assertTrue(printed, printed.contains("====<<Cluster>>===="));
		assertTrue(printed, printed.contains(a.name));
		printed = b.console("cluster");
		// (?s) lets .* span lines. [^-]* keeps the ESTABLISHED field from lying past a dash after
		// brokerA's name.
		assertTrue(printed, printed.matches("(?s).*BROKER NAME\\s*:\\s*brokerA[^-]*ESTABLISHED\\s*:\\s*true.*"));
	}

	@Test
	public void queueMessageSentOnAIsReceivedOnB() throws Exception {
		Connection onA = a.factory(null).createConnection(), onB = b.factory(null).createConnection();
		try {
			Session sessionB = onB.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = sessionB.createConsumer(sessionB.createQueue("ClusterQueue"));
			onB.start();
			Session sessionA = onA.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// the consumer is on B, none on A
			assertTrue(b.console("dest ClusterQueue").contains("Consumers count: 1"));
			assertTrue(a.console("dest ClusterQueue").contains("Consumers count: 0"));
			sessionA.createProducer(sessionA.createQueue("ClusterQueue")).send(sessionA.createTextMessage("to B"));
			TextMessage received = (TextMessage) consumer.receive(15000);
			assertNotNull("the queue message did not move from A to B", received);
			assertEquals("to B", received.getText());
			// No second copy arrives: the message came once.
			assertNull(consumer.receive(500));
		} finally {
			onA.close();
			onB.close();
		}
	}

	@Test
	public void topicMessagePublishedOnAReachesSubscriberOnBOnce() throws Exception {
		Connection onA = a.factory(null).createConnection(), onB = b.factory(null).createConnection();
		try {
			Session sessionA = onA.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Session sessionB = onB.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer subscriberA = sessionA.createConsumer(sessionA.createTopic("ClusterTopic"));
			MessageConsumer subscriberB = sessionB.createConsumer(sessionB.createTopic("ClusterTopic"));
			onA.start();
			onB.start();
			sessionA.createProducer(sessionA.createTopic("ClusterTopic")).send(sessionA.createTextMessage("from A"));
			sessionB.createProducer(sessionB.createTopic("ClusterTopic")).send(sessionB.createTextMessage("from B"));
			// Each subscriber must get both messages, in either order, because a set is compared.
			for (MessageConsumer subscriber : new MessageConsumer[] { subscriberA, subscriberB }) {
				Set<String> texts = new HashSet<String>();
				for (int i = 0; i < 2; i++) {
					TextMessage received = (TextMessage) subscriber.receive(15000);
					assertNotNull("a topic message did not reach both brokers: " + texts, received);
					texts.add(received.getText());
				}
				assertEquals(new HashSet<String>(Arrays.asList("from A", "from B")), texts);
			}
			// not twice, nor sent back into the cluster
			assertNull(subscriberB.receive(1500));
			assertNull(subscriberA.receive(100));
		} finally {
			onA.close();
			onB.close();
		}
		// the durable subscription both brokers share gets each once
		assertEquals(2, drainDurable(a));
	}

	/** Both bound factories name both brokers once their configurations were exchanged and merged. */
	@Test
	public void configurationsAreExchangedOnJoin() throws Exception {
		Set<Integer> both = new HashSet<Integer>(Arrays.asList(a.engine.getPort(), b.engine.getPort()));
		assertEquals(both, a.factoryPorts());
		assertEquals(both, b.factoryPorts());
	}

	/**
	 * The durable subscription both brokers have keeps a message where it was published; a consumer
	 * of it on the other broker demands it from there: it arrives once, and is gone from the first.
	 */
	@Test
	public void durableSubscriptionIsCoordinated() throws Exception {
		Connection onA = a.factory(null).createConnection();
		try {
			Session session = onA.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createProducer(session.createTopic("ClusterTopic")).send(session.createTextMessage("kept"));
		} finally {
			onA.close();
		}
		// The durable subscriber needs the client ID the subscription was configured with.
		Connection onB = b.factory(DURABLE_CLIENT).createConnection();
		try {
			Session session = onB.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer subscriber = session.createDurableSubscriber(session.createTopic("ClusterTopic"), DURABLE);
			onB.start();
			TextMessage received = (TextMessage) subscriber.receive(15000);
			assertNotNull("the durable subscription's message did not move from A to B", received);
			assertEquals("kept", received.getText());
			assertNull(subscriber.receive(1000));
		} finally {
			onB.close();
		}
		// Nothing is left on A: the message moved to B rather than being copied.
		assertEquals(0, drainDurable(a));
	}

	/** Consumes what the shared durable subscription holds on one broker; returns how many. */
	private static int drainDurable(Broker broker) throws Exception {
		Connection connection = broker.factory(DURABLE_CLIENT).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Topic topic = session.createTopic("ClusterTopic");
			MessageConsumer subscriber = session.createDurableSubscriber(topic, DURABLE);
			connection.start();
			int count = 0;
			// Each receive waits up to 1.5 s, so an empty subscription alone costs that long.
			while (subscriber.receive(1500) != null)
				count++;
			return count;
		} finally {
			connection.close();
		}
	}

	@Test
	public void whenBStopsAGoesOnAndForgetsBThenBRejoins() throws Exception {
		b.stop();
		aGoesOnWithoutBUntilBRejoins();
	}

	/** The same when B dies: the group finds it failed. */
	@Test
	public void whenBDiesAGoesOnAndForgetsBThenBRejoins() throws Exception {
		// Needs B running. Its process is destroyed outright.
		b.kill();
		aGoesOnWithoutBUntilBRejoins();
	}

	/**
	 * A restarts with a topic message it sent to B just before B died, not confirmed: while there is
	 * no broker to ask about it, A serves its clients; B back, A settles it with B.
	 */
	@Test(timeout = 120000)
	public void aRestartsWithATransmitBNeverConfirmed() throws Exception {
		Connection onA = a.factory(null).createConnection();
		try {
			Session session = onA.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createTopic("ClusterTopic"));
			// B is killed after the producer exists and before the send, so B can never confirm
			// what A forwards.
			b.kill();
			producer.send(session.createTextMessage("unconfirmed"));
		} finally {
			onA.close();
		}
		// A must have dropped B before it restarts, so it comes back with no member to ask about
		// the message.
		awaitServer(a, b, false);
		a.stop();
		a.start();
		// After the restart, A's durable subscription still holds that one message.
		assertEquals(1, drainDurable(a));
		aGoesOnWithoutBUntilBRejoins();
	}

	private void aGoesOnWithoutBUntilBRejoins() throws Exception {
		// Precondition: A no longer lists B, so the queue round trip below is served by A alone.
		awaitServer(a, b, false);
		Connection onA = a.factory(null).createConnection();
		try {
			Session session = onA.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("ClusterQueue"));
			onA.start();
			session.createProducer(session.createQueue("ClusterQueue")).send(session.createTextMessage("alone"));
			// If nothing arrives within 5 s, receive returns null and the cast call fails the
			// test.
			assertEquals("alone", ((TextMessage) consumer.receive(5000)).getText());
		} finally {
			onA.close();
		}
		b.start();
		awaitServer(a, b, true);
		awaitServer(b, a, true);
		// After the rejoin, delivery in both directions is checked again. This also empties A's
		// durable subscription for later tests.
		topicMessagePublishedOnAReachesSubscriberOnBOnce();
	}
}
