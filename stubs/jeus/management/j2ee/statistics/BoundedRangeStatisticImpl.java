/* Stand-in for the JEUS application server's jeus.management.j2ee.statistics.BoundedRangeStatisticImpl: a current value with
 * its high and low water marks, between 0 and an upper bound. */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.BoundedRangeStatistic;

public class BoundedRangeStatisticImpl extends StatisticImpl implements BoundedRangeStatistic {
	private final long upperBound;
	private long current;
	private long highWaterMark;
	private long lowWaterMark;

	public BoundedRangeStatisticImpl(String name, String unit, String description, long upperBound) {
		super(name, unit, description);
		this.upperBound = upperBound;
	}

	public synchronized void increase() {
		current++;
		highWaterMark = Math.max(highWaterMark, current);
		sampled();
	}

	public synchronized void decrease() {
		current--;
		lowWaterMark = Math.min(lowWaterMark, current);
		sampled();
	}

	public synchronized long getCurrent() {
		return current;
	}

	public synchronized long getHighWaterMark() {
		return highWaterMark;
	}

	public synchronized long getLowWaterMark() {
		return lowWaterMark;
	}

	public long getLowerBound() {
		return 0;
	}

	public long getUpperBound() {
		return upperBound;
	}
}
