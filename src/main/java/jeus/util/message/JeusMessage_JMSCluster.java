/*
 * Defines the log messages of the JMS clustering facility in the same pattern as the other message
 * classes: each message has an int ID field with no initializer, a fixed java.util.logging Level,
 * and a template with positional {n} placeholders. The last step of class loading passes the class
 * to ErrorMsgManager.init. The numbers are not contiguous and group by area: 1000s for cluster
 * service lifecycle and subscriptions, 2000s for the cluster entry's send and receive, 3000s for
 * demand and transmit errors, 4000s for the transmit exchange, 5000s for node signals, and 6000s
 * for dispatch.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * JMS Clustering Facility (Distributed Topic)
 */
public final class JeusMessage_JMSCluster extends JeusMessage {

	/**
	 * module name : JMSC
	 */
	public final static String moduleName = "JMSC";

	// message IDs are assigned by ErrorMsgManager.init
	/**
	 * 0 : cluster node names
	 */
	public static int _1001;
	public final static Level _1001_LEVEL = Level.INFO;
	/**
	 * {0} is the list of other brokers, and the embedded newline makes that list start on its own
	 * line in the log.
	 */
	public final static String _1001_MSG = "JMS Cluster service initialized -\nother brokers : {0}";
	
	public static int _1002;
	public final static Level _1002_LEVEL = Level.SEVERE;
	public final static String _1002_MSG = "Exception occurred while initializing cluster service";
	
	/**
	 * 0 : cluster node name
	 */
	public static int _1003;
	public final static Level _1003_LEVEL = Level.INFO;
	/**
	 * _1003 and _1004 report failure and recovery of one node, both at INFO with the node name as
	 * their only argument.
	 */
	public final static String _1003_MSG = "Clustered jms broker {0} has been detected failure";
	
	/**
	 * 0 : cluster node name
	 */
	public static int _1004;
	public final static Level _1004_LEVEL = Level.INFO;
	public final static String _1004_MSG = "Clustered jms broker {0} has been detected resurrection";

	public static int _1005;
	public final static Level _1005_LEVEL = Level.INFO;
	/**
	 * _1005 and _1006 have no comment of their own but take two arguments in the same shape as
	 * _1007, whose comment names {0} as the connection and {1} as the destination.
	 */
	public final static String _1005_MSG = "Distributed Topic Subscription of {0} for {1} is recovered";

	public static int _1006;
	public final static Level _1006_LEVEL = Level.INFO;
	public final static String _1006_MSG = "Distributed Topic Subscription of {0} for {1} is registered";

	/**
	 * 0 : connection name
	 * <br>1 : destination name
	 */
	public static int _1007;
	public final static Level _1007_LEVEL = Level.SEVERE;
	public final static String _1007_MSG = "Exception occurred while registering Distributed Topic Subscription of {0} for {1}";

	public static int _2000;
	public final static Level _2000_LEVEL = Level.INFO;
	/**
	 * The IDs jump from 2000 to 2006, so code must not assume the numbers in a group are
	 * consecutive.
	 */
	public final static String _2000_MSG = "JMSClusterEntry started";

	/**
	 * 0 : message
	 * <br>1 : source name
	 */
	public static int _2006;
	public final static Level _2006_LEVEL = Level.FINE;
	/**
	 * {0} is the message and {1} the source; _2007, _2008 and _2010 take only the message in {0}.
	 */
	public final static String _2006_MSG = "Received {0} from {1}";

	public static int _2007;
	public final static Level _2007_LEVEL = Level.SEVERE;
	public final static String _2007_MSG = "Failed to send {0}";

	public static int _2008;
	public final static Level _2008_LEVEL = Level.FINE;
	public final static String _2008_MSG = "Broadcasting {0}";

	/**
	 * 0 : message
	 * <br>1 : target name
	 */
	public static int _2009;
	public final static Level _2009_LEVEL = Level.FINE;
	/**
	 * The argument order matches _2006, but {1} is the target rather than the source. _5001 has
	 * identical text but its own ID and Level, so only the ID shows which one was logged.
	 */
	public final static String _2009_MSG = "Sending {0} to {1}";

	public static int _2010;
	public final static Level _2010_LEVEL = Level.FINE;
	public final static String _2010_MSG = "Registering {0}";

	/**
	 * 0 : node name
	 */
	public static int _2011;
	public final static Level _2011_LEVEL = Level.INFO;
	/**
	 * {0} is the sending node. _2011 and _2012 differ only in whether its CONFIG can be merged
	 * with the local one, and both log at INFO.
	 */
	public final static String _2011_MSG = "Received CONFIG from {0} and it can be merged with local one";

	public static int _2012;
	public final static Level _2012_LEVEL = Level.INFO;
	public final static String _2012_MSG = "Received CONFIG from {0} and it can't be merged with local one";

