/*
 * Counts message statistics for one endpoint by holding the statistic objects of a stats bean and
 * updating them as messages arrive, expire, are dispatched and delivered. The fields start null,
 * so init or createTemporaryStats must run before any event method. createTemporaryStats creates
 * fresh statistics on a given stats object and points the provider at them. update then passes
 * each held statistic to the update of the matching statistic on a bean, and switches the provider
 * to that bean's own statistics.
 */
package jeus.jms.server.message;

import jeus.jms.server.mbean.stats.JMSEndpointStats;
import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

public class MessageStatsProvider implements MessageStatistics
{
  private CountStatisticImpl messageCount;
  private CountStatisticImpl expiredMessageCount;
  private CountStatisticImpl pendingMessageCount;
  private TimeStatisticImpl messageWaitTime;
  private CountStatisticImpl deliveredMessageCount;

  public void init(JMSEndpointStats mbean)
  {
    messageCount = (CountStatisticImpl)mbean.getMessageCount();
    expiredMessageCount = (CountStatisticImpl)mbean.getExpiredMessageCount();
    pendingMessageCount = (CountStatisticImpl)mbean.getPendingMessageCount();
    deliveredMessageCount = (CountStatisticImpl)mbean.getDeliveredMessageCount();
    messageWaitTime = (TimeStatisticImpl)mbean.getMessageWaitTime();
  }

  public JMSEndpointStatsImpl createTemporaryStats(
      JMSEndpointStatsImpl stats)
  {
    stats.createMessageCount();
    stats.createExpiredMessageCount();
    stats.createPendingMessageCount();
    stats.createDeliveredMessageCount();
    stats.createMessageWaitTime();

    // Points the fields at the statistics just created, so events can be counted into the
    // temporary object.
    init(stats);
    return stats;
  }

  public void update(JMSEndpointStats mbean)
  {
    ((CountStatisticImpl)mbean.getMessageCount()).update(messageCount);
    ((CountStatisticImpl)mbean.getExpiredMessageCount()).
        update(expiredMessageCount);
    ((CountStatisticImpl)mbean.getPendingMessageCount()).
        update(pendingMessageCount);
    ((CountStatisticImpl)mbean.getDeliveredMessageCount()).
        update(deliveredMessageCount);
    ((TimeStatisticImpl)mbean.getMessageWaitTime()).
        update(messageWaitTime);

    // From here on, events go straight into the bean's own statistics, not the ones just passed to
    // update.
    init(mbean);
  }

  public void messageArrived(ServerMessage packet)
  {
    messageCount.increase();
  }

  public void messageExpired(ServerMessage packet)
  {
    expiredMessageCount.increase();
  }

  public void messageDispatched(ServerMessage packet)
  {
    long queuedTime = packet.getQueuedTime();

    // A queued time of 0 is skipped; otherwise the wait would be measured from the epoch.
    if(queuedTime == 0L)
      return;

    // Example: queued at 1000 ms and dispatched at 1250 ms adds a wait of 250 ms to the time
    // statistic.
    messageWaitTime.addData(System.currentTimeMillis() - queuedTime);
  }

  public void messageDelivered(ServerMessage packet)
  {
    deliveredMessageCount.increase();
  }

  /**
   * Failures are accepted but not counted in any statistic.
   */
  public void messageFailed(ServerMessage packet)
  {}

  public void setPendingMessageCount(int count)
  {
    // The pending count is overwritten with the given value rather than increased.
    pendingMessageCount.setValue(count);
  }

  public CountStatisticImpl getMessageCount()
  {
    return messageCount;
  }

  public CountStatisticImpl getExpiredMessageCount()
  {
    return expiredMessageCount;
  }

  public CountStatisticImpl getPendingMessageCount()
  {
    return pendingMessageCount;
  }

  public CountStatisticImpl getDeliveredMessageCount()
  {
    return deliveredMessageCount;
  }

  public TimeStatisticImpl getMessageWaitTime()
  {
    return messageWaitTime;
  }
}
