/* Stand-in for the JEUS application server's jeus.transport.TransportConfig: named properties of a
 * transport; subclasses limit the names they take with accept(String). */
package jeus.transport;

import java.util.Properties;

public class TransportConfig {
	private final Properties properties = new Properties();

	protected boolean accept(String propertyName) {
		return propertyName != null;
	}

	public void setProperty(String name, String value) {
		if (!accept(name))
			throw new IllegalArgumentException("property " + name + " is not a property of " + getClass().getName());
		if (value == null)
			properties.remove(name);
		else
			properties.setProperty(name, value);
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}
}
