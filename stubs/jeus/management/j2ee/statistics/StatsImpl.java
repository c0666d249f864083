/* Stand-in for the JEUS application server's jeus.management.j2ee.statistics.StatsImpl: a named set of JSR-77 statistics. */
package jeus.management.j2ee.statistics;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

public class StatsImpl implements Stats, Serializable {
	private final Map<String, Statistic> statistics = new LinkedHashMap<String, Statistic>();

	public synchronized Statistic getStatistic(String name) {
		return statistics.get(name);
	}

	/** Adds the statistic, replacing the one of the same name. */
	public synchronized void setStatistic(Statistic statistic) {
		statistics.put(statistic.getName(), statistic);
	}

	public synchronized String[] getStatisticNames() {
		return statistics.keySet().toArray(new String[0]);
	}

	public synchronized Statistic[] getStatistics() {
		return statistics.values().toArray(new Statistic[0]);
	}
}
