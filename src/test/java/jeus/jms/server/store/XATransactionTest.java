package jeus.jms.server.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XASession;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.server.JMSServer;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.jms.test.TestEngine;

/**
 * XA branches on the engine: what a branch produces and consumes shows only when it commits,
 * a rollback undoes both, and a prepared branch waits, listed by recover, until it is decided
 * (here from the console, forcefully).
 */
public class XATransactionTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String QUEUE = "StoreQueue";
	private static TestEngine engine;
	private Connection connection;
	private Session session;
	private Queue queue;
	private XAConnection xaConnection;
	private XAResource xaResource;
	private Session xaSession;
	private MessageConsumer xaConsumer;

	@BeforeClass
	public static void startEngine() throws Exception {
		engine = new TestEngine("xatest", folder.newFolder("config"), TestEngine.queue(QUEUE));
		engine.start();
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
		xaConnection = ((XAConnectionFactory) engine.factory(true, null)).createXAConnection();
		XASession xa = xaConnection.createXASession();
		xaResource = xa.getXAResource();
		xaSession = xa.getSession();
		xaConnection.start();
	}

	@After
	public void close() throws Exception {
		if (xaConnection != null)
			xaConnection.close();
		connection.close();
	}

	@Test
	public void branchShowsOnlyWhenCommitted() throws Exception {
		Xid xid = runBranch(1);
		assertFalse(browsed("n = 1"));
		assertEquals(XAResource.XA_OK, xaResource.prepare(xid));
		assertFalse(browsed("n = 1"));

		xaResource.commit(xid, false);
		assertEquals(Arrays.asList("new"), leftAfterClosingXA());
	}

	@Test
	public void rollbackUndoesBranch() throws Exception {
		Xid xid = runBranch(2);
		xaResource.rollback(xid);
		Message old = xaConsumer.receive(3000);
		assertEquals("old", ((TextMessage) old).getText());
		assertTrue(old.getJMSRedelivered());
		assertEquals(Collections.emptyList(), leftAfterClosingXA());
	}

	@Test
	public void preparedBranchIsRecoveredAndCommittedForcefully() throws Exception {
		Xid xid = new TestXid(3);
		xaResource.start(xid, XAResource.TMNOFLAGS);
		xaSession.createProducer(queue).send(xaSession.createTextMessage("forced"));
		xaResource.end(xid, XAResource.TMSUCCESS);
		assertEquals(XAResource.XA_OK, xaResource.prepare(xid));
		assertTrue(recovered(xid));

		XAParticipantInfo[] pending = JMSServer.getJMSServer().getJMSResource().getPendingXAParticipantInfos();
		assertEquals(1, pending.length);
		JMSServer.getJMSServer().getJMSResource().commit(pending[0].getId());
		assertEquals("forced", ((TextMessage) session.createConsumer(queue).receive(3000)).getText());

		assertTrue(recovered(xid));
		xaResource.forget(xid);
		assertFalse(recovered(xid));
	}

	/**
	 * Under a new branch, produces "new" (n = 1) and consumes "old", sent before.
	 */
	private Xid runBranch(int id) throws Exception {
		session.createProducer(queue).send(session.createTextMessage("old"));

		Xid xid = new TestXid(id);
		xaResource.start(xid, XAResource.TMNOFLAGS);
		Message message = xaSession.createTextMessage("new");
		message.setIntProperty("n", 1);
		xaSession.createProducer(queue).send(message);
		xaConsumer = xaSession.createConsumer(queue);
		assertEquals("old", ((TextMessage) xaConsumer.receive(3000)).getText());
		xaResource.end(xid, XAResource.TMSUCCESS);
		return xid;
	}

	private boolean browsed(String selector) throws Exception {
		return session.createBrowser(queue, selector).getEnumeration().hasMoreElements();
	}

	/**
	 * @return the messages left in the queue once the XA consumer is gone
	 */
	private List<String> leftAfterClosingXA() throws Exception {
		xaConnection.close();
		xaConnection = null;
		MessageConsumer consumer = session.createConsumer(queue);
		List<String> texts = new ArrayList<String>();
		for (Message message; (message = consumer.receive(2000)) != null;)
			texts.add(((TextMessage) message).getText());
		return texts;
	}

	private boolean recovered(Xid xid) throws XAException {
		for (Xid recovered : xaResource.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN)) {
			if (recovered.getFormatId() == xid.getFormatId()
					&& Arrays.equals(recovered.getGlobalTransactionId(), xid.getGlobalTransactionId())
					&& Arrays.equals(recovered.getBranchQualifier(), xid.getBranchQualifier()))
				return true;
		}
		return false;
	}

	private static final class TestXid implements Xid {
		private final byte[] gtid;

		TestXid(int id) {
			gtid = new byte[] { 'x', 'a', (byte) id };
		}

		public int getFormatId() {
			return 4711;
		}

		public byte[] getGlobalTransactionId() {
			return gtid.clone();
		}

		public byte[] getBranchQualifier() {
			return new byte[] { 1 };
		}
	}
}
