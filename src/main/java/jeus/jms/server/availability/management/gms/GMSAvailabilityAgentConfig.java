package jeus.jms.server.availability.management.gms;

import jeus.jms.server.availability.management.AvailabilityAgentConfig;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.util.net.URLFormat;

/**
 * Configuration of the GMS availability agent, made from a "gms://activeBrokerName" address:
 * the active broker's listen address and the standby broker's active address both name the active broker.
 */
public class GMSAvailabilityAgentConfig extends AvailabilityAgentConfig {
	public static final String GMS_PREFIX = PREFIX + "gms.";

	public static final String ACTIVE_BROKER_NAME = GMS_PREFIX + "active-broker-name";

	public static final String LOCK_FACTORY = GMS_PREFIX + "lock-factory";

	public GMSAvailabilityAgentConfig() {
		setAgent(GMSAvailabilityAgent.class.getName());
	}

	@Override
	public void init(URLFormat.URL url) throws AvailabilityException {
		setActiveBrokerName(url.getHost());
	}

	public String getActiveBrokerName() {
		return getProperty(ACTIVE_BROKER_NAME);
	}

	public void setActiveBrokerName(String brokerName) {
		setProperty(ACTIVE_BROKER_NAME, brokerName);
	}

	public String getLockFactory() {
		return getProperty(LOCK_FACTORY, LocalLockFactory.class.getName());
	}
}
