/* Stand-in for the JEUS application server's jeus.util.properties.JeusManagerPropertyValues: values of the server the
 * engines run in, from system properties: the container name "jeus.container.name" (default <node>_container1), the
 * base port "jeus.baseport" (9736), the service address "jeus.server.serviceIpAddress" (none) and the node's
 * configuration directory "jeus.config.dir" (default config/<node> below "jeus.home", else the working directory). */
package jeus.util.properties;

import java.io.File;
import java.io.IOException;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.util.VirtualDNS;

public final class JeusManagerPropertyValues {
	public static String containerName = System.getProperty("jeus.container.name", VirtualDNS.LOCAL_VIRTUALNAME + "_container1");

	/** The JSR-77 server object of the container, parent of the engines' MBeans. */
	public static ObjectName serverMBeanObjectName;

	static {
		try {
			serverMBeanObjectName = new ObjectName("JEUS:j2eeType=J2EEServer,name=" + containerName
					+ ",JeusManager=" + VirtualDNS.LOCAL_VIRTUALNAME);
		} catch (MalformedObjectNameException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private JeusManagerPropertyValues() {
	}

	public static int getBasePort() {
		return Integer.getInteger("jeus.baseport", 9736);
	}

	public static String getServerServiceIpAddress() {
		return System.getProperty("jeus.server.serviceIpAddress");
	}

	public static AbstractArchive getConfigArchive() throws IOException {
		String dir = System.getProperty("jeus.config.dir");
		if (dir == null)
			dir = new File(new File(System.getProperty("jeus.home", System.getProperty("user.dir")), "config"),
					VirtualDNS.LOCAL_VIRTUALNAME).getPath();
		return FileArchiveFactory.createArchiveStatic(dir);
	}
}
