package jeus.jms.server.store;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jeus.jms.test.TestEngine;
import jeus.store.jdbc.platform.DerbyPlatform;

/**
 * The JDBC store on embedded Derby, its data source bound in JNDI under the configured name (as
 * the JEUS host would): persistent messages, a durable subscription with its message and a
 * prepared transaction come back after a restart; consumed, deleted, rolled back and
 * non-persistent messages don't, and a subscription row whose message is gone is deleted at start.
 */
public class JdbcStoreRestartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void storedWorkComesBackAfterRestart() throws Exception {
		TestEngine engine = StoreRestartChecks.engine(folder.newFolder("config"),
				"<jdbc><data-source>jdbc/storetest</data-source></jdbc>");
		// The database lives under the temporary folder, so each run starts empty.
		DataSource dataSource = DerbyPlatform.getEmbeddedDataSource(folder.getRoot().getPath() + "/db");
		// The data source is bound before the engine starts, under the name the store
		// configuration gives.
		new InitialContext().rebind("jdbc/storetest", dataSource);
		try {
			engine.start();
			StoreRestartChecks.writeBeforeRestart(engine);
			engine.stop();
			// This connection is opened while the engine is stopped and stays open across the
			// restart.
			Connection connection = dataSource.getConnection();
			try {
				// Adds a subscription row for each durable subscription with message id 99999,
				// which does not exist. The restart must delete these rows.
				connection.createStatement().executeUpdate("INSERT INTO STORETEST_SMSG"
						+ " SELECT 99999, 99999, DS_ID, 1, DS_LVID FROM STORETEST_DSUB");
				engine.start();
				StoreRestartChecks.checkAfterRestart();
				engine.stop();
				// One row per durable subscription row, so at least one such row must remain or
				// rows.next() finds nothing. The sum covers messages, subscription messages and
				// transactions, and must be 0 after the checks consume everything.
				ResultSet rows = connection.createStatement().executeQuery("SELECT (SELECT COUNT(*) FROM STORETEST_MESG)"
						+ " + (SELECT COUNT(*) FROM STORETEST_SMSG) + (SELECT COUNT(*) FROM STORETEST_TRAN) FROM STORETEST_DSUB");
				rows.next();
				assertEquals(0, rows.getInt(1));
			} finally {
				connection.close();
			}
		} finally {
			engine.stop();
			// Unbinding keeps this name out of later tests in the same JVM.
			new InitialContext().unbind("jdbc/storetest");
		}
	}
}
