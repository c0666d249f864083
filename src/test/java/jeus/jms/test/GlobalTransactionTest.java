package jeus.jms.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XASession;
import javax.naming.InitialContext;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.JMSServer;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.transaction.TMCommonService;
import jeus.transaction.TransactionManagerImpl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A client's JMS work in a global transaction of the transaction manager behind
 * jeus.transaction.TransactionManagerImpl: a commit shows what XA sessions sent and makes what
 * they received final, a rollback undoes both, and a branch left prepared by a transaction
 * manager that crashed before its commit is found by recover, then committed by the recovery
 * of the transaction manager (through the XA recovery factory) or forcefully from the console;
 * what the branch received stays held, its session closed, until then.
 */
public class GlobalTransactionTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String QUEUE = "XAQueue";
	private static TestEngine engine;
	private static String storeHome;
	private static TransactionManager tm;
	private final List<Connection> xaConnections = new ArrayList<Connection>();
	private Connection connection;
	private Session session;
	private Queue queue;

	@BeforeClass
	public static void startEngine() throws Exception {
		// the transaction manager's logs, shared with the clients; one quick recovery scan
		storeHome = folder.newFolder("store").getPath();
		// Set before the engine starts; CrashingClient gets the same path so recovery here can
		// read its logs.
		System.setProperty("jeus.store.home", storeHome);
		// A recovery period of an hour keeps periodic scans out of the tests; the one-second
		// backoff keeps waitForRecovery short.
		System.setProperty("RecoveryEnvironmentBean.periodicRecoveryPeriod", "3600");
		System.setProperty("RecoveryEnvironmentBean.recoveryBackoffPeriod", "1");
		engine = new TestEngine("xajobs", folder.newFolder("config"), TestEngine.queue(QUEUE));
		engine.start();
		tm = TransactionManagerImpl.txManager;
	}

	@AfterClass
	public static void stopEngine() {
		engine.stop();
	}

	@Before
	public void connect() throws Exception {
		connection = engine.factory(false, null).createConnection();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		queue = session.createQueue(QUEUE);
		connection.start();
	}

	@After
	public void close() throws Exception {
		// Rolls back a transaction a failed test left on this thread, so the next test starts
		// outside one.
		if (tm.getTransaction() != null)
			tm.rollback();
		closeXA();
		connection.close();
	}

	private XASession xaSession() throws Exception {
		XAConnection connection = ((XAConnectionFactory) engine.factory(true, null)).createXAConnection();
		xaConnections.add(connection);
		connection.start();
		return connection.createXASession();
	}

	private void closeXA() throws Exception {
		for (Connection xaConnection : xaConnections)
			xaConnection.close();
		xaConnections.clear();
	}

	/**
	 * One XA session sends "new" while another receives "old" (two resources: two-phase commit).
	 * @return the consumer that received
	 */
	private MessageConsumer sendAndReceive() throws Exception {
		session.createProducer(queue).send(session.createTextMessage("old"));
		XASession producing = xaSession();
		XASession consuming = xaSession();
		tm.begin();
		// The producing session is enlisted by hand, unlike the consuming one.
		tm.getTransaction().enlistResource(producing.getXAResource());
		producing.createProducer(queue).send(producing.createTextMessage("new"));
		// the consuming session joins the transaction by itself, as it receives
		MessageConsumer consumer = consuming.createConsumer(queue);
		assertEquals("old", ((TextMessage) consumer.receive(3000)).getText());
		// "new" is not visible before the commit.
		assertFalse(browsed().contains("new"));
		return consumer;
	}

	private List<String> browsed() throws Exception {
		List<String> texts = new ArrayList<String>();
		for (Enumeration<?> browsed = session.createBrowser(queue).getEnumeration(); browsed.hasMoreElements();)
			texts.add(((TextMessage) browsed.nextElement()).getText());
		return texts;
	}

	/** @return the messages in the queue once the XA sessions are gone */
	private List<String> left() throws Exception {
		closeXA();
		MessageConsumer consumer = session.createConsumer(queue);
		List<String> texts = new ArrayList<String>();
		for (Message message; (message = consumer.receive(1000)) != null;)
			texts.add(((TextMessage) message).getText());
		consumer.close();
		return texts;
	}

	@Test
	public void commitShowsSendsAndFinishesReceives() throws Exception {
		sendAndReceive();
		tm.commit();
		assertEquals(Arrays.asList("new"), left());
	}

	@Test
	public void rollbackUndoesSendsAndReceives() throws Exception {
		MessageConsumer consumer = sendAndReceive();
		tm.rollback();
		Message old = consumer.receive(3000);
		assertEquals("old", ((TextMessage) old).getText());
		// The rollback gave "old" back to the queue, marked redelivered.
		assertTrue(old.getJMSRedelivered());
		// Receiving "old" again empties the queue: "new" was never delivered.
		assertEquals(Arrays.asList(), left());
	}

	@Test
	public void failedBranchRollsBack() throws Exception {
		// as the transaction manager rolls back a branch: end(TMFAIL), then rollback
		XASession xa = xaSession();
		Xid xid = new JMSXid(new byte[] { 'r', 'b' }, new byte[] { 1 }, 4711);
		xa.getXAResource().start(xid, XAResource.TMNOFLAGS);
		xa.createProducer(queue).send(xa.createTextMessage("failed"));
		// TMFAIL marks the branch as failed; the rollback then discards "failed".
		xa.getXAResource().end(xid, XAResource.TMFAIL);
		xa.getXAResource().rollback(xid);
		assertEquals(Arrays.asList(), left());
	}

	@Test
	public void branchInDoubtIsCommittedByRecovery() throws Exception {
		session.createProducer(queue).send(session.createTextMessage("held"));
		// The same store home as this transaction manager, so its recovery finds the crashed
		// transaction.
		TestEngine.runClient(CrashingClient.class, storeHome, "recovered");
		XAResource resource = xaSession().getXAResource();
		assertEquals(1, inDoubt(resource).size());
		assertEquals(1, JMSServer.getJMSServer().getJMSResource().getPendingXAParticipantInfos().length);
		// Neither "held", taken by the branch, nor "recovered", its uncommitted send, is visible
		// while the branch is in doubt.
		assertEquals(Arrays.asList(), browsed());

		// the XA factories made here have registered their recovery factory with the transaction manager
		TMCommonService.waitForRecovery();
		assertEquals(0, inDoubt(resource).size());
		// The commit by recovery delivered "recovered" and made the receipt of "held" final.
		assertEquals(Arrays.asList("recovered"), left());
	}

	@Test
	public void branchInDoubtIsRolledBackForcefully() throws Exception {
		// a transaction manager whose logs this one does not see
		session.createProducer(queue).send(session.createTextMessage("held"));
		// A fresh, empty store home: this transaction manager finds no log for the branch, so only
		// the console can end it.
		TestEngine.runClient(CrashingClient.class, folder.newFolder().getPath(), "forced");
		XAResource resource = xaSession().getXAResource();
		List<Xid> xids = inDoubt(resource);
		assertEquals(1, xids.size());
		JMSResource console = JMSServer.getJMSServer().getJMSResource();
		XAParticipantInfo[] pending = console.getPendingXAParticipantInfos();
		assertEquals(1, pending.length);

		// The forced rollback gives "held" back and drops the send of "forced".
		console.rollback(pending[0].getId());
		assertEquals(0, console.getPendingXAParticipantInfos().length);
		// its transaction manager, come back, learns the outcome and forgets the branch
		try {
			resource.commit(xids.get(0), false);
			throw new AssertionError("commit of a branch rolled back forcefully");
		} catch (XAException e) {
			// The branch was rolled back heuristically, so the commit is refused with XA_HEURRB.
			assertEquals(XAException.XA_HEURRB, e.errorCode);
		}
		// Until forget, recover still lists the heuristically ended branch.
		resource.forget(xids.get(0));
		assertEquals(0, inDoubt(resource).size());
		assertEquals(Arrays.asList("held"), left());
	}

	private static List<Xid> inDoubt(XAResource resource) throws XAException {
		return Arrays.asList(resource.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN));
	}

	/**
	 * main(storeHome, text): sends text and receives "held" in a global transaction with a second
	 * resource; when that resource is told to commit, after both were prepared, closes its
	 * connection and ends its JVM.
	 */
	public static class CrashingClient {
		public static void main(String[] args) throws Exception {
			System.setProperty("jeus.store.home", args[0]);
			XAConnection connection = ((XAConnectionFactory) new InitialContext().lookup(TestEngine.XA_FACTORY))
					.createXAConnection();
			XASession session = connection.createXASession();
			CrashingResource.connection = connection;
			TransactionManager tm = TransactionManagerImpl.txManager;
			tm.begin();
			tm.getTransaction().enlistResource(new CrashingResource());
			// With a second resource, both are prepared before any commit is sent, which leaves
			// the JMS branch prepared when the JVM halts.
			tm.getTransaction().enlistResource(session.getXAResource());
			session.createProducer(session.createQueue(QUEUE)).send(session.createTextMessage(args[1]));
			connection.start();
			assertEquals("held", ((TextMessage) session.createConsumer(session.createQueue(QUEUE)).receive(5000)).getText());
			// Set only now, so only the commit below halts the JVM.
			CrashingResource.crash = true;
			tm.commit();
			// Reached only if the commit returned without the crash.
			throw new AssertionError("committed");
		}
	}

	/**
	 * A resource that closes the connection and ends the JVM at commit while crash is set; the
	 * recovery commits it.
	 */
	public static class CrashingResource implements XAResource, Serializable {
		private static final long serialVersionUID = 1L;
		static boolean crash;
		static Connection connection;

		public void commit(Xid xid, boolean onePhase) throws XAException {
			if (crash) {
				try {
					// Closes the connection before the JVM halts; halt runs no shutdown hooks.
					connection.close();
				} catch (JMSException e) {
					throw new XAException(e.toString());
				}
				Runtime.getRuntime().halt(0);
			}
		}

		public void end(Xid xid, int flags) {
		}

		public void forget(Xid xid) {
		}

		public int getTransactionTimeout() {
			return 0;
		}

		public boolean isSameRM(XAResource other) {
			// Equal only to itself, so the transaction manager never joins it with the JMS
			// resource.
			return other == this;
		}

		public int prepare(Xid xid) {
			return XA_OK;
		}

		public Xid[] recover(int flag) {
			// Has no branches of its own for recovery to find.
			return new Xid[0];
		}

		public void rollback(Xid xid) {
		}

		public boolean setTransactionTimeout(int seconds) {
			return false;
		}

		public void start(Xid xid, int flags) {
		}
	}
}
