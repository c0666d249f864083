/*
 * Statistics of a JMS client, exposing the count of its connections.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Stats;

public interface JMSClientStats extends Stats {
    public CountStatistic getConnectionCount();
}
