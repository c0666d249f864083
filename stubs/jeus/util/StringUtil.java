/* Stand-in for the JEUS application server's jeus.util.StringUtil. */
package jeus.util;

public final class StringUtil {
	public static final String lineSeparator = System.getProperty("line.separator");

	private StringUtil() {
	}
}
