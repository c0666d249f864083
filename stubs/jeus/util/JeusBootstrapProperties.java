/* Stand-in for the JEUS application server's jeus.util.JeusBootstrapProperties: typed reads of
 * Java system properties, with defaults. */
package jeus.util;

public class JeusBootstrapProperties {

	public static String getSystemProperty(String key) {
		return System.getProperty(key);
	}

	public static String getSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	public static boolean getBooleanSystemProperty(String key, boolean defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public static int getIntSystemProperty(String key, int defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public static long getLongSystemProperty(String key, long defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}
}
