/* Stand-in for the JEUS application server's jeus.management.JMXUtility: finds the JEUS MBeans by their key properties
 * (j2eeType, jeusType, name, and the container as the J2EEServer key) and builds proxies over an MBeanServerConnection. */
package jeus.management;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.util.IllegalJeusSystemNameException;

public final class JMXUtility {
	private JMXUtility() {
	}

	public static Object getProxy(MBeanServerConnection connection, ObjectName name, Class<?> mbeanInterface, boolean notificationEmitter) {
		return MBeanServerInvocationHandler.newProxyInstance(connection, name, mbeanInterface, notificationEmitter);
	}

	public static String getJeusType(ObjectName name) {
		return name.getKeyProperty("jeusType");
	}

	public static String[] getNameStringArray(ObjectName[] names) {
		String[] result = new String[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = unquote(names[i].getKeyProperty("name"));
		return result;
	}

	public static String[] getAsStringArray(Collection<?> names) {
		List<String> result = new ArrayList<String>();
		for (Object name : names)
			result.add(name instanceof ObjectName ? unquote(((ObjectName) name).getKeyProperty("name")) : String.valueOf(name));
		return result.toArray(new String[result.size()]);
	}

	/** The engine resource of the container (jeusType and name may be null). */
	public static ObjectName queryJMSResource(MBeanServerConnection connection, String container, String jeusType, String j2eeType, String name)
			throws IOException, IllegalJeusSystemNameException {
		try {
			ObjectName[] found = query(connection, container, "j2eeType", j2eeType, jeusType, name);
			return found.length == 0 ? null : found[0];
		} catch (MalformedObjectNameException e) {
			throw new IllegalJeusSystemNameException(container);
		}
	}

	/** The MBeans of a jeusType in the container, all or the one of the name; null when none is found. */
	public static ObjectName[] findJeusMBean(MBeanServerConnection connection, String container, String jeusType, String name) throws IOException {
		try {
			ObjectName[] found = query(connection, container, "jeusType", jeusType, null, name);
			return found.length == 0 ? null : found;
		} catch (MalformedObjectNameException e) {
			return null;
		}
	}

	/** The MBeans of a jeusType in the container whose attribute equals the value; null when none is found. */
	public static ObjectName[] queryJeusMBean(MBeanServerConnection connection, String container, String jeusType, String attribute, String value)
			throws IOException {
		ObjectName[] all = findJeusMBean(connection, container, jeusType, null);
		List<ObjectName> result = new ArrayList<ObjectName>();
		for (int i = 0; all != null && i < all.length; i++) {
			ObjectName name = all[i];
			try {
				if (String.valueOf(connection.getAttribute(name, attribute)).equals(value))
					result.add(name);
			} catch (JMException e) {
				// no such attribute on this MBean
			}
		}
		return result.isEmpty() ? null : result.toArray(new ObjectName[result.size()]);
	}

	private static ObjectName[] query(MBeanServerConnection connection, String container, String typeKey, String type, String jeusType, String name)
			throws IOException, MalformedObjectNameException {
		StringBuilder pattern = new StringBuilder("*:").append(typeKey).append('=').append(type);
		if (jeusType != null)
			pattern.append(",jeusType=").append(jeusType);
		if (container != null)
			pattern.append(",J2EEServer=").append(container);
		pattern.append(",*");
		Set<ObjectName> names = connection.queryNames(new ObjectName(pattern.toString()), null);
		List<ObjectName> result = new ArrayList<ObjectName>();
		for (ObjectName on : names) {
			if (name == null || name.equals(unquote(on.getKeyProperty("name"))))
				result.add(on);
		}
		return result.toArray(new ObjectName[result.size()]);
	}

	private static String unquote(String value) {
		return value != null && value.startsWith("\"") ? ObjectName.unquote(value) : value;
	}
}
