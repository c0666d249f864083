/*
 * The number and boolean getters trim the property before converting it, while the string getter
 * returns it as it is.
 */
package jeus.jms.common.util;

/**
 * Typed reads of system properties; a missing or malformed value gives the default.
 */
public class PropertyUtil {

	public static String getStringProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	/**
	 * A present value other than true, in any letter case, gives false rather than the default, so
	 * "yes" reads as false.
	 */
	public static boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
	}

	/**
	 * A number outside the int range also fails to parse, and so it gives the default.
	 */
	public static int getIntProperty(String key, int defaultValue) {
		String value = System.getProperty(key);
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long getLongProperty(String key, long defaultValue) {
		String value = System.getProperty(key);
		try {
			return value == null ? defaultValue : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
