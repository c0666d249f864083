/*
 * Builds the ClusteredPeer for a broker that connects as a relay client. The host and port come
 * from the client's socket stream, and the broker ID is one above the highest ID the cluster
 * knows. That ID is worked out once, on the first call, and cached in a static field for every
 * later peer. Every peer gets a connection interval of zero and a weight of one.
 */
package jeus.jms.server.manager;

import java.util.Iterator;
import java.util.List;

import jeus.jms.server.comm.ClusteredPeer;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.net.SocketStream;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class RelayClientManager 
{
  private static final int DEFAULT_CONNECTION_INTERVAL = 0;
  private static final int DEFAULT_WEIGHT = 1;
  
  private static final JeusLogger logger = 
    (JeusLogger)JeusLogger.getLogger("jeus.jms");
  /**
   * -1 means the ID has not been worked out yet; getRelayClientBrokerID fills it in on first use
   * and returns the cached value after that.
   */
  private static short relayClientBrokerID = -1;
  
  public static ClusteredPeer getClusteredPeer(JMSServiceChannel serverChannel, 
    String brokerName, SocketStream stream)
  {
    String hostAddress = stream.getHostName();
    int port = stream.getPort();
    
    ClusteredPeer clusteredPeer = new ClusteredPeer(serverChannel, 
      getRelayClientBrokerID(), brokerName, hostAddress, port,
      DEFAULT_CONNECTION_INTERVAL, DEFAULT_WEIGHT);

    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._5971_LEVEL))
      LogUtils.log(logger, JeusMessage_JMS5._5971_LEVEL, 
        JeusMessage_JMS5._5971, clusteredPeer);
        
    return clusteredPeer;
  }
  
  private static short getRelayClientBrokerID() 
  {
    // Example: local broker ID 0 and peers with IDs 1 and 3 give a relay client ID of 4, and every
    // later call returns 4 without scanning the peers again.
    if(relayClientBrokerID == -1) 
    {
      short maxBrokerID = ClusterManager.LOCAL_BROKER_ID;

      List clusteredPeers = ClusterManager.getClusteredPeers();
      ClusteredPeer peer;

      for(Iterator iter = clusteredPeers.iterator(); iter.hasNext();) 
      {
        peer = (ClusteredPeer)iter.next();
        if(maxBrokerID < peer.getBrokerID())
          maxBrokerID = peer.getBrokerID();
      }
      
      relayClientBrokerID = (short)(maxBrokerID + 1);
    }
    
    return relayClientBrokerID;
  }
}
