/*
 * Consumer statistics that combine the standard J2EE consumer set with a delivered-message count.
 */
package jeus.jms.server.mbean.stats;

public interface JMSConsumerStats extends JMSEndpointStats, javax.management.j2ee.statistics.JMSConsumerStats {
}
