/*
 * Holds the statistics shared by producer and consumer endpoints: four message counts and two
 * timing statistics. Each statistic is registered with setStatistic under a name key. The named
 * constructor calls all six creators, so every getter finds its statistic; the no-argument
 * constructor registers none. The getters cast what getStatistic returns to the interface type
 * that the matching creator built.
 */
package jeus.jms.server.mbean.stats;

import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.TimeStatistic;

import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.TimeStatisticImpl;

public class JMSEndpointStatsImpl
extends JMSBaseFacilityStatsImpl
implements JMSEndpointStats {

	/**
	 * Instance constants used as lookup keys; JMSSessionStatsImpl uses the same string values for
	 * its own statistics.
	 */
	public final String MessageCount = "MessageCount";
	public final String SendTime = "SendTime";
	public final String ExpiredMessageCount = "ExpiredMessageCount";
	public final String PendingMessageCount = "PendingMessageCount";
	public final String DeliveredMessageCount = "DeliveredMessageCount";
	public final String MessageWaitTime = "MessageWaitTime";

	public JMSEndpointStatsImpl() {
	}

	/**
	 * One creator for each key, so each getter below has an entry after this constructor.
	 */
	public JMSEndpointStatsImpl(String name) {
		super(name);
		createDeliveredMessageCount();
		createExpiredMessageCount();
		createMessageCount();
		createMessageWaitTime();
		createPendingMessageCount();
		createSendTime();
	}

	// getter
	public CountStatistic getMessageCount() {
		// A statistic of another kind under this key makes this cast throw ClassCastException.
		return (CountStatistic)getStatistic(MessageCount);
	}

	public CountStatistic getExpiredMessageCount() {
		return (CountStatistic)getStatistic(ExpiredMessageCount);
	}

	public CountStatistic getPendingMessageCount() {
		return (CountStatistic)getStatistic(PendingMessageCount);
	}


	public CountStatistic getDeliveredMessageCount() {
		return (CountStatistic)getStatistic(DeliveredMessageCount);
	}

	public TimeStatistic getSendTime() {
		return (TimeStatistic)getStatistic(SendTime);
	}

	public TimeStatistic getMessageWaitTime() {
		return (TimeStatistic)getStatistic(MessageWaitTime);
	}

	// creator

	public TimeStatistic createSendTime() {
		// The unit text here is "milisecond", while MessageWaitTime uses "millisecond"; anything
		// that matches units by exact text treats them as different.
		TimeStatistic stat = new TimeStatisticImpl(SendTime, "milisecond", "time for sending messages");
		setStatistic(stat);
		return stat;
	}

	public CountStatistic createPendingMessageCount() {
		// Each creator returns the object it registered, so a caller can keep a direct reference
		// instead of looking it up.
		CountStatistic messageCount = new CountStatisticImpl(PendingMessageCount, "message", "the number of pending message");
		setStatistic(messageCount);
		return messageCount;
	}

	public CountStatistic createExpiredMessageCount() {
		CountStatistic messageCount = new CountStatisticImpl(ExpiredMessageCount, "message", "the number of expired message");
		setStatistic(messageCount);
		return messageCount;
	}

	public CountStatistic createMessageCount() {
		CountStatistic messageCount = new CountStatisticImpl(MessageCount, "message", "the number of exchanged message");
		setStatistic(messageCount);
		return messageCount;
	}

	public CountStatistic createDeliveredMessageCount() {
		CountStatistic messageCount = new CountStatisticImpl(DeliveredMessageCount, "message", "the number of delivered message");
		setStatistic(messageCount);
		return messageCount;
	}

	public TimeStatistic createMessageWaitTime() {
		// Measures how long a message waits before delivery, as the description says, in
		// milliseconds.
		TimeStatistic stat = new TimeStatisticImpl(MessageWaitTime, "millisecond", "the time spent by a message before being delivered");
		setStatistic(stat);
		return stat;
	}
}
