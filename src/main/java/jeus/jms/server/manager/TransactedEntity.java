/*
 * Callbacks that tell a participant when it is enlisted in, or delisted from, a set of
 * transactional works.
 */
package jeus.jms.server.manager;

import jeus.jms.server.transaction.TransactionalWorks;

public interface TransactedEntity 
{
  public void enlisted(TransactionalWorks transactionalWorks);
  
  public void delisted(TransactionalWorks transactionalWorks);
}
