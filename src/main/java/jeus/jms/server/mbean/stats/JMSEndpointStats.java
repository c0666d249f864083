/*
 * Endpoint statistics that extend the standard J2EE set with a count of delivered messages.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.CountStatistic;

public interface JMSEndpointStats extends javax.management.j2ee.statistics.JMSEndpointStats {
    public CountStatistic getDeliveredMessageCount();
}
