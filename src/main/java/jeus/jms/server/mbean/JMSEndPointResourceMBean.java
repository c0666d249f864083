/*
 * Marks endpoint management beans as J2EE resources that also provide statistics.
 */
package jeus.jms.server.mbean;

import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StatisticsProvider;

public interface JMSEndPointResourceMBean extends J2EEResourceMBean, StatisticsProvider {
}
