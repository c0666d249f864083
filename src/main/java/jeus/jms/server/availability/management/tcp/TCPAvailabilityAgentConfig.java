/*
 * Holds TCP availability-agent settings as properties under one key prefix and names the agent
 * class to use. Host and port go through the base class's property accessors, and init fills them
 * from a parsed URL.
 */
package jeus.jms.server.availability.management.tcp;

import java.util.Properties;

import jeus.jms.server.availability.management.AvailabilityAgentConfig;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.util.net.URLFormat;

public class TCPAvailabilityAgentConfig extends AvailabilityAgentConfig {
	/* Key */
	public static final String TCP_PREFIX = "jeus.jms.server.availability.management."
			+ "tcp.";

	/* Host of the availability agent. */
	public static final String HOST = TCP_PREFIX + "host";

	/* Port of the availability agent. */
	public static final String PORT = TCP_PREFIX + "port";

	// Constructor
	public TCPAvailabilityAgentConfig() {
		setAgent("jeus.jms.server.availability.management.tcp.TCPAvailabilityAgent");
	}

	public TCPAvailabilityAgentConfig(Properties props) {
		super(props);

		// Set after super(props), so the TCP agent class name replaces any agent value carried in
		// the supplied properties.
		setAgent("jeus.jms.server.availability.management.tcp.TCPAvailabilityAgent");
	}

	// getter/setter
	public void setHost(String host) {
		setProperty(HOST, host);
	}

	public String getHost() {
		return getProperty(HOST);
	}

	public void setPort(int port) {
		setIntProperty(PORT, port);
	}

	public int getPort() {
		return getIntProperty(PORT);
	}

	@Override
	public void init(URLFormat.URL url) throws AvailabilityException {
		// Overwrites any host and port set earlier with the URL's values.
		setHost(url.getHost());
		setPort(url.getPort());
	}
}
