/*
 * Defines the log messages for broker fail-over and group membership. Each message is three static
 * fields that share a numeric suffix: an int ID, a java.util.logging Level and a pattern whose
 * numbered placeholders take the caller's arguments by position. The static block at the end hands
 * this class to ErrorMsgManager.init, so until class initialization has finished, each int ID
 * field still holds Java's default of 0.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_JMS12 extends JeusMessage {
	/**
	 * Holds the same value as the moduleName of JeusMessage_JMS2. Because it is a compile-time
	 * constant, the compiler copies it into callers, and reading it does not trigger this class's
	 * static initializer.
	 */
	public static final String moduleName = "JMS";

	// message IDs are assigned by ErrorMsgManager.init

	public static int _12121;
	/**
	 * The ID field above is not final, so init can write to it. Reading that ID or this Level
	 * triggers class initialization, because neither is a compile-time constant. Reading only the
	 * _MSG string does not trigger it, since that constant is copied into the caller.
	 */
	public static final Level _12121_LEVEL = Level.WARNING;
	public static final String _12121_MSG = "failed to close the unused pooled connection {0}";

	public static int _12122;
	public static final Level _12122_LEVEL = Level.FINE;
	/**
	 * Takes two arguments in order, the pool size and then the count to close. For example, the
	 * arguments 10 and 3 fill {0} with 10 and {1} with 3.
	 */
	public static final String _12122_MSG = "pooled connections: {0}, unused connections to close: {1}";

	public static int _12123;
	public static final Level _12123_LEVEL = Level.FINE;
	public static final String _12123_MSG = "closing unused pooled connections {0}";

	public static int _12181;
	public static final Level _12181_LEVEL = Level.WARNING;
	public static final String _12181_MSG = "failed to look for active broker {0}";

	public static int _12182;
	public static final Level _12182_LEVEL = Level.WARNING;
	public static final String _12182_MSG = "failed to say hello to active broker {0}";

	public static int _12183;
	public static final Level _12183_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: the standby broker, then the active broker it found, then a third
	 * value that appears in parentheses.
	 */
	public static final String _12183_MSG = "standby broker {0} found active broker {1} ({2})";

	public static int _12184;
	public static final Level _12184_LEVEL = Level.FINE;
	/**
	 * {2} is the try number, so the same text repeats once per unanswered attempt with a different
	 * number each time.
	 */
	public static final String _12184_MSG = "standby broker {0} got no answer from active broker {1} (try {2})";

	public static int _12185;
	public static final Level _12185_LEVEL = Level.WARNING;
	public static final String _12185_MSG = "standby broker {0} failed to take over from active broker {1}";

	public static int _12186;
	public static final Level _12186_LEVEL = Level.FINE;
	public static final String _12186_MSG = "active broker {0} not found within the discovery tries";

	public static int _12187;
	public static final Level _12187_LEVEL = Level.FINE;
	public static final String _12187_MSG = "took over from active broker {0}";

	public static int _12211;
	public static final Level _12211_LEVEL = Level.WARNING;
	public static final String _12211_MSG = "failed to say hello to the active broker as standby broker {0}";

	public static int _12212;
	public static final Level _12212_LEVEL = Level.WARNING;
	public static final String _12212_MSG = "failed to handle the state of {0}";

	public static int _12214;
	public static final Level _12214_LEVEL = Level.WARNING;
	public static final String _12214_MSG = "failed to handle the planned shutdown of active broker {0}";

	public static int _12241;
	public static final Level _12241_LEVEL = Level.FINE;
	public static final String _12241_MSG = "received {0} from {1}";

	public static int _12242;
	public static final Level _12242_LEVEL = Level.WARNING;
	public static final String _12242_MSG = "failed to read a message from {0}";

	public static int _12243;
	public static final Level _12243_LEVEL = Level.WARNING;
	public static final String _12243_MSG = "failed to check the health of standby broker {0}";

	public static int _12244;
	public static final Level _12244_LEVEL = Level.WARNING;
	public static final String _12244_MSG = "failed to answer the health check of {0}";

	public static int _12245;
	public static final Level _12245_LEVEL = Level.WARNING;
	public static final String _12245_MSG = "failed to report an error to the peer broker";

	public static int _12246;
	public static final Level _12246_LEVEL = Level.FINE;
	public static final String _12246_MSG = "reporting an error to the peer broker";

	public static int _12247;
	public static final Level _12247_LEVEL = Level.FINE;
	public static final String _12247_MSG = "error reported to the peer broker";

	public static int _12248;
	public static final Level _12248_LEVEL = Level.WARNING;
	/**
	 * The reporting broker comes first and the peer second; swapping the arguments would swap the
	 * names in the log.
	 */
	public static final String _12248_MSG = "broker {0} failed to check the health of peer broker {1}";

	public static int _12249;
	public static final Level _12249_LEVEL = Level.WARNING;
	public static final String _12249_MSG = "broker {0} failed to report an error to peer broker {1}";

	public static int _12250;
	public static final Level _12250_LEVEL = Level.FINE;
	public static final String _12250_MSG = "sending {0}";

	public static int _12251;
	public static final Level _12251_LEVEL = Level.FINE;
	/**
	 * The membership events from here to the end of the list are all logged at FINE and each takes
	 * one argument, the member.
	 */
	public static final String _12251_MSG = "member {0} joined";

	public static int _12252;
	public static final Level _12252_LEVEL = Level.FINE;
	public static final String _12252_MSG = "member {0} joined and is ready";

	public static int _12253;
	public static final Level _12253_LEVEL = Level.FINE;
	public static final String _12253_MSG = "member {0} is shutting down";

	public static int _12254;
	public static final Level _12254_LEVEL = Level.FINE;
	public static final String _12254_MSG = "member {0} is suspected of failure";

	public static int _12255;
	public static final Level _12255_LEVEL = Level.FINE;
	public static final String _12255_MSG = "member {0} failed";

	public static int _12256;
	public static final Level _12256_LEVEL = Level.FINE;
	public static final String _12256_MSG = "member {0} became the group leader";

	static {
		// Java runs static initializers in textual order, so every Level and pattern field above
		// is already set when init receives this class.
		ErrorMsgManager.init(JeusMessage_JMS12.class);
	}
}
