/* Stand-in for the JEUS application server's jeus.util.logging.JeusLevel: the extra DEBUG level,
 * below FINEST, so that it is on only when a logger is opened to ALL. */
package jeus.util.logging;

import java.util.logging.Level;

public class JeusLevel extends Level {
	public static final Level DEBUG = new JeusLevel("DEBUG", Level.FINEST.intValue() - 100);

	protected JeusLevel(String name, int value) {
		super(name, value);
	}
}
