/*
 * Makes pending XA branches on one engine and resolves them through the console. prepare starts a
 * branch on a fresh XA connection, sends one message to TxQueue, ends the branch and prepares it.
 * It then reads the engine's id for the branch, which must be the only pending one. Each test
 * leaves no branch pending: ptall rolls its branch back directly, while commit and rollback
 * resolve theirs through the console. received then shows, on a plain connection, whether the
 * message became deliverable.
 */
package jeus.jms.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XASession;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.server.JMSServer;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.jms.test.TestEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console's commands on pending (prepared, undecided) XA branches: listed, then committed or rolled back by force.
 */
public class ConsoleTransactionTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String QUEUE = "TxQueue";
	private static ConsoleRunner console;
	private static TestEngine engine;
	/**
	 * A new XA connection is opened before each test and closed after it.
	 */
	private XAConnection xaConnection;

	@BeforeClass
	public static void start() throws Exception {
		console = new ConsoleRunner();
		engine = new TestEngine("consoletx", folder.newFolder("config"), TestEngine.queue(QUEUE));
		engine.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (engine != null)
			engine.stop();
		console.stop();
	}

	@Before
	public void connect() throws Exception {
		xaConnection = ((XAConnectionFactory) engine.factory(true, null)).createXAConnection();
	}

	@After
	public void close() throws Exception {
		xaConnection.close();
	}

	/** Sends the text in a branch of its own and prepares it; returns the engine's id of the pending branch. */
	private long prepare(final int branch, String text) throws Exception {
		XASession session = xaConnection.createXASession();
		XAResource resource = session.getXAResource();
		// Each test passes a different branch value into the last global id byte, so no two tests
		// share a transaction id.
		Xid xid = new Xid() {
			public int getFormatId() {
				return 4712;
			}

			public byte[] getGlobalTransactionId() {
				return new byte[] { 'c', 'o', 'n', (byte) branch };
			}

			public byte[] getBranchQualifier() {
				return new byte[] { 1 };
			}
		};
		// The order start, send, end, prepare leaves the branch prepared but undecided.
		resource.start(xid, XAResource.TMNOFLAGS);
		session.getSession().createProducer(session.createQueue(QUEUE)).send(session.createTextMessage(text));
		resource.end(xid, XAResource.TMSUCCESS);
		assertEquals(XAResource.XA_OK, resource.prepare(xid));
		// Exactly one pending branch is expected, which holds only while earlier tests left none
		// behind.
		XAParticipantInfo[] pending = JMSServer.getJMSServer().getJMSResource().getPendingXAParticipantInfos();
		assertEquals(1, pending.length);
		return pending[0].getId();
	}

	/** The next message of the queue, null when none comes. */
	private static String received() throws Exception {
		// A plain non-XA connection sees only messages whose branch was committed; receive waits
		// 1000 ms and then gives null.
		Connection connection = engine.factory(false, null).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue(QUEUE));
			connection.start();
			TextMessage message = (TextMessage) consumer.receive(1000);
			return message == null ? null : message.getText();
		} finally {
			connection.close();
		}
	}

	@Test
	public void ptall() throws Exception {
		long id = prepare(1, "listed");
		try {
			String printed = console.run("ptall");
			assertTrue(printed, printed.contains("PENDING TRANSACTIONS"));
			// Matches the table row: the id, the PRODUCTION kind, the message id and, on the next
			// line, the queue.
			assertTrue(printed, printed.matches("(?s).*\n +" + id + "\\|PRODUCTION +\\|MESSSAGE ID +\\|ID:[^\n]+\n +\\| +\\|DESTINATION +\\|" + QUEUE + " .*"));
		} finally {
			// The branch is rolled back in finally so later tests still find a single pending
			// branch.
			JMSServer.getJMSServer().getJMSResource().rollback(id);
		}
	}

	@Test
	public void commit() throws Exception {
		long id = prepare(2, "committed");
		// A prepared but uncommitted message must not be delivered.
		assertNull(received());
		assertTrue(console.run("commit " + id).contains(id + " is committed."));
		assertEquals("committed", received());
		assertEquals(0, JMSServer.getJMSServer().getJMSResource().getPendingXAParticipantInfos().length);
	}

	@Test
	public void rollback() throws Exception {
		long id = prepare(3, "rolled back");
		assertTrue(console.run("rollback " + id).contains(id + " is rolled back."));
		assertEquals(0, JMSServer.getJMSServer().getJMSResource().getPendingXAParticipantInfos().length);
		// A rolled-back message never becomes deliverable.
		assertNull(received());
	}
}
