/* Stand-in for the JEUS application server's jeus.management.j2ee.statistics.CountStatisticImpl: a JSR-77 counter. */
package jeus.management.j2ee.statistics;

import javax.management.j2ee.statistics.CountStatistic;

public class CountStatisticImpl extends StatisticImpl implements CountStatistic {
	private long count;

	public CountStatisticImpl(String name, String unit, String description) {
		super(name, unit, description);
	}

	public synchronized long getCount() {
		return count;
	}

	public synchronized void increase() {
		count++;
		sampled();
	}

	public synchronized void decrease() {
		count--;
		sampled();
	}

	public synchronized void setValue(long value) {
		count = value;
		sampled();
	}

	/** Takes in the counts gathered by another statistic. */
	public synchronized void update(CountStatisticImpl other) {
		count += other.getCount();
		sampled();
	}
}
