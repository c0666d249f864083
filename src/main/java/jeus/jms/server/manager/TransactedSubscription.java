/*
 * Consume side of a subscription in a transaction. It offers a plain consume, plus steps to
 * prepare a consumed message against a storage transaction context, commit or roll it back, and
 * handle it during recovery with a state byte. Enlist and delist callbacks come from
 * TransactedEntity.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.persistence.StorageTransactionContext;

public interface TransactedSubscription extends TransactedEntity 
{
  public void consume(ServerMessage message) throws JMSException;
  
  public boolean prepareConsume(StorageTransactionContext persistenceContext,
    ServerMessage message) throws JMSException;
            
  public void commitConsume(ServerMessage message);
  
  public void rollbackConsume(ServerMessage message);
  
  public void recoveredConsume(ServerMessage message, byte state);
}
