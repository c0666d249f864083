/*
 * Describes a unit of SQL work that SQLCommandExecutor runs on a connection, with flags for
 * synchronous or queued execution, autocommit, priority, idle waiting, retry and logging.
 */
package jeus.jms.server.persistence.database;

import java.sql.Connection;

public interface SQLCommand {

  public String getName();
  public String getSQL();
  public SQLParameter[] getSQLParameters();
  public void execute(Connection connection) throws Exception;
  public boolean isSynchronous();
  public boolean isAutoCommit();
  public boolean isHighPriority();
  public boolean waitForIdle();
  public boolean retry();
  public void log();
  
}
