/*
 * Declares destination-level statistics on top of the endpoint ones: message counts, a bounded
 * consumer count and bounded byte usage.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;

public interface JMSDestinationStats 
    extends JMSEndpointStats {
    public CountStatistic getMessageCount();
    public CountStatistic getPendingMessageCount();
    public CountStatistic getDeliveredMessageCount();
    public BoundedRangeStatistic getCosnsumerCount();
    public BoundedRangeStatistic getUsingBytes();
}
