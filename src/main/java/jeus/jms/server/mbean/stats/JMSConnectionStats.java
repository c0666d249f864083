/*
 * Server-side name for the standard J2EE JMS connection statistics, adding nothing.
 */
package jeus.jms.server.mbean.stats;

public interface JMSConnectionStats extends javax.management.j2ee.statistics.JMSConnectionStats {
}
