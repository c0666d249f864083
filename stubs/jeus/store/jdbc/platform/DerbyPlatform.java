/* Stand-in for the JEUS application server's jeus.store.jdbc.platform.DerbyPlatform: Apache Derby,
 * also as the embedded database of the journal store. */
package jeus.store.jdbc.platform;

import java.io.File;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.derby.jdbc.EmbeddedDataSource;

import jeus.store.jdbc.DatabasePlatform;

public class DerbyPlatform extends DatabasePlatform {
	/** An embedded Derby database in the given directory, created when absent; unless set
	 *  otherwise, Derby's log goes beside the directory. */
	public static DataSource getEmbeddedDataSource(String dir) {
		if (System.getProperty("derby.stream.error.file") == null)
			System.setProperty("derby.stream.error.file", new File(new File(dir).getAbsoluteFile().getParentFile(), "derby.log").getPath());
		EmbeddedDataSource dataSource = new EmbeddedDataSource();
		dataSource.setDatabaseName(dir);
		dataSource.setCreateDatabase("create");
		return dataSource;
	}

	/** Shuts down the embedded database of a data source made by getEmbeddedDataSource, so that another JVM may boot it. */
	public static void shutdownEmbeddedDatabase(DataSource dataSource) {
		if (!(dataSource instanceof EmbeddedDataSource))
			return;
		EmbeddedDataSource shutdown = new EmbeddedDataSource();
		shutdown.setDatabaseName(((EmbeddedDataSource) dataSource).getDatabaseName());
		shutdown.setShutdownDatabase("shutdown");
		try {
			shutdown.getConnection().close();
		} catch (SQLException e) {
			// 08006: the database is shut down
		}
	}

	@Override
	public String getCheckSQL() {
		return "SELECT COUNT(*) FROM %s WHERE 1 = 0";
	}
}
