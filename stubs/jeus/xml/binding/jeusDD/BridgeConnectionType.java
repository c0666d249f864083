/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.BridgeConnectionType: a connection element, one
 * foreign JMS provider (its class path URL, JNDI settings and connection factory name). */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlElement;

public class BridgeConnectionType {
	protected String name;
	protected String classpath;
	@XmlElement(name = "jndi-initial-context-factory")
	protected String jndiInitialContextFactory;
	@XmlElement(name = "jndi-provider-url")
	protected String jndiProviderUrl;
	@XmlElement(name = "connection-factory")
	protected String connectionFactory;
	protected String username;
	protected String password;
	@XmlElement(name = "xa-support")
	protected boolean xaSupport;

	public String getName() {
		return name;
	}

	public String getClasspath() {
		return classpath;
	}

	public String getJndiInitialContextFactory() {
		return jndiInitialContextFactory;
	}

	public String getJndiProviderUrl() {
		return jndiProviderUrl;
	}

	public String getConnectionFactory() {
		return connectionFactory;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public boolean isXaSupport() {
		return xaSupport;
	}
}
