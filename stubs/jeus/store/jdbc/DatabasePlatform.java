/* Stand-in for the JEUS application server's jeus.store.jdbc.DatabasePlatform: what the message
 * store needs to know about a database, answered from the JDBC metadata of its connection. */
package jeus.store.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabasePlatform {
	private boolean batchUpdates;
	private int maxRowSize = Integer.MAX_VALUE;

	public void init(Connection conn) throws SQLException {
		DatabaseMetaData metaData = conn.getMetaData();
		batchUpdates = metaData.supportsBatchUpdates();
		if (metaData.getMaxRowSize() > 0)
			maxRowSize = metaData.getMaxRowSize();
	}

	public boolean supportsBatchUpdates() {
		return batchUpdates;
	}

	/** The longest row the database takes, Integer.MAX_VALUE when it sets no limit. */
	public int getMaxRowSize() {
		return maxRowSize;
	}

	/** True for databases whose statements (BLOB writes) can't run under auto-commit; the JDBC
	 *  databases served here all can. */
	public boolean needForceManualCommit() {
		return false;
	}

	/** A query (a format with one %s for the table) that fails when the table is missing, or null
	 *  to look the table up in the metadata. */
	public String getCheckSQL() {
		return null;
	}

	public static boolean checkTable(Connection conn, String table) throws SQLException {
		DatabaseMetaData metaData = conn.getMetaData();
		String name = metaData.storesUpperCaseIdentifiers() ? table.toUpperCase()
				: metaData.storesLowerCaseIdentifiers() ? table.toLowerCase() : table;
		ResultSet rs = metaData.getTables(null, null, name, new String[] { "TABLE" });
		try {
			return rs.next();
		} finally {
			rs.close();
		}
	}

	/** Traces the SQL of the message store (the loggers of jeus.jms.server.store.jdbc) at the given
	 *  level, or stops tracing. */
	public void setDebug(boolean enable, String levelName) {
		Logger.getLogger("jeus.jms.server.store.jdbc").setLevel(enable ? Level.parse(levelName.toUpperCase()) : null);
	}
}
