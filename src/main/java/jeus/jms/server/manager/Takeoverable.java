/*
 * Implemented by anything that can hand its messages to an active broker's cluster entry through a
 * handler and return how many it handed over.
 */
package jeus.jms.server.manager;

import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClusterEntry;

public interface Takeoverable 
{
  public long takeover(MessageHandler handler, JMSClusterEntry entry)
    throws Exception;
}
