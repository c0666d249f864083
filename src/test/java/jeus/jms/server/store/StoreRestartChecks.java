package jeus.jms.server.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XASession;
import javax.naming.InitialContext;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.test.TestEngine;

/**
 * What the store tests write before a restart of the engine and read after it.
 */
final class StoreRestartChecks {
	static final String QUEUE = "StoreQueue";
	private static final String TOPIC = "StoreTopic";
	private static final String CLIENT_ID = "store-client";
	private static final String DURABLE = "store-durable";
	/**
	 * xid(n) differs only in the last global-id byte; checkAfterRestart tells this branch from
	 * xid(2) by the global id alone.
	 */
	private static final Xid XID = xid(1);

	private static Xid xid(final int n) {
		return new Xid() {
			public int getFormatId() {
				return 4660;
			}

			public byte[] getGlobalTransactionId() {
				// Only the low 8 bits of n are used: xid(1) gives {1, 2, 3, 1}, xid(2) gives {1,
				// 2, 3, 2}.
				return new byte[] { 1, 2, 3, (byte) n };
			}

			public byte[] getBranchQualifier() {
				return new byte[] { 5 };
			}
		};
	}

	/** An engine with the queue, the topic and the given persistence store (none if null). */
	static TestEngine engine(File configDir, String persistenceStore) throws IOException {
		// With a null store the configuration has no persistence-store element at all.
		return new TestEngine("storetest", configDir, TestEngine.queue(QUEUE) + TestEngine.topic(TOPIC)
				+ (persistenceStore == null ? "" : "  <persistence-store>" + persistenceStore + "</persistence-store>"));
	}

