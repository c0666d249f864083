/*
 * Starts an engine with the store checks' queue and topic but no persistence store. It sends one
 * message, restarts the engine in the same JVM, and then runs Receive in a separate JVM through
 * TestEngine.runClient. Receive prints whatever a single receive returns, so the printed text
 * "null" shows that nothing survived the restart. On any error Receive exits with status 1.
 */
package jeus.jms.server.store;

import static org.junit.Assert.assertEquals;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.test.TestEngine;

/**
 * Without a persistence store the engine keeps nothing across a restart.
 */
public class InMemoryStoreRestartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void nothingComesBackAfterRestart() throws Exception {
		TestEngine engine = StoreRestartChecks.engine(folder.newFolder("config"), null);
		try {
			engine.start();
			Connection connection = engine.factory(false, null).createConnection();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// JMS producers send persistent by default, so even a persistent message is lost here.
			session.createProducer(session.createQueue(StoreRestartChecks.QUEUE)).send(session.createTextMessage("q1"));
			connection.close();
			engine.stop();
			engine.start();
			// println of a null message prints "null"; trim removes the line ending before the
			// comparison.
			assertEquals("null", TestEngine.runClient(Receive.class).trim());
		} finally {
			engine.stop();
		}
	}

	public static class Receive {
		public static void main(String[] args) {
			try {
				Connection connection = ((ConnectionFactory) new InitialContext().lookup(TestEngine.FACTORY)).createConnection();
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				connection.start();
				// Waits at most one second; after that, receive returns null.
				Message message = session.createConsumer(session.createQueue(StoreRestartChecks.QUEUE)).receive(1000);
				System.out.println(message);
				connection.close();
			} catch (Throwable t) {
				t.printStackTrace();
				System.exit(1);
			}
			// System.exit ends the client JVM even if client threads are still running, and the
			// exit status tells the caller whether it failed.
			System.exit(0);
		}
	}
}
