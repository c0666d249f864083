/* Stand-in for the JEUS application server's jeus.util.properties.JeusNetPropertyValues: the
 * network addresses of the running server. The local address is the system property
 * "jeus.net.localAddress" when set, else the address of the local host name (the loopback
 * address if that does not resolve). */
package jeus.util.properties;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class JeusNetPropertyValues {
	public static final String LOCAL_LOOPBACK_ADDRESS = "127.0.0.1";

	private JeusNetPropertyValues() {
	}

	public static InetAddress getLocalInetAddress() {
		try {
			String address = System.getProperty("jeus.net.localAddress");
			return address != null ? InetAddress.getByName(address) : InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress();
		}
	}
}
