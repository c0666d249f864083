/*
 * Keeps the exception from the latest handleException call, overwriting any earlier one, so a
 * caller can read it through getException; the value is null until a call is made.
 */
package jeus.jms.server.persistence.database;

public class SimpleSQLCommandListener implements SQLCommandListener {

  private Exception e;
  
  public void handleException(SQLCommand command, Exception e) {
    this.e = e;
  }

  public Exception getException() {
    return e;
  }
  
}
