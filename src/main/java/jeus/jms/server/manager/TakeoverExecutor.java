/*
 * Hands the messages this standby broker holds for a named active broker over to that broker's
 * cluster entry. It first checks that the peer is active and established. Then, under the local
 * broker's write lock, it prepares the takeover and asks each destination manager that is not a
 * dead letter queue to transfer its messages, adding up the counts. The executor itself is the
 * MessageHandler given to each destination, so handleMessage forwards packets to the active entry
 * and handleException records a failure. takeover must set activeBrokerEntry before any handler
 * callback runs.
 */
package jeus.jms.server.manager;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClusterEntry;
import jeus.jms.server.comm.ClusteredPeer;
import jeus.jms.server.comm.JMSBroker;
import jeus.util.concurrent.Sync;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class TakeoverExecutor implements MessageHandler 
{
  private static final JeusLogger logger = 
    (JeusLogger)JeusLogger.getLogger("jeus.jms.takeover");
    
  private String activeBrokerName;
  private JMSClusterEntry activeBrokerEntry;
  /**
   * Set by handleException while a destination is being taken over; takeover checks it after each
   * destination and rethrows it.
   */
  private Exception exception;
  
  public TakeoverExecutor(String activeBrokerName)
  {
    this.activeBrokerName = activeBrokerName;
  }
  
  public long takeover() throws Exception
  {
    JMSBroker standbyBroker = JMSBroker.getLocalBroker();
    ClusteredPeer activeBroker = 
      ClusterManager.getClusterPeer(activeBrokerName);
    
    // Both checks run before any lock is taken or any destination is touched, so a wrong or
    // unestablished broker fails without side effects.
    checkActiveBroker(activeBroker);
    checkEstablished(activeBroker);
    
    activeBrokerEntry = 
      standbyBroker.getClusterEntry(activeBroker.getBrokerID());

    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6391_LEVEL))
      LogUtils.log(logger, JeusMessage_JMS5._6391_LEVEL, JeusMessage_JMS5._6391, 
        new Object[] {
        standbyBroker.getBrokerName(), new Short(standbyBroker.getBrokerID()),
        activeBroker.getBrokerName(), new Short(activeBroker.getBrokerID())});
      
    long takeovered = 0; 
        
    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6392_LEVEL))
      LogUtils.log(logger, JeusMessage_JMS5._6392_LEVEL, JeusMessage_JMS5._6392);
      
    // The write lock is held for the whole prepare-and-transfer sequence, and the finally block
    // releases it even when a destination fails or an exception is rethrown.
    Sync lock = standbyBroker.getLock().writeLock();
    lock.acquire();
    try
    {
      if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6393_LEVEL))
        LogUtils.log(logger, JeusMessage_JMS5._6393_LEVEL, JeusMessage_JMS5._6393);
      standbyBroker.prepareTakeover(activeBroker.getBrokerID());
      
      DestinationManager[] destinationManagers = 
        DestinationUtil.getAllDestinationManagers(); 
        
      for(int i = 0; i < destinationManagers.length; i++)
      {
        DestinationManager destinationManager = destinationManagers[i];
        
        // Dead letter queues are skipped, so their messages stay on the standby broker and are not
        // counted.
        if(!destinationManager.getDestination().isDeadLetterQueue())
        {
          if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6394_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._6394_LEVEL, 
              JeusMessage_JMS5._6394, destinationManager.getDestinationName());
          
          long count = destinationManager.takeover(this, activeBrokerEntry);
          
          // A recorded failure stops the loop at this destination; its count is not added, and
          // later destinations are not taken over.
          if(exception != null)
          {
            if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6395_LEVEL))
              LogUtils.log(logger, JeusMessage_JMS5._6395_LEVEL, 
                JeusMessage_JMS5._6395, destinationManager.getDestinationName());
            throw exception;
          }
          takeovered += count;
          
          if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6396_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._6396_LEVEL, JeusMessage_JMS5._6396, 
              new Object[] {
              destinationManager.getDestinationName(), new Long(count)});
        }
      }
    }
    finally
    {
      lock.release();
    }
    
    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6397_LEVEL))
      LogUtils.log(logger, JeusMessage_JMS5._6397_LEVEL, 
        JeusMessage_JMS5._6397, new Long(takeovered));
    return takeovered;
  }

  public void handleException(MessageContainer packet, JMSException e) 
  {
    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6398_LEVEL))
      LogUtils.log(logger, JeusMessage_JMS5._6398_LEVEL, JeusMessage_JMS5._6398, e);
    exception = e;
  }

  public void handleMessage(MessageContainer packet) throws JMSException 
  {
    // Uses the entry that takeover set before calling the destinations, so this must not be called
    // outside a takeover.
    activeBrokerEntry.sendReplyMessage(packet);
  }
  
  private void checkEstablished(ClusteredPeer activeBroker) throws JMSException
  {
    if(!activeBroker.getClusterInfo().isEstablished())
      throw new JMSException("Active broker "+activeBrokerName+
        " is not a established broker.");
  }
  
  private void checkActiveBroker(ClusteredPeer activeBroker) throws JMSException
  {
    // Active brokers must have a lower ID than the local broker: with a local ID of 2, a peer with
    // ID 1 passes, while IDs 2 or 3 are rejected.
    if(activeBroker.getBrokerID() >= JMSBroker.getLocalBroker().getBrokerID())
      throw new JMSException("Broker "+activeBrokerName+
        " is not a active broker.");
  }
}
