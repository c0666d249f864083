/*
 * Defines the log messages for the JMS client side: connections, sessions, consumers, producers,
 * XA calls, reconnection and shared server entries. Each message is a triple of static fields with
 * one numeric suffix: an int ID, a java.util.logging Level and a pattern with positional
 * placeholders. IDs fall into blocks such as 2001–2011, 2051–2056 and 2141–2154. The same text
 * often recurs across blocks, so only the ID tells two such messages apart. The closing static
 * block passes this class to ErrorMsgManager.init, and the ID fields hold 0 until class
 * initialization has finished.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_JMS2 extends JeusMessage {
	/**
	 * Holds the same value as the moduleName of JeusMessage_JMS12, so messages from both classes
	 * report one module name.
	 */
	public static final String moduleName = "JMS";

	// message IDs are assigned by ErrorMsgManager.init

	public static int _2001;
	public static final Level _2001_LEVEL = Level.FINE;
	/**
	 * Every level in this class is FINE or WARNING except _2521. Under the default
	 * java.util.logging setting of INFO, only the WARNING entries are printed.
	 */
	public static final String _2001_MSG = "received {0}";

	public static int _2002;
	public static final Level _2002_LEVEL = Level.WARNING;
	public static final String _2002_MSG = "failed to handle the request {0}";

	public static int _2003;
	public static final Level _2003_LEVEL = Level.FINE;
	/**
	 * _2003 and _2004 carry identical text but different levels. The ID the caller picks decides
	 * whether the event is hidden at FINE or shown as a WARNING.
	 */
	public static final String _2003_MSG = "no receiver for admin message {0}";

	public static int _2004;
	public static final Level _2004_LEVEL = Level.WARNING;
	public static final String _2004_MSG = "no receiver for admin message {0}";

	public static int _2005;
	public static final Level _2005_LEVEL = Level.WARNING;
	public static final String _2005_MSG = "failed to send back the message {0}";

	public static int _2006;
	public static final Level _2006_LEVEL = Level.FINE;
	public static final String _2006_MSG = "sending back the message {0} to the server";

	public static int _2007;
	public static final Level _2007_LEVEL = Level.FINE;
	/**
	 * Takes the connection first and its id second. _2008 uses the same order, so a matching
	 * register/unregister pair can be spotted in the log.
	 */
	public static final String _2007_MSG = "registering connection {0} with id {1}";

	public static int _2008;
	public static final Level _2008_LEVEL = Level.FINE;
	public static final String _2008_MSG = "unregistering connection {0} with id {1}";

	public static int _2009;
	public static final Level _2009_LEVEL = Level.FINE;
	/**
	 * The same one-argument text is reused by _2154, _2201, _2391 and _2561. Search by ID, not by
	 * text, to find which caller logged it.
	 */
	public static final String _2009_MSG = "shutting down {0}";

	public static int _2010;
	public static final Level _2010_LEVEL = Level.WARNING;
	public static final String _2010_MSG = "failed to close a facility while shutting down";

	public static int _2011;
	public static final Level _2011_LEVEL = Level.FINE;
	/**
	 * {0} is a duration in milliseconds; for example, the argument 5000 produces "within 5000 ms".
	 */
	public static final String _2011_MSG = "no reply to the close message within {0} ms";

	public static int _2051;
	public static final Level _2051_LEVEL = Level.FINE;
	/**
	 * Takes four arguments in order: transport, entry id, thread and remaining time in ms. _2053
	 * drops the entry id, so its thread and remaining time move to {1} and {2}.
	 */
	public static final String _2051_MSG = "reconnecting through {0} (entry id={1}, thread={2}, remaining={3} ms)";

	public static int _2053;
	public static final Level _2053_LEVEL = Level.FINE;
	public static final String _2053_MSG = "connecting through {0} (thread={1}, remaining={2} ms)";

	public static int _2054;
	public static final Level _2054_LEVEL = Level.WARNING;
	public static final String _2054_MSG = "failed to connect to {0}";

	public static int _2055;
	public static final Level _2055_LEVEL = Level.WARNING;
	public static final String _2055_MSG = "failed to stop transport {0} after a connection failure";

	public static int _2056;
	public static final Level _2056_LEVEL = Level.WARNING;
	/**
	 * {0} is the total reconnect time limit in milliseconds, not the time left.
	 */
	public static final String _2056_MSG = "failed to reconnect to the server within {0} ms";

	public static int _2081;
	public static final Level _2081_LEVEL = Level.WARNING;
	public static final String _2081_MSG = "failed to send {0} through {1}";

	public static int _2082;
	public static final Level _2082_LEVEL = Level.WARNING;
	/**
	 * Takes the same two arguments as _2081. Only the added clause differs, marking the case where
	 * the message stays kept for fail-over.
	 */
	public static final String _2082_MSG = "failed to send {0} through {1}; the message is kept for fail-over";

	public static int _2111;
	public static final Level _2111_LEVEL = Level.FINE;
	public static final String _2111_MSG = "temporary queue message {0} kept until a consumer takes it";

	public static int _2112;
	public static final Level _2112_LEVEL = Level.FINE;
	public static final String _2112_MSG = "delivering temporary queue message {0} to {1}";

	public static int _2141;
	public static final Level _2141_LEVEL = Level.FINE;
	public static final String _2141_MSG = "recovering {0}";

	public static int _2142;
	public static final Level _2142_LEVEL = Level.FINE;
	public static final String _2142_MSG = "handling {0} in {1}";

	public static int _2143;
	public static final Level _2143_LEVEL = Level.FINE;
	/**
	 * _2143 through _2147 each take two arguments. _2146 puts the request first, while _2147 puts
	 * the message first and the request second.
	 */
	public static final String _2143_MSG = "enqueueing messages {0} in {1}";

	public static int _2144;
	public static final Level _2144_LEVEL = Level.FINE;
	public static final String _2144_MSG = "message {0} handed to a waiting receive in {1}";

	public static int _2145;
	public static final Level _2145_LEVEL = Level.FINE;
	public static final String _2145_MSG = "message {0} queued in {1}";

	public static int _2146;
	public static final Level _2146_LEVEL = Level.FINE;
	public static final String _2146_MSG = "request {0} waits for a message in {1}";

	public static int _2147;
	public static final Level _2147_LEVEL = Level.FINE;
	public static final String _2147_MSG = "message {0} handed to request {1}";

	public static int _2148;
	public static final Level _2148_LEVEL = Level.WARNING;
	/**
	 * Has no placeholder, so any arguments the caller passes do not appear in the text.
	 */
	public static final String _2148_MSG = "failed to acknowledge a message after receive";

	public static int _2149;
	public static final Level _2149_LEVEL = Level.FINE;
	/**
	 * {1} is a second value shown in parentheses. _2196, _2197 and _2198 repeat these three texts
	 * under other IDs.
	 */
	public static final String _2149_MSG = "recovering consumed messages of {0} ({1})";

	public static int _2150;
	public static final Level _2150_LEVEL = Level.FINE;
	public static final String _2150_MSG = "acknowledging consumed messages of {0} ({1})";

	public static int _2151;
	public static final Level _2151_LEVEL = Level.FINE;
	public static final String _2151_MSG = "clearing consumed messages of {0} ({1})";

	public static int _2152;
	public static final Level _2152_LEVEL = Level.FINE;
	public static final String _2152_MSG = "closing {0}";

	public static int _2153;
	public static final Level _2153_LEVEL = Level.FINE;
	/**
	 * Has the same text as _2200 but lies in a different block, so the two IDs separate the
	 * callers.
	 */
	public static final String _2153_MSG = "{0} leaves its last acknowledgements to the finishing works of its session";

	public static int _2154;
	public static final Level _2154_LEVEL = Level.FINE;
	public static final String _2154_MSG = "shutting down {0}";

	public static int _2191;
	public static final Level _2191_LEVEL = Level.FINE;
	/**
	 * Starts a block that reuses several texts from the 2141 block under new IDs.
	 */
	public static final String _2191_MSG = "recovering {0}";

	public static int _2192;
	public static final Level _2192_LEVEL = Level.FINE;
	public static final String _2192_MSG = "recovering the message listener of {0}";

	public static int _2193;
	public static final Level _2193_LEVEL = Level.FINE;
	public static final String _2193_MSG = "handling {0} in {1}";

	public static int _2194;
	public static final Level _2194_LEVEL = Level.WARNING;
	public static final String _2194_MSG = "exception occurred while handling {0}";

	public static int _2195;
	public static final Level _2195_LEVEL = Level.FINE;
	public static final String _2195_MSG = "starting {0}";

	public static int _2196;
	public static final Level _2196_LEVEL = Level.FINE;
	public static final String _2196_MSG = "recovering consumed messages of {0} ({1})";

	public static int _2197;
	public static final Level _2197_LEVEL = Level.FINE;
	public static final String _2197_MSG = "acknowledging consumed messages of {0} ({1})";

	public static int _2198;
	public static final Level _2198_LEVEL = Level.FINE;
	public static final String _2198_MSG = "clearing consumed messages of {0} ({1})";

	public static int _2199;
	public static final Level _2199_LEVEL = Level.FINE;
	public static final String _2199_MSG = "closing {0}";

	public static int _2200;
	public static final Level _2200_LEVEL = Level.FINE;
	public static final String _2200_MSG = "{0} leaves its last acknowledgements to the finishing works of its session";

	public static int _2201;
	public static final Level _2201_LEVEL = Level.FINE;
	public static final String _2201_MSG = "shutting down {0}";

	public static int _2202;
	public static final Level _2202_LEVEL = Level.WARNING;
	public static final String _2202_MSG = "failed to shut down {0}";

	public static int _2241;
	public static final Level _2241_LEVEL = Level.FINE;
	public static final String _2241_MSG = "recovering {0}";

	public static int _2242;
	public static final Level _2242_LEVEL = Level.FINE;
	public static final String _2242_MSG = "handling {0} in {1}";

	public static int _2243;
	public static final Level _2243_LEVEL = Level.FINE;
	public static final String _2243_MSG = "closing {0}";

	public static int _2271;
	public static final Level _2271_LEVEL = Level.FINE;
	/**
	 * Has no placeholder, so the pattern prints as written.
	 */
	public static final String _2271_MSG = "enlisting the XA resource";

	public static int _2272;
	public static final Level _2272_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: the resource, the flag value and the class of the xid. _2273 uses the
	 * same order, while _2274 to _2277 omit the flag, so the xid class moves to {1}.
	 */
	public static final String _2272_MSG = "XA start of {0} (flag={1}, xid class={2})";

	public static int _2273;
	public static final Level _2273_LEVEL = Level.FINE;
	public static final String _2273_MSG = "XA end of {0} (flag={1}, xid class={2})";

	public static int _2274;
	public static final Level _2274_LEVEL = Level.FINE;
	public static final String _2274_MSG = "XA prepare of {0} (xid class={1})";

	public static int _2275;
	public static final Level _2275_LEVEL = Level.FINE;
	public static final String _2275_MSG = "XA commit of {0} (xid class={1})";

	public static int _2276;
	public static final Level _2276_LEVEL = Level.FINE;
	public static final String _2276_MSG = "XA rollback of {0} (xid class={1})";

	public static int _2277;
	public static final Level _2277_LEVEL = Level.FINE;
	public static final String _2277_MSG = "XA forget of {0} (xid class={1})";

	public static int _2278;
	public static final Level _2278_LEVEL = Level.FINE;
	/**
	 * {1} is the recover flag. _2279 logs a failed recover at WARNING with only the resource.
	 */
	public static final String _2278_MSG = "XA recover of {0} (flag={1})";

	public static int _2279;
	public static final Level _2279_LEVEL = Level.WARNING;
	public static final String _2279_MSG = "XA recover of {0} failed";

	public static int _2280;
	public static final Level _2280_LEVEL = Level.WARNING;
	public static final String _2280_MSG = "XA transaction request failed";

	public static int _2321;
	public static final Level _2321_LEVEL = Level.FINE;
	public static final String _2321_MSG = "recovering {0}";

	public static int _2322;
	public static final Level _2322_LEVEL = Level.FINE;
	public static final String _2322_MSG = "handling {0} in {1}";

	public static int _2323;
	public static final Level _2323_LEVEL = Level.WARNING;
	public static final String _2323_MSG = "exception occurred while handling {0}";

	public static int _2324;
	public static final Level _2324_LEVEL = Level.FINE;
	public static final String _2324_MSG = "sending back the message {0} to the server";

	public static int _2325;
	public static final Level _2325_LEVEL = Level.FINE;
	/**
	 * {1} is the acknowledge mode as the caller passes it, a number or a name.
	 */
	public static final String _2325_MSG = "consuming {0} asynchronously (acknowledge mode={1})";

	public static int _2326;
	public static final Level _2326_LEVEL = Level.FINE;
	public static final String _2326_MSG = "committing {0} in {1}";

	public static int _2327;
	public static final Level _2327_LEVEL = Level.FINE;
	public static final String _2327_MSG = "rolling back {0} in {1}";

	public static int _2328;
	public static final Level _2328_LEVEL = Level.FINE;
	public static final String _2328_MSG = "flushing transacted messages {0} in {1}";

	public static int _2329;
	public static final Level _2329_LEVEL = Level.FINE;
	public static final String _2329_MSG = "clearing transacted messages {0} in {1}";

	public static int _2330;
	public static final Level _2330_LEVEL = Level.FINE;
	public static final String _2330_MSG = "starting {0} ({1})";

	public static int _2331;
	public static final Level _2331_LEVEL = Level.FINE;
	public static final String _2331_MSG = "stopping {0} ({1})";

	public static int _2332;
	public static final Level _2332_LEVEL = Level.FINE;
	public static final String _2332_MSG = "closing {0}";

	public static int _2333;
	public static final Level _2333_LEVEL = Level.FINE;
	public static final String _2333_MSG = "message listener of {0} is {1}";

	public static int _2334;
	public static final Level _2334_LEVEL = Level.FINE;
	public static final String _2334_MSG = "setting the message listener of {0} to {1}";

	public static int _2335;
	public static final Level _2335_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: message, queue and owner. _2336 keeps the same order and marks the
	 * message as asynchronous.
	 */
	public static final String _2335_MSG = "enqueueing {0} in {1} of {2}";

	public static int _2336;
	public static final Level _2336_LEVEL = Level.FINE;
	public static final String _2336_MSG = "enqueueing asynchronous message {0} in {1} of {2}";

	public static int _2337;
	public static final Level _2337_LEVEL = Level.FINE;
	/**
	 * {1} is a count of queued messages; for example, the arguments (worker, 4) fill the count
	 * slot with 4.
	 */
	public static final String _2337_MSG = "{0} runs with {1} queued messages";

	public static int _2338;
	public static final Level _2338_LEVEL = Level.FINE;
	/**
	 * Read as "{0} of {1}": the first argument belongs to the second. _2341 pairs the same two
	 * arguments on completion.
	 */
	public static final String _2338_MSG = "{0} of {1} started";

	public static int _2339;
	public static final Level _2339_LEVEL = Level.WARNING;
	public static final String _2339_MSG = "exception occurred while dispatching {0}";

	public static int _2340;
	public static final Level _2340_LEVEL = Level.WARNING;
	public static final String _2340_MSG = "failed to dispatch {0}";

	public static int _2341;
	public static final Level _2341_LEVEL = Level.FINE;
	public static final String _2341_MSG = "{0} of {1} completed";

	public static int _2391;
	public static final Level _2391_LEVEL = Level.FINE;
	public static final String _2391_MSG = "shutting down {0}";

	public static int _2393;
	public static final Level _2393_LEVEL = Level.FINE;
	public static final String _2393_MSG = "creating a producer for {0} in {1}";

	public static int _2394;
	public static final Level _2394_LEVEL = Level.FINE;
	public static final String _2394_MSG = "creating a sender for {0} in {1}";

	public static int _2395;
	public static final Level _2395_LEVEL = Level.FINE;
	public static final String _2395_MSG = "creating a publisher for {0} in {1}";

	public static int _2396;
	public static final Level _2396_LEVEL = Level.FINE;
	public static final String _2396_MSG = "creating a local consumer for {0} in {1}";

	public static int _2397;
	public static final Level _2397_LEVEL = Level.FINE;
	public static final String _2397_MSG = "creating a remote consumer for {0} in {1}";

	public static int _2398;
	public static final Level _2398_LEVEL = Level.FINE;
	public static final String _2398_MSG = "creating a local receiver for {0} in {1}";

	public static int _2399;
	public static final Level _2399_LEVEL = Level.FINE;
	public static final String _2399_MSG = "creating a remote receiver for {0} in {1}";

	public static int _2400;
	public static final Level _2400_LEVEL = Level.FINE;
	public static final String _2400_MSG = "creating a local subscriber for {0} in {1}";

	public static int _2401;
	public static final Level _2401_LEVEL = Level.FINE;
	public static final String _2401_MSG = "creating a remote subscriber for {0} in {1}";

	public static int _2402;
	public static final Level _2402_LEVEL = Level.FINE;
	/**
	 * {2} carries the durable subscription name in addition to the destination and session of the
	 * other create messages.
	 */
	public static final String _2402_MSG = "creating a durable subscriber for {0} in {1} (subscription name={2})";

	public static int _2403;
	public static final Level _2403_LEVEL = Level.FINE;
	public static final String _2403_MSG = "{0} runs its finishing works {1}";

	public static int _2404;
	public static final Level _2404_LEVEL = Level.FINE;
	public static final String _2404_MSG = "adding finishing work {0} to {1}";

	public static int _2405;
	public static final Level _2405_LEVEL = Level.FINE;
	/**
	 * Takes the same two arguments as _2404; a separate ID marks work appended at the end.
	 */
	public static final String _2405_MSG = "adding finishing work {0} to the end of {1}";

	public static int _2406;
	public static final Level _2406_LEVEL = Level.FINE;
	public static final String _2406_MSG = "producer {0} added to {1}";

	public static int _2407;
	public static final Level _2407_LEVEL = Level.FINE;
	public static final String _2407_MSG = "producer {0} removed from {1}";

	public static int _2408;
	public static final Level _2408_LEVEL = Level.FINE;
	public static final String _2408_MSG = "consumer {0} added to {1}";

	public static int _2409;
	public static final Level _2409_LEVEL = Level.FINE;
	public static final String _2409_MSG = "consumer {0} removed from {1}";

	public static int _2410;
	public static final Level _2410_LEVEL = Level.FINE;
	public static final String _2410_MSG = "acknowledging the consumers of {0}";

	public static int _2411;
	public static final Level _2411_LEVEL = Level.FINE;
	public static final String _2411_MSG = "recovering the consumers of {0}";

	public static int _2412;
	public static final Level _2412_LEVEL = Level.FINE;
	public static final String _2412_MSG = "clearing the consumers of {0}";

	public static int _2413;
	public static final Level _2413_LEVEL = Level.WARNING;
	public static final String _2413_MSG = "failed to shut down {0}";

	public static int _2461;
	public static final Level _2461_LEVEL = Level.FINE;
	public static final String _2461_MSG = "producing temporary destination message {0}";

	public static int _2462;
	public static final Level _2462_LEVEL = Level.FINE;
	/**
	 * The placeholders appear in reverse order in the text. The session is still the first
	 * argument and the message the second, so _2462 and _2463 render the message before the
	 * session.
	 */
	public static final String _2462_MSG = "transacted message {1} of session {0} produced";

	public static int _2463;
	public static final Level _2463_LEVEL = Level.FINE;
	public static final String _2463_MSG = "transacted message {1} of session {0} consumed";

	public static int _2491;
	public static final Level _2491_LEVEL = Level.FINE;
	public static final String _2491_MSG = "recovering {0}";

	public static int _2492;
	public static final Level _2492_LEVEL = Level.FINE;
	public static final String _2492_MSG = "starting {0}";

	public static int _2493;
	public static final Level _2493_LEVEL = Level.FINE;
	public static final String _2493_MSG = "closing {0}";

	public static int _2494;
	public static final Level _2494_LEVEL = Level.FINE;
	public static final String _2494_MSG = "{0} closes after the asynchronous acknowledgements of its session";

	public static int _2495;
	public static final Level _2495_LEVEL = Level.WARNING;
	public static final String _2495_MSG = "failed to shut down {0}";

	public static int _2521;
	/**
	 * This is the only FINEST entry in either class, so it appears only when the logger is set to
	 * FINEST or ALL.
	 */
	public static final Level _2521_LEVEL = Level.FINEST;
	public static final String _2521_MSG = "connection is CTS compatible";

	public static int _2551;
	public static final Level _2551_LEVEL = Level.FINE;
	/**
	 * {1} appears before {0}, so the caller passes the target first and the item being recovered
	 * second.
	 */
	public static final String _2551_MSG = "recovering {1} on {0}";

	public static int _2552;
	public static final Level _2552_LEVEL = Level.FINE;
	public static final String _2552_MSG = "handling {0}";

	public static int _2553;
	public static final Level _2553_LEVEL = Level.WARNING;
	public static final String _2553_MSG = "exception occurred while handling {0}";

	public static int _2554;
	public static final Level _2554_LEVEL = Level.FINE;
	public static final String _2554_MSG = "sending the start message of {0}";

	public static int _2555;
	public static final Level _2555_LEVEL = Level.WARNING;
	/**
	 * _2555 through _2558 take no arguments; the exception itself goes to the logging call, if the
	 * caller passes one.
	 */
	public static final String _2555_MSG = "failed to start a session";

	public static int _2556;
	public static final Level _2556_LEVEL = Level.WARNING;
	public static final String _2556_MSG = "failed to start a connection consumer";

	public static int _2557;
	public static final Level _2557_LEVEL = Level.WARNING;
	public static final String _2557_MSG = "failed to stop a connection consumer";

	public static int _2558;
	public static final Level _2558_LEVEL = Level.WARNING;
	public static final String _2558_MSG = "failed to stop a session";

	public static int _2559;
	public static final Level _2559_LEVEL = Level.FINE;
	public static final String _2559_MSG = "closing {0}";

	public static int _2560;
	public static final Level _2560_LEVEL = Level.FINE;
	public static final String _2560_MSG = "closing the facilities of {0}";

	public static int _2561;
	public static final Level _2561_LEVEL = Level.FINE;
	public static final String _2561_MSG = "shutting down {0}";

	public static int _2562;
	public static final Level _2562_LEVEL = Level.FINE;
	public static final String _2562_MSG = "shutting down {0} with sessions {1}";

	public static int _2563;
	public static final Level _2563_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: the owner, its sessions and its connection consumers, in that order.
	 */
	public static final String _2563_MSG = "closing the attendants of {0} (sessions={1}, connection consumers={2})";

	public static int _2564;
	public static final Level _2564_LEVEL = Level.WARNING;
	public static final String _2564_MSG = "failed to close a connection consumer";

	public static int _2565;
	public static final Level _2565_LEVEL = Level.WARNING;
	public static final String _2565_MSG = "failed to close a session";

	public static int _2566;
	public static final Level _2566_LEVEL = Level.FINE;
	public static final String _2566_MSG = "registering session {0} in {1}";

	public static int _2567;
	public static final Level _2567_LEVEL = Level.FINE;
	public static final String _2567_MSG = "unregistering session {0} from {1}";

	public static int _2568;
	public static final Level _2568_LEVEL = Level.WARNING;
	public static final String _2568_MSG = "failed to send a request to the server";

	public static int _2569;
	public static final Level _2569_LEVEL = Level.WARNING;
	public static final String _2569_MSG = "failed to handle an exception of the connection";

	public static int _2602;
	public static final Level _2602_LEVEL = Level.FINE;
	/**
	 * The id is the first argument but appears in parentheses after the broker, which is {1}.
	 */
	public static final String _2602_MSG = "connected to broker {1} (id={0})";

	public static int _2604;
	public static final Level _2604_LEVEL = Level.FINE;
	public static final String _2604_MSG = "connection of {0} closed";

	public static int _2605;
	public static final Level _2605_LEVEL = Level.WARNING;
	public static final String _2605_MSG = "connection of {0} lost";

	public static int _2606;
	public static final Level _2606_LEVEL = Level.FINE;
	public static final String _2606_MSG = "sending {0} ({1})";

	public static int _2607;
	public static final Level _2607_LEVEL = Level.WARNING;
	public static final String _2607_MSG = "failed to prepare the shutdown of the server entry";

	public static int _2608;
	public static final Level _2608_LEVEL = Level.WARNING;
	public static final String _2608_MSG = "failed to reconnect to the server";

	public static int _2609;
	public static final Level _2609_LEVEL = Level.FINE;
	public static final String _2609_MSG = "switching over to the active broker {0}";

	public static int _2610;
	public static final Level _2610_LEVEL = Level.FINE;
	public static final String _2610_MSG = "recovering the facilities of {0}";

	public static int _2611;
	public static final Level _2611_LEVEL = Level.WARNING;
	public static final String _2611_MSG = "exception occurred while handling a server entry failure";

	public static int _2612;
	public static final Level _2612_LEVEL = Level.WARNING;
	public static final String _2612_MSG = "failed to establish the server entry";

	public static int _2613;
	public static final Level _2613_LEVEL = Level.FINE;
	public static final String _2613_MSG = "{0} received the reply to create-entry request {1}";

	public static int _2615;
	public static final Level _2615_LEVEL = Level.WARNING;
	public static final String _2615_MSG = "failed to stop transport {0}";

	public static int _2616;
	public static final Level _2616_LEVEL = Level.WARNING;
	public static final String _2616_MSG = "interrupted while reconnecting";

	public static int _2617;
	public static final Level _2617_LEVEL = Level.WARNING;
	public static final String _2617_MSG = "connection of {0} to the server is broken";

	public static int _2618;
	public static final Level _2618_LEVEL = Level.WARNING;
	public static final String _2618_MSG = "failed to reconnect to {0}";

	public static int _2619;
	public static final Level _2619_LEVEL = Level.WARNING;
	public static final String _2619_MSG = "connection of {0} to the server is closed";

	public static int _2620;
	public static final Level _2620_LEVEL = Level.FINE;
	public static final String _2620_MSG = "creation of the server entry denied: {0}";

	public static int _2621;
	public static final Level _2621_LEVEL = Level.FINE;
	/**
	 * Takes three values: a total, then the number from the request manager, then the number from
	 * the message writer. For example, (5, 3, 2) renders the total 5 followed by the two sources.
	 */
	public static final String _2621_MSG = "messages to send again after reconnection: {0} (from request manager={1}, from message writer={2})";

	public static int _2622;
	public static final Level _2622_LEVEL = Level.FINE;
	public static final String _2622_MSG = "reconnected: {0}";

	public static int _2623;
	public static final Level _2623_LEVEL = Level.FINE;
	/**
	 * {0} is whatever the caller passes for the pending responses, such as a count or a
	 * collection.
	 */
	public static final String _2623_MSG = "pending responses after reconnection: {0}";

	public static int _2624;
	public static final Level _2624_LEVEL = Level.WARNING;
	public static final String _2624_MSG = "failed to handle a message from transport {0}";

	public static int _2701;
	public static final Level _2701_LEVEL = Level.FINE;
	/**
	 * _2701 through _2707 follow one shared server entry of a connection factory through creation,
	 * reuse, delayed close and destruction. Each takes that factory as its only argument.
	 */
	public static final String _2701_MSG = "creating the shared server entry for connection factory {0}";

	public static int _2702;
	public static final Level _2702_LEVEL = Level.FINE;
	public static final String _2702_MSG = "connection factory {0} uses the local broker";

	public static int _2703;
	public static final Level _2703_LEVEL = Level.FINE;
	public static final String _2703_MSG = "connecting the shared server entry of connection factory {0}";

	public static int _2704;
	public static final Level _2704_LEVEL = Level.FINE;
	public static final String _2704_MSG = "shared server entry of connection factory {0} is reused";

	public static int _2705;
	public static final Level _2705_LEVEL = Level.FINE;
	public static final String _2705_MSG = "destroying the shared server entry of connection factory {0}";

	public static int _2706;
	public static final Level _2706_LEVEL = Level.FINE;
	public static final String _2706_MSG = "delayed close of the shared server entry of connection factory {0} canceled";

	public static int _2707;
	public static final Level _2707_LEVEL = Level.FINE;
	public static final String _2707_MSG = "closing the unused shared server entry of connection factory {0}";

	static {
		// Static initializers run in textual order, so every Level and pattern field above is set
		// before init receives this class.
		ErrorMsgManager.init(JeusMessage_JMS2.class);
	}
}
