package jeus.jms.server.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.client.util.FineGrainedExceptionListener;
import jeus.jms.client.util.JeusConnectionFactoryCreator;
import jeus.jms.test.TestEngine;
import jeus.util.console.JMSConsole;

/**
 * An active and a standby broker, each in a JVM of its own, sharing one journal store: a client of the broker that
 * serves with the other's address and reconnect enabled keeps sending and receiving persistent messages, none lost,
 * when the active broker's process ends, and when the standby, serving after that, is switched over from the console
 * and the active broker started again; a standby started alone becomes active after its discovery timeout.
 */
public class FailoverTest {
	private static final String QUEUE = "FailoverQueue";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every started broker process is stopped after the test.
	 */
	private final List<Process> processes = new ArrayList<Process>();
	/**
	 * Index 0 belongs to the active broker and index 1 to the standby; each port is a base port
	 * and an entry of the virtual multicast list.
	 */
	private final int[] gmsPorts = new int[2];
	private File journal;

	@After
	public void stopAll() throws Exception {
		for (Process process : processes)
			TestEngine.stopProcess(process);
	}

	/** The JMSMain.xml of a broker of the pair; active is "active", standby "standby", both naming the active one. */
	private TestEngine broker(String name, boolean active) throws Exception {
		// Chosen on the first broker of a test only, so both brokers share one journal folder and
		// one port pair.
		if (journal == null) {
			journal = folder.newFolder("journal");
			gmsPorts[0] = TestEngine.freePort();
			gmsPorts[1] = TestEngine.freePort();
		}
		String failOver = active
				? "<active><listen-transport-url>gms://active</listen-transport-url>"
						+ "<check-health-response-timeout>1000</check-health-response-timeout></active>"
				: "<standby><active-transport-url>gms://active</active-transport-url>"
						+ "<check-health-response-timeout>1000</check-health-response-timeout>"
						+ "<discovery-response-timeout>1000</discovery-response-timeout></standby>";
		// Both brokers use the same base dir and table names, so the one serving sees the other's
		// persistent messages.
		return new TestEngine(name, folder.newFolder(name), TestEngine.queue(QUEUE)
				+ "  <persistence-store><journal><base-dir>" + journal.getPath() + "</base-dir>"
				+ "<destination-table>FAILOVER_DEST</destination-table>"
				+ "<durable-subscription-table>FAILOVER_DSUB</durable-subscription-table></journal></persistence-store>\n"
				+ "  <jms-server-cluster><failure-detection-timeout>500</failure-detection-timeout>"
				+ "<failure-detection-retries>2</failure-detection-retries>"
				+ "<failure-verification-timeout>500</failure-verification-timeout>"
				+ "<discovery-timeout>1000</discovery-timeout></jms-server-cluster>\n"
				+ "  <fail-over>" + failOver + "</fail-over>");
	}

	private Process start(TestEngine broker, String name, boolean active, String... jvmArgs) throws Exception {
		List<String> args = new ArrayList<String>();
		args.add("-Djeus.container.name=" + name);
		args.add("-Djeus.baseport=" + gmsPorts[active ? 0 : 1]);
		args.add("-Djeus.jms.cluster.bind-interface-address=127.0.0.1");
		// Both ports are listed, so each broker reaches the other on loopback.
		args.add("-Djeus.jms.cluster.virtual-multicast-list=127.0.0.1:" + gmsPorts[0] + ",127.0.0.1:" + gmsPorts[1]);
		for (String arg : jvmArgs)
			args.add(arg);
		Process process = TestEngine.startProcess(name, broker.getConfigDir(), args.toArray(new String[args.size()]));
		processes.add(process);
		return process;
	}

	private static Connection connect(TestEngine active, TestEngine standby) throws Exception {
		JeusConnectionFactoryCreator creator = new JeusConnectionFactoryCreator();
		creator.setFactoryName(TestEngine.FACTORY);
		if (standby == null) {
			creator.addBrokerAddress("127.0.0.1", active.getPort());
		} else {
			// The second address is where the client reconnects when the first broker goes away.
			creator.addBrokerAddress("127.0.0.1", active.getPort(), "127.0.0.1", standby.getPort());
			creator.setReconnectEnabled(true);
			creator.setReconnectPeriod(60000);
			creator.setReconnectInterval(500);
			// Lets requests wait through the hand-over instead of failing.
			creator.setRequestBlockingTime(60000);
		}
		return creator.createConnectionFactory().createConnection();
	}

