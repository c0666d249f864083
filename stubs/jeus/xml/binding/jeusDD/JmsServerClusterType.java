/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsServerClusterType: the jms-server-cluster
 * element, the member brokers and the group membership (GMS) timings, defaulting to Shoal GMS's (milliseconds). */
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

public class JmsServerClusterType extends JeusBindingType {
	@XmlElement(name = "jms-server-info")
	protected List<JmsServerInfoType> jmsServerInfo;
	@XmlElement(name = "failure-detection-retries")
	protected Integer failureDetectionRetries;
	@XmlElement(name = "failure-detection-timeout")
	protected Long failureDetectionTimeout;
	@XmlElement(name = "failure-detection-tcp-port")
	protected Integer failureDetectionTcpPort;
	@XmlElement(name = "failure-detection-tcp-timeout")
	protected Long failureDetectionTcpTimeout;
	@XmlElement(name = "failure-verification-timeout")
	protected Long failureVerificationTimeout;
	@XmlElement(name = "discovery-timeout")
	protected Long discoveryTimeout;

	public List<JmsServerInfoType> getJmsServerInfo() {
		if (jmsServerInfo == null)
			jmsServerInfo = new ArrayList<JmsServerInfoType>();
		return jmsServerInfo;
	}

	public boolean isSetJmsServerInfo() {
		return jmsServerInfo != null && !jmsServerInfo.isEmpty();
	}

	public Integer getFailureDetectionRetries() {
		return failureDetectionRetries;
	}

	public Long getFailureDetectionTimeout() {
		return failureDetectionTimeout;
	}

	public Integer getFailureDetectionTcpPort() {
		return failureDetectionTcpPort;
	}

	public Long getFailureDetectionTcpTimeout() {
		return failureDetectionTcpTimeout;
	}

	public Long getFailureVerificationTimeout() {
		return failureVerificationTimeout;
	}

	public Long getDiscoveryTimeout() {
		return discoveryTimeout;
	}

	public void fillDefault() throws JAXBException {
		failureDetectionRetries = fill("failure-detection-retries", failureDetectionRetries, 3);
		failureDetectionTimeout = fill("failure-detection-timeout", failureDetectionTimeout, 3000L);
		failureDetectionTcpPort = fill("failure-detection-tcp-port", failureDetectionTcpPort, 9009);
		failureDetectionTcpTimeout = fill("failure-detection-tcp-timeout", failureDetectionTcpTimeout, 10000L);
		failureVerificationTimeout = fill("failure-verification-timeout", failureVerificationTimeout, 1500L);
		discoveryTimeout = fill("discovery-timeout", discoveryTimeout, 5000L);
	}

	void cleanDefault() {
		if (filled("failure-detection-retries"))
			failureDetectionRetries = null;
		if (filled("failure-detection-timeout"))
			failureDetectionTimeout = null;
		if (filled("failure-detection-tcp-port"))
			failureDetectionTcpPort = null;
		if (filled("failure-detection-tcp-timeout"))
			failureDetectionTcpTimeout = null;
		if (filled("failure-verification-timeout"))
			failureVerificationTimeout = null;
		if (filled("discovery-timeout"))
			discoveryTimeout = null;
	}
}
