/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.ConnectionFactoryType: a connection-factory
 * element; the request and reconnect defaults are the client's (JeusJMSProperties). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;

import jeus.jms.common.JeusJMSProperties;

public class ConnectionFactoryType extends JeusBindingType {
	protected FactoryTypeType type;
	protected String name;
	protected String service;
	@XmlElement(name = "export-name")
	protected String exportName;
	@XmlElement(name = "client-id")
	protected String clientId;
	@XmlElement(name = "fixed-client-id")
	protected Boolean fixedClientId;
	@XmlElement(name = "broker-selection-policy")
	protected BrokerSelectionPolicyType brokerSelectionPolicy;
	@XmlElement(name = "thread-pool")
	protected JmsThreadPoolType threadPool;
	@XmlElement(name = "request-blocking-time")
	protected Long requestBlockingTime;
	@XmlElement(name = "reconnect-enabled")
	protected Boolean reconnectEnabled;
	@XmlElement(name = "reconnect-period")
	protected Long reconnectPeriod;
	@XmlElement(name = "reconnect-interval")
	protected Long reconnectInterval;

	public FactoryTypeType getType() {
		return type;
	}

	public void setType(FactoryTypeType type) {
		this.type = type;
	}

	public FactoryTypeType getDefaultType() {
		return FactoryTypeType.NONXA;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getService() {
		return service;
	}

	public boolean isSetService() {
		return service != null;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Boolean isFixedClientId() {
		return fixedClientId;
	}

	public void setFixedClientId(boolean fixedClientId) {
		this.fixedClientId = fixedClientId;
	}

	public boolean getDefaultFixedClientId() {
		return true;
	}

	public BrokerSelectionPolicyType getBrokerSelectionPolicy() {
		return brokerSelectionPolicy;
	}

	public BrokerSelectionPolicyType getDefaultBrokerSelectionPolicy() {
		return BrokerSelectionPolicyType.ROUND_ROBIN;
	}

	public JmsThreadPoolType getThreadPool() {
		return threadPool;
	}

	public void setThreadPool(JmsThreadPoolType threadPool) {
		this.threadPool = threadPool;
	}

	public Long getRequestBlockingTime() {
		return requestBlockingTime;
	}

	public long getDefaultRequestBlockingTime() {
		return JeusJMSProperties.DEFAULT_REQUEST_BLOCKING_TIME;
	}

	public Boolean isReconnectEnabled() {
		return reconnectEnabled;
	}

	public boolean getDefaultReconnectEnabled() {
		return false;
	}

	public Long getReconnectPeriod() {
		return reconnectPeriod;
	}

	public long getDefaultReconnectPeriod() {
		return JeusJMSProperties.DEFAULT_RECONNECT_PERIOD;
	}

	public Long getReconnectInterval() {
		return reconnectInterval;
	}

	public long getDefaultReconnectInterval() {
		return JeusJMSProperties.DEFAULT_RECONNECT_INTERVAL;
	}

	public ConnectionFactoryType cloneConnectionFactoryType() {
		ConnectionFactoryType copy = (ConnectionFactoryType) copy();
		if (threadPool != null)
			copy.threadPool = (JmsThreadPoolType) threadPool.copy();
		return copy;
	}

	public void fillDefault() throws JAXBException {
		type = fill("type", type, getDefaultType());
		fixedClientId = fill("fixed-client-id", fixedClientId, getDefaultFixedClientId());
		brokerSelectionPolicy = fill("broker-selection-policy", brokerSelectionPolicy, getDefaultBrokerSelectionPolicy());
		requestBlockingTime = fill("request-blocking-time", requestBlockingTime, getDefaultRequestBlockingTime());
		reconnectEnabled = fill("reconnect-enabled", reconnectEnabled, getDefaultReconnectEnabled());
		reconnectPeriod = fill("reconnect-period", reconnectPeriod, getDefaultReconnectPeriod());
		reconnectInterval = fill("reconnect-interval", reconnectInterval, getDefaultReconnectInterval());
		if (threadPool != null)
			threadPool.fillDefault();
	}

	void cleanDefault() {
		if (filled("type"))
			type = null;
		if (filled("fixed-client-id"))
			fixedClientId = null;
		if (filled("broker-selection-policy"))
			brokerSelectionPolicy = null;
		if (filled("request-blocking-time"))
			requestBlockingTime = null;
		if (filled("reconnect-enabled"))
			reconnectEnabled = null;
		if (filled("reconnect-period"))
			reconnectPeriod = null;
		if (filled("reconnect-interval"))
			reconnectInterval = null;
		if (threadPool != null)
			threadPool.cleanDefault();
	}
}
