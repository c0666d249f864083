/*
 * Collects JMX statistics for one destination, named after its local name: a consumer count and
 * the bytes of messages kept in memory, each a bounded range statistic. Each create method builds
 * a statistic and registers it under a fixed name. The getters look it up by that same name, so
 * they return what the matching create method registered.
 */
package jeus.jms.server.mbean;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;

public class JMSDestinationStatsImpl extends JMSEndpointStatsImpl implements JMSDestinationStats {
	public final String ConsumerCount = "ConsumerCount";
	public final String UsingBytes = "UsingBytes";

	public JMSDestinationStatsImpl(JeusDestination destination) {
		super(destination.getLocalName());
	}

	public BoundedRangeStatistic getCosnsumerCount() {
		return (BoundedRangeStatistic)getStatistic(ConsumerCount);
	}

	public BoundedRangeStatistic getUsingBytes() {
		return (BoundedRangeStatistic)getStatistic(UsingBytes);
	}

	public BoundedRangeStatistic createConsumerCount(int limit) {
		BoundedRangeStatistic stat = new BoundedRangeStatisticImpl(ConsumerCount, "consumer", "the number of consumers", limit);
		setStatistic(stat);
		return stat;
	}

	public BoundedRangeStatistic createUsingBytes(int limit) {
		BoundedRangeStatistic stat = new BoundedRangeStatisticImpl(UsingBytes, "byte", "the bytes of messages kept in memory", limit);
		setStatistic(stat);
		return stat;
	}
}
