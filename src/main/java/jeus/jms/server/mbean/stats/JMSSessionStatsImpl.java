/*
 * Tracks statistics for one JMS session: nine statistics under name keys, plus lists of the
 * producer and consumer endpoint stats that belong to it. The nine cover message counts, durable
 * subscriptions, send and wait times, and commit, rollback and total transaction counts. The named
 * constructor calls every creator once, so each getter finds its entry; the no-argument
 * constructor registers nothing. Both lists are synchronized wrappers that callers see only as
 * array snapshots.
 */
package jeus.jms.server.mbean.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

public class JMSSessionStatsImpl
    extends JMSBaseFacilityStatsImpl
    implements JMSSessionStats {
	/**
	 * Raw synchronized lists. The add methods accept any JMSEndpointStats, so an entry of the
	 * wrong kind makes the matching array getter throw ArrayStoreException.
	 */
	private List jmsProducerStatsList = Collections.synchronizedList(new ArrayList());
	private List jmsConsumerStatsList = Collections.synchronizedList(new ArrayList());
	/**
	 * Zero-length arrays that fix the runtime type of toArray results; for an empty list, toArray
	 * returns this shared instance.
	 */
	private static final JMSProducerStats[] emptyJMSProducerStats = new JMSProducerStats[0];
	private static final JMSConsumerStats[] emptyJMSConsumerStats = new JMSConsumerStats[0];
	/**
	 * Public, non-final keys shared by each getter and its creator. The values match those in
	 * JMSEndpointStatsImpl, but this object holds its own separate statistics.
	 */
	public String DurableSubscriptionCount = "DurableSubscriptionCount";
	public String ExpiredMessageCount = "ExpiredMessageCount";
	public String MessageCount = "MessageCount";
	public String PendingMessageCount = "PendingMessageCount";
	public String MessageWaitTime = "MessageWaitTime";
	public String SendTime = "SendTime";
	public String CommitCount = "CommitCount";
	public String RollbackCount = "RollbackCount";
	public String TransactionCount = "TransactionCount";
	
	public JMSSessionStatsImpl() {
	}
	
	public JMSSessionStatsImpl(String name) {
	    super(name);
	    
	    // Session-level statistics are distinct objects from those in the producer and consumer
	    // stats held in the lists.
	    createCommitCount();
	    createDurableSubscriptionCount();
	    createExpiredMessageCount();
	    createMessageCount();
	    createMessageWaitTime();
	    createPendingMessageCount();
	    createRollbackCount();
	    createSendTime();
	    createTransactionCount();
	}
	
	public javax.management.j2ee.statistics.JMSProducerStats[] getProducers() {
		// The snapshot is taken under the list's lock, and later adds do not change the returned
		// array.
		return (JMSProducerStats[])jmsProducerStatsList.toArray(emptyJMSProducerStats);
	}
	public javax.management.j2ee.statistics.JMSConsumerStats[] getConsumers() {
		return (JMSConsumerStats[])jmsConsumerStatsList.toArray(emptyJMSConsumerStats);
	}
	/**
	 * The parameter type is wider than what getProducers can return, so only producer stats belong
	 * here.
	 */
	public void addJMSProducerStats(javax.management.j2ee.statistics.JMSEndpointStats stats) {
		jmsProducerStatsList.add(stats);
	}
	
    /**
     * Removes the first element equal to stats, and does nothing if it is absent.
     */
    public void removeJMSProducerStats(javax.management.j2ee.statistics.JMSEndpointStats stats) {
        jmsProducerStatsList.remove(stats);
    }

	/**
	 * Only consumer stats belong here, or getConsumers throws ArrayStoreException.
	 */
	public void addJMSConsumerStats(javax.management.j2ee.statistics.JMSEndpointStats stats) {
		jmsConsumerStatsList.add(stats);
	}
	
    public void removeJMSConsumerStats(javax.management.j2ee.statistics.JMSEndpointStats stats) {
        jmsConsumerStatsList.remove(stats);
    }

    public CountStatistic getDurableSubscriptionCount() {
        // Returned under the interface type; a statistic of another kind under this key throws
        // ClassCastException.
        return (CountStatisticImpl)getStatistic(DurableSubscriptionCount);
    }

    /**
     * Returns the registered instance; calling a creator again builds and registers another object
     * under the same key.
     */
    public CountStatisticImpl createDurableSubscriptionCount() {
        CountStatisticImpl stat = new CountStatisticImpl(DurableSubscriptionCount, "subscription", "the number of durable subscriptions");
        setStatistic(stat);
        return stat;
    }

    public CountStatistic getExpiredMessageCount() {
        return (CountStatistic)getStatistic(ExpiredMessageCount);
    }

    public CountStatisticImpl createExpiredMessageCount() {
        CountStatisticImpl stat = new CountStatisticImpl(ExpiredMessageCount, "message", "the number of expired message");
        setStatistic(stat);
        return stat;
    }
    
    public CountStatistic getMessageCount() {
        return (CountStatistic)getStatistic(MessageCount);
    }

    public CountStatisticImpl createMessageCount() {
        CountStatisticImpl stat = new CountStatisticImpl(MessageCount, "message", "the number of exchanged message");
        setStatistic(stat);
        return stat;
    }

    public CountStatistic getPendingMessageCount() {
        return (CountStatistic)getStatistic(PendingMessageCount);
    }

    public CountStatisticImpl createPendingMessageCount() {
        CountStatisticImpl stat = new CountStatisticImpl(PendingMessageCount, "message", "the number of pending message");
        setStatistic(stat);
        return stat;
    }

    public TimeStatistic getMessageWaitTime() {
        return (TimeStatistic)getStatistic(MessageWaitTime);
    }

    public TimeStatistic createMessageWaitTime() {
        // Uses the unit "millisecond", while SendTime below uses "milisecond".
        TimeStatistic messageWaitTime = new TimeStatisticImpl(MessageWaitTime, "millisecond", "the time spent by a message before being delivered");
        setStatistic(messageWaitTime);
        return messageWaitTime;
    }

    public TimeStatistic getSendTime() {
        return (TimeStatistic)getStatistic(SendTime);
    }

    public TimeStatisticImpl createSendTime() {
        // Returns the implementation type, unlike createMessageWaitTime, which returns the
        // interface.
        TimeStatisticImpl stat = new TimeStatisticImpl(SendTime, "milisecond", "time for sending messages");
        setStatistic(stat);
        return stat;
    }

    public CountStatistic getCommitCount() {
        return (CountStatistic)getStatistic(CommitCount);
    }

    public CountStatisticImpl createCommitCount() {
        // Commit, rollback and transaction counts are three independent statistics; nothing here
        // derives the total from the other two.
        CountStatisticImpl connectionCount = new CountStatisticImpl(CommitCount, "transaction", "the number of committed transactions for a client");
        setStatistic(connectionCount);
        return connectionCount;
    }

    public CountStatistic getRollbackCount() {
        return (CountStatistic)getStatistic(RollbackCount);
    }

    public CountStatisticImpl createRollbackCount() {
        CountStatisticImpl connectionCount = new CountStatisticImpl(RollbackCount, "transaction", "the number of roll-back transactions for a client");
        setStatistic(connectionCount);
        return connectionCount;
    }

    public CountStatistic getTransactionCount() {
        return (CountStatistic)getStatistic(TransactionCount);
    }

    public CountStatisticImpl createTransactionCount() {
        // Counts all transactions for the client, as its description says, separately from the
        // commit and rollback counts.
        CountStatisticImpl connectionCount = new CountStatisticImpl(TransactionCount, "transaction", "the number of all transactions for a client");
        setStatistic(connectionCount);
        return connectionCount;
    }
}
