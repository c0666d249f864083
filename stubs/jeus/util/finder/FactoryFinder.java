/* Stand-in for the JEUS application server's jeus.util.finder.FactoryFinder: the resource
 * "<prefix><key>" on the class path names a class (first line that is not empty or a "#"
 * comment); newInstance makes one through its no-argument constructor. */
package jeus.util.finder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FactoryFinder {
	private final String prefix;

	public FactoryFinder(String prefix) {
		this.prefix = prefix;
	}

	public Object newInstance(String key)
			throws IllegalAccessException, InstantiationException, IOException, ClassNotFoundException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = FactoryFinder.class.getClassLoader();
		String resource = prefix + key;
		InputStream in = loader.getResourceAsStream(resource);
		if (in == null)
			throw new IOException("resource not found: " + resource);
		String className = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; className == null && (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#"))
					className = line;
			}
		} finally {
			reader.close();
		}
		if (className == null)
			throw new IOException("no class name in resource " + resource);
		return Class.forName(className, true, loader).newInstance();
	}
}
