/*
 * Statistics that list the consumer statistics of each connection consumer.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.Stats;

public interface JMSConnectionConsumerStats extends Stats {
    public javax.management.j2ee.statistics.JMSConsumerStats[] getConnectionConsumers();
}
