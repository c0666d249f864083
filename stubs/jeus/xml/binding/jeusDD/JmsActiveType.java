/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsActiveType: the active element of fail-over
 * (unset timeout: AvailabilityAgentConfig's default, milliseconds). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class JmsActiveType {
	@XmlElement(name = "listen-transport-url")
	protected String listenTransportUrl;
	@XmlElement(name = "check-health-response-timeout")
	protected Long checkHealthResponseTimeout;

	public String getListenTransportUrl() {
		return listenTransportUrl;
	}

	public long getCheckHealthResponseTimeout() {
		return checkHealthResponseTimeout == null ? 5000 : checkHealthResponseTimeout;
	}
}
