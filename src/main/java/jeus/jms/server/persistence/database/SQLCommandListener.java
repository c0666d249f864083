/*
 * Callback that receives a command together with the exception it raised.
 */
package jeus.jms.server.persistence.database;

public interface SQLCommandListener {

  public abstract void handleException(SQLCommand command, Exception e);
  
}
