/* Stand-in for the JEUS application server's jeus.util.JeusProperties: the server's directories.
 * JEUS_STORE_HOME is the system property "jeus.store.home", else "store" below "jeus.home"
 * (default: the working directory). */
package jeus.util;

import java.io.File;

public class JeusProperties {
	public static final String JEUS_STORE_HOME = System.getProperty("jeus.store.home",
			System.getProperty("jeus.home", System.getProperty("user.dir")) + File.separator + "store");
}
