/*
 * Holds one non-XA JDBC connection for a local storage transaction. The first getConnection takes
 * the connection from the platform with autocommit off, and every later call reuses it until
 * releaseResource gives it back and clears the field. commit and rollback act on that connection
 * as a whole and report an SQL failure as a StorageException with the SQLException linked.
 */
package jeus.jms.server.persistence.database;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import jeus.jms.server.persistence.LocalTransactionContext;
import jeus.jms.server.persistence.Storage;
import jeus.jms.server.persistence.StorageException;

public class LocalDatabaseTransactionContext implements LocalTransactionContext, DatabaseTransactionContext {

  private DatabasePlatform platform;
  private Connection connection;
  private DataSource dataSource;
  private DatabaseStorage storage;
  
  public LocalDatabaseTransactionContext(DatabaseStorage storage, 
                                         DatabasePlatform platform,
                                         DataSource dataSource) 
                                         throws SQLException {
    this.storage = storage;
    this.platform = platform;
    this.dataSource = dataSource;
  }
  
  public synchronized Connection getConnection() throws SQLException {
    // Lazy, so a context that never runs SQL never takes a connection.
    if (connection == null) {
      connection = platform.getConnection(dataSource);
      connection.setAutoCommit(false);
    }
    return connection;
  }
  
  public synchronized boolean releaseResource() {
    try {
      // With a null or already closed connection nothing is released and true is returned.
      if (connection != null && connection.isClosed() == false) {
        platform.releaseConnection(dataSource, connection);
        connection = null;
      }
    } catch (SQLException sqlEx) {
      sqlEx.printStackTrace();
      return false;
    }
    return true;
  }
  
  public void commit() throws StorageException {
    try {
      // Calling getConnection first makes sure the field is set, so commit on a context that never
      // ran SQL opens a connection instead of using a null field.
      getConnection();
      connection.commit();
    } catch (SQLException sqlEx) {
      StorageException jmsEx = new StorageException(sqlEx.getMessage());
      jmsEx.setLinkedException(sqlEx);
      throw jmsEx;
    }
  }
  
  public void rollback() throws StorageException {
    try {
      // The same as in commit: getConnection makes sure a connection exists before rollback.
      getConnection();
      connection.rollback();
    } catch (SQLException sqlEx) {
      StorageException jmsEx = new StorageException(sqlEx.getMessage());
      jmsEx.setLinkedException(sqlEx);
      throw jmsEx;
    }
  }
  
  public boolean isXA() {
    return false;
  }
  
  public Storage getStorage() {
    return this.storage;
  }
  
  protected void finalize() throws Throwable {
    super.finalize();
    // Release transactional resource
    releaseResource();
  }
  
}
