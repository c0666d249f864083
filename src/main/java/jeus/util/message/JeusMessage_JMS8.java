/*
 * Declares a catalog of JMS log messages for starting, ending, preparing, committing and rolling
 * back, plus joining and production steps. Each entry is three fields sharing a number: an int ID,
 * a java.util.logging level and a text with numbered placeholders. The int IDs are not constants
 * and are filled in at class load, when the static block passes this class to
 * ErrorMsgManager.init.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_JMS8 extends JeusMessage {
	public static final String moduleName = "JMS";

	// message IDs are assigned by ErrorMsgManager.init

	public static int _8031;
	public static final Level _8031_LEVEL = Level.FINE;
	public static final String _8031_MSG = "starting {0}";

	public static int _8032;
	public static final Level _8032_LEVEL = Level.FINE;
	public static final String _8032_MSG = "ending {0}";

	public static int _8033;
	public static final Level _8033_LEVEL = Level.FINE;
	public static final String _8033_MSG = "preparing {0}";

	/**
	 * No entry numbered 8034 exists, so the numbers are not contiguous.
	 */
	public static int _8035;
	public static final Level _8035_LEVEL = Level.FINE;
	public static final String _8035_MSG = "{0} has nothing to prepare (read-only)";

	public static int _8036;
	public static final Level _8036_LEVEL = Level.FINE;
	public static final String _8036_MSG = "prepared {0}: {1}";

	public static int _8037;
	public static final Level _8037_LEVEL = Level.FINE;
	public static final String _8037_MSG = "committing {0}";

	public static int _8038;
	public static final Level _8038_LEVEL = Level.FINE;
	public static final String _8038_MSG = "rolling back {0}";

	public static int _8039;
	/**
	 * This is the only WARNING entry, while every other entry here is FINE.
	 */
	public static final Level _8039_LEVEL = Level.WARNING;
	public static final String _8039_MSG = "failed to roll back {0} of {1}";

	public static int _8040;
	public static final Level _8040_LEVEL = Level.FINE;
	public static final String _8040_MSG = "{0} done (synchronous={1})";

	public static int _8041;
	public static final Level _8041_LEVEL = Level.FINE;
	public static final String _8041_MSG = "adding {0} to {1}";

	public static int _8042;
	public static final Level _8042_LEVEL = Level.FINE;
	/**
	 * This text takes three arguments, the most of any entry.
	 */
	public static final String _8042_MSG = "joining {0} into {1}: {2}";

	public static int _8043;
	public static final Level _8043_LEVEL = Level.FINE;
	public static final String _8043_MSG = "ended {0}: {1}";

	public static int _8044;
	public static final Level _8044_LEVEL = Level.FINE;
	public static final String _8044_MSG = "invalid status of {0}: {1} was expected";

	/**
	 * Numbering jumps from 8044 to 8071 here.
	 */
	public static int _8071;
	public static final Level _8071_LEVEL = Level.FINE;
	public static final String _8071_MSG = "preparing the production of {0}";

	public static int _8072;
	public static final Level _8072_LEVEL = Level.FINE;
	public static final String _8072_MSG = "ending the production of {0}";

	static {
		// Reading any non-final ID field triggers class initialization first, so readers see
		// assigned IDs rather than 0.
		ErrorMsgManager.init(JeusMessage_JMS8.class);
	}
}
