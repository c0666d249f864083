/*
 * Base for endpoint beans whose statistics are recomputed on demand: getstats calls the subclass's
 * refresh before returning the shared stats object.
 */
package jeus.jms.server.mbean;

import javax.management.j2ee.statistics.Stats;

import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.management.j2ee.J2EEResource;

public abstract class JMSEndPointResource extends J2EEResource {
	protected JMSEndpointStatsImpl stats;

	/**
	 * Refresh하고 현재 통계 정보 인스턴스를 반환한다.
	 */
	public Stats getstats() {
		refresh();
		return stats;
	}

	protected abstract void refresh();
}
