/*
 * Keeps a list of connection stats, and every method synchronizes on this object. getConnections
 * copies the list into a fresh array, so callers never hold the live list.
 */
package jeus.jms.server.mbean.stats;

import java.util.ArrayList;
import java.util.List;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.statistics.StatsImpl;

public class JMSStatsImpl
    extends StatsImpl
    implements JMSStats {

    private final List connectionStats = new ArrayList();

    public synchronized javax.management.j2ee.statistics.JMSConnectionStats[] getConnections() {
        // Every element must be a JMSConnectionStats, or toArray throws ArrayStoreException.
        return (javax.management.j2ee.statistics.JMSConnectionStats[])connectionStats.toArray(new javax.management.j2ee.statistics.JMSConnectionStats[0]);
    }

    public synchronized void addJMSConnectionStats(Stats stats) {
        connectionStats.add(stats);
    }

    public synchronized void removeJMSConnectionStats(Stats stats) {
        connectionStats.remove(stats);
    }

}
