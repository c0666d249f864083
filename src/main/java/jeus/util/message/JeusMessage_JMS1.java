/*
 * Catalog of the JMS module's tracing messages for sending, partial-message assembly, per-executor
 * queueing, failure replies and body or file-block transformation. Entries follow the same pattern
 * of ID, LEVEL and text as JeusMessage_JMS, with most at FINE or FINEST and two at WARNING.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_JMS1 extends JeusMessage {
	public static final String moduleName = "JMS";

	// message IDs are assigned by ErrorMsgManager.init

	public static int _1001;
	public static final Level _1001_LEVEL = Level.FINE;
	public static final String _1001_MSG = "sending {0} through {1}";

	public static int _1031;
	public static final Level _1031_LEVEL = Level.FINE;
	public static final String _1031_MSG = "fabricating partial message {0}";

	public static int _1032;
	/**
	 * The FINEST entries (_1032, _1261, _1262, _1291, _1292) put whole packets, bodies or blocks
	 * in {0}, which makes them the most verbose.
	 */
	public static final Level _1032_LEVEL = Level.FINEST;
	public static final String _1032_MSG = "creating a message from the packet:{0}";

	public static int _1061;
	public static final Level _1061_LEVEL = Level.FINE;
	public static final String _1061_MSG = "assembling partial message {0}";

	public static int _1062;
	public static final Level _1062_LEVEL = Level.FINE;
	public static final String _1062_MSG = "joining partial message {0} into {1}";

	public static int _1202;
	public static final Level _1202_LEVEL = Level.FINE;
	/**
	 * Five slots in order: the item, the queue, then the values shown after queued=, executing=
	 * and executing thread=.
	 */
	public static final String _1202_MSG = "enqueued {0} in {1} (queued={2}, executing={3}, executing thread={4})";

	public static int _1203;
	public static final Level _1203_LEVEL = Level.FINE;
	public static final String _1203_MSG = "{0} takes the first message {1} (executing={2}, executing thread={3})";

	public static int _1205;
	public static final Level _1205_LEVEL = Level.FINE;
	public static final String _1205_MSG = "{0} dequeued its first message (executing={1}, executing thread={2})";

	public static int _1231;
	/**
	 * _1231 and _1232 are the two WARNING entries: processing failed and a failed reply is sent,
	 * then sending that reply failed as well.
	 */
	public static final Level _1231_LEVEL = Level.WARNING;
	public static final String _1231_MSG = "processing of {0} failed; a failed reply is sent";

	public static int _1232;
	public static final Level _1232_LEVEL = Level.WARNING;
	public static final String _1232_MSG = "failed to send the failed reply {0}";

	public static int _1261;
	public static final Level _1261_LEVEL = Level.FINEST;
	public static final String _1261_MSG = "message packet before transformation:{0}";

	public static int _1262;
	public static final Level _1262_LEVEL = Level.FINEST;
	public static final String _1262_MSG = "message body after transformation:{0}";

	public static int _1263;
	public static final Level _1263_LEVEL = Level.FINE;
	public static final String _1263_MSG = "message body transformed";

	public static int _1291;
	public static final Level _1291_LEVEL = Level.FINEST;
	public static final String _1291_MSG = "file message block before transformation:{0}";

	public static int _1292;
	public static final Level _1292_LEVEL = Level.FINEST;
	public static final String _1292_MSG = "file message block after transformation:{0}";

	public static int _1293;
	public static final Level _1293_LEVEL = Level.FINE;
	public static final String _1293_MSG = "file message block transformed";

	public static int _1294;
	public static final Level _1294_LEVEL = Level.FINE;
	/**
	 * {0} is the number of bytes written for the block.
	 */
	public static final String _1294_MSG = "file message block written: {0} bytes";

	static {
		// Last member for the same reason as in JeusMessage_JMS: the LEVEL fields above must be
		// set before init runs.
		ErrorMsgManager.init(JeusMessage_JMS1.class);
	}
}
