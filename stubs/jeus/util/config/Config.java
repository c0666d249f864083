/* Stand-in for the JEUS application server's jeus.util.config.Config: java.util.Properties with
 * typed values. putAll takes only the names that accept(String) lets in (all by default), so a
 * subclass can pick its own settings out of a larger set. */
package jeus.util.config;

import java.util.Map;
import java.util.Properties;

public class Config extends Properties {

	protected boolean accept(String name) {
		return true;
	}

	public synchronized void putAll(Map<?, ?> properties) {
		for (Map.Entry<?, ?> entry : properties.entrySet()) {
			if (entry.getKey() instanceof String && accept((String) entry.getKey()))
				put(entry.getKey(), entry.getValue());
		}
	}

	public boolean getBooleanProperty(String name) {
		return getBooleanProperty(name, false);
	}

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public int getIntProperty(String name) {
		return getIntProperty(name, 0);
	}

	public int getIntProperty(String name, int defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public long getLongProperty(String name, long defaultValue) {
		String value = getProperty(name);
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}

	public void setBooleanProperty(String name, boolean value) {
		setProperty(name, String.valueOf(value));
	}

	public void setIntProperty(String name, int value) {
		setProperty(name, String.valueOf(value));
	}

	public void setLongProperty(String name, long value) {
		setProperty(name, String.valueOf(value));
	}
}
