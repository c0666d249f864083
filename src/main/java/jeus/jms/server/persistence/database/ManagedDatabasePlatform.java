/*
 * Adapts DatabasePlatform to a data source class that offers extra methods reached by reflection:
 * getType, getRawXAConnection, closeRawXAConnection and, if present, getDelegateDataSource. init
 * looks these methods up once per JVM and keeps them in static fields, fetches the delegate data
 * source when that method exists, and then runs the base init. Plain connections come from the
 * delegate when there is one, and XA connections come from the raw XA method. Releasing XA
 * resources closes the JDBC connection first and then the raw XAConnection.
 */
package jeus.jms.server.persistence.database;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.sql.XAConnection;

public class ManagedDatabasePlatform extends DatabasePlatform {

  private static Method getTypeMethod;
  private static Method getRawXAConnectionMethod;
  private static Method getDelegateDataSourceMethod;
  private static Method closeRawXAConnectionMethod;
  /**
   * Static like the Method fields, so the first successful init decides the lookups for every
   * instance, even when a later init passes another data source class.
   */
  private static boolean resolved;
  private DataSource delegateDataSource;
  
  public ManagedDatabasePlatform() {}
  
  public synchronized void init(DataSource dataSource, Connection con) throws Exception {
    if (resolved == false) {
      Class dataSourceClass = dataSource.getClass();
      // If getType, getRawXAConnection or closeRawXAConnection is missing, the exception leaves
      // init with resolved still false, so the next init tries the lookup again.
      getTypeMethod = dataSourceClass.getMethod("getType", new Class[] {});
      getRawXAConnectionMethod = dataSourceClass.getMethod("getRawXAConnection", new Class[] {});
      closeRawXAConnectionMethod = dataSourceClass.getMethod(
          "closeRawXAConnection", new Class[] { XAConnection.class, Boolean.TYPE });
      // A missing getDelegateDataSource is tolerated: the field stays null, and getConnection then
      // falls back to the base platform.
      try {
        // Get getDelegateDataSource method.
        getDelegateDataSourceMethod = dataSourceClass.getMethod(
            "getDelegateDataSource", new Class[] {});
      } catch (Exception e) {
        e.printStackTrace();
      }
      resolved = true;
    }
    // Get delegate data source.
    if (getDelegateDataSourceMethod != null) {
      try {
        // A reflection failure is rethrown as an SQLException, keeping only its message when it is
        // not already one.
        delegateDataSource = (javax.sql.DataSource)
            getDelegateDataSourceMethod.invoke(dataSource, new Object[] {});
      } catch (Exception e) {
        e.printStackTrace();
        if (e instanceof SQLException) {
          throw (SQLException) e;
        } else {
          throw new SQLException(e.getMessage());
        }
      }
    }
    super.init(dataSource, con);
  }
  
  protected boolean supportsXA(DataSource dataSource) {
    try {
      Integer dsType = (Integer) getTypeMethod.invoke(dataSource, new Object[] {});
      // Only a type value of 2 counts as XA support, and any reflection failure gives false.
      return (dsType.intValue() == 2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * The delegate is set per instance by init, so before init this always goes to the base
   * platform.
   */
  public Connection getConnection(DataSource dataSource) throws SQLException {
    if (delegateDataSource != null) {
      return delegateDataSource.getConnection();
    }
    return super.getConnection(dataSource);
  }
  
  public XAConnection getXAConnection(DataSource dataSource) throws SQLException {
    try {
      return (XAConnection) getRawXAConnectionMethod.invoke(dataSource, new Object[] {});
    } catch (Exception e) {
      e.printStackTrace();
      if (e instanceof SQLException) {
        throw (SQLException) e;
      } else {
        throw new SQLException(e.getMessage());
      }
    }
  }
  
  public void releaseXAConnection(DataSource dataSource, XAConnection xaConnection, Connection connection) throws SQLException {
    try {
      // The connection is closed first; if that throws, the XAConnection is not closed and the
      // error is rethrown as an SQLException.
      if (connection != null) {
        connection.close();
      }
      if (xaConnection != null) {
        closeRawXAConnectionMethod.invoke(dataSource, new Object[] { xaConnection, Boolean.FALSE });
      }
    } catch (Exception e) {
      if (e instanceof SQLException) {
        throw (SQLException) e;
      } else {
        throw new SQLException(e.getMessage());
      }
    }
  }
}