	/**
	 * Sends m1..m5, receives m1..m3, hands over from one broker to the other, sends m6..m10; the consumer gets m4..m10
	 * once each, in order, after m3 once more at most (the last message received before the hand-over); then the broker
	 * handed over to serves clients of its own.
	 */
	private void keepsWorkingAcross(TestEngine from, TestEngine to, Runnable handOver) throws Exception {
		Connection connection = connect(from, to);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue queue = session.createQueue(QUEUE);
			MessageProducer producer = session.createProducer(queue);
			MessageConsumer consumer = session.createConsumer(queue);
			connection.start();
			List<String> received = new ArrayList<String>();
			for (int i = 1; i <= 5; i++)
				producer.send(session.createTextMessage("m" + i));
			for (int i = 1; i <= 3; i++)
				received.add(((TextMessage) consumer.receive(5000)).getText());
			final CountDownLatch broken = new CountDownLatch(1);
			connection.setExceptionListener(new FineGrainedExceptionListener() {
				public void onException(JMSException exception) {
					broken.countDown();
				}
			});
			handOver.run();
			// a send the client makes before it has seen the connection break is in doubt (reported, not resent)
			broken.await(10, TimeUnit.SECONDS);
			for (int i = 6; i <= 10; i++)
				producer.send(session.createTextMessage("m" + i));
			TextMessage message;
			// Drains until 3 seconds pass with nothing delivered.
			while ((message = (TextMessage) consumer.receive(3000)) != null) {
				// AUTO_ACKNOWLEDGE: the acknowledge of m3 may be lost with the broker, and m3 given once more first
				if (received.size() > 3 || !message.getText().equals("m3"))
					received.add(message.getText());
			}
			assertEquals("[m1, m2, m3, m4, m5, m6, m7, m8, m9, m10]", received.toString());
		} finally {
			connection.close();
		}
		// Without reconnect or a second address, this succeeds only if the broker handed over to
		// serves.
		connect(to, null).close();
	}

	@Test
	public void standbyTakesOverWhenTheActiveProcessEnds() throws Exception {
		TestEngine active = broker("active", true);
		TestEngine standby = broker("standby", false);
		final Process activeProcess = start(active, "active", true);
		start(standby, "standby", false);
		keepsWorkingAcross(active, standby, new Runnable() {
			public void run() {
				try {
					// Waiting for the process to end ensures the active broker is gone before the
					// client sends again.
					activeProcess.destroyForcibly().waitFor();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** The JVM options that open a JMX remote port without authentication, for the console. */
	private static String[] jmxRemote(int port) {
		// The RMI port equals the registry port, so one free port serves each JVM.
		return new String[] {"-Dcom.sun.management.jmxremote.port=" + port,
				"-Dcom.sun.management.jmxremote.rmi.port=" + port, "-Dcom.sun.management.jmxremote.host=127.0.0.1",
				"-Djava.rmi.server.hostname=127.0.0.1",
				"-Dcom.sun.management.jmxremote.authenticate=false", "-Dcom.sun.management.jmxremote.ssl=false"};
	}

	/** Runs the console's switchover on the broker whose JVM has that JMX remote port; it prints nothing. */
	private static void switchover(int jmxPort) throws Exception {
		JMXConnector jmx = JMXConnectorFactory.connect(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + jmxPort + "/jmxrmi"));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new JMSConsole(jmx.getMBeanServerConnection(), null, 80).execute("switchover", new PrintStream(out, true));
			// Any output, such as an error, fails the test.
			assertEquals("", out.toString().trim());
		} finally {
			jmx.close();
		}
	}

	/** Waits until the broker listens for clients, as it does once it serves. */
	private static void awaitServing(TestEngine broker) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				// Retries every 200 ms and rethrows the last failure after 60 seconds.
				new Socket("127.0.0.1", broker.getPort()).close();
				return;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	/**
	 * switchover does nothing on the broker configured active; on the standby, serving after a take-over, it stops the
	 * standby serving, and the active broker started again serves its clients.
	 */
	@Test
	public void switchoverOnTheStandbyHandsBackToTheActive() throws Exception {
		final TestEngine active = broker("active", true);
		TestEngine standby = broker("standby", false);
		int activeJmx = TestEngine.freePort();
		final int standbyJmx = TestEngine.freePort();
		Process activeProcess = start(active, "active", true, jmxRemote(activeJmx));
		start(standby, "standby", false, jmxRemote(standbyJmx));
		// On the active broker switchover does nothing: it still accepts connections.
		switchover(activeJmx);
		new Socket("127.0.0.1", active.getPort()).close();
		activeProcess.destroyForcibly().waitFor();
		// With the active process gone, the standby takes over and starts listening.
		awaitServing(standby);
		keepsWorkingAcross(standby, active, new Runnable() {
			public void run() {
				try {
					switchover(standbyJmx);
					// Restarted without a JMX port, since no console call reaches it again.
					start(active, "active", true);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	@Test
	public void standbyAloneBecomesActiveAfterItsDiscoveryTimeout() throws Exception {
		TestEngine standby = broker("standby", false);
		start(standby, "standby", false);
		// One address and no reconnect: this connects only once the standby serves.
		Connection connection = connect(standby, null);
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue queue = session.createQueue(QUEUE);
			// Sending needs no started connection, and the queue keeps the message for the
			// consumer created later.
			session.createProducer(queue).send(session.createTextMessage("alone"));
			connection.start();
			MessageConsumer consumer = session.createConsumer(queue);
			assertEquals("alone", ((TextMessage) consumer.receive(5000)).getText());
			// Only the one message is there.
			assertNull(consumer.receive(500));
		} finally {
			connection.close();
		}
	}
}
