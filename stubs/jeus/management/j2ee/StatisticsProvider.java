/* Stand-in for the JEUS application server's jeus.management.j2ee.StatisticsProvider: a JSR-77 object with statistics. */
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;

public interface StatisticsProvider {
	Stats getstats();
}
