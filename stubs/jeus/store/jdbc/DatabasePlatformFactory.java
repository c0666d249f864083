/* Stand-in for the JEUS application server's jeus.store.jdbc.DatabasePlatformFactory: picks the
 * platform of a database from its product name. */
package jeus.store.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import jeus.store.jdbc.platform.DerbyPlatform;

public class DatabasePlatformFactory {
	public static DatabasePlatform findPlatform(Connection conn) throws SQLException {
		String product = conn.getMetaData().getDatabaseProductName();
		if (product != null && product.toLowerCase().contains("derby"))
			return new DerbyPlatform();
		return new DatabasePlatform();
	}
}
