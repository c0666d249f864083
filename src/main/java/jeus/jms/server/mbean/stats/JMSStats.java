package jeus.jms.server.mbean.stats;

/**
 * Server-side name for the standard J2EE JMS statistics, adding nothing.
 */
public interface JMSStats extends javax.management.j2ee.statistics.JMSStats {
}
