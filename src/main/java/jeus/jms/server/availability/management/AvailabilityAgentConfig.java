package jeus.jms.server.availability.management;

import java.util.Properties;

import jeus.util.config.Config;
import jeus.util.net.URLFormat;

/**
 * Holds the settings for the availability agent. Keys are the PREFIX-based names below plus the
 * agent class-name property.
 */
public class AvailabilityAgentConfig extends Config {

	public static final String PREFIX = "jeus.jms.server.availability.management.";

	/**
	 * For example, this key is "jeus.jms.server.availability.management.broker-name".
	 */
	public static final String BROKER_NAME = PREFIX + "broker-name";
	public static final String ACTIVE_BROKER = PREFIX + "active-broker";
	public static final String CHECK_HEALTH_RESPONSE_TIMEOUT = PREFIX + "check-health-response-timeout";
	public static final String DISCOVERY_RESPONSE_TIMEOUT = PREFIX + "discovery-response-timeout";

	public static final String START_UP_MAX_TRY_COUNT = PREFIX + "start-up-max-try-count";
	public static final String FAIL_OVER_MAX_TRY_COUNT = PREFIX + "fail-over-max-try-count";

	public static final String AUTO_SWITCHOVER = PREFIX + "auto-switchover";

	/** Constructs an empty Config. */
	public AvailabilityAgentConfig() {
		
	}
	
	/** Constructs a new Config with the specified properties. */
	public AvailabilityAgentConfig(Properties props) {
		putAll(props);
	}
	
	/**
	 * Keys outside PREFIX are rejected, except the agent class-name property, because it lives in
	 * the javax namespace.
	 */
	protected boolean accept(String name) {
		return name.startsWith(PREFIX) || name.equals(AvailabilityAgentFactory.AVAILABILITY_AGENT_PROPERTY_NAME);
	}
	
	/* Called by AvailabilityAgentFactory after instantiation through the
	 * no-argument constructor.
	 */
	public void init(URLFormat.URL initURL) throws AvailabilityException {

	}	

	public String getAgent() {
		// This is the same key AvailabilityAgentFactory reads from its properties and then from
		// system properties to choose the agent class.
		return getProperty(AvailabilityAgentFactory.AVAILABILITY_AGENT_PROPERTY_NAME);
	}

	public void setAgent(String agent) {
		setProperty(AvailabilityAgentFactory.AVAILABILITY_AGENT_PROPERTY_NAME, agent);
	}

	public String getBrokerName() {
		return getProperty(BROKER_NAME);
	}

	public void setBrokerName(String brokerName) {
		setProperty(BROKER_NAME, brokerName);
	}

	public boolean isActiveBroker() {
		return getBooleanProperty(ACTIVE_BROKER);
	}

	public void setActiveBroker(boolean active) {
		setBooleanProperty(ACTIVE_BROKER, active);
	}
	
	/**
	 * Returns the time to wait for a response on a health check request
	 * (millisecond).
	 * The default value is 5000.
	 * @return the time to wait for a response on a health check request
	 */
	public long getCheckHealthResponseTimeout() {
		return getLongProperty(CHECK_HEALTH_RESPONSE_TIMEOUT, 5000L);
	}
	
	/**
	 * Sets the time to wait for a response on a health check request
	 * (millisecond).
	 * @param timeout the time to wait for a response on a health check request
	 */
	public void setCheckHealthResponseTimeout(long timeout) {
		setLongProperty(CHECK_HEALTH_RESPONSE_TIMEOUT, timeout);
	}
	
	/**
	 * Returns the time to wait for a response on a JVM discovery request
	 * (millisecond).
	 * The default value is 5000.
	 * @return the time to wait for a response on a JVM discovery request
	 */
	public long getDiscoveryResponseTimeout() {
		return getLongProperty(DISCOVERY_RESPONSE_TIMEOUT, 5000L);
	}
	
	/**
	 * Sets the time to wait for a response on a JVM discovery request
	 * (millisecond).
	 * @param timeout the time to wait for a response on a JVM discovery request
	 */
	public void setDiscoveryResponseTimeout(long timeout) {
		setLongProperty(DISCOVERY_RESPONSE_TIMEOUT, timeout);
	}

	public int getStartUpMaxTryCount() {
		// Unset start-up retries default to 120, while unset fail-over retries default to 0, so
		// the two differ unless configured.
		return getIntProperty(START_UP_MAX_TRY_COUNT, 120);
	}

	public void setStartUpMaxTryCount(int count) {
		setIntProperty(START_UP_MAX_TRY_COUNT, count);
	}

	public int getFailOverMaxTryCount() {
		return getIntProperty(FAIL_OVER_MAX_TRY_COUNT, 0);
	}

	public void setFailOverMaxTryCount(int count) {
		setIntProperty(FAIL_OVER_MAX_TRY_COUNT, count);
	}

	public void setAutoSwitchover(boolean auto) {
		setBooleanProperty(AUTO_SWITCHOVER, auto);
	}

	public boolean isAutoSwitchover() {
		// Automatic switchover is off unless the key is set to true.
		return getBooleanProperty(AUTO_SWITCHOVER, false);
	}
}
