/*
 * Catalog of the JMS module's warning and info messages. Each entry is a trio: an int ID, a
 * java.util.logging Level and a text whose {0}, {1} slots take the log call's arguments by
 * position. The IDs are non-final and hold the int default 0 until ErrorMsgManager.init, called
 * from the static block, assigns them as the class initializes. The LEVEL and text constants are
 * final and never change.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_JMS extends JeusMessage {
	/**
	 * Same module tag as JeusMessage_JMS1, so the messages of both classes belong to the JMS
	 * module.
	 */
	public static final String moduleName = "JMS";

	// message IDs are assigned by ErrorMsgManager.init

	public static int _3100;
	/**
	 * Every entry in this class is WARNING except _3121, which is INFO.
	 */
	public static final Level _3100_LEVEL = Level.WARNING;
	/**
	 * The slot {0} takes the operation named in the admin message, passed as the first argument of
	 * the log call.
	 */
	public static final String _3100_MSG = "unknown operation {0} in an admin message";

	public static int _3104;
	public static final Level _3104_LEVEL = Level.WARNING;
	public static final String _3104_MSG = "a session that takes part in a transaction cannot be recovered";

	public static int _3105;
	public static final Level _3105_LEVEL = Level.WARNING;
	public static final String _3105_MSG = "the session is not a locally transacted session";

	public static int _3120;
	public static final Level _3120_LEVEL = Level.WARNING;
	public static final String _3120_MSG = "unknown connection factory type: {0}";

	public static int _3121;
	/**
	 * The only INFO entry here, reporting a success; the others report refused or failed
	 * operations.
	 */
	public static final Level _3121_LEVEL = Level.INFO;
	/**
	 * Five slots, filled in order: type, name, export name, maximum thread count and client ID; a
	 * call must pass all five arguments in that order.
	 */
	public static final String _3121_MSG = "connection factory added: type={0}, name={1}, export-name={2}, max-thread={3}, client-id={4}";

	public static int _3126;
	public static final Level _3126_LEVEL = Level.WARNING;
	public static final String _3126_MSG = "invalid acknowledge mode: {0}";

	public static int _3127;
	public static final Level _3127_LEVEL = Level.WARNING;
	public static final String _3127_MSG = "the destination is not a JEUS MQ destination";

	public static int _3130;
	public static final Level _3130_LEVEL = Level.WARNING;
	public static final String _3130_MSG = "the name of a map message entry must be neither null nor empty";

	public static int _3131;
	public static final Level _3131_LEVEL = Level.WARNING;
	public static final String _3131_MSG = "the message body is not readable (write-only mode)";

	public static int _3132;
	public static final Level _3132_LEVEL = Level.WARNING;
	public static final String _3132_MSG = "the message body is not writable (read-only mode)";

	public static int _3133;
	public static final Level _3133_LEVEL = Level.WARNING;
	/**
	 * {0} is the temporary destination; the text says deletion is refused while a consumer is
	 * still attached.
	 */
	public static final String _3133_MSG = "temporary destination {0} cannot be deleted while a consumer is attached to it";

	public static int _4006;
	public static final Level _4006_LEVEL = Level.WARNING;
	/**
	 * _4006, _4917 and _4918 are the license refusals: the engine itself, clustering and
	 * fail-over.
	 */
	public static final String _4006_MSG = "the license does not allow running the JMS engine";

	public static int _4008;
	public static final Level _4008_LEVEL = Level.WARNING;
	public static final String _4008_MSG = "no value for the name {0} in the map message";

	public static int _4009;
	public static final Level _4009_LEVEL = Level.WARNING;
	public static final String _4009_MSG = "failed to open the service channel {0}";

	public static int _4064;
	public static final Level _4064_LEVEL = Level.WARNING;
	public static final String _4064_MSG = "the subscription already has an active consumer";

	public static int _4074;
	public static final Level _4074_LEVEL = Level.WARNING;
	/**
	 * Two slots: {0} is the client ID, and {1} follows it after a single space, so it carries the
	 * rest of the detail.
	 */
	public static final String _4074_MSG = "client ID {0} is already in use {1}";

	public static int _4167;
	public static final Level _4167_LEVEL = Level.WARNING;
	public static final String _4167_MSG = "the durable subscription already has an active consumer";

	public static int _4200;
	public static final Level _4200_LEVEL = Level.WARNING;
	public static final String _4200_MSG = "failed to create the connection";

	public static int _4201;
	public static final Level _4201_LEVEL = Level.WARNING;
	public static final String _4201_MSG = "failed to create the session";

	public static int _4204;
	public static final Level _4204_LEVEL = Level.WARNING;
	public static final String _4204_MSG = "the client ID cannot be set after the connection has been used";

	public static int _4206;
	public static final Level _4206_LEVEL = Level.WARNING;
	public static final String _4206_MSG = "topic, server session pool and subscription name must not be null";

	public static int _4220;
	public static final Level _4220_LEVEL = Level.WARNING;
	/**
	 * _4220 through _4240 cover reading, writing and converting message bodies and fields.
	 */
	public static final String _4220_MSG = "unexpected end of the bytes message body";

	public static int _4221;
	public static final Level _4221_LEVEL = Level.WARNING;
	public static final String _4221_MSG = "failed to read the bytes message body";

	public static int _4222;
	public static final Level _4222_LEVEL = Level.WARNING;
	public static final String _4222_MSG = "failed to write the bytes message body";

	public static int _4223;
	public static final Level _4223_LEVEL = Level.WARNING;
	public static final String _4223_MSG = "invalid object type for a map message value";

	public static int _4225;
	public static final Level _4225_LEVEL = Level.WARNING;
	public static final String _4225_MSG = "the message is read-only";

	public static int _4230;
	public static final Level _4230_LEVEL = Level.WARNING;
	public static final String _4230_MSG = "failed to serialize or deserialize the object message body";

	public static int _4231;
	public static final Level _4231_LEVEL = Level.WARNING;
	public static final String _4231_MSG = "failed to write a UTF string to the bytes message body";

	public static int _4240;
	public static final Level _4240_LEVEL = Level.WARNING;
	public static final String _4240_MSG = "invalid type conversion of a message field";

	public static int _4271;
	public static final Level _4271_LEVEL = Level.WARNING;
	/**
	 * _4271 is the general text for a closed object; _4272 is the one for connections.
	 */
	public static final String _4271_MSG = "the object is already closed";

	public static int _4272;
	public static final Level _4272_LEVEL = Level.WARNING;
	public static final String _4272_MSG = "the connection is already closed";

	public static int _4292;
	public static final Level _4292_LEVEL = Level.WARNING;
	public static final String _4292_MSG = "the client ID of the connection is not set";

	public static int _4917;
	public static final Level _4917_LEVEL = Level.WARNING;
	public static final String _4917_MSG = "the license does not allow a JMS server cluster (enterprise edition needed)";

	public static int _4918;
	public static final Level _4918_LEVEL = Level.WARNING;
	public static final String _4918_MSG = "the license does not allow JMS server fail-over (enterprise edition needed)";

	static {
		// Kept as the last member: static initialization runs in textual order, so every LEVEL
		// field above is already set when init runs; placed higher, the block would have init see
		// null levels.
		ErrorMsgManager.init(JeusMessage_JMS.class);
	}
}
