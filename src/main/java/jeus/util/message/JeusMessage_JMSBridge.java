/*
 * Defines the log messages of the JMS message bridge as groups of three static fields that share a
 * numeric suffix: an int carrying the message ID, a fixed java.util.logging Level, and a text
 * template whose {n} placeholders are filled by position. The int fields have no initializer, so
 * they read zero until something sets them. Loading the class ends with its static block, which
 * hands the class object to ErrorMsgManager.init. The numbers group by stage: 1000s for startup,
 * 1100s for connections, 1200s for processors, and 1300s for the journal store.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/** JMS Message Bridge Facility **/

public class JeusMessage_JMSBridge extends JeusMessage {
	
	/**
	 * module name : BRIDGE
	 * message ID range : 1000 ~ 2000
	 */
	public final static String moduleName = "BRIDGE";
	
	// message IDs are assigned by ErrorMsgManager.init
	public static int _1001;
	/**
	 * INFO marks the normal start of the store, while _1002 below is at WARNING because its text
	 * reports the fallback from 'at least once' to 'at most once' delivery.
	 */
	public final static Level _1001_LEVEL = Level.INFO;
	public final static String _1001_MSG = "Started store manager for message bridging, non-xa mode will guarantee 'at least once' QoS";
	
	public static int _1002;
	public final static Level _1002_LEVEL = Level.WARNING;
	public final static String _1002_MSG = "Failed to initialize/start store manager for message bridging, non-xa mode will guarantee only 'at most once' QoS";
	
	public static int _1003;
	public final static Level _1003_LEVEL = Level.INFO;
	public final static String _1003_MSG = "Bridge connections are initialized";
	
	public static int _1004;
	public final static Level _1004_LEVEL = Level.INFO;
	public final static String _1004_MSG = "Bridge processors are initialized";
	
	public static int _1005;
	public final static Level _1005_LEVEL = Level.INFO;
	public final static String _1005_MSG = "MessageBridgeServer is started";
	
	/**
	 * 0 : connectionSpecification
	 */
	public static int _1101;
	/**
	 * The single {0} slot takes the connection specification named above. _1102 through _1109 also
	 * use only {0}, so each needs exactly one argument.
	 */
	public final static Level _1101_LEVEL = Level.INFO;
	public final static String _1101_MSG = "Bridge connection {0} has been reported connection failure";
	
	public static int _1102;
	public final static Level _1102_LEVEL = Level.FINE;
	public final static String _1102_MSG = "Invalidating all processors which use connection {0}";
	
	public static int _1103;
	public final static Level _1103_LEVEL = Level.FINE;
	public final static String _1103_MSG = "Waiting all processors to wait which use connection {0}";
	
	public static int _1104;
	public final static Level _1104_LEVEL = Level.FINE;
	public final static String _1104_MSG = "Rescheduling processors which use connection {0}";
	
	public static int _1105;
	public final static Level _1105_LEVEL = Level.FINER;
	/**
	 * Connection attempts and their results (_1105, _1108, _1109) log at FINER. The XA support
	 * check in _1106 and _1107 logs at FINEST, the finest standard level, so it shows only with
	 * the most verbose logging.
	 */
	public final static String _1105_MSG = "Try to connect to [{0}]";
	
	public static int _1106;
	public final static Level _1106_LEVEL = Level.FINEST;
	public final static String _1106_MSG = "Connection to [{0}] supports XA";
	
	public static int _1107;
	public final static Level _1107_LEVEL = Level.FINEST;
	public final static String _1107_MSG = "Connection to [{0}] doesn't support XA";
	
	public static int _1108;
	public final static Level _1108_LEVEL = Level.FINER;
	public final static String _1108_MSG = "Connection to [{0}] failed";
	
	public static int _1109;
	public final static Level _1109_LEVEL = Level.FINER;
	public final static String _1109_MSG = "Connection to [{0}] established";
	
	/**
	 * 0 : message bridge processor name
	 * 1 : source connection
	 * 2 : target connection
	 */
	public static int _1201;
	/**
	 * The arguments are processor name, source, then target. _1202 to _1204 keep that order, and
	 * the XA prefix in _1202 and _1204 tells the XA processor's start and end apart from the plain
	 * one.
	 */
	public final static Level _1201_LEVEL = Level.FINER;
	public final static String _1201_MSG = "MessageBridgeProcessor {0} ({1} to {2}) started";
	
	public static int _1202;
	public final static Level _1202_LEVEL = Level.FINER;
	public final static String _1202_MSG = "XAMessageBridgeProcessor {0} ({1} to {2}) started";
	
	public static int _1203;
	public final static Level _1203_LEVEL = Level.FINER;
	public final static String _1203_MSG = "MessageBridgeProcessor {0} ({1} to {2}) ended";
	
	public static int _1204;
	public final static Level _1204_LEVEL = Level.FINER;
	public final static String _1204_MSG = "XAMessageBridgeProcessor {0} ({1} to {2}) ended";
	
	/**
	 * 0 : source connection
	 */
	public static int _1205;
	public final static Level _1205_LEVEL = Level.FINEST;
	/**
	 * Every message from _1205 through _1210 is at FINEST, so per-message consume, produce and
	 * transaction tracing stays hidden unless the logger is set to its most verbose level.
	 */
	public final static String _1205_MSG = "Consuming message(s) from source connection [{0}]";
	
	public static int _1206;
	public final static Level _1206_LEVEL = Level.FINEST;
	public final static String _1206_MSG = "Consumed message(s) from source connection [{0}]";
	
	/**
	 * 0 : target connection
	 */
	public static int _1207;
	public final static Level _1207_LEVEL = Level.FINEST;
	public final static String _1207_MSG = "Producing message(s) to target connection [{0}]";
	
	public static int _1208;
	public final static Level _1208_LEVEL = Level.FINEST;
	public final static String _1208_MSG = "Produced message(s) to target connection [{0}]";
	
	/**
	 * 0 : source connection
	 * 1 : target connection
	 */
	public static int _1209;
	public final static Level _1209_LEVEL = Level.FINEST;
	/**
	 * {0} is the source and {1} the target, and _1210 repeats this order and adds the exception as
	 * {2}. A failure is therefore logged as, for example, three arguments: source, target,
	 * exception.
	 */
	public final static String _1209_MSG = "Bridging transaction ({0} to {1}) committed";
	
	/**
	 * 0 : source connection
	 * 1 : target connection
	 * 2 : exception
	 */
	public static int _1210;
	public final static Level _1210_LEVEL = Level.FINEST;
	public final static String _1210_MSG = "Bridging transaction ({0} to {1}) failed 'cause of {2}";
	
	public static int _1301;
	public final static Level _1301_LEVEL = Level.INFO;
	public final static String _1301_MSG = "JournalIntermediateMessageStore is started";
	
	/**
	 * 0 : record ID
	 */
	public static int _1302;
	/**
	 * This is the only SEVERE message here; {0} is the record ID of the journal entry whose
	 * deletion threw.
	 */
	public final static Level _1302_LEVEL = Level.SEVERE;
	public final static String _1302_MSG = "Exception occured while deleting journal record {0}";

	static {
		// Java runs static initializers in textual order, and this block comes after every field
		// initializer. Every LEVEL and MSG constant is therefore already assigned when init
		// receives the class.
		ErrorMsgManager.init(JeusMessage_JMSBridge.class);
	}
}
