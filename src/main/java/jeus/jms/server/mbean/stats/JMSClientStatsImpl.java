/*
 * Collects statistics for one JMS client: its remote address, a list of its connection stats, and
 * a ConnectionCount statistic. Callers add and remove connection stats directly. The count
 * statistic is separate, and those add and remove calls do not update it.
 */
package jeus.jms.server.mbean.stats;

import java.util.LinkedList;
import java.util.List;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.Statistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;

public class JMSClientStatsImpl
        extends JMSBaseFacilityStatsImpl
        implements JMSClientStats {
    private static final String CONNECTION_COUNT = "ConnectionCount";

    /**
     * Plain unsynchronized list; remove uses equals and drops the first match.
     */
    private List<JMSConnectionStatsImpl> connectionsStats = new LinkedList<>();
    private String remoteAddress;

    /**
     * Registers no ConnectionCount statistic; only the two-argument constructor creates it.
     */
    public JMSClientStatsImpl() {
    }

    public JMSClientStatsImpl(String name, String remoteAddress) {
        super(name);
        this.remoteAddress = remoteAddress;

        Statistic count =
                new CountStatisticImpl(CONNECTION_COUNT, "connection", "the number of live connections for a client");
        setStatistic(count);
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void addJMSConnectionStats(JMSConnectionStatsImpl stats) {
        connectionsStats.add(stats);
    }

    public void removeJMSConnectionStats(JMSConnectionStatsImpl stats) {
        connectionsStats.remove(stats);
    }

    public JMSConnectionStatsImpl[] getConnections() {
        // Returns a snapshot array, which has zero length for an empty list.
        return connectionsStats.toArray(new JMSConnectionStatsImpl[0]);
    }

    public CountStatistic getConnectionCount() {
        // Returned under the interface type; a statistic of another kind under this key throws
        // ClassCastException.
        return (CountStatisticImpl) getStatistic(CONNECTION_COUNT);
    }
}