	/**
	 * Sends persistent messages q1, q2, q3, q4 and a non-persistent one to the queue, consumes q1
	 * and deletes q4 as the console does; publishes t0 to t4 while the durable subscription is
	 * closed; leaves prepared an XA branch that consumed t0 and q2 and sent x1, and rolls back a
	 * prepared one that consumed t1 and sent x2 (non-persistent).
	 */
	static void writeBeforeRestart(TestEngine engine) throws Exception {
		Connection connection = engine.factory(false, CLIENT_ID).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(QUEUE));
			for (String text : new String[] { "q1", "q2", "q3" })
				producer.send(session.createTextMessage(text));
			TextMessage deleted = session.createTextMessage("q4");
			producer.send(deleted);
			QueueManager manager = (QueueManager) DestinationUtil.getDestinationManager(QUEUE);
			// Waits at most 100 × 50 ms = 5 s for the queue manager to show q4; after that it
			// removes it anyway.
			for (int i = 0; i < 100 && manager.getMessageText(deleted.getJMSMessageID()) == null; i++)
				Thread.sleep(50);
			manager.removeMessage(deleted.getJMSMessageID());
			// Only the next send uses this mode; every persistent message is already sent.
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			producer.send(session.createTextMessage("non-persistent"));
			connection.start();
			MessageConsumer consumer = session.createConsumer(session.createQueue(QUEUE));
			// q1 is the head of the queue, and the auto-acknowledged receive consumes it for good.
			assertEquals("q1", ((TextMessage) consumer.receive(5000)).getText());
			consumer.close();
			Topic topic = session.createTopic(TOPIC);
			// Opened and closed at once so the subscription exists before t0 to t4 are published;
			// they are kept for it while it is closed.
			session.createDurableSubscriber(topic, DURABLE).close();
			MessageProducer publisher = session.createProducer(topic);
			for (String text : new String[] { "t0", "t1", "t2", "t3", "t4" })
				publisher.send(session.createTextMessage(text));
		} finally {
			connection.close();
		}
		XAConnection xaConnection = ((XAConnectionFactory) engine.factory(true, null)).createXAConnection();
		try {
			// The same client ID as the first connection, which the durable subscription belongs
			// to.
			xaConnection.setClientID(CLIENT_ID);
			XASession xaSession = xaConnection.createXASession();
			XAResource resource = xaSession.getXAResource();
			Session session = xaSession.getSession();
			MessageProducer producer = session.createProducer(session.createQueue(QUEUE));
			xaConnection.start();
			MessageConsumer durable = session.createDurableSubscriber(session.createTopic(TOPIC), DURABLE);
			// Receives and sends between start and end belong to the branch XID.
			resource.start(XID, XAResource.TMNOFLAGS);
			assertEquals("t0", ((TextMessage) durable.receive(5000)).getText());
			// q1 is gone, so the head is q2; q3 stays in the queue.
			assertEquals("q2", ((TextMessage) session.createConsumer(session.createQueue(QUEUE)).receive(5000)).getText());
			producer.send(session.createTextMessage("x1"));
			resource.end(XID, XAResource.TMSUCCESS);
			// The branch stays prepared when the connection closes, so the restart finds it in
			// doubt.
			assertEquals(XAResource.XA_OK, resource.prepare(XID));
			Xid rolledBack = xid(2);
			resource.start(rolledBack, XAResource.TMNOFLAGS);
			assertEquals("t1", ((TextMessage) durable.receive(5000)).getText());
			// Priority 4 and time to live 0 (no expiry); non-persistent, so nothing of x2 survives
			// the restart.
			producer.send(session.createTextMessage("x2"), DeliveryMode.NON_PERSISTENT, 4, 0);
			resource.end(rolledBack, XAResource.TMSUCCESS);
			assertEquals(XAResource.XA_OK, resource.prepare(rolledBack));
			// The rollback gives t1 back to the durable subscription, which gets it after the
			// restart.
			resource.rollback(rolledBack);
		} finally {
			xaConnection.close();
		}
	}

	/**
	 * After the restart, in a JVM of its own: the queue gives q3 only (q2 held by the prepared
	 * branch); the branch is recovered (alone) and committed; then the queue gives x1 only, and
	 * the durable subscription gets t1 to t4, in the order they were published.
	 */
	static void checkAfterRestart() throws Exception {
		TestEngine.runClient(AfterRestart.class);
	}

	public static class AfterRestart {
		public static void main(String[] args) {
			try {
				check();
			} catch (Throwable t) {
				t.printStackTrace();
				System.exit(1);
			}
			// The exit code is the outcome: 1 after any Throwable, 0 otherwise.
			System.exit(0);
		}

		private static void check() throws Exception {
			InitialContext context = new InitialContext();
			Connection connection = ((ConnectionFactory) context.lookup(TestEngine.FACTORY)).createConnection();
			connection.setClientID(CLIENT_ID);
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			connection.start();
			MessageConsumer consumer = session.createConsumer(session.createQueue(QUEUE));
			// Every text has a trailing space from receiveAll; q2 is held by the prepared branch,
			// q4 was removed, and the non-persistent message is lost.
			assertEquals("q3 ", receiveAll(consumer));
			XAConnection xaConnection = ((XAConnectionFactory) context.lookup(TestEngine.XA_FACTORY)).createXAConnection();
			try {
				XAResource resource = xaConnection.createXASession().getXAResource();
				Xid[] recovered = resource.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
				assertEquals(1, recovered.length);
				assertArrayEquals(XID.getGlobalTransactionId(), recovered[0].getGlobalTransactionId());
				// Two-phase commit (onePhase false) of a branch that was prepared: it releases x1
				// and makes the receipt of t0 and q2 final.
				resource.commit(recovered[0], false);
			} finally {
				xaConnection.close();
			}
			try {
				// The consumer opened before the commit now gets x1, the only message the commit
				// added.
				assertEquals("x1 ", receiveAll(consumer));
				MessageConsumer durable = session.createDurableSubscriber(session.createTopic(TOPIC), DURABLE);
				assertEquals("t1 t2 t3 t4 ", receiveAll(durable));
			} finally {
				connection.close();
			}
		}

		private static String receiveAll(MessageConsumer consumer) throws Exception {
			StringBuilder texts = new StringBuilder();
			TextMessage message;
			// A 2 s silence ends the loop; nothing received gives "".
			while ((message = (TextMessage) consumer.receive(2000)) != null)
				texts.append(message.getText()).append(' ');
			return texts.toString();
		}
	}
}
