package jeus.jms.server.persistence.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 트랜잭션 컨텍스트에서 사용할 Database Connection을 반환하기 위한 interface
 */
public interface DatabaseTransactionContext {

	/**
	 * All SQL in one transaction must run on this connection to share its commit.
	 */
	Connection getConnection() throws SQLException;
	
}
