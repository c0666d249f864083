/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsStandbyType: the standby element of
 * fail-over (unset values: AvailabilityAgentConfig's defaults, milliseconds). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class JmsStandbyType {
	@XmlElement(name = "active-transport-url")
	protected String activeTransportUrl;
	@XmlElement(name = "check-health-response-timeout")
	protected Long checkHealthResponseTimeout;
	@XmlElement(name = "discovery-response-timeout")
	protected Long discoveryResponseTimeout;
	@XmlElement(name = "start-up-max-try-count")
	protected Integer startUpMaxTryCount;
	@XmlElement(name = "fail-over-max-try-count")
	protected Integer failOverMaxTryCount;
	@XmlElement(name = "auto-switchover")
	protected Boolean autoSwitchover;

	public String getActiveTransportUrl() {
		return activeTransportUrl;
	}

	public long getCheckHealthResponseTimeout() {
		return checkHealthResponseTimeout == null ? 5000 : checkHealthResponseTimeout;
	}

	public long getDiscoveryResponseTimeout() {
		return discoveryResponseTimeout == null ? 5000 : discoveryResponseTimeout;
	}

	public int getStartUpMaxTryCount() {
		return startUpMaxTryCount == null ? 120 : startUpMaxTryCount;
	}

	public int getFailOverMaxTryCount() {
		return failOverMaxTryCount == null ? 0 : failOverMaxTryCount;
	}

	public boolean isAutoSwitchover() {
		return autoSwitchover != null && autoSwitchover;
	}
}
