/* Stand-in for the JEUS application server's jeus.management.j2ee.statistics.StatisticImpl: a JSR-77 statistic; times in milliseconds. */
package jeus.management.j2ee.statistics;

import java.io.Serializable;

import javax.management.j2ee.statistics.Statistic;

public class StatisticImpl implements Statistic, Serializable {
	private final String name;
	private final String unit;
	private final String description;
	protected long startTime = System.currentTimeMillis();
	protected long lastSampleTime = startTime;

	public StatisticImpl(String name, String unit, String description) {
		this.name = name;
		this.unit = unit;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return description;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getLastSampleTime() {
		return lastSampleTime;
	}

	protected void sampled() {
		lastSampleTime = System.currentTimeMillis();
	}
}
