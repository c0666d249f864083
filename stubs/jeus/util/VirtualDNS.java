/* Stand-in for the JEUS application server's jeus.util.VirtualDNS: the virtual name of the local node, the system
 * property "jeus.nodename", else the local host name up to its first dot. */
package jeus.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class VirtualDNS {
	public static String LOCAL_VIRTUALNAME = localName();

	private VirtualDNS() {
	}

	private static String localName() {
		String name = System.getProperty("jeus.nodename");
		if (name != null)
			return name;
		try {
			name = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
		int dot = name.indexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
