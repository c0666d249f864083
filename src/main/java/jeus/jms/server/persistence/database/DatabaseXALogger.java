/*
 * Records the XA phases of JMS transactions in the database and gathers the in-doubt xids needed
 * for recovery. init asks the database platform's recover for in-doubt xids and stores them in a
 * set. recover later passes a read-only view of that set, together with a listener, to a
 * RecoverXACommand. The preparing and prepared phases each run their own command. Commit and
 * rollback both go through completed, which runs a delete command. Each phase method returns true
 * without database work when its log flag is false, and start and end never touch the database.
 */
package jeus.jms.server.persistence.database;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

import jeus.jms.common.util.JMSXid;
import jeus.jms.server.persistence.GlobalTransactionContext;
import jeus.jms.server.persistence.XALogger;
import jeus.jms.server.persistence.XARecoveryListener;
import jeus.jms.server.persistence.database.command.DeleteXACommand;
import jeus.jms.server.persistence.database.command.PreparedXACommand;
import jeus.jms.server.persistence.database.command.PreparingXACommand;
import jeus.jms.server.persistence.database.command.RecoverXACommand;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class DatabaseXALogger implements XALogger {

  private JeusLogger logger = (JeusLogger) JeusLogger.getLogger(
      "jeus.jms.server.persistence");
  private DatabaseStorage storage;
  /**
   * Filled only by init through loadInDoubtXids, and passed to recover inside an unmodifiable view
   * so the command can read the set but not change it.
   */
  private Set inDoubtXids;
  
  public DatabaseXALogger(DatabaseStorage storage) {
    this.inDoubtXids = new HashSet();
    this.storage = storage;
  }

  public boolean start(JMSXid xid, boolean log) {
    return true;
  }
  public boolean end(JMSXid xid, boolean log) {
    return true;
  }
  public boolean preparing(JMSXid xid, boolean log) {
    if (log == false)
      return true;
    PreparingXACommand command = new PreparingXACommand(storage, xid);
    // The boolean result is whatever storage.executeWithoutException reports for the command.
    return storage.executeWithoutException(command);
  }
  public boolean prepared(JMSXid xid, boolean log) {
    if (log == false)
      return true;
    PreparedXACommand command = new PreparedXACommand(storage, xid);
    return storage.executeWithoutException(command);
  }
  public boolean committed(JMSXid xid, boolean xaCommit, boolean log) {
    // Only a real XA commit that must be logged reaches the database; for example, xaCommit false
    // returns true with no command run.
    if (xaCommit == false || log == false)
      return true;
    return completed(xid, true);
  }
  public boolean rolledback(JMSXid xid, boolean xaRollback, boolean log) {
    if (xaRollback == false || log == false)
      return true;
    return completed(xid, true);
  }
  /**
   * Shared end point for commit and rollback; when logging, it runs a DeleteXACommand for the xid
   * and returns the storage's outcome.
   */
  public boolean completed(JMSXid xid, boolean log) {
    if (log == false)
      return true;
    DeleteXACommand command = new DeleteXACommand(storage, xid);
    return storage.executeWithoutException(command);
  }
  /**
   * Call this only after init, because until then the set passed along is still empty.
   */
  public void recover(XARecoveryListener listener) {
    RecoverXACommand command = new RecoverXACommand(
      storage, listener, Collections.unmodifiableSet(inDoubtXids)
    );
    storage.executeWithoutException(command);
  }
  public void init() throws Exception {
    loadInDoubtXids();
  }
  public void start() throws Exception {
    
  }
  public void prepareShutdown() {
    
  }
  public void shutdown() {
    
  }
  public void shutdownAll() {
    
  }
  private void loadInDoubtXids() throws Exception {
    // This context serves only as the argument to the platform's recover call below.
    GlobalTransactionContext context = storage.createGlobalTransactionContext(null);
    try {
      Xid[] xids = storage.getDatabasePlatform().recover(context);
      // A null or empty result leaves the set unchanged.
      if (xids != null && xids.length > 0) {
        for (int i = 0; i < xids.length; i++) {
          // Each Xid is wrapped in a JMSXid, so the set holds the same type that the phase methods
          // receive.
          JMSXid xid = new JMSXid(xids[i]);
          inDoubtXids.add(xid);
        }
      }
    } catch (XAException xae) {
      // This catch hands the XAException to the platform's handler and logs it instead of
      // rethrowing it.
      storage.getDatabasePlatform().handleXAException(xae);
      if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5261_LEVEL)) {
        LogUtils.log(logger, JeusMessage_JMS5._5261_LEVEL, JeusMessage_JMS5._5261, xae);
      }
    }
  }
  
}