	public static int _2013;
	public final static Level _2013_LEVEL = Level.INFO;
	public final static String _2013_MSG = "Sending multi async request {0}";

	public static int _2014;
	public final static Level _2014_LEVEL = Level.INFO;
	public final static String _2014_MSG = "Fail-over detected at {0}";
	
	public static int _2015;
	public final static Level _2015_LEVEL = Level.SEVERE;
	public final static String _2015_MSG = "Exception occured while creating cluster message from {0}";
	
	/**
	 * 0 : message
	 */
	public static int _3001;
	public final static Level _3001_LEVEL = Level.FINE;
	/**
	 * All three 3000-series messages report an exception with the message in {0}, but only _3001,
	 * the demand case, is at FINE. _3002 and _3003 are SEVERE.
	 */
	public final static String _3001_MSG = "Exception occurred while demanding message : {0}";

	public static int _3002;
	public final static Level _3002_LEVEL = Level.SEVERE;
	public final static String _3002_MSG = "Exception occurred while sending transmit request message : {0}";

	public static int _3003;
	public final static Level _3003_LEVEL = Level.SEVERE;
	public final static String _3003_MSG = "Exception occurred while sending transmit reply message : {0}";

	/**
	 * 0 : destination name
	 * <br>1 : requester
	 * <br>2 : sender 
	 */
	public static int _4001;
	public final static Level _4001_LEVEL = Level.FINE;
	/**
	 * Three arguments in the order destination, requester, sender. _4002 through _4006 take a
	 * single {0}, the thing the received message refers to.
	 */
	public final static String _4001_MSG = "Transmitting {0} to {1} at target {2}";

	public static int _4002;
	public final static Level _4002_LEVEL = Level.FINER;
	public final static String _4002_MSG = "Received transmit request to {0}";

	public static int _4003;
	public final static Level _4003_LEVEL = Level.FINER;
	public final static String _4003_MSG = "Received transmit reply to {0}";

	public static int _4004;
	public final static Level _4004_LEVEL = Level.FINER;
	public final static String _4004_MSG = "Received transmit confirm to {0}";

	public static int _4005;
	public final static Level _4005_LEVEL = Level.FINER;
	public final static String _4005_MSG = "Received Status Query Message for {0}";

	public static int _4006;
	public final static Level _4006_LEVEL = Level.FINER;
	public final static String _4006_MSG = "Received Ask Reply Message for {0}";

	public static int _4007;
	public final static Level _4007_LEVEL = Level.SEVERE;
	/**
	 * _4007 takes one argument, what was being sent, and is SEVERE.
	 */
	public final static String _4007_MSG = "Exception occurred while sending {0}";

	/**
	 * 0 : message
	 * <br>1 : destination
	 */
	public static int _5001;
	public final static Level _5001_LEVEL = Level.FINE;
	/**
	 * {0} is the message and {1} the destination; _5002 uses the same two arguments when the send
	 * throws.
	 */
	public final static String _5001_MSG = "Sending {0} to {1}";

	public static int _5002;
	public final static Level _5002_LEVEL = Level.SEVERE;
	public final static String _5002_MSG = "Exception occured during sending {0} to {1}";

	/**
	 * 0 : source name
	 */
	public static int _5003;
	public final static Level _5003_LEVEL = Level.INFO;
	/**
	 * _5003 to _5007 each take the signalling node in {0}. FAIL-SUSPECTED in _5006 is at FINE
	 * while the other signals are at INFO, so a suspicion is seen only when FINE logging is on,
	 * but a confirmed FAIL always reaches INFO.
	 */
	public final static String _5003_MSG = "Received JOIN signal from {0}";

	public static int _5004;
	public final static Level _5004_LEVEL = Level.INFO;
	public final static String _5004_MSG = "Received READY signal from {0}";

	public static int _5005;
	public final static Level _5005_LEVEL = Level.INFO;
	public final static String _5005_MSG = "Received SHUTDOWN signal from {0}";

	public static int _5006;
	public final static Level _5006_LEVEL = Level.FINE;
	public final static String _5006_MSG = "Received FAIL-SUSPECTED signal from {0}";

	public static int _5007;
	public final static Level _5007_LEVEL = Level.INFO;
	public final static String _5007_MSG = "Received FAIL signal from {0}";

	/**
	 * 0 : source name
	 * <br>1 : target names
	 */
	public static int _6001;
	public final static Level _6001_LEVEL = Level.FINE;
	/**
	 * {0} is a single source and {1} holds all target names in one argument.
	 */
	public final static String _6001_MSG = "Dispatching {0} to {1}";

	static {
		// Placed after every field initializer, so all LEVEL and MSG constants already hold their
		// values when init receives the class.
		ErrorMsgManager.init(JeusMessage_JMSCluster.class);
	}
}
