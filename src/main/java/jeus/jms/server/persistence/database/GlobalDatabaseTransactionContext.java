/*
 * Runs one XA branch against the database for the JMS storage. It opens an XAConnection from the
 * platform lazily, exposes that connection's JDBC connection to SQL commands, and forwards the XA
 * calls to its XAResource. Each XA method first maps the caller's Xid to a native Xid made by the
 * platform, using a static map shared by all instances, and then makes sure the connection and
 * resource exist. Commit, rollback, forget and a read-only prepare remove the mapping once the
 * branch is finished. releaseResource returns the connections to the platform and clears the
 * fields, so the next call opens them again.
 */
package jeus.jms.server.persistence.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.sql.DataSource;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.GlobalTransactionContext;
import jeus.jms.server.persistence.Storage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class GlobalDatabaseTransactionContext implements GlobalTransactionContext, DatabaseTransactionContext {

  private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger(
      "jeus.jms");
  /**
   * Static, so every context in the JVM shares one mapping from caller Xid to native Xid; access
   * is guarded by synchronizing on the map itself. An entry stays until commit, rollback, forget
   * or a read-only prepare removes it.
   */
  private static HashMap xidMap = new HashMap();
  private Connection connection;
  private XAConnection xaConnection;
  private XAResource xaResource;
  private DataSource dataSource;
  private DatabasePlatform platform;
  private DatabaseStorage storage;
  
  public GlobalDatabaseTransactionContext(DatabaseStorage storage,
                                          DatabasePlatform platform,
                                          DataSource dataSource) throws SQLException {
    this.storage = storage;
    this.platform = platform;
    this.dataSource = dataSource;
  }
  
  /**
   * Synchronized together with releaseResource, so a connection is not handed out while it is
   * being released. An XAException is turned into an SQLException that keeps only the message.
   */
  public synchronized Connection getConnection() throws SQLException {
    try {
      checkXAResource();
    } catch (XAException e) {
      throw new SQLException(e.getMessage());
    }
    // Autocommit is switched off on every call, so SQL on this connection belongs to the XA branch
    // instead of committing by itself.
    connection.setAutoCommit(false);
    return connection;
  }

  public synchronized boolean releaseResource() {
    try {
      // The fields are cleared only when the platform release succeeds; on an SQLException they
      // keep their values and the method returns false.
      platform.releaseXAConnection(dataSource, xaConnection, connection);
      xaResource = null;
      xaConnection = null;
      connection = null;
    } catch (SQLException sqlEx) {
      sqlEx.printStackTrace();
      return false;
    }
    return true;
  }
  
  private void checkXAResource() throws XAException {
    try {
      // The resource acts as the guard. If an XAConnection survives while the resource is null, it
      // is reused and only a new connection and resource are fetched from it.
      if (xaResource == null) {
        if (xaConnection == null) {
          xaConnection = platform.getXAConnection(dataSource);
        }
        connection = xaConnection.getConnection();
        
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5181_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._5181_LEVEL, JeusMessage_JMS5._5181,
              Boolean.valueOf(connection.isClosed()));
        }
        
        xaResource = xaConnection.getXAResource();
      }
    } catch (SQLException e) {
      if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5182_LEVEL)) {
        LogUtils.log(logger, JeusMessage_JMS5._5182_LEVEL, JeusMessage_JMS5._5182, e.getMessage(), e);
      }
      // Everything opened so far is released, so the next call starts from empty fields.
      releaseResource();
      XAException xaException = new XAException(e.getMessage());
      // It means that no resource is available.
      // Attempt the transaction later.
      xaException.errorCode = XAException.XAER_RMFAIL;
      throw xaException;
    }
  }

  public void preExecute() throws XAException {}
  public void postExecute() throws XAException {}
  public int getTransactionTimeout() throws XAException {
    checkXAResource();
    return xaResource.getTransactionTimeout();
  }

  public boolean setTransactionTimeout(int seconds) throws XAException {
    checkXAResource();
    // Because of the short circuit, the resource is not asked and false is returned when the
    // platform reports no support.
    return (platform.supportsSetTransactionTimeout() &&
            xaResource.setTransactionTimeout(seconds));
  }

  public boolean isSameRM(XAResource xares) throws XAException {
    checkXAResource();
    return this.xaResource.isSameRM(xares);
  }

  public Xid[] recover(int flag) throws XAException {
    checkXAResource();
    return xaResource.recover(flag);
  }

  public int prepare(Xid xid) throws XAException {
    // The Xid is translated before the resource is checked, so a mapping exists even if the
    // resource cannot be obtained.
    Xid validXid = getXid(xid);
    
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5183_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._5183_LEVEL, JeusMessage_JMS5._5183, validXid.toString());
    }
    
    checkXAResource();
    int result = xaResource.prepare(validXid);
    if (result == XAResource.XA_RDONLY) {
      // The resource is read only.
      // No commit or rollback follows, so the xid is dropped here.
      removeXid(xid);
    }
    return result;
  }
  
  public void forget(Xid xid) throws XAException {
    Xid validXid = getXid(xid);
    checkXAResource();
    xaResource.forget(validXid);
    // The map is keyed by the caller's Xid, so the caller's xid is what gets removed, not the
    // native one.
    removeXid(xid);
  }
  
  public void rollback(Xid xid) throws XAException {
    Xid validXid = getXid(xid);
    
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5184_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._5184_LEVEL, JeusMessage_JMS5._5184, validXid.toString());
    }
    
    checkXAResource();
    xaResource.rollback(validXid);
    removeXid(xid);
  }
  
  public void end(Xid xid, int flag) throws XAException {
    Xid validXid = getXid(xid);
    
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5185_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._5185_LEVEL, JeusMessage_JMS5._5185, validXid.toString());
    }
    
    checkXAResource();
    // end keeps the mapping, because the later prepare and commit or rollback must reuse the same
    // native Xid.
    xaResource.end(validXid, flag);
  }
  
  public void start(Xid xid, int flag) throws XAException {
    Xid validXid = getXid(xid);
    
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5186_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._5186_LEVEL, JeusMessage_JMS5._5186, validXid.toString());
    }
   
    checkXAResource();
    xaResource.start(validXid, flag);
  }
  
  public void commit(Xid xid, boolean onePhase) throws XAException {
    Xid validXid = getXid(xid);
    
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5187_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._5187_LEVEL, JeusMessage_JMS5._5187, validXid.toString());
    }
   
    checkXAResource();
    xaResource.commit(validXid, onePhase);
    removeXid(xid);
  }
  
  /**
   * Returns the cached native Xid for the caller's Xid, or creates one through the platform and
   * caches it on first use. For example, start, end and commit of one branch all receive the
   * native Xid created at start. Lookup depends on the caller Xid's equals and hashCode.
   */
  private Xid getXid(Xid xid) throws XAException {
    if (JMSXid.class.isInstance(xid)) {
      Xid sourceXid = null;
      if (sourceXid != null) {
        return sourceXid;
      }
    }
    // The check and the put happen under one lock, so two threads cannot create two native Xids
    // for the same key.
    synchronized(xidMap) {
      if (xidMap.containsKey(xid)) {
        return (Xid) xidMap.get(xid);
      } else {
        Xid nativeXid = platform.createXid(xid);
        xidMap.put(xid, nativeXid);
        return nativeXid;
      }
    }
  }
  
  private void removeXid(Xid xid) {
    synchronized(xidMap) {
      xidMap.remove(xid);
    }
  }
  
  public boolean isXA() {
    return true;
  }
  
  public Storage getStorage() {
    return this.storage;
  }
  
  protected void finalize() throws Throwable {
    super.finalize();
    // Release xa resource
    releaseResource();
  }
  
}
