/* Stand-in for the JEUS application server's jeus.util.Runner: the licence check. No licence exists in this build, so
 * checkLicenseEdition refuses every edition; no key, setting or date makes it pass. */
package jeus.util;

public final class Runner {
	public static final int LIC_EDITION_STANDARD = 1;
	public static final int LIC_EDITION_ENTERPRISE = 2;

	private Runner() {
	}

	public static boolean checkLicenseEdition(int edition) {
		return false;
	}
}
