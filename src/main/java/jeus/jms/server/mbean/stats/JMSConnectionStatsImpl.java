/*
 * Tracks statistics for one JMS connection: three count statistics (transacted sessions, sessions,
 * connection consumers), plus lists of session stats and connection-consumer stats. The named
 * constructor creates all three counts. Each create method builds a new statistic, registers it
 * with setStatistic under its key and returns it. The child lists are synchronized wrappers that
 * are read as array snapshots.
 */
package jeus.jms.server.mbean.stats;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.statistics.CountStatisticImpl;

public class JMSConnectionStatsImpl
    extends JMSBaseFacilityStatsImpl
    implements JMSConnectionStats, JMSConnectionConsumerStats {
	/**
	 * Each single add, remove or toArray call holds the wrapper's lock; elements are typed only as
	 * Stats.
	 */
	private List <Stats> sessionStats = Collections.synchronizedList(new LinkedList <Stats>());
	private List <Stats> connectionConsumerStats = Collections.synchronizedList(new LinkedList <Stats>());
	/**
	 * Zero-length arrays that fix the runtime type of toArray results; for an empty list toArray
	 * returns this shared instance itself.
	 */
	private static final JMSSessionStats[] emptyJMSSessionStats = new JMSSessionStats[0];
	private static final JMSConsumerStats[] emptyJMSConnectionConsumerStats = new JMSConsumerStats[0];
	/**
	 * Public, non-final lookup keys; a getter finds its statistic only while the key still equals
	 * the one used when the statistic was registered.
	 */
	public String transactedSessionCount = "TransactedSessionCount";
	public String sessionCount = "SessionCount";
	public String connectionConsumerCount = "ConnectionConsumerCount";

	public JMSConnectionStatsImpl() {
	}
	
	public JMSConnectionStatsImpl(String name) {
	    super(name);
	    createTransactedSessionCount();
	    createSessionCount();
	    createConnectionConsumerCount();
	}
	
	public boolean isTransactional() {
	    // True once at least one transacted session is counted.
	    return getTransactedSessionCount().getCount() > 0;
	}
        
        public CountStatisticImpl getTransactedSessionCount() {
            // Returns the implementation type, which gives callers the concrete count object.
            return (CountStatisticImpl)getStatistic(transactedSessionCount);
        }

        public CountStatisticImpl getSessionCount() {
            return (CountStatisticImpl)getStatistic(sessionCount);
        }

        public CountStatisticImpl getConnectionConsumerCount() {
            return (CountStatisticImpl)getStatistic(connectionConsumerCount);
        }

	/**
	 * The key comes from the instance field, so this creator and the matching getter use the same
	 * name.
	 */
	public CountStatisticImpl createTransactedSessionCount() {
	    CountStatisticImpl connectionCount = 
		new CountStatisticImpl(transactedSessionCount, "transactedSession", 
			"the number of transacted sessions for a connection");
	    setStatistic(connectionCount);
	    return connectionCount;
	}
	
	public CountStatisticImpl createSessionCount() {
	    CountStatisticImpl connectionCount = 
		new CountStatisticImpl(sessionCount, "session", 
			"the number of live sessions for a connection");
	    setStatistic(connectionCount);
	    return connectionCount;
	}
	
	public CountStatisticImpl createConnectionConsumerCount() {
	    CountStatisticImpl connectionCount = 
		new CountStatisticImpl(connectionConsumerCount, "connectionConsumer", 
			"the number of live connection consumers for a connection");
	    setStatistic(connectionCount);
	    return connectionCount;
	}

	public javax.management.j2ee.statistics.JMSSessionStats[] getSessions() {
	    // Every element must be a JMSSessionStats, or toArray throws ArrayStoreException.
	    return sessionStats.toArray(emptyJMSSessionStats);
	}

	public javax.management.j2ee.statistics.JMSConsumerStats[] getConnectionConsumers() {
	    // Every element must be a JMSConsumerStats, or toArray throws ArrayStoreException.
	    return connectionConsumerStats.toArray(emptyJMSConnectionConsumerStats);
	}

	/**
	 * Accepts any Stats; getSessions later fails unless the element implements JMSSessionStats.
	 */
	public void addJMSSessionStats(Stats stats) {
	    sessionStats.add(stats);
	}
	
	public void addJMSConnectionConsumerStats(Stats stats) {
	    connectionConsumerStats.add(stats);
	}

	/**
	 * Uses equals to remove the first match, and does nothing if the stats are absent.
	 */
	public void removeJMSSessionStats(Stats stats) {
	    sessionStats.remove(stats);
	}

	public void removeJMSConnectionConsumerStats(Stats stats) {
	    connectionConsumerStats.remove(stats);
	}
}
