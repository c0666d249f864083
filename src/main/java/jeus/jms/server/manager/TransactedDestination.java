/*
 * Produce side of a destination in a transaction. It offers a plain produce, plus steps to prepare
 * a produced message against a storage transaction context, commit or roll it back, and handle it
 * during recovery with a state byte. Enlist and delist callbacks come from TransactedEntity.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageTransactionContext;

public interface TransactedDestination extends TransactedEntity 
{
  public void produce(ServerMessage message) throws JMSException;
  
  public boolean prepareProduce(StorageTransactionContext persistenceContext,
    ServerMessage message) throws JMSException;
    
  public void commitProduce(ServerMessage message);
  
  public void rollbackProduce(ServerMessage message);
  
  public void recoveredProduce(ServerMessage message, byte state);
}
