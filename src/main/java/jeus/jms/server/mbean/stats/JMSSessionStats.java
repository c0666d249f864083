/*
 * Server-side name for the standard J2EE JMS session statistics, adding nothing.
 */
package jeus.jms.server.mbean.stats;

public interface JMSSessionStats extends javax.management.j2ee.statistics.JMSSessionStats {
}
