/* Stand-in for the JEUS application server's jeus.management.j2ee.statistics.TimeStatisticImpl: count, max, min and total of timed samples. */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.TimeStatistic;

public class TimeStatisticImpl extends StatisticImpl implements TimeStatistic {
	private long count;
	private long maxTime;
	private long minTime;
	private long totalTime;

	public TimeStatisticImpl(String name, String unit, String description) {
		super(name, unit, description);
	}

	public synchronized void addData(long time) {
		maxTime = count == 0 ? time : Math.max(maxTime, time);
		minTime = count == 0 ? time : Math.min(minTime, time);
		count++;
		totalTime += time;
		sampled();
	}

	/** Takes in the samples gathered by another statistic. */
	public synchronized void update(TimeStatisticImpl other) {
		synchronized (other) {
			if (other.count == 0)
				return;
			maxTime = count == 0 ? other.maxTime : Math.max(maxTime, other.maxTime);
			minTime = count == 0 ? other.minTime : Math.min(minTime, other.minTime);
			count += other.count;
			totalTime += other.totalTime;
		}
		sampled();
	}

	public synchronized long getCount() {
		return count;
	}

	public synchronized long getMaxTime() {
		return maxTime;
	}

	public synchronized long getMinTime() {
		return minTime;
	}

	public synchronized long getTotalTime() {
		return totalTime;
	}
}
