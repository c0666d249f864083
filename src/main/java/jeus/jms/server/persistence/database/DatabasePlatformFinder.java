/*
 * Maps a database vendor name to the class name of a platform implementation. The mapping is read
 * once from a properties resource on the class path and cached in a static field. Each lookup
 * scans its entries for a key that equals the vendor name or occurs in it, and falls back to the
 * default platform class when nothing matches.
 */
package jeus.jms.server.persistence.database;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DatabasePlatformFinder {
	private static final String DEFAULTPLATFORM = "jeus.jms.server.persistence.database.DatabasePlatform";

	private final static String PROPERTY_PATH = "jeus/jms/server/persistence/database/";
	
	private final static String PLATFORM_RESOURCE_NAME = "jeus/jms/server/persistence/database/platform.properties";

	/**
	 * Null until the first lookup, then stays set even if loading failed and left it empty, so the
	 * resource is read at most once.
	 */
	private static Properties props = null;
	
	static public String findPlatform(String vendorName) {
		initializeNameToVendorPlatform();

		String dbPlatform = null;

		if (vendorName != null) {
			// A null vendor name skips matching and goes straight to the default.
			dbPlatform = matchVendorNameInProperties(vendorName, props);
		}

		if (dbPlatform == null) {
			dbPlatform = DEFAULTPLATFORM;
		}

		return dbPlatform;
	}

	private static Properties initializeNameToVendorPlatform() {
		synchronized (DatabasePlatformFinder.class) {
            if (props == null) {
                props = new Properties();
                try {
                    // An IOException while reading is ignored, leaving the table empty so every
                    // later lookup returns the default.
                    loadFromResource(props, PLATFORM_RESOURCE_NAME, DatabasePlatformFinder.class.getClassLoader());
                }
                catch (IOException e) {
                }
            }
        }
		return props;
	}

	private static String matchVendorNameInProperties(String vendorName, Properties nameToVendorPlatform) {
	    String dbPlatform = null;	    
		// Stops at the first hit; Properties iteration order is not defined, so when several keys
		// match, which one wins is not fixed.
		for (Iterator it = nameToVendorPlatform.entrySet().iterator(); dbPlatform == null && it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String regExpr = (String) entry.getKey();
			String value = (String) entry.getValue();
			// Keys are searched for in the lower-cased vendor name, so a key with capitals matches
			// only by exact equality; "Abc Db" matches key "abc" because "abc db" contains it.
			if (vendorName.equals(regExpr) || vendorName.toLowerCase().indexOf(regExpr) != -1) {
				dbPlatform = value;
			}
		}
		return dbPlatform;
	}
	
	private static void loadFromResource(Properties properties, String resourceName, ClassLoader classLoader) throws IOException {
	    load(properties, resourceName, classLoader);
	}
	
	private static void load(Properties properties, String resourceName, final ClassLoader classLoader) throws IOException {
	    InputStream bin = new BufferedInputStream(openResourceInputStream(resourceName, classLoader));
	    try {
	        properties.load(bin);
	    } finally {
	        // Close errors are swallowed so they cannot hide an exception from load.
	        try {
                bin.close();
            }
            catch (Exception e) {
            }
	    }
	}

	@SuppressWarnings("unchecked")
    private static InputStream openResourceInputStream(final String resourceName, final ClassLoader classLoader) {
	    // A null class loader falls back to the system class loader.
	    return (InputStream)AccessController.doPrivileged(new PrivilegedAction() {
	        public Object run() {
	            if (classLoader != null) {
	                return classLoader.getResourceAsStream(resourceName);
	            } else {
	                return ClassLoader.getSystemResourceAsStream(resourceName);
	            }
	        }
	    });
	}
}
