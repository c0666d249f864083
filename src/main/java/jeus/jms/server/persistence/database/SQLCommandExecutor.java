/*
 * Runs SQL commands against the database storage. Synchronous commands run on the caller's thread,
 * and asynchronous ones are queued for this thread's run loop. Before each command runs,
 * executeInternal throttles it using two shared atomic counters. High-priority commands register
 * themselves, idle-waiting commands sleep until no no-wait command has been in flight for
 * sqlIdleTime, and other low-priority commands pause while high-priority ones run. init must
 * precede start or any queued execute, and prepareShutdown must precede a joining shutdown.
 */
package jeus.jms.server.persistence.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.LifeCycle;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class SQLCommandExecutor extends Thread implements LifeCycle {

  private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger(
      "jeus.jms.server.persistence");
  private static final boolean NEED_LOGGING = logger.isLoggable(Level.FINEST);
  private LinkedBlockingQueue queue;
  private AtomicBoolean suspend;
  private DatabaseStorage storage;
  /**
   * When true, shutdownAll joins this thread so queued work finishes; otherwise it interrupts the
   * thread.
   */
  private boolean waitSqlExecutor;
  private long sqlPollTimeout;
  private long sqlIdleTime;
  /**
   * Number of high-priority commands currently inside executeInternal on any thread.
   */
  private AtomicInteger highPriorityCmds = new AtomicInteger(0);
  /**
   * Number of in-flight commands that skip idle waiting; while above zero, idle-waiting commands
   * keep restarting their idle count.
   */
  private AtomicInteger noWaitForIdleCmds = new AtomicInteger(0);
  
  public SQLCommandExecutor(DatabaseStorage storage,
                            String name,
                            long sqlPollTimeout,
                            boolean waitSqlExecutor) {
    super(name);
    this.storage = storage;
    this.sqlPollTimeout = sqlPollTimeout;
    this.waitSqlExecutor = waitSqlExecutor;
    this.suspend = new AtomicBoolean(false);
    // A positive property wins; otherwise four poll intervals are used, e.g. a 500 ms poll gives
    // 2000 ms.
    sqlIdleTime = (JeusJMSProperties.SQL_IDLE_TIME > 0) ? JeusJMSProperties.SQL_IDLE_TIME : (sqlPollTimeout * 4);
  }
  
  public void init() throws Exception {
    // The queue is unbounded, so offer never rejects a command.
    queue = new LinkedBlockingQueue();
  }
  
  public void execute(SQLCommand command) throws StorageException {
    execute(null, command);
  }
  
  public void execute(StorageTransactionContext context, SQLCommand command) throws StorageException {
    // This starts failing once prepareShutdown has run, and it throws IllegalStateException rather
    // than StorageException.
    if (suspend.get()) {
      throw new IllegalStateException("SQLCommandExecutor is suspeded.");
    }
    if (command == null) {
      throw new IllegalArgumentException("SQLCommand is null.");
    }
    // A transacted command must use the context's connection, but the run loop always passes a
    // null context, so queuing would lose it.
    if (context != null && command.isSynchronous() == false) {
      throw new IllegalArgumentException("Transacted SQLCommand must be synchronous.");
    }
    
    if (command.isSynchronous()) {
      try {
        executeInternal(context, command);
      } catch (Exception e) {
        // Synchronous failures reach the caller, and the retry branch in executeInternal skips
        // them.
        StorageException.throwStorageException(e);
      }
    } else {
      // The command runs later on this thread, and its failure is only logged, never returned to
      // the submitter.
      queue.offer(command);
    }

  }
  
  public void run() {
    // After prepareShutdown the loop keeps going until the queue is empty, so commands already
    // queued still run.
    while (queue.isEmpty() == false || suspend.get() == false) {
      if (interrupted())
        break;
      try {
        // The timed poll lets the loop recheck the queue and the suspend flag even when nothing
        // arrives.
        SQLCommand command = (SQLCommand) queue.poll(sqlPollTimeout, TimeUnit.MILLISECONDS);
        if (command != null) {
          if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5531_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5531_LEVEL, JeusMessage_JMS5._5531, command.getName());
          }
            
          try {
            // Failures are logged and dropped here, since any re-queue for retry already happened
            // inside executeInternal.
            executeInternal(null, command);
          } catch (Exception e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5532_LEVEL)) {
              LogUtils.log(logger, JeusMessage_JMS5._5532_LEVEL, JeusMessage_JMS5._5532, command.getName(), e);
            }
          }
        }
      } catch (Exception e) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5533_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._5533_LEVEL, JeusMessage_JMS5._5533, e);
        }
      }
    }
  }
  
  private void executeInternal(StorageTransactionContext context, SQLCommand command) throws Exception {
    // The count is raised before the try so the outer finally's decrement always pairs with it.
    if (command.waitForIdle() == false) {
      noWaitForIdleCmds.incrementAndGet();
    }
    try {
    if (command.isHighPriority()) {
      // This SQL Command is high priority.
      highPriorityCmds.incrementAndGet();
    } else {
      // Check idle time 
      if (command.waitForIdle()) {
        // Waiting for SQL executor
        long idleTime = 0;
        // With a 500 ms poll and 2000 ms idle time, four consecutive sleeps with no no-wait
        // command are needed, and any sighting resets idleTime to 0.
        while (true) {
          // Poll until no command that skips idle waiting is running.
          Thread.sleep(sqlPollTimeout);
          if (noWaitForIdleCmds.get() != 0) {
            idleTime = 0;
            continue;
          }
          idleTime += sqlPollTimeout;
          if (command.waitForIdle() && (idleTime >= sqlIdleTime)) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5534_LEVEL)) {
              LogUtils.log(logger, JeusMessage_JMS5._5534_LEVEL, JeusMessage_JMS5._5534);
            }
            break;
          }
        }
      } else if (highPriorityCmds.get() > 0) {
        // This is a low priority command.
        long startTime = System.currentTimeMillis();
        // The loop sleeps at least once, then stops when no high-priority command remains or
        // LOW_PRIORITY_SQL_DELAY has elapsed.
        do {
          Thread.sleep(sqlPollTimeout);
        } while (highPriorityCmds.get() != 0 && 
            (System.currentTimeMillis() - startTime < JeusJMSProperties.LOW_PRIORITY_SQL_DELAY));
      }
    }
    boolean transacted = false;
    Connection connection;
    // On a transacted connection, autocommit, commit, rollback and close all stay with the owner
    // of the context.
    if (context != null) {
      connection = ((DatabaseTransactionContext) context).getConnection();
      transacted = true;
    } else {
      connection = storage.getConnection();
    }
    try {
      if (transacted == false) {
        // Pooled connections may carry another command's setting, so autocommit is set for each
        // command.
        connection.setAutoCommit(command.isAutoCommit());
      }
      if (NEED_LOGGING) {
        command.log();
      }
      command.execute(connection);
      if (transacted == false && command.isAutoCommit() == false) {
        connection.commit();
      }
    } catch (Exception e) {
      if (connection != null &&
          transacted == false &&
          command.isAutoCommit() == false) {
        try {
          connection.rollback();
        } catch (SQLException sqlEx) {
          if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5535_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5535_LEVEL, JeusMessage_JMS5._5535, sqlEx);
          }
        }
      }
      // no retry once shutdown began, so that the queue drains and the executor ends
      if (command.isSynchronous() == false && suspend.get() == false && command.retry()) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5536_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._5536_LEVEL, JeusMessage_JMS5._5536, command.getName());
        }
        // The retried command goes to the queue's tail, and the exception is still rethrown so run
        // logs this attempt.
        queue.offer(command);
      }
      throw e;
    } finally {
      if (transacted == false && connection != null) {
        try {
          // Only connections obtained from storage here are closed.
          connection.close();
        } catch (SQLException e) {
          if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5537_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5537_LEVEL, JeusMessage_JMS5._5537, e);
          }
        }
      }
    }
    } finally {
      // These counters are decremented even when waiting was interrupted or execution failed, so
      // they never drift upward.
      if (command.isHighPriority()) {
        highPriorityCmds.decrementAndGet();
      }
      if (command.waitForIdle() == false) {
        noWaitForIdleCmds.decrementAndGet();
      }
    }
  }
  
  public void prepareShutdown() {
    // Stop accepting new commands
    suspend.compareAndSet(false, true);
  }
  
  public void shutdown() {
    // Shutdown all
    shutdownAll();
  }

  /**
   * A join only returns once the run loop sees both an empty queue and suspend set, so
   * prepareShutdown must be called first.
   */
  public void shutdownAll() {
    if (waitSqlExecutor) {
      try {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5538_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._5538_LEVEL, JeusMessage_JMS5._5538);
        }
        join();
      } catch (InterruptedException e) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5539_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._5539_LEVEL, JeusMessage_JMS5._5539, e);
        }
      }
    } else {
      // The run loop checks the interrupt flag at the top of each pass, and commands still queued
      // are not executed.
      interrupt();
    }
  }
}
