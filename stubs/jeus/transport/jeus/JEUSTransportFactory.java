/* Stand-in for the JEUS application server's TCP transport factory (kind "jeus"). */
package jeus.transport.jeus;

import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;

public class JEUSTransportFactory extends TransportFactory {
	public TransportConfig createTransportConfig() {
		return new JEUSTransportConfig();
	}

	/** address: "host:port" */
	public TransportConfig createTransportConfig(String address) throws TransportException {
		int colon = address == null ? -1 : address.lastIndexOf(':');
		if (colon < 0)
			throw new TransportException("address is not host:port: " + address);
		JEUSTransportConfig config = new JEUSTransportConfig();
		config.setHost(address.substring(0, colon));
		try {
			config.setPort(Integer.parseInt(address.substring(colon + 1)));
		} catch (NumberFormatException e) {
			throw new TransportException(e);
		}
		return config;
	}

	public TransportServer bind(TransportConfig config) {
		return new JEUSTransportServer((JEUSTransportConfig) config);
	}

	public Transport connect(TransportConfig config) {
		return new JEUSTransport((JEUSTransportConfig) config);
	}
}
