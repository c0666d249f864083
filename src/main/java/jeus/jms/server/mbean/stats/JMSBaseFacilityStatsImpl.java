/*
 * Base for the JMS statistics holders. It adds only a name, set once by the constructor, and the
 * no-argument constructor leaves that name null.
 */
package jeus.jms.server.mbean.stats;

import jeus.management.j2ee.statistics.StatsImpl;

public abstract class JMSBaseFacilityStatsImpl extends StatsImpl {
    private String name;

    public JMSBaseFacilityStatsImpl() {
    }

    public JMSBaseFacilityStatsImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
