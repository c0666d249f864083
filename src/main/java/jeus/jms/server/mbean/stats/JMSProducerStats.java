/*
 * Producer statistics that combine the standard J2EE producer set with a delivered-message count.
 */
package jeus.jms.server.mbean.stats;

public interface JMSProducerStats extends JMSEndpointStats, javax.management.j2ee.statistics.JMSProducerStats {
}
