/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.ServiceConfig: a service-config element, one
 * listening channel of the broker. */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class ServiceConfig extends JeusBindingType {
	protected String name;
	@XmlElement(name = "server-url")
	protected String serverUrl;
	@XmlElement(name = "backup-service-url")
	protected String backupServiceUrl;
	@XmlElement(name = "server-address")
	protected String serverAddress;
	protected Integer port;
	@XmlElement(name = "use-ssl")
	protected Boolean useSsl;
	@XmlElement(name = "ssl-configuration")
	protected JmsServerSslType sslConfiguration;
	@XmlElement(name = "client-limit")
	protected Integer clientLimit;
	@XmlElement(name = "backlog-size")
	protected Integer backlogSize;
	@XmlElement(name = "blocking-socket")
	protected Boolean blockingSocket;
	@XmlElement(name = "selector-count")
	protected Integer selectorCount;
	@XmlElement(name = "read-buffer-size")
	protected Integer readBufferSize;
	@XmlElement(name = "write-buffer-size")
	protected Integer writeBufferSize;
	@XmlElement(name = "connection-timeout")
	protected Integer connectionTimeout;
	@XmlElement(name = "check-security")
	protected Boolean checkSecurity;
	@XmlElement(name = "client-keepalive-timeout")
	protected Integer clientKeepaliveTimeout;

	public String getName() {
		return name;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public boolean isSetServerUrl() {
		return serverUrl != null;
	}

	public String getBackupServiceUrl() {
		return backupServiceUrl;
	}

	public boolean isSetBackupServiceUrl() {
		return backupServiceUrl != null;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public boolean isSetServerAddress() {
		return serverAddress != null;
	}

	public Integer getPort() {
		return port;
	}

	public boolean isSetPort() {
		return port != null;
	}

	public Boolean isUseSsl() {
		return useSsl;
	}

	public boolean getDefaultUseSsl() {
		return false;
	}

	public JmsServerSslType getSslConfiguration() {
		return sslConfiguration;
	}

	public boolean isSetSslConfiguration() {
		return sslConfiguration != null;
	}

	public Integer getClientLimit() {
		return clientLimit;
	}

	public int getDefaultClientLimit() {
		return 1000;
	}

	public Integer getBacklogSize() {
		return backlogSize;
	}

	public int getDefaultBacklogSize() {
		return 100;
	}

	public Boolean isBlockingSocket() {
		return blockingSocket;
	}

	public boolean getDefaultBlockingSocket() {
		return true;
	}

	public int getSelectorCount() {
		return selectorCount;
	}

	public boolean isSetSelectorCount() {
		return selectorCount != null;
	}

	public Integer getReadBufferSize() {
		return readBufferSize;
	}

	public int getDefaultReadBufferSize() {
		return 65536;
	}

	public Integer getWriteBufferSize() {
		return writeBufferSize;
	}

	public int getDefaultWriteBufferSize() {
		return 65536;
	}

	public Integer getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getDefaultConnectionTimeout() {
		return 120;
	}

	public Boolean isCheckSecurity() {
		return checkSecurity;
	}

	public boolean getDefaultCheckSecurity() {
		return false;
	}

	public Integer getClientKeepaliveTimeout() {
		return clientKeepaliveTimeout;
	}

	public int getDefaultClientKeepaliveTimeout() {
		return 30;
	}

	public Object cloneType() {
		ServiceConfig copy = (ServiceConfig) copy();
		if (sslConfiguration != null)
			copy.sslConfiguration = (JmsServerSslType) sslConfiguration.copy();
		return copy;
	}

	void fillDefault() {
		useSsl = fill("use-ssl", useSsl, getDefaultUseSsl());
		clientLimit = fill("client-limit", clientLimit, getDefaultClientLimit());
		backlogSize = fill("backlog-size", backlogSize, getDefaultBacklogSize());
		blockingSocket = fill("blocking-socket", blockingSocket, getDefaultBlockingSocket());
		readBufferSize = fill("read-buffer-size", readBufferSize, getDefaultReadBufferSize());
		writeBufferSize = fill("write-buffer-size", writeBufferSize, getDefaultWriteBufferSize());
		connectionTimeout = fill("connection-timeout", connectionTimeout, getDefaultConnectionTimeout());
		checkSecurity = fill("check-security", checkSecurity, getDefaultCheckSecurity());
		clientKeepaliveTimeout = fill("client-keepalive-timeout", clientKeepaliveTimeout, getDefaultClientKeepaliveTimeout());
		if (sslConfiguration != null)
			sslConfiguration.fillDefault();
	}

	void cleanDefault() {
		if (filled("use-ssl"))
			useSsl = null;
		if (filled("client-limit"))
			clientLimit = null;
		if (filled("backlog-size"))
			backlogSize = null;
		if (filled("blocking-socket"))
			blockingSocket = null;
		if (filled("read-buffer-size"))
			readBufferSize = null;
		if (filled("write-buffer-size"))
			writeBufferSize = null;
		if (filled("connection-timeout"))
			connectionTimeout = null;
		if (filled("check-security"))
			checkSecurity = null;
		if (filled("client-keepalive-timeout"))
			clientKeepaliveTimeout = null;
		if (sslConfiguration != null)
			sslConfiguration.cleanDefault();
	}
}
