/*
 * Routes each message in a collection to an active broker's cluster entry. Before the request, it
 * marks every message for server routing and stamps it with that broker's ID, and it passes the
 * given handler along with each request.
 */
package jeus.jms.server.manager;

import java.util.Collection;
import java.util.Iterator;

import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClusterEntry;
import jeus.jms.server.message.ServerMessage;

public class TakeoverUtil 
{
  public static void takeover(Collection messages, MessageHandler handler,
    JMSClusterEntry activeBrokerEntry)
    throws Exception 
  {
    short brokerID = activeBrokerEntry.getClusteredPeer().getBrokerID();
    
    for(Iterator iterator = messages.iterator(); iterator.hasNext();) 
    {
      // Every element must be a ServerMessage; any other type causes a ClassCastException partway
      // through, after the earlier messages have already been routed.
      ServerMessage msg = (ServerMessage)iterator.next();
      msg.setServerRouting(true);
      msg.setBrokerID(brokerID);
      activeBrokerEntry.handleRoutingRequest(handler, msg);
    }
  }
}
