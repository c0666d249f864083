/*
 * Resolves optional boxed or reference values: each overload returns the argument when it is
 * non-null and the default otherwise, so getWithDefault((Integer) null, 5) gives 5 where unboxing
 * the null would throw NullPointerException.
 */
package jeus.jms.server.util;

/**
 * Reads optional descriptor values: the value when it is set, else the default.
 */
public class JaxbUtil {
	public static boolean getWithDefault(Boolean value, boolean defaultValue) {
		return value != null ? value.booleanValue() : defaultValue;
	}

	public static int getWithDefault(Integer value, int defaultValue) {
		return value != null ? value.intValue() : defaultValue;
	}

	public static long getWithDefault(Long value, long defaultValue) {
		return value != null ? value.longValue() : defaultValue;
	}

	public static float getWithDefault(Float value, float defaultValue) {
		return value != null ? value.floatValue() : defaultValue;
	}

	public static String getWithDefault(String value, String defaultValue) {
		return value != null ? value : defaultValue;
	}

	/**
	 * Fallback for any other reference type; the result is typed Object, so callers cast it back.
	 */
	public static Object getWithDefault(Object value, Object defaultValue) {
		return value != null ? value : defaultValue;
	}
}
