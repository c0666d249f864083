package jeus.jms.server.store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.test.TestEngine;

/**
 * The journal store (with its destinations and durable subscriptions in embedded Derby) keeps
 * persistent messages, a durable subscription with its message and a prepared transaction across
 * a restart; consumed, deleted, rolled back and non-persistent messages don't come back.
 */
public class JournalStoreRestartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storedWorkComesBackAfterRestart() throws Exception {
		TestEngine engine = StoreRestartChecks.engine(folder.newFolder("config"),
				"<journal><base-dir>" + folder.newFolder("journal").getPath() + "</base-dir></journal>");
		try {
			engine.start();
			StoreRestartChecks.writeBeforeRestart(engine);
			// Stopping and starting the same engine reopens the journal in the same base dir, so
			// only what the store kept survives.
			engine.stop();
			engine.start();
			// Runs in another JVM, so nothing held in this one's memory can answer for the store.
			StoreRestartChecks.checkAfterRestart();
		} finally {
			engine.stop();
		}
	}
}
