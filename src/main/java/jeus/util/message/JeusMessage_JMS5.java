/*
 * Holds the JMS module's log and error message catalogue as plain static data. Each message code
 * is a triple of fields that share a numeric suffix: an int code, a java.util.logging.Level and a
 * text template with indexed placeholders such as {0} and {1}. Java runs the level and template
 * initializers in textual order, and only after all of them is the static block reached, which
 * hands the class object to ErrorMsgManager.init. The int code fields have no initializer here, so
 * they hold 0 until something assigns them. There are no instances and no methods; callers read
 * every member statically.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Final and made only of static members, so it acts as a namespace of constants and cannot be
 * subclassed. Its static initializer runs once, on the first active use of the class, for example
 * a read of any _LEVEL field or int code. A read of a _MSG field alone does not start
 * initialization, because those are compile-time constants copied into the reading class.
 */
public final class JeusMessage_JMS5 extends JeusMessage {
	/**
	 * A compile-time constant. Any class that reads it gets the literal copied into its own class
	 * file, so changing the value means recompiling those readers as well. Such a read does not
	 * initialize this class.
	 */
	public static final String moduleName = "JMS";

	// error code constants

	public static int _5001;
	/**
	 * In java.util.logging, FINE has the integer value 500, below the INFO value 800 that the
	 * default configuration sets for the root logger and console handler. With stock settings a
	 * record at this level is therefore dropped unless both the logger and the handler are lowered
	 * to 500 or below.
	 */
	public static final Level _5001_LEVEL = Level.FINE;
	/**
	 * Takes one placeholder. If the arguments are filled by index as in java.text.MessageFormat,
	 * the argument "session-1" gives "committing local transaction in session-1". Like every _MSG
	 * field here it is a compile-time constant and is inlined into the classes that read it.
	 */
	public static final String _5001_MSG = "committing local transaction in {0}";

	/**
	 * Like every code field in this class it is neither final nor initialized, so Java gives it 0
	 * when the class is prepared. It is not a constant expression, so it cannot serve as a switch
	 * case label, and callers read its current value at run time rather than a copied literal.
	 */
	public static int _5002;
	public static final Level _5002_LEVEL = Level.FINE;
	/**
	 * Uses the same level and argument shape as the commit text above, so a trace at FINE shows
	 * both outcomes of a local transaction under one logger setting.
	 */
	public static final String _5002_MSG = "rollbacking local transaction in {0}";

	public static int _5003;
	/**
	 * INFO is 800, the lowest level the default java.util.logging configuration lets through.
	 * Unlike the FINE entries around it, this rejection is visible without any change to logging
	 * settings.
	 */
	public static final Level _5003_LEVEL = Level.INFO;
	/**
	 * Takes a single argument naming what the extra consumer was requested for. The limit value is
	 * not part of the text, so any figure the reader should see must be put into that one argument
	 * by the caller.
	 */
	public static final String _5003_MSG = "rejected creating extra consumer for {0}: exceeding consumer limit";

	public static int _5004;
	public static final Level _5004_LEVEL = Level.FINE;
	/**
	 * Has the same wording as the _5712 template further down. The two differ only by code, so a
	 * log reader tells them apart by the code the caller attaches, not by the text.
	 */
	public static final String _5004_MSG = "closing {0}";

	public static int _5005;
	public static final Level _5005_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: {0} for what was being executed and {1} for where. For the arguments
	 * "produce" and "session-7" the text reads "exception occurred while executing produce in
	 * session-7". The templates of _5006, _5008, _5010 and _5011 use the same two-argument order.
	 */
	public static final String _5005_MSG = "exception occurred while executing {0} in {1}";

	public static int _5006;
	/**
	 * Reported at INFO (800), while the exception text just above sits at FINE (500). With default
	 * settings only this one of the pair reaches the console.
	 */
	public static final Level _5006_LEVEL = Level.INFO;
	public static final String _5006_MSG = "failed to executing {0} in {1}";

	public static int _5007;
	public static final Level _5007_LEVEL = Level.WARNING;
	/**
	 * Its text is identical to _5009_MSG. The two codes differ in level, WARNING (900) here and
	 * SEVERE (1000) there, so choosing the code is what chooses the severity.
	 */
	public static final String _5007_MSG = "exception occurred while sending failed reply of {0} in {1}";

	public static int _5008;
	/**
	 * SEVERE is 1000, the highest standard level. Only a logger or handler set to OFF, whose value
	 * is Integer.MAX_VALUE, filters it out.
	 */
	public static final Level _5008_LEVEL = Level.SEVERE;
	public static final String _5008_MSG = "internal error occurred while executing {0} in {1}";

	public static int _5009;
	public static final Level _5009_LEVEL = Level.SEVERE;
	public static final String _5009_MSG = "exception occurred while sending failed reply of {0} in {1}";

	public static int _5010;
	public static final Level _5010_LEVEL = Level.FINE;
	/**
	 * This two-argument handling text is at FINE, while the exception variant _5011 just below is
	 * at WARNING (900). Normal handling stays quiet by default, and the exception case shows.
	 */
	public static final String _5010_MSG = "handling {0} in {1}";

	public static int _5011;
	public static final Level _5011_LEVEL = Level.WARNING;
	public static final String _5011_MSG = "handling exception occurred while executing {0} in {1}";

	public static int _5012;
	public static final Level _5012_LEVEL = Level.WARNING;
	/**
	 * Takes one placeholder, unlike the failed-reply texts above, which also name a location in
	 * {1}. Under java.text.MessageFormat rules an extra argument with no matching placeholder is
	 * ignored rather than rejected.
	 */
	public static final String _5012_MSG = "exception occurred while sending reply of {0}";

	public static int _5051;
	public static final Level _5051_LEVEL = Level.FINE;
	/**
	 * FINE here, while the removal failure of a clustered factory in _5052 below is WARNING (900).
	 * With default settings only the failure appears.
	 */
	public static final String _5051_MSG = "connection factory created: {0}";

	public static int _5052;
	public static final Level _5052_LEVEL = Level.WARNING;
	public static final String _5052_MSG = "failed to remove clustered connection factory: {0}";

	public static int _5151;
	public static final Level _5151_LEVEL = Level.FINEST;
	/**
	 * FINEST is 300, the lowest named level above ALL, whose value is Integer.MIN_VALUE. The two
	 * labelled values are filled in order: arguments 12 and true give "flushing trashes
	 * (trashes=12, timeover=true)".
	 */
	public static final String _5151_MSG = "flushing trashes (trashes={0}, timeover={1})";

	public static int _5152;
	public static final Level _5152_LEVEL = Level.SEVERE;
	/**
	 * The whole text is the single argument, so the caller decides all of the wording. At SEVERE
	 * it passes any threshold except OFF. _5153 pairs the same level and template under another
	 * code.
	 */
	public static final String _5152_MSG = "{0}";

	public static int _5153;
	public static final Level _5153_LEVEL = Level.SEVERE;
	public static final String _5153_MSG = "{0}";

	public static int _5154;
	public static final Level _5154_LEVEL = Level.FINEST;
	/**
	 * Takes no placeholder, so any argument given is dropped. Its text and FINEST level are the
	 * same as _5156, so only the code separates the two.
	 */
	public static final String _5154_MSG = "transaction not assoicated";

	public static int _5155;
	public static final Level _5155_LEVEL = Level.FINEST;
	/**
	 * Takes one placeholder for the message id. At FINEST (300) it is shown only when both logger
	 * and handler are set to FINEST or ALL.
	 */
	public static final String _5155_MSG = "throw message id {0}";

	public static int _5156;
	public static final Level _5156_LEVEL = Level.FINEST;
	public static final String _5156_MSG = "transaction not assoicated";

	public static int _5181;
	public static final Level _5181_LEVEL = Level.FINE;
	/**
	 * The label is part of the fixed text, so a true argument gives "connection.isClosed=true".
	 */
	public static final String _5181_MSG = "connection.isClosed={0}";

	public static int _5182;
	public static final Level _5182_LEVEL = Level.FINEST;
	/**
	 * From here through _5187, each template is just {0}. This one is FINEST while the five after
	 * it are FINE, so at a FINE threshold (500) this code is filtered out and the others pass.
	 */
	public static final String _5182_MSG = "{0}";

	public static int _5183;
	public static final Level _5183_LEVEL = Level.FINE;
	public static final String _5183_MSG = "{0}";

	public static int _5184;
	public static final Level _5184_LEVEL = Level.FINE;
	public static final String _5184_MSG = "{0}";

	public static int _5185;
	public static final Level _5185_LEVEL = Level.FINE;
	public static final String _5185_MSG = "{0}";

	public static int _5186;
	public static final Level _5186_LEVEL = Level.FINE;
	public static final String _5186_MSG = "{0}";

	public static int _5187;
	public static final Level _5187_LEVEL = Level.FINE;
	public static final String _5187_MSG = "{0}";

	public static int _5211;
	public static final Level _5211_LEVEL = Level.INFO;
	/**
	 * Takes four placeholders filled in order: product, version, driver and driver-version. The
	 * last is labelled with a colon rather than '=' inside the same parentheses, so a log parser
	 * that splits on '=' must handle that field separately.
	 */
	public static final String _5211_MSG = "JMS engine'll use database storage (product={0}, version={1}, driver={2}, driver-version:{3})";

	public static int _5212;
	public static final Level _5212_LEVEL = Level.SEVERE;
	public static final String _5212_MSG = "{0}";

	public static int _5213;
	public static final Level _5213_LEVEL = Level.INFO;
	/**
	 * From _5213 to _5224 the codes alternate between this INFO table-creation text and a FINEST
	 * SQL text, giving six pairs. At the default INFO threshold only the creation lines appear;
	 * the SQL statements show only when the threshold is lowered to FINEST (300).
	 */
	public static final String _5213_MSG = "create {0} table";

	public static int _5214;
	public static final Level _5214_LEVEL = Level.FINEST;
	public static final String _5214_MSG = "SQL: {0}";

	public static int _5215;
	public static final Level _5215_LEVEL = Level.INFO;
	public static final String _5215_MSG = "create {0} table";

	public static int _5216;
	public static final Level _5216_LEVEL = Level.FINEST;
	public static final String _5216_MSG = "SQL: {0}";

	public static int _5217;
	public static final Level _5217_LEVEL = Level.INFO;
	public static final String _5217_MSG = "create {0} table";

	public static int _5218;
	public static final Level _5218_LEVEL = Level.FINEST;
	public static final String _5218_MSG = "SQL: {0}";

	public static int _5219;
	public static final Level _5219_LEVEL = Level.INFO;
	public static final String _5219_MSG = "create {0} table";

	public static int _5220;
	public static final Level _5220_LEVEL = Level.FINEST;
	public static final String _5220_MSG = "SQL: {0}";

	public static int _5221;
	public static final Level _5221_LEVEL = Level.INFO;
	public static final String _5221_MSG = "create {0} table";

	public static int _5222;
	public static final Level _5222_LEVEL = Level.FINEST;
	public static final String _5222_MSG = "SQL: {0}";

	public static int _5223;
	public static final Level _5223_LEVEL = Level.INFO;
	public static final String _5223_MSG = "create {0} table";

	public static int _5224;
	public static final Level _5224_LEVEL = Level.FINEST;
	public static final String _5224_MSG = "SQL: {0}";

	public static int _5225;
	public static final Level _5225_LEVEL = Level.FINEST;
	/**
	 * Takes only {0} at FINEST, so the caller supplies all of the text, and it appears only at the
	 * most detailed threshold.
	 */
	public static final String _5225_MSG = "{0}";

	public static int _5226;
	public static final Level _5226_LEVEL = Level.INFO;
	/**
	 * Fixed text with no placeholder, at INFO. Any argument passed with it does not appear in the
	 * result.
	 */
	public static final String _5226_MSG = "JMS storage will use Embedded Derby instance.";

	public static int _5227;
	public static final Level _5227_LEVEL = Level.CONFIG;
	/**
	 * CONFIG is 700. This location line is hidden at the default INFO threshold but appears once
	 * the threshold is lowered to CONFIG, before any FINE (500) detail shows.
	 */
	public static final String _5227_MSG = "The Embedded Derby database location = {0}";

	public static int _5261;
	public static final Level _5261_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with no placeholder, so the message names no xid. Detail has to come from a Throwable
	 * or another record logged with it.
	 */
	public static final String _5261_MSG = "failed to load in-doubt xids from database";

	public static int _5291;
	public static final Level _5291_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders separated only by a comma and a space. The labelled value comes first
	 * and {1} follows unlabelled, so the arguments 3 and "detail" give "XAError=3, detail".
	 */
	public static final String _5291_MSG = "XAError={0}, {1}";

	public static int _5292;
	public static final Level _5292_LEVEL = Level.FINE;
	public static final String _5292_MSG = "failed to set debug";

	public static int _5321;
	public static final Level _5321_LEVEL = Level.FINE;
	/**
	 * Has the same text and FINE level as _5471, so a count of affected rows reads identically
	 * under either code.
	 */
	public static final String _5321_MSG = "affected rows={0}";

	public static int _5351;
	public static final Level _5351_LEVEL = Level.INFO;
	/**
	 * {0} is wrapped in square brackets as a prefix and {1} is the count. The arguments "queue1"
	 * and 3 give "[queue1] the number of stale messages is 3". _5381 differs only by a capital T.
	 */
	public static final String _5351_MSG = "[{0}] the number of stale messages is {1}";

	public static int _5381;
	public static final Level _5381_LEVEL = Level.INFO;
	public static final String _5381_MSG = "[{0}] The number of stale messages is {1}";

	public static int _5411;
	public static final Level _5411_LEVEL = Level.SEVERE;
	public static final String _5411_MSG = "failed to get destination";

	public static int _5441;
	public static final Level _5441_LEVEL = Level.FINE;
	/**
	 * Pairs with _5442. Both place {0} after the slash inside the brackets and {1} after the
	 * colon, so passing the same {0} to both lets a reader match a statement with its parameters.
	 */
	public static final String _5441_MSG = "[SQL/{0}]:{1}";

	public static int _5442;
	public static final Level _5442_LEVEL = Level.FINE;
	public static final String _5442_MSG = "[PARAMETERS/{0}]:{1}";

	public static int _5471;
	public static final Level _5471_LEVEL = Level.FINE;
	public static final String _5471_MSG = "affected rows={0}";

	public static int _5501;
	public static final Level _5501_LEVEL = Level.FINEST;
	/**
	 * Unlike _5441, there is no colon between the closing bracket and {1}, so the arguments "w1"
	 * and "DELETE" give "[SQL/w1]DELETE". It is also FINEST rather than FINE.
	 */
	public static final String _5501_MSG = "[SQL/{0}]{1}";

	public static int _5502;
	public static final Level _5502_LEVEL = Level.FINEST;
	public static final String _5502_MSG = "recover trashes";

	public static int _5531;
	public static final Level _5531_LEVEL = Level.FINEST;
	public static final String _5531_MSG = "dequeued command : {0}";

	public static int _5532;
	public static final Level _5532_LEVEL = Level.SEVERE;
	/**
	 * One placeholder inside square brackets, at SEVERE. _5533 below reports a statement failure
	 * at the same level with no placeholder at all.
	 */
	public static final String _5532_MSG = "failed to execute sql[{0}]";

	public static int _5533;
	public static final Level _5533_LEVEL = Level.SEVERE;
	public static final String _5533_MSG = "failed to execute statement";

	public static int _5534;
	public static final Level _5534_LEVEL = Level.FINE;
	public static final String _5534_MSG = "idle state";

	public static int _5535;
	public static final Level _5535_LEVEL = Level.SEVERE;
	public static final String _5535_MSG = "failed to rollback";

	public static int _5536;
	public static final Level _5536_LEVEL = Level.FINE;
	public static final String _5536_MSG = "retry SQLCommand={0}";

	public static int _5537;
	public static final Level _5537_LEVEL = Level.SEVERE;
	public static final String _5537_MSG = "failed to close storageConnection";

	public static int _5538;
	public static final Level _5538_LEVEL = Level.INFO;
	/**
	 * At INFO (800), this is the only text in the run from _5531 to _5539 that shows by default
	 * apart from its SEVERE failures. The dequeued-command, idle and retry lines are FINE or
	 * FINEST.
	 */
	public static final String _5538_MSG = "wait until SQLExecutor thread'll wait until works completed";

	public static int _5539;
	public static final Level _5539_LEVEL = Level.SEVERE;
	public static final String _5539_MSG = "failed to wait SQLExecutor thread";

	public static int _5561;
	public static final Level _5561_LEVEL = Level.FINEST;
	/**
	 * At FINEST, so the reliability value is traced only at the most detailed setting.
	 */
	public static final String _5561_MSG = "reliability level is {0}";

	public static int _5562;
	public static final Level _5562_LEVEL = Level.SEVERE;
	/**
	 * Its text and SEVERE level are identical to _5563, so the two codes are interchangeable for
	 * display and differ only in the code itself.
	 */
	public static final String _5562_MSG = "failed to execute sql command {0}";

	public static int _5563;
	public static final Level _5563_LEVEL = Level.SEVERE;
	public static final String _5563_MSG = "failed to execute sql command {0}";

	public static int _5591;
	public static final Level _5591_LEVEL = Level.SEVERE;
	public static final String _5591_MSG = "unable to recover message";

	public static int _5592;
	public static final Level _5592_LEVEL = Level.SEVERE;
	public static final String _5592_MSG = "unable to find message {0}";

	public static int _5593;
	public static final Level _5593_LEVEL = Level.SEVERE;
	public static final String _5593_MSG = "unable to recover durable message";

	public static int _5594;
	public static final Level _5594_LEVEL = Level.INFO;
	/**
	 * Takes six placeholders in order. The arguments JMS, 10, 8, 1, 1 and 250 give "module=JMS,
	 * total=10, succeed=8, stale=1, failed=1: elapsed time=250ms", so {5} must already be in
	 * milliseconds. Under java.text.MessageFormat a Number such as 1500 is printed with locale
	 * grouping, for example 1,500.
	 */
	public static final String _5594_MSG = "module={0}, total={1}, succeed={2}, stale={3}, failed={4}: elapsed time={5}ms";

	public static int _5595;
	public static final Level _5595_LEVEL = Level.INFO;
	/**
	 * Both this start line and the _5594 summary above are INFO (800), so with default settings a
	 * recovery run is bracketed by a visible start and result.
	 */
	public static final String _5595_MSG = "begin recovering messages";

	public static int _5621;
	public static final Level _5621_LEVEL = Level.FINE;
	public static final String _5621_MSG = "recovered destination ({0})";

	public static int _5622;
	public static final Level _5622_LEVEL = Level.SEVERE;
	/**
	 * SEVERE, while the recovered, update, add and delete texts for destinations around it are
	 * FINE. By default a destination recovery failure is the only one of them printed, together
	 * with _5626.
	 */
	public static final String _5622_MSG = "unable to recover destination ({0})";

	public static int _5623;
	public static final Level _5623_LEVEL = Level.FINE;
	public static final String _5623_MSG = "update destinations {0}";

	public static int _5624;
	public static final Level _5624_LEVEL = Level.FINE;
	public static final String _5624_MSG = "add destination ({0})";

	public static int _5625;
	public static final Level _5625_LEVEL = Level.FINE;
	public static final String _5625_MSG = "delete destination ({0})";

	public static int _5626;
	public static final Level _5626_LEVEL = Level.SEVERE;
	public static final String _5626_MSG = "failed to delete";

	public static int _5651;
	public static final Level _5651_LEVEL = Level.FINE;
	public static final String _5651_MSG = "{0} is recovered";

	public static int _5652;
	public static final Level _5652_LEVEL = Level.FINE;
	/**
	 * Logged at FINE (500), so with default settings this subscriber recovery text is not printed.
	 * The destination counterpart _5622 is at SEVERE.
	 */
	public static final String _5652_MSG = "unable to recover durable subscriber {0}";

	public static int _5653;
	public static final Level _5653_LEVEL = Level.FINE;
	public static final String _5653_MSG = "add durable subscriber {0}";

	public static int _5654;
	public static final Level _5654_LEVEL = Level.FINE;
	public static final String _5654_MSG = "update durable subscriber {0}";

	public static int _5655;
	public static final Level _5655_LEVEL = Level.FINE;
	public static final String _5655_MSG = "remove durable subscriber {0}";

	public static int _5656;
	public static final Level _5656_LEVEL = Level.SEVERE;
	public static final String _5656_MSG = "failed to remove";

	public static int _5681;
	public static final Level _5681_LEVEL = Level.SEVERE;
	/**
	 * Its text and SEVERE level are identical to _5682, so two shutdown failure sites log the same
	 * way and differ only by code.
	 */
	public static final String _5681_MSG = "failed to shutdown {0}";

	public static int _5682;
	public static final Level _5682_LEVEL = Level.SEVERE;
	public static final String _5682_MSG = "failed to shutdown {0}";

	public static int _5683;
	public static final Level _5683_LEVEL = Level.FINE;
	/**
	 * Takes {0} for what was received and {1} for the channel it came through. _6883 and _7193 use
	 * the same text and FINE level.
	 */
	public static final String _5683_MSG = "received {0} through {1}";

	public static int _5684;
	public static final Level _5684_LEVEL = Level.FINE;
	public static final String _5684_MSG = "exception occurred while creating destination";

	public static int _5685;
	public static final Level _5685_LEVEL = Level.INFO;
	/**
	 * The text is a single fixed word at INFO. Everything else a reader needs must come from
	 * records logged around it.
	 */
	public static final String _5685_MSG = "failed";

	public static int _5686;
	public static final Level _5686_LEVEL = Level.SEVERE;
	public static final String _5686_MSG = "internal error occurred";

	public static int _5711;
	public static final Level _5711_LEVEL = Level.FINE;
	/**
	 * From _5711 to _5718, the lifecycle and handling texts at FINE frame the exception texts at
	 * INFO, SEVERE and WARNING, so a default log shows only the failures.
	 */
	public static final String _5711_MSG = "initialized {0}";

	public static int _5712;
	public static final Level _5712_LEVEL = Level.FINE;
	public static final String _5712_MSG = "closing {0}";

	public static int _5713;
	public static final Level _5713_LEVEL = Level.INFO;
	public static final String _5713_MSG = "exception occurred while processing {0}";

	public static int _5714;
	public static final Level _5714_LEVEL = Level.SEVERE;
	public static final String _5714_MSG = "internal error occurred while processing {0}";

	public static int _5715;
	public static final Level _5715_LEVEL = Level.SEVERE;
	public static final String _5715_MSG = "failed to send failed reply";

	public static int _5716;
	public static final Level _5716_LEVEL = Level.FINE;
	public static final String _5716_MSG = "handling {0}";

	public static int _5717;
	public static final Level _5717_LEVEL = Level.WARNING;
	/**
	 * Takes two placeholders: {0} for what was handled and {1} for the connection. The arguments
	 * "ack" and "c-5" give "exception occurred while handling ack in connection c-5".
	 */
	public static final String _5717_MSG = "exception occurred while handling {0} in connection {1}";

	public static int _5718;
	public static final Level _5718_LEVEL = Level.WARNING;
	public static final String _5718_MSG = "failed to handle exception";

	public static int _5741;
	public static final Level _5741_LEVEL = Level.SEVERE;
	public static final String _5741_MSG = "failed to process {0}";

	public static int _5742;
	public static final Level _5742_LEVEL = Level.WARNING;
	/**
	 * Takes one placeholder at WARNING (900). The same negative-acknowledgement wording appears at
	 * FINE in _6083 and _6732 for ordinary tracing.
	 */
	public static final String _5742_MSG = "exception occurred while nacknowledging {0}";

	public static int _5801;
	public static final Level _5801_LEVEL = Level.FINEST;
	public static final String _5801_MSG = "initialized service[name={0}]";

	public static int _5802;
	public static final Level _5802_LEVEL = Level.FINE;
	public static final String _5802_MSG = "canceled connection to client through {0}";

	public static int _5803;
	public static final Level _5803_LEVEL = Level.FINE;
	/**
	 * A single count argument at FINE. The arguments 4 and 0 give "the number of selectors is 4"
	 * and "the number of selectors is 0" alike, with no special wording for zero.
	 */
	public static final String _5803_MSG = "the number of selectors is {0}";

	public static int _5804;
	public static final Level _5804_LEVEL = Level.SEVERE;
	/**
	 * Each of the four start and stop failure texts from _5804 to _5807 is SEVERE and wraps one
	 * argument in parentheses.
	 */
	public static final String _5804_MSG = "failed to start TransportServer({0})";

	public static int _5805;
	public static final Level _5805_LEVEL = Level.SEVERE;
	public static final String _5805_MSG = "failed to stop TransportServer({0})";

	public static int _5806;
	public static final Level _5806_LEVEL = Level.SEVERE;
	public static final String _5806_MSG = "failed to start JEUSServerTransport({0})";

	public static int _5807;
	public static final Level _5807_LEVEL = Level.SEVERE;
	public static final String _5807_MSG = "failed to stop JEUSServerTransport({0})";

	public static int _5881;
	public static final Level _5881_LEVEL = Level.FINE;
	public static final String _5881_MSG = "connection established with {0}";

	public static int _5882;
	public static final Level _5882_LEVEL = Level.FINE;
	public static final String _5882_MSG = "connection allowed with {0}";

	public static int _5883;
	public static final Level _5883_LEVEL = Level.FINE;
	public static final String _5883_MSG = "trying to recover connection[id={0}] to client";

	public static int _5884;
	public static final Level _5884_LEVEL = Level.FINE;
	/**
	 * {0} is the connection id and {1} the channel. _5885 just below has the same two-argument
	 * shape for recreation rather than recovery.
	 */
	public static final String _5884_MSG = "recovering connection[id={0}] to client through {1}";

	public static int _5885;
	public static final Level _5885_LEVEL = Level.FINE;
	public static final String _5885_MSG = "recreating connection[id={0}] to client through {1}";

	public static int _5887;
	public static final Level _5887_LEVEL = Level.FINE;
	public static final String _5887_MSG = "recreating connection to cluster peer[{0}] through {1}";

	public static int _5888;
	public static final Level _5888_LEVEL = Level.FINE;
	public static final String _5888_MSG = "closing obsolete connection for {0}";

	public static int _5889;
	public static final Level _5889_LEVEL = Level.SEVERE;
	/**
	 * Takes one placeholder at SEVERE. The transport start and stop texts from _5804 to _5807 use
	 * parentheses around their argument; this one does not.
	 */
	public static final String _5889_MSG = "failed to stop transport {0}";

	public static int _5911;
	public static final Level _5911_LEVEL = Level.INFO;
	/**
	 * Its text and INFO level are identical to _7161, so the two codes print the same line.
	 */
	public static final String _5911_MSG = "handling exception for {0}";

	public static int _5941;
	public static final Level _5941_LEVEL = Level.FINE;
	/**
	 * Takes {0} for the kind of acknowledgement and {1} for the message id: "client" and 42 give
	 * "handling client acknowledge for message[id=42]".
	 */
	public static final String _5941_MSG = "handling {0} acknowledge for message[id={1}]";

	public static int _6001;
	public static final Level _6001_LEVEL = Level.FINE;
	public static final String _6001_MSG = "triggering {0}";

	public static int _6002;
	public static final Level _6002_LEVEL = Level.FINE;
	public static final String _6002_MSG = "activating {0} by {1}";

	public static int _6003;
	public static final Level _6003_LEVEL = Level.FINE;
	public static final String _6003_MSG = "message not distributed in {0}: {1}";

	public static int _6004;
	public static final Level _6004_LEVEL = Level.FINE;
	public static final String _6004_MSG = "message not distributed locally in {0}: {1}";

	public static int _6005;
	public static final Level _6005_LEVEL = Level.FINE;
	public static final String _6005_MSG = "browsing {0}[size={1}]";

	public static int _6006;
	public static final Level _6006_LEVEL = Level.FINE;
	/**
	 * Its text and FINE level are identical to _6007, so either code yields the same recovering
	 * line for the same two arguments.
	 */
	public static final String _6006_MSG = "messages recovering in {0}: {1}";

	public static int _6007;
	public static final Level _6007_LEVEL = Level.FINE;
	public static final String _6007_MSG = "messages recovering in {0}: {1}";

	public static int _6008;
	public static final Level _6008_LEVEL = Level.FINE;
	public static final String _6008_MSG = "acknowledgement recovering in {0}: {1}";

	public static int _6009;
	public static final Level _6009_LEVEL = Level.FINE;
	public static final String _6009_MSG = "acknowledgements recovering in {0}: {1}";

	public static int _6010;
	public static final Level _6010_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with no placeholder, so the message does not say which store or destination was being
	 * cleared.
	 */
	public static final String _6010_MSG = "failed to delete all messages in persistence";

	public static int _6011;
	public static final Level _6011_LEVEL = Level.FINE;
	/**
	 * Its text, level and two-part target "{0}/{1}" match _6364, and the next code matches _6365,
	 * so both pairs print identically.
	 */
	public static final String _6011_MSG = "trying to push messages to {0}/{1}";

	public static int _6012;
	public static final Level _6012_LEVEL = Level.FINE;
	public static final String _6012_MSG = "retrieved no messages to push to {0}/{1}";

	public static int _6013;
	public static final Level _6013_LEVEL = Level.FINE;
	public static final String _6013_MSG = "recovering transmit failed message {0} into {1}";

	public static int _6051;
	public static final Level _6051_LEVEL = Level.FINE;
	/**
	 * Takes three placeholders. The arguments "topicA", 5 and 2 give "distributing topicA to 5
	 * subscribers including 2 durable subscribers", which reads correctly only when {2} is not
	 * greater than {1}.
	 */
	public static final String _6051_MSG = "distributing {0} to {1} subscribers including {2} durable subscribers";

	public static int _6052;
	public static final Level _6052_LEVEL = Level.FINE;
	public static final String _6052_MSG = "registered subscriber to {0}: {1}";

	public static int _6053;
	public static final Level _6053_LEVEL = Level.FINE;
	public static final String _6053_MSG = "removed subscriber[id={0}] from {1}";

	public static int _6054;
	public static final Level _6054_LEVEL = Level.FINE;
	public static final String _6054_MSG = "registering durable subscriber to {0}: {1}";

	public static int _6081;
	public static final Level _6081_LEVEL = Level.FINE;
	public static final String _6081_MSG = "activating {0} with {1}";

	public static int _6082;
	public static final Level _6082_LEVEL = Level.FINE;
	public static final String _6082_MSG = "acknowledging {0} to {1}";

	public static int _6083;
	public static final Level _6083_LEVEL = Level.FINE;
	public static final String _6083_MSG = "nacknowledging {0} to {1}";

	public static int _6084;
	public static final Level _6084_LEVEL = Level.FINE;
	public static final String _6084_MSG = "consuming {0} to {1}";

	public static int _6085;
	public static final Level _6085_LEVEL = Level.FINE;
	public static final String _6085_MSG = "preparing to consume {0}";

	public static int _6086;
	public static final Level _6086_LEVEL = Level.FINE;
	/**
	 * One of four consume-side phase texts, with _6087, _6092 and _6093 covering rollback and the
	 * post phases. All four take one placeholder and are FINE, so they turn on together.
	 */
	public static final String _6086_MSG = "pre committing consumed message of {0}";

	public static int _6087;
	public static final Level _6087_LEVEL = Level.FINE;
	public static final String _6087_MSG = "pre rollbacking consumed message of {0}";

	public static int _6088;
	public static final Level _6088_LEVEL = Level.FINE;
	public static final String _6088_MSG = "message poinsoned: {0}";

	public static int _6089;
	public static final Level _6089_LEVEL = Level.FINE;
	/**
	 * Takes three placeholders in order: type, message and target. The arguments "EXPIRED", "m1"
	 * and "q1" give "message event[type=EXPIRED, message=m1] occurred to q1". _6137 labels its
	 * second value id instead.
	 */
	public static final String _6089_MSG = "message event[type={0}, message={1}] occurred to {2}";

	public static int _6090;
	public static final Level _6090_LEVEL = Level.FINE;
	public static final String _6090_MSG = "consumer closed for {0}";

	public static int _6091;
	public static final Level _6091_LEVEL = Level.FINE;
	public static final String _6091_MSG = "processing shutdown of {0}";

	public static int _6092;
	public static final Level _6092_LEVEL = Level.FINE;
	public static final String _6092_MSG = "post committing consumed message of {0}";

	public static int _6093;
	public static final Level _6093_LEVEL = Level.FINE;
	public static final String _6093_MSG = "post rollbacking consumed message of {0}";

	public static int _6131;
	public static final Level _6131_LEVEL = Level.SEVERE;
	/**
	 * Takes three placeholders: the item, where it was enqueued, and a final detail after the
	 * colon. It is SEVERE, unlike the FINE produce-phase texts that follow.
	 */
	public static final String _6131_MSG = "exception occurred while enqueueing {0} into {1}: {2}";

	public static int _6132;
	public static final Level _6132_LEVEL = Level.FINE;
	public static final String _6132_MSG = "producing {0} to {1}";

	public static int _6133;
	public static final Level _6133_LEVEL = Level.FINE;
	public static final String _6133_MSG = "preparing to produce{0}";

	public static int _6134;
	public static final Level _6134_LEVEL = Level.FINE;
	/**
	 * The produce-side phase texts _6134, _6135, _6139 and _6140 mirror the consume-side ones,
	 * each taking one placeholder at FINE.
	 */
	public static final String _6134_MSG = "pre committing produced message of {0}";

	public static int _6135;
	public static final Level _6135_LEVEL = Level.FINE;
	public static final String _6135_MSG = "pre rollbacking produced message of {0}";

	public static int _6136;
	public static final Level _6136_LEVEL = Level.FINE;
	public static final String _6136_MSG = "recovering produced message of {0} (life cycle={1}";

	public static int _6137;
	public static final Level _6137_LEVEL = Level.FINE;
	public static final String _6137_MSG = "message event[type={0}, id={1}] occurred to {2}";

	public static int _6138;
	public static final Level _6138_LEVEL = Level.FINE;
	/**
	 * Takes three placeholders: owner, then a name and value joined by " = ". The arguments "q1",
	 * "used" and 1024 give "changing memory usage of q1: used = 1024".
	 */
	public static final String _6138_MSG = "changing memory usage of {0}: {1} = {2}";

	public static int _6139;
	public static final Level _6139_LEVEL = Level.FINE;
	public static final String _6139_MSG = "post committing produced message of {0}";

	public static int _6140;
	public static final Level _6140_LEVEL = Level.FINE;
	public static final String _6140_MSG = "post rollbacking produced message of {0}";

	public static int _6141;
	public static final Level _6141_LEVEL = Level.FINEST;
	/**
	 * FINEST with a count argument, the same shape as the SubscriptionQueue count in _6703.
	 */
	public static final String _6141_MSG = "the number of remaining messages in distributor is {0}.";

	public static int _6161;
	public static final Level _6161_LEVEL = Level.FINE;
	public static final String _6161_MSG = "initializing {0}";

	public static int _6162;
	public static final Level _6162_LEVEL = Level.FINE;
	public static final String _6162_MSG = "processing shutdown of {0}";

	public static int _6163;
	public static final Level _6163_LEVEL = Level.FINE;
	/**
	 * The text "processing shutdown of {0}" at FINE is shared by six codes: _6091, _6162, this
	 * one, _6644, _6887 and _7291. Only the code distinguishes the site.
	 */
	public static final String _6163_MSG = "processing shutdown of {0}";

	public static int _6191;
	public static final Level _6191_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: {0} for what is created and {1} for what it is created from. The
	 * texts from _6192 to _6197 that follow take no argument.
	 */
	public static final String _6191_MSG = "creating {0} using {1}";

	public static int _6192;
	public static final Level _6192_LEVEL = Level.FINE;
	public static final String _6192_MSG = "initializing destinations";

	public static int _6193;
	public static final Level _6193_LEVEL = Level.FINE;
	public static final String _6193_MSG = "initializing subscriptions";

	public static int _6194;
	public static final Level _6194_LEVEL = Level.FINE;
	public static final String _6194_MSG = "starting to recover messages from foreign storage";

	public static int _6195;
	public static final Level _6195_LEVEL = Level.FINE;
	public static final String _6195_MSG = "starting to recover messages from storage";

	public static int _6196;
	public static final Level _6196_LEVEL = Level.FINE;
	public static final String _6196_MSG = "completed recovering messages from storage";

	public static int _6197;
	public static final Level _6197_LEVEL = Level.FINE;
	/**
	 * FINE with no placeholder, so the skipped case is recorded without naming a table.
	 */
	public static final String _6197_MSG = "skipping recovering messages from storage: no table exists";

	public static int _6221;
	public static final Level _6221_LEVEL = Level.FINE;
	public static final String _6221_MSG = "handling sync request of {0}";

	public static int _6222;
	public static final Level _6222_LEVEL = Level.FINE;
	/**
	 * Its text and level are identical to _6221, so both codes print the same line for the same
	 * argument.
	 */
	public static final String _6222_MSG = "handling sync request of {0}";

	public static int _6223;
	public static final Level _6223_LEVEL = Level.FINE;
	public static final String _6223_MSG = "acquiring sync requests of {0}";

	public static int _6224;
	public static final Level _6224_LEVEL = Level.FINE;
	public static final String _6224_MSG = "added sync request of {0}: {1}";

	public static int _6225;
	public static final Level _6225_LEVEL = Level.FINE;
	public static final String _6225_MSG = "enqueueing acknowledgement for {0}";

	public static int _6226;
	public static final Level _6226_LEVEL = Level.FINE;
	public static final String _6226_MSG = "recovering acknowledgement for {0}";

	public static int _6227;
	public static final Level _6227_LEVEL = Level.FINE;
	public static final String _6227_MSG = "finding acknowledgement for {0}";

	public static int _6228;
	public static final Level _6228_LEVEL = Level.FINE;
	public static final String _6228_MSG = "removing acknowledgement for {0}";

	public static int _6229;
	public static final Level _6229_LEVEL = Level.FINE;
	public static final String _6229_MSG = "dequeued oldest message: {0}";

	public static int _6230;
	public static final Level _6230_LEVEL = Level.FINE;
	public static final String _6230_MSG = "dequeueing oldest message: {0}";

	public static int _6231;
	public static final Level _6231_LEVEL = Level.FINE;
	public static final String _6231_MSG = "enqueueing message of {0}";

	public static int _6232;
	public static final Level _6232_LEVEL = Level.FINE;
	public static final String _6232_MSG = "recovering message of {0}";

	public static int _6233;
	public static final Level _6233_LEVEL = Level.FINE;
	public static final String _6233_MSG = "removing message of {0}";

	public static int _6234;
	public static final Level _6234_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: {0} for who checked and {1} for the result after the colon.
	 */
	public static final String _6234_MSG = "checking executor by {0}: {1}";

	public static int _6235;
	public static final Level _6235_LEVEL = Level.FINE;
	public static final String _6235_MSG = "clearing all acknowledgements";

	public static int _6236;
	public static final Level _6236_LEVEL = Level.FINE;
	public static final String _6236_MSG = "enqueueing message of {0} as eldest";

	public static int _6237;
	public static final Level _6237_LEVEL = Level.FINE;
	public static final String _6237_MSG = "dequeueing message of {0}";

	public static int _6302;
	public static final Level _6302_LEVEL = Level.FINE;
	public static final String _6302_MSG = "distributing {0}";

	public static int _6304;
	public static final Level _6304_LEVEL = Level.FINE;
	public static final String _6304_MSG = "registering subscription of {0}";

	public static int _6331;
	public static final Level _6331_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with two placeholders: {0} is the client ID and {1} the current holder. The arguments
	 * "c1" and "conn-2" give "failed to register client ID: client ID[c1] is already registered to
	 * conn-2".
	 */
	public static final String _6331_MSG = "failed to register client ID: client ID[{0}] is already registered to {1}";

	public static int _6332;
	public static final Level _6332_LEVEL = Level.FINE;
	public static final String _6332_MSG = "registering client ID[{0}] to {1}";

	public static int _6333;
	public static final Level _6333_LEVEL = Level.FINE;
	public static final String _6333_MSG = "unregistering client ID[{0}]";

	public static int _6364;
	public static final Level _6364_LEVEL = Level.FINE;
	public static final String _6364_MSG = "trying to push messages to {0}/{1}";

	public static int _6365;
	public static final Level _6365_LEVEL = Level.FINE;
	public static final String _6365_MSG = "retrieved no messages to push to {0}/{1}";

	public static int _6366;
	public static final Level _6366_LEVEL = Level.WARNING;
	public static final String _6366_MSG = "exception occurred while removing active subscriber for {0}";

	public static int _6391;
	public static final Level _6391_LEVEL = Level.FINE;
	/**
	 * Takes four placeholders, read as two name[detail] pairs: "a", 1, "b" and 2 give "starting
	 * switchover procedure from a[1] to b[2]".
	 */
	public static final String _6391_MSG = "starting switchover procedure from {0}[{1}] to {2}[{3}]";

	public static int _6392;
	public static final Level _6392_LEVEL = Level.FINE;
	public static final String _6392_MSG = "suspending acceptance of new connections";

	public static int _6393;
	public static final Level _6393_LEVEL = Level.FINE;
	public static final String _6393_MSG = "processing shutdown of existing client connections";

	public static int _6394;
	public static final Level _6394_LEVEL = Level.FINE;
	public static final String _6394_MSG = "starting switchover of destination named {0}";

	public static int _6395;
	public static final Level _6395_LEVEL = Level.SEVERE;
	/**
	 * SEVERE, while the per-destination start and finish texts around it are FINE, so by default
	 * only a failed destination shows.
	 */
	public static final String _6395_MSG = "failed to processing switchover of messages in destination named {0}";

	public static int _6396;
	public static final Level _6396_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: the destination name and a message count. "q1" and 0 give "finished
	 * switchover of destination named q1: 0 messages".
	 */
	public static final String _6396_MSG = "finished switchover of destination named {0}: {1} messages";

	public static int _6397;
	public static final Level _6397_LEVEL = Level.FINE;
	public static final String _6397_MSG = "finished switchover procedure: {0} messages";

	public static int _6398;
	public static final Level _6398_LEVEL = Level.FINE;
	public static final String _6398_MSG = "exception occurred while processing switchover";

	public static int _6421;
	public static final Level _6421_LEVEL = Level.FINEST;
	public static final String _6421_MSG = "dispatched {0} (transaction={1})";

	public static int _6451;
	public static final Level _6451_LEVEL = Level.SEVERE;
	public static final String _6451_MSG = "exception occurred while preparing: {0}";

	public static int _6481;
	public static final Level _6481_LEVEL = Level.FINEST;
	/**
	 * FINEST with two settings in order. The arguments 1000 and 0.5 give "initialized (max pending
	 * limit=1000, resume dispatch factor=0.5)". The suspended and resumed texts below report
	 * pending and queued counts in the same order.
	 */
	public static final String _6481_MSG = "initialized (max pending limit={0}, resume dispatch factor={1})";

	public static int _6482;
	public static final Level _6482_LEVEL = Level.FINEST;
	public static final String _6482_MSG = "suspended (pending={0}, queued={1})";

	public static int _6483;
	public static final Level _6483_LEVEL = Level.FINEST;
	public static final String _6483_MSG = "resumed (pending={0}, queued={1})";

	public static int _6484;
	public static final Level _6484_LEVEL = Level.FINEST;
	public static final String _6484_MSG = "starting to dispatch";

	public static int _6511;
	public static final Level _6511_LEVEL = Level.FINE;
	public static final String _6511_MSG = "distributing {0} to {1}";

	public static int _6541;
	public static final Level _6541_LEVEL = Level.FINE;
	public static final String _6541_MSG = "updating durable subscription of {0}: {1}-{2}";

	public static int _6542;
	public static final Level _6542_LEVEL = Level.FINE;
	public static final String _6542_MSG = "creating durable subscription: {0}-{1}";

	public static int _6543;
	public static final Level _6543_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders labelled inside the brackets, client id first. _6544 and _6545 use
	 * the same two-argument labelling.
	 */
	public static final String _6543_MSG = "unsubscribing durable subscription[client id={0}, durable name={1}]";

	public static int _6544;
	public static final Level _6544_LEVEL = Level.FINE;
	public static final String _6544_MSG = "removing all messages for durable subscription[client id={0}, durable name={1}]";

	public static int _6545;
	public static final Level _6545_LEVEL = Level.FINE;
	public static final String _6545_MSG = "checking message life cycle for durable subscription[client id={0}, durable name={1}]";

	public static int _6546;
	public static final Level _6546_LEVEL = Level.INFO;
	public static final String _6546_MSG = "removing distributed topic subscription for broker '{0}' which is removed from cluster";

	public static int _6571;
	public static final Level _6571_LEVEL = Level.INFO;
	public static final String _6571_MSG = "failed to lookup [{0}]";

	public static int _6572;
	public static final Level _6572_LEVEL = Level.FINE;
	public static final String _6572_MSG = "starting to rebind (name={0}, Object={1})";

	public static int _6573;
	public static final Level _6573_LEVEL = Level.SEVERE;
	/**
	 * Failure levels in the naming texts from _6572 to _6591 differ by operation: SEVERE for bind
	 * and rebind, FINE for plain unbind, INFO for forced unbind, and WARNING for graceful unbind.
	 */
	public static final String _6573_MSG = "failed to rebind (name={0}, Object={1})";

	public static int _6574;
	public static final Level _6574_LEVEL = Level.FINE;
	public static final String _6574_MSG = "finished rebinding (name={0}, Object={1})";

	public static int _6575;
	public static final Level _6575_LEVEL = Level.FINE;
	public static final String _6575_MSG = "starting to bind (name={0}, Object={1})";

	public static int _6576;
	public static final Level _6576_LEVEL = Level.SEVERE;
	public static final String _6576_MSG = "failed to bind (name={0}, Object={1})";

	public static int _6577;
	public static final Level _6577_LEVEL = Level.FINE;
	public static final String _6577_MSG = "finished binding (name={0}, Object={1})";

	public static int _6578;
	public static final Level _6578_LEVEL = Level.FINE;
	/**
	 * Adds a third placeholder, addr, to the rebind texts. _6579 and _6580 keep the same
	 * three-argument order for failure and finish.
	 */
	public static final String _6578_MSG = "starting to rebind (name={0}, Object={1}, addr={2})";

	public static int _6579;
	public static final Level _6579_LEVEL = Level.SEVERE;
	public static final String _6579_MSG = "failed to rebind (name={0}, Object={1}, addr={2})";

	public static int _6580;
	public static final Level _6580_LEVEL = Level.FINE;
	public static final String _6580_MSG = "finished rebinding (name={0}, Object={1}, addr={2})";

	public static int _6581;
	public static final Level _6581_LEVEL = Level.FINE;
	public static final String _6581_MSG = "starting to unbind (name={0})";

	public static int _6582;
	public static final Level _6582_LEVEL = Level.FINE;
	public static final String _6582_MSG = "failed to unbind (name={0})";

	public static int _6583;
	public static final Level _6583_LEVEL = Level.FINE;
	public static final String _6583_MSG = "finished unbinding (name={0})";

	public static int _6584;
	public static final Level _6584_LEVEL = Level.FINE;
	public static final String _6584_MSG = "starting to unbind (name={0}, addr={1})";

	public static int _6585;
	public static final Level _6585_LEVEL = Level.FINE;
	public static final String _6585_MSG = "failed to unbind (name={0}, addr={1})";

	public static int _6586;
	public static final Level _6586_LEVEL = Level.FINE;
	public static final String _6586_MSG = "finished unbinding (name={0}, addr={1})";

	public static int _6587;
	public static final Level _6587_LEVEL = Level.FINE;
	public static final String _6587_MSG = "starting to unbind forcedly (name={0})";

	public static int _6588;
	public static final Level _6588_LEVEL = Level.INFO;
	public static final String _6588_MSG = "failed to unbind forcedly (name={0})";

	public static int _6589;
	public static final Level _6589_LEVEL = Level.INFO;
	/**
	 * INFO (800), while the other starting texts in this group are FINE. With default settings a
	 * graceful unbind is announced and the others are not.
	 */
	public static final String _6589_MSG = "starting to unbind gracefully (name={0})";

	public static int _6590;
	public static final Level _6590_LEVEL = Level.WARNING;
	public static final String _6590_MSG = "failed to unbind gracefully (name={0})";

	public static int _6591;
	public static final Level _6591_LEVEL = Level.FINE;
	public static final String _6591_MSG = "finished unbinding gracefully (name={0})";

	public static int _6592;
	public static final Level _6592_LEVEL = Level.FINEST;
	/**
	 * FINEST, the lowest level in this naming group, so a failed listing is traced only at the
	 * most detailed setting.
	 */
	public static final String _6592_MSG = "failed to list [{0}]";

	public static int _6641;
	public static final Level _6641_LEVEL = Level.FINE;
	public static final String _6641_MSG = "scheduled {0} in {1}ms";

	public static int _6642;
	public static final Level _6642_LEVEL = Level.FINE;
	public static final String _6642_MSG = "scheduled {0} in {1}ms";

	public static int _6643;
	public static final Level _6643_LEVEL = Level.FINE;
	/**
	 * Takes three placeholders, delay before period, both in milliseconds. The arguments "task",
	 * 100 and 5000 give "scheduled task in 100ms and every 5000ms". _6641 and _6642 share the
	 * two-argument text without the period.
	 */
	public static final String _6643_MSG = "scheduled {0} in {1}ms and every {2}ms";

	public static int _6644;
	public static final Level _6644_LEVEL = Level.FINE;
	public static final String _6644_MSG = "processing shutdown of {0}";

	public static int _6645;
	public static final Level _6645_LEVEL = Level.FINE;
	/**
	 * The offset placeholder is labelled in milliseconds, so 250 gives "(offset=250ms)".
	 */
	public static final String _6645_MSG = "created {0} (offset={1}ms)";

	public static int _6701;
	public static final Level _6701_LEVEL = Level.FINE;
	public static final String _6701_MSG = "acknowledging all";

	public static int _6702;
	public static final Level _6702_LEVEL = Level.FINE;
	public static final String _6702_MSG = "updated selector with {0}";

	public static int _6703;
	public static final Level _6703_LEVEL = Level.FINEST;
	public static final String _6703_MSG = "the number of remaining messages in SubscriptionQueue is {0}.";

	public static int _6731;
	public static final Level _6731_LEVEL = Level.FINE;
	public static final String _6731_MSG = "failed to dispatch {0}";

	public static int _6732;
	public static final Level _6732_LEVEL = Level.FINE;
	public static final String _6732_MSG = "nacknowledging {0} in {1}";

	public static int _6733;
	public static final Level _6733_LEVEL = Level.FINE;
	public static final String _6733_MSG = "recovering for shutdown of {0}";

	public static int _6734;
	public static final Level _6734_LEVEL = Level.FINE;
	public static final String _6734_MSG = "recovering all for shutdown of {0}";

	public static int _6761;
	public static final Level _6761_LEVEL = Level.FINE;
	public static final String _6761_MSG = "removing destination named {0}";

	public static int _6762;
	public static final Level _6762_LEVEL = Level.SEVERE;
	/**
	 * SEVERE, while the removal start text above is FINE. The clustered removal and creation
	 * failures at _6766 and _6767 are WARNING.
	 */
	public static final String _6762_MSG = "exception occurred while removing destination: {0}";

	public static int _6763;
	public static final Level _6763_LEVEL = Level.FINE;
	public static final String _6763_MSG = "creating destination named {0}";

	public static int _6764;
	public static final Level _6764_LEVEL = Level.SEVERE;
	public static final String _6764_MSG = "failed to delete messages in destination named {0}";

	public static int _6765;
	public static final Level _6765_LEVEL = Level.SEVERE;
	public static final String _6765_MSG = "failed to delete stale messages in destination named {0}";

	public static int _6766;
	public static final Level _6766_LEVEL = Level.WARNING;
	public static final String _6766_MSG = "failed to remove clustered destination: {0}";

	public static int _6767;
	public static final Level _6767_LEVEL = Level.WARNING;
	public static final String _6767_MSG = "failed to create clustered destination: {0}";

	public static int _6822;
	public static final Level _6822_LEVEL = Level.SEVERE;
	/**
	 * Logged at SEVERE (1000) although the text reports a start. It is therefore printed even when
	 * the threshold is raised to SEVERE, as is _6827.
	 */
	public static final String _6822_MSG = "JMS server started";

	public static int _6823;
	public static final Level _6823_LEVEL = Level.SEVERE;
	public static final String _6823_MSG = "failed to start JMS server";

	public static int _6824;
	public static final Level _6824_LEVEL = Level.SEVERE;
	public static final String _6824_MSG = "failed to start jeusmq cluster server.";

	public static int _6825;
	public static final Level _6825_LEVEL = Level.INFO;
	public static final String _6825_MSG = "starting switch over.";

	public static int _6826;
	public static final Level _6826_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with no placeholder. _6825 (INFO) and _6827 (SEVERE) frame the same switch-over
	 * without arguments.
	 */
	public static final String _6826_MSG = "exception occurred while switching over. standby broker will be shutdown.";

	public static int _6827;
	public static final Level _6827_LEVEL = Level.SEVERE;
	public static final String _6827_MSG = "switch over completed.";

	public static int _6851;
	public static final Level _6851_LEVEL = Level.FINE;
	public static final String _6851_MSG = "dispaching {0} to {1}";

	public static int _6881;
	public static final Level _6881_LEVEL = Level.FINE;
	public static final String _6881_MSG = "initialized local client entry (id={0})";

	public static int _6882;
	public static final Level _6882_LEVEL = Level.FINE;
	public static final String _6882_MSG = "sending {0} through {1}";

	public static int _6883;
	public static final Level _6883_LEVEL = Level.FINE;
	public static final String _6883_MSG = "received {0} through {1}";

	public static int _6884;
	public static final Level _6884_LEVEL = Level.FINE;
	public static final String _6884_MSG = "preparing for shutdown of {0}";

	public static int _6885;
	public static final Level _6885_LEVEL = Level.SEVERE;
	/**
	 * Its text and level are identical to _6886, and _6888 matches _6889, so each pair prints the
	 * same line from different codes.
	 */
	public static final String _6885_MSG = "exception occurred while preparing for shutdown of {0}: {1}";

	public static int _6886;
	public static final Level _6886_LEVEL = Level.SEVERE;
	public static final String _6886_MSG = "exception occurred while preparing for shutdown of {0}: {1}";

	public static int _6887;
	public static final Level _6887_LEVEL = Level.FINE;
	public static final String _6887_MSG = "processing shutdown of {0}";

	public static int _6888;
	public static final Level _6888_LEVEL = Level.SEVERE;
	public static final String _6888_MSG = "exception occurred while processing shutdown of {0}: {1}";

	public static int _6889;
	public static final Level _6889_LEVEL = Level.SEVERE;
	public static final String _6889_MSG = "exception occurred while processing shutdown of {0}: {1}";

	public static int _6890;
	public static final Level _6890_LEVEL = Level.SEVERE;
	/**
	 * Takes two placeholders, the item and a detail after the colon, at SEVERE.
	 */
	public static final String _6890_MSG = "exception occurred while processing {0}: {1}";

	public static int _6961;
	public static final Level _6961_LEVEL = Level.FINE;
	public static final String _6961_MSG = "failed to handle {0}";

	public static int _6962;
	public static final Level _6962_LEVEL = Level.WARNING;
	public static final String _6962_MSG = "exception occurred while sending failure message for {0}";

	public static int _7021;
	public static final Level _7021_LEVEL = Level.FINE;
	public static final String _7021_MSG = "{0}";

	public static int _7022;
	public static final Level _7022_LEVEL = Level.FINE;
	public static final String _7022_MSG = "{0}";

	public static int _7023;
	public static final Level _7023_LEVEL = Level.FINE;
	/**
	 * Takes three placeholders: flag, timeout, and a trailing unlabelled value after a comma with
	 * no space. The arguments 0, 30 and "x1" give "flag=0,timeout=30,x1".
	 */
	public static final String _7023_MSG = "flag={0},timeout={1},{2}";

	public static int _7024;
	public static final Level _7024_LEVEL = Level.FINE;
	public static final String _7024_MSG = "flag={0},{1}";

	public static int _7025;
	public static final Level _7025_LEVEL = Level.FINE;
	public static final String _7025_MSG = "{0}";

	public static int _7026;
	public static final Level _7026_LEVEL = Level.FINE;
	public static final String _7026_MSG = "{0}";

	public static int _7027;
	public static final Level _7027_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders, with onePhase labelled and the second unlabelled. _7105 labels the
	 * second as xid.
	 */
	public static final String _7027_MSG = "onePhase={0},{1}";

	public static int _7028;
	public static final Level _7028_LEVEL = Level.FINE;
	public static final String _7028_MSG = "{0}";

	public static int _7029;
	public static final Level _7029_LEVEL = Level.FINE;
	public static final String _7029_MSG = "start message recovery";

	public static int _7030;
	public static final Level _7030_LEVEL = Level.SEVERE;
	/**
	 * SEVERE although it reports a start. _7031 (SEVERE) and _7032 (FINEST) share one failure
	 * text, so the code chosen decides whether that failure shows by default.
	 */
	public static final String _7030_MSG = "recovery procedure for {0} is initiated";

	public static int _7031;
	public static final Level _7031_LEVEL = Level.SEVERE;
	public static final String _7031_MSG = "failed to recover {0}";

	public static int _7032;
	public static final Level _7032_LEVEL = Level.FINEST;
	public static final String _7032_MSG = "failed to recover {0}";

	public static int _7071;
	public static final Level _7071_LEVEL = Level.FINE;
	/**
	 * Both values are labelled in milliseconds, while _7072 labels its single value in seconds.
	 * 30000ms here would correspond to 30s there.
	 */
	public static final String _7071_MSG = "currentTimeout={0}ms, timeout={1}ms";

	public static int _7072;
	public static final Level _7072_LEVEL = Level.FINE;
	public static final String _7072_MSG = "timeout={0}s";

	public static int _7073;
	public static final Level _7073_LEVEL = Level.FINE;
	public static final String _7073_MSG = "{0}";

	public static int _7074;
	public static final Level _7074_LEVEL = Level.FINE;
	public static final String _7074_MSG = "works.size={0}";

	public static int _7075;
	public static final Level _7075_LEVEL = Level.FINE;
	/**
	 * Fixed labels with one placeholder each: works.size and executedWorks above, then readOnly
	 * below, all at FINE.
	 */
	public static final String _7075_MSG = "executedWorks={0}";

	public static int _7076;
	public static final Level _7076_LEVEL = Level.FINE;
	public static final String _7076_MSG = "state=STATUS_MARKED_ROLLBACK";

	public static int _7077;
	public static final Level _7077_LEVEL = Level.FINE;
	public static final String _7077_MSG = "readOnly={0}";

	public static int _7078;
	public static final Level _7078_LEVEL = Level.FINE;
	public static final String _7078_MSG = "{0}";

	public static int _7079;
	public static final Level _7079_LEVEL = Level.FINE;
	public static final String _7079_MSG = "{0}";

	public static int _7101;
	public static final Level _7101_LEVEL = Level.FINE;
	public static final String _7101_MSG = "";

	public static int _7102;
	public static final Level _7102_LEVEL = Level.FINE;
	public static final String _7102_MSG = "{0}";

	public static int _7103;
	public static final Level _7103_LEVEL = Level.FINE;
	public static final String _7103_MSG = "{0}";

	public static int _7104;
	public static final Level _7104_LEVEL = Level.FINE;
	public static final String _7104_MSG = "prepare result is {0}";

	public static int _7105;
	public static final Level _7105_LEVEL = Level.FINE;
	public static final String _7105_MSG = "onePhase={0},xid={1}";

	public static int _7106;
	public static final Level _7106_LEVEL = Level.FINE;
	public static final String _7106_MSG = "{0}";

	public static int _7107;
	public static final Level _7107_LEVEL = Level.FINE;
	public static final String _7107_MSG = "{0}";

	public static int _7108;
	public static final Level _7108_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with one placeholder for the branch, while the prepare and commit tracing texts from
	 * _7101 to _7107 are FINE.
	 */
	public static final String _7108_MSG = "failed to rollback branch {0}";

	public static int _7131;
	public static final Level _7131_LEVEL = Level.FINE;
	/**
	 * Joins two values with " + ": 3 and 4 give "3 + 4", not a sum. _7132 shares the text.
	 */
	public static final String _7131_MSG = "{0} + {1}";

	public static int _7132;
	public static final Level _7132_LEVEL = Level.FINE;
	public static final String _7132_MSG = "{0} + {1}";

	public static int _7161;
	public static final Level _7161_LEVEL = Level.INFO;
	public static final String _7161_MSG = "handling exception for {0}";

	public static int _7191;
	public static final Level _7191_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders labelled inside the brackets: 2 and "b1" give "initialized local
	 * server entry to broker[id=2, name=b1]".
	 */
	public static final String _7191_MSG = "initialized local server entry to broker[id={0}, name={1}]";

	public static int _7192;
	public static final Level _7192_LEVEL = Level.FINE;
	public static final String _7192_MSG = "sending {0} through {1}";

	public static int _7193;
	public static final Level _7193_LEVEL = Level.FINE;
	public static final String _7193_MSG = "received {0} through {1}";

	public static int _7194;
	public static final Level _7194_LEVEL = Level.SEVERE;
	public static final String _7194_MSG = "failed to send close message.";

	public static int _7221;
	public static final Level _7221_LEVEL = Level.FINE;
	public static final String _7221_MSG = "message event[type={0} occurred for {1}";

	public static int _7222;
	public static final Level _7222_LEVEL = Level.FINER;
	/**
	 * FINER is 400, between FINE (500) and FINEST (300). A logger at FINE drops both file-removal
	 * lines here and in _7223.
	 */
	public static final String _7222_MSG = "removed stored file for FileMessage of {0}";

	public static int _7223;
	public static final Level _7223_LEVEL = Level.FINER;
	public static final String _7223_MSG = "exception occurred while removing stored file for FileMessage of {0}";

	public static int _7224;
	public static final Level _7224_LEVEL = Level.WARNING;
	/**
	 * WARNING with one placeholder, so a content read failure shows by default, unlike the FINER
	 * file-removal texts above it.
	 */
	public static final String _7224_MSG = "exception occurred while get content for {0}";

	public static int _7251;
	public static final Level _7251_LEVEL = Level.INFO;
	public static final String _7251_MSG = "handling exception for message of {0}";

	public static int _7252;
	public static final Level _7252_LEVEL = Level.WARNING;
	public static final String _7252_MSG = "exception occurred while sending failure message of {0}";

	public static int _7253;
	public static final Level _7253_LEVEL = Level.FINE;
	public static final String _7253_MSG = "client routing {0}";

	public static int _7255;
	public static final Level _7255_LEVEL = Level.FINE;
	public static final String _7255_MSG = "sending reply message of {0}";

	public static int _7256;
	public static final Level _7256_LEVEL = Level.WARNING;
	public static final String _7256_MSG = "exception occurred while adding producer information for destination named {0}";

	public static int _7281;
	public static final Level _7281_LEVEL = Level.FINE;
	public static final String _7281_MSG = "connection closed in {0}";

	public static int _7282;
	public static final Level _7282_LEVEL = Level.FINEST;
	/**
	 * Both this FINEST text and _7283 start with the same words. _7283 adds a second argument
	 * after a colon and is WARNING, so the detailed form is the one visible by default.
	 */
	public static final String _7282_MSG = "exception occurred at established {0}";

	public static int _7283;
	public static final Level _7283_LEVEL = Level.WARNING;
	public static final String _7283_MSG = "exception occurred at established {0}: {1}";

	public static int _7284;
	public static final Level _7284_LEVEL = Level.FINE;
	public static final String _7284_MSG = "connection established in {0}";

	public static int _7285;
	public static final Level _7285_LEVEL = Level.FINE;
	public static final String _7285_MSG = "connection allowed in {0}";

	public static int _7286;
	public static final Level _7286_LEVEL = Level.FINE;
	public static final String _7286_MSG = "sending {0} through {1}";

	public static int _7287;
	public static final Level _7287_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: "sending {0} directly through {1}" differs from _7286 only by the
	 * word directly, and both are FINE.
	 */
	public static final String _7287_MSG = "sending {0} directly through {1}";

	public static int _7288;
	public static final Level _7288_LEVEL = Level.FINE;
	public static final String _7288_MSG = "setting {0} as socket stream of {1}";

	public static int _7289;
	public static final Level _7289_LEVEL = Level.FINE;
	public static final String _7289_MSG = "preparing for shutdown of {0}";

	public static int _7290;
	public static final Level _7290_LEVEL = Level.SEVERE;
	public static final String _7290_MSG = "exception occurred while preparing for shutdown of {0}: {1}";

	public static int _7291;
	public static final Level _7291_LEVEL = Level.FINE;
	public static final String _7291_MSG = "processing shutdown of {0}";

	public static int _7292;
	public static final Level _7292_LEVEL = Level.SEVERE;
	public static final String _7292_MSG = "exception occurred while preparing for shutdown of {0}";

	public static int _7293;
	public static final Level _7293_LEVEL = Level.SEVERE;
	/**
	 * Takes three placeholders: the part being shut down, its owner, and a detail after the colon,
	 * at SEVERE.
	 */
	public static final String _7293_MSG = "exception occurred while processing shutdown of {0} of {1}: {2}";

	public static int _7294;
	public static final Level _7294_LEVEL = Level.SEVERE;
	public static final String _7294_MSG = "exception occurred while stopping transport of {0}: {1}";

	public static int _7295;
	public static final Level _7295_LEVEL = Level.FINE;
	public static final String _7295_MSG = "unregistering {0} from {1}";

	public static int _7296;
	public static final Level _7296_LEVEL = Level.FINE;
	public static final String _7296_MSG = "connection closed in {0} with exception";

	public static int _7297;
	public static final Level _7297_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with one placeholder for the source. A conversion failure is printed even at a
	 * SEVERE-only threshold.
	 */
	public static final String _7297_MSG = "exception occurred while fabricating a message from {0}.";

	public static int _7331;
	public static final Level _7331_LEVEL = Level.SEVERE;
	public static final String _7331_MSG = "sync failed";

	public static int _7361;
	public static final Level _7361_LEVEL = Level.FINE;
	/**
	 * Each persistence store manager text from _7361 to _7364 takes one broker argument at FINE.
	 * The started and shut-down texts _7374 and _7375 are INFO.
	 */
	public static final String _7361_MSG = "creating a persistence store manager instance for jms broker '{0}'.";

	public static int _7362;
	public static final Level _7362_LEVEL = Level.FINE;
	public static final String _7362_MSG = "initializing jms broker({0})'s persistence store manager.";

	public static int _7363;
	public static final Level _7363_LEVEL = Level.FINE;
	public static final String _7363_MSG = "starting jms broker({0})'s persistence store manager.";

	public static int _7364;
	public static final Level _7364_LEVEL = Level.FINE;
	public static final String _7364_MSG = "shutting down jms broker({0})'s persistence store manager.";

	public static int _7365;
	public static final Level _7365_LEVEL = Level.FINE;
	/**
	 * Takes six placeholders in order: broker, destination, durable-subscription, message,
	 * subscription-message and transaction table. Passing fewer values leaves the later labels
	 * showing their raw placeholders under java.text.MessageFormat.
	 */
	public static final String _7365_MSG = "default table names for jms broker({0})'s persistence store manager are destination-table={1}, durable-subscription-table={2}, message-table={3}, subscription-message-table={4}, transaction-table={5}.";

	public static int _7366;
	public static final Level _7366_LEVEL = Level.FINE;
	public static final String _7366_MSG = "building journal persistence store for jms broker({0}).";

	public static int _7367;
	public static final Level _7367_LEVEL = Level.FINE;
	public static final String _7367_MSG = "building jdbc persistence store for jms broker({0}).";

	public static int _7368;
	public static final Level _7368_LEVEL = Level.FINE;
	public static final String _7368_MSG = "building anonymous persistence store for jms broker({0}).";

	public static int _7369;
	public static final Level _7369_LEVEL = Level.CONFIG;
	/**
	 * The template is two string literals joined with +. Java folds them into one compile-time
	 * constant, so it is still inlined into readers like the single-literal templates.
	 */
	public static final String _7369_MSG = "table names for journal peristence store of jms broker({0})"
			+ "are destination-table={1}, durable-subscription-table={2}.";

	public static int _7370;
	/**
	 * CONFIG (700), built from three folded literals, with the same six-argument order as _7365.
	 */
	public static final Level _7370_LEVEL = Level.CONFIG;
	public static final String _7370_MSG = "table names for jdbc persistence store of jms broker({0})'s persistence store manager "
			+ "are destination-table={1}, durable-subscription-table={2}, message-table={3}, "
			+ "subscription-message-table={4}, transaction-table={5}.";

	public static int _7371;
	public static final Level _7371_LEVEL = Level.FINE;
	/**
	 * Takes two placeholders: the number first, then what it belongs to. 7 and "MessageStore" give
	 * "registering magic number(7) of MessageStore to persistence store manager.".
	 */
	public static final String _7371_MSG = "registering magic number({0}) of {1} to persistence store manager.";

	public static int _7372;
	public static final Level _7372_LEVEL = Level.FINE;
	public static final String _7372_MSG = "enqueueing a not recognized journal record[store-rid={0}] to lazy delete queue.";

	public static int _7373;
	public static final Level _7373_LEVEL = Level.FINE;
	public static final String _7373_MSG = "jms broker {0}'s persistence store manager is initialized.";

	public static int _7374;
	public static final Level _7374_LEVEL = Level.INFO;
	public static final String _7374_MSG = "jms broker {0}'s persistence store manager is started.";

	public static int _7375;
	public static final Level _7375_LEVEL = Level.INFO;
	public static final String _7375_MSG = "jms broker {0}'s persistence store manager is shut down.";

	public static int _7376;
	public static final Level _7376_LEVEL = Level.WARNING;
	public static final String _7376_MSG = "exception occurred while close journal connection ({0}).";

	public static int _7377;
	public static final Level _7377_LEVEL = Level.WARNING;
	public static final String _7377_MSG = "exception occurred while close journal store ({0}).";

	public static int _7401;
	public static final Level _7401_LEVEL = Level.FINE;
	public static final String _7401_MSG = "dropping table {0}.";

	public static int _7402;
	public static final Level _7402_LEVEL = Level.FINE;
	public static final String _7402_MSG = "creating table {0}.";

	public static int _7403;
	public static final Level _7403_LEVEL = Level.FINER;
	/**
	 * FINER (400), so obtaining a connection is traced only below FINE. The three close failures
	 * that follow are WARNING.
	 */
	public static final String _7403_MSG = "getting jdbc connection from data source({0}).";

	public static int _7404;
	public static final Level _7404_LEVEL = Level.WARNING;
	public static final String _7404_MSG = "failed to close jdbc connection ({0}).";

	public static int _7405;
	public static final Level _7405_LEVEL = Level.WARNING;
	public static final String _7405_MSG = "failed to close jdbc statement ({0}).";

	public static int _7406;
	public static final Level _7406_LEVEL = Level.WARNING;
	public static final String _7406_MSG = "failed to close jdbc resultset ({0}).";

	public static int _7431;
	public static final Level _7431_LEVEL = Level.FINE;
	public static final String _7431_MSG = "recovering destinations in jdbc destination store. table-name={0}.";

	public static int _7432;
	public static final Level _7432_LEVEL = Level.FINE;
	public static final String _7432_MSG = "resolving destinations in jdbc destination store. table-name={0}.";

	public static int _7433;
	public static final Level _7433_LEVEL = Level.FINE;
	public static final String _7433_MSG = "recovered destination ({0}) from jdbc destination store";

	public static int _7434;
	public static final Level _7434_LEVEL = Level.FINE;
	/**
	 * One placeholder for the destination, at FINE, so a destination absent from the named
	 * configuration file is only traced.
	 */
	public static final String _7434_MSG = "destination configuration for {0} doesn't exist in JMSMain.xml.";

	public static int _7435;
	public static final Level _7435_LEVEL = Level.FINE;
	public static final String _7435_MSG = "{0} is a invalid destination.";

	public static int _7436;
	public static final Level _7436_LEVEL = Level.SEVERE;
	/**
	 * SEVERE, while the recovery and resolving texts for the jdbc destination store around it are
	 * FINE.
	 */
	public static final String _7436_MSG = "failed to recover destination ({0}) from jdbc destination store";

	public static int _7437;
	public static final Level _7437_LEVEL = Level.FINE;
	public static final String _7437_MSG = "updating destinations {0}";

	public static int _7438;
	public static final Level _7438_LEVEL = Level.FINE;
	public static final String _7438_MSG = "inserting destination ({0})";

	public static int _7439;
	public static final Level _7439_LEVEL = Level.FINE;
	public static final String _7439_MSG = "deleting destination ({0})";

	public static int _7440;
	public static final Level _7440_LEVEL = Level.SEVERE;
	public static final String _7440_MSG = "failed to delete";

	public static int _7441;
	public static final Level _7441_LEVEL = Level.FINE;
	public static final String _7441_MSG = "invalidating destination {0}";

	public static int _7442;
	public static final Level _7442_LEVEL = Level.FINE;
	public static final String _7442_MSG = "increasing destination {0}'s least valid id.";

	public static int _7471;
	public static final Level _7471_LEVEL = Level.SEVERE;
	public static final String _7471_MSG = "failed to delete lazy work {0}.";

	public static int _7472;
	public static final Level _7472_LEVEL = Level.FINE;
	public static final String _7472_MSG = "executing delete work {0}.";

	public static int _7473;
	public static final Level _7473_LEVEL = Level.FINE;
	/**
	 * Folds two literals into one template with two placeholders: the interrupted work and the
	 * count of works left unexecuted.
	 */
	public static final String _7473_MSG = "lazy delete works are interrupted. interrupted work is {0}. "
			+ "the number of unexecuted works is {1}. ";

	public static int _7511;
	public static final Level _7511_LEVEL = Level.FINE;
	public static final String _7511_MSG = "recovering jdbc durable subscription store. table-name={0}.";

	public static int _7512;
	public static final Level _7512_LEVEL = Level.FINE;
	public static final String _7512_MSG = "resolving jdbc duralbe subscription store. table-name={0}.";

	public static int _7513;
	public static final Level _7513_LEVEL = Level.FINE;
	public static final String _7513_MSG = "recovered durable subscription ({0})";

	public static int _7514;
	public static final Level _7514_LEVEL = Level.SEVERE;
	/**
	 * SEVERE for a failed restore, and _7518 is SEVERE for a failed delete. The insert, update and
	 * delete texts for durable subscribers are FINE.
	 */
	public static final String _7514_MSG = "failed to restore durable subscriber {0}";

	public static int _7515;
	public static final Level _7515_LEVEL = Level.FINE;
	public static final String _7515_MSG = "inserting durable subscriber {0}";

	public static int _7516;
	public static final Level _7516_LEVEL = Level.FINE;
	public static final String _7516_MSG = "updating durable subscriber {0}";

	public static int _7517;
	public static final Level _7517_LEVEL = Level.FINE;
	public static final String _7517_MSG = "deleting durable subscriber {0}";

	public static int _7518;
	public static final Level _7518_LEVEL = Level.SEVERE;
	public static final String _7518_MSG = "failed to delete durable subscriber {0}.";

	public static int _7519;
	public static final Level _7519_LEVEL = Level.FINE;
	public static final String _7519_MSG = "increasing least valid id of durable subscription({0}).";

	public static int _7541;
	public static final Level _7541_LEVEL = Level.FINEST;
	public static final String _7541_MSG = "deleting journal persistence store data {0}";

	public static int _7542;
	public static final Level _7542_LEVEL = Level.SEVERE;
	/**
	 * SEVERE with one placeholder for the journal record, while deleting journal data in _7541 is
	 * traced at FINEST.
	 */
	public static final String _7542_MSG = "execption occurred while deleting journal record {0}";

	public static int _7571;
	public static final Level _7571_LEVEL = Level.FINEST;
	public static final String _7571_MSG = "recovered message ({0}).";

	public static int _7572;
	public static final Level _7572_LEVEL = Level.FINE;
	public static final String _7572_MSG = "resolving journal message store.";

	public static int _7573;
	public static final Level _7573_LEVEL = Level.FINEST;
	public static final String _7573_MSG = "recovering subscription message for preparing resolution of xa consumption ({0}).";

	public static int _7574;
	public static final Level _7574_LEVEL = Level.FINEST;
	public static final String _7574_MSG = "recovering XAProduction for resolving xa production ({0}).";

	public static int _7575;
	public static final Level _7575_LEVEL = Level.FINEST;
	/**
	 * The insert and update texts for server messages here and in _7576 are FINEST, the lowest
	 * level in use, so per-message writes show only at full tracing.
	 */
	public static final String _7575_MSG = "inserting server message {0}";

	public static int _7576;
	public static final Level _7576_LEVEL = Level.FINEST;
	public static final String _7576_MSG = "updating server message {0}";

	public static int _7601;
	public static final Level _7601_LEVEL = Level.FINEST;
	public static final String _7601_MSG = "added a data to delete. {0}";

	public static int _7631;
	public static final Level _7631_LEVEL = Level.FINEST;
	public static final String _7631_MSG = "recovered subscription status ({0})";

	public static int _7632;
	public static final Level _7632_LEVEL = Level.FINE;
	public static final String _7632_MSG = "preparing journal subscription message store";

	public static int _7633;
	public static final Level _7633_LEVEL = Level.FINE;
	public static final String _7633_MSG = "resolving journal subscription message store";

	public static int _7634;
	public static final Level _7634_LEVEL = Level.FINEST;
	public static final String _7634_MSG = "recovered queue subscription status is not expected ({0}).";

	public static int _7635;
	public static final Level _7635_LEVEL = Level.FINEST;
	public static final String _7635_MSG = "recovered durable subscriptions status is arrived ({0}).";

	public static int _7636;
	public static final Level _7636_LEVEL = Level.FINEST;
	public static final String _7636_MSG = "recovered durable subscriptiosn status is delivered ({0}).";

	public static int _7637;
	public static final Level _7637_LEVEL = Level.FINEST;
	public static final String _7637_MSG = "recovering XAQueueConsumption for resolving xa queue consumption ({0}).";

	public static int _7638;
	public static final Level _7638_LEVEL = Level.FINEST;
	public static final String _7638_MSG = "recovering XATopicDurableConsumption for resolving xa topic durable consumption ({0}).";

	public static int _7639;
	public static final Level _7639_LEVEL = Level.FINEST;
	public static final String _7639_MSG = "inserting subscription status ({0}).";

	public static int _7640;
	public static final Level _7640_LEVEL = Level.FINEST;
	/**
	 * Takes two placeholders labelled current and next. _7642 uses the same order for updates.
	 */
	public static final String _7640_MSG = "inserting next subscription status. current({0}), next({1}).";

	public static int _7641;
	public static final Level _7641_LEVEL = Level.FINEST;
	public static final String _7641_MSG = "updating subscription status ({0}).";

	public static int _7642;
	public static final Level _7642_LEVEL = Level.FINEST;
	public static final String _7642_MSG = "updating next subscription status. current({0}), next({1})";

	public static int _7671;
	public static final Level _7671_LEVEL = Level.FINEST;
	public static final String _7671_MSG = "recovered xa participant ({0})";

	public static int _7672;
	public static final Level _7672_LEVEL = Level.FINE;
	public static final String _7672_MSG = "resolving transaction store.";

	public static int _7673;
	public static final Level _7673_LEVEL = Level.FINEST;
	public static final String _7673_MSG = "inserting xa participant ({0})";

	public static int _7674;
	public static final Level _7674_LEVEL = Level.FINEST;
	public static final String _7674_MSG = "updating xa participant ({0})";

	public static int _7711;
	public static final Level _7711_LEVEL = Level.FINEST;
	public static final String _7711_MSG = "inserting cluster transmit status: {0}";

	public static int _7712;
	public static final Level _7712_LEVEL = Level.FINEST;
	public static final String _7712_MSG = "recovered cluster transmit status: {0}";

	public static int _7713;
	public static final Level _7713_LEVEL = Level.FINE;
	public static final String _7713_MSG = "resolving cluster transmit store.";

	public static int _7714;
	public static final Level _7714_LEVEL = Level.FINEST;
	public static final String _7714_MSG = "updating cluster transmit status: {0}";

	public static int _7715;
	public static final Level _7715_LEVEL = Level.WARNING;
	/**
	 * WARNING with one id argument. The other cluster transmit status texts in this run are FINE
	 * or FINEST, so only this one shows by default.
	 */
	public static final String _7715_MSG = "cluster transmit sent message(id={0}) is missing. (might have been deleted by administrator)";

	public static int _7741;
	public static final Level _7741_LEVEL = Level.FINE;
	public static final String _7741_MSG = "try to demand messages of other peers for destination {0}";

	public static int _7742;
	public static final Level _7742_LEVEL = Level.FINE;
	public static final String _7742_MSG = "successfully produced {0} transmitted from {1} to {2}";

	public static int _7743;
	public static final Level _7743_LEVEL = Level.FINE;
	/**
	 * The rate placeholder is labelled in milliseconds: "demand" and 500 give "scheduling demand
	 * with rate of 500ms".
	 */
	public static final String _7743_MSG = "scheduling {0} with rate of {1}ms";

	public static int _7744;
	public static final Level _7744_LEVEL = Level.FINE;
	public static final String _7744_MSG = "synchronized in-doubt transmit-out messages with {0} in {1}: {2}";

	public static int _7745;
	public static final Level _7745_LEVEL = Level.FINE;
	public static final String _7745_MSG = "not synchronized in-doubt transmit-out messages with {0} in {1}: {2}";

	public static int _7746;
	public static final Level _7746_LEVEL = Level.FINE;
	public static final String _7746_MSG = "transmitting messages to {0} in {1}: {2}";

	public static int _7747;
	public static final Level _7747_LEVEL = Level.INFO;
	/**
	 * Takes three placeholders: peer, wait time in milliseconds, and a detail after the colon. The
	 * other transmit texts from _7744 to _7749 use {1} for a location instead.
	 */
	public static final String _7747_MSG = "no response from {0} in {1}ms for transmitting messages: {2}";

	public static int _7748;
	public static final Level _7748_LEVEL = Level.INFO;
	public static final String _7748_MSG = "succeeded to transmit messages to {0} in {1}: {2}";

	public static int _7749;
	public static final Level _7749_LEVEL = Level.INFO;
	public static final String _7749_MSG = "failed to transmit messages to {0} in {1}: {2}";

	public static int _7750;
	public static final Level _7750_LEVEL = Level.INFO;
	public static final String _7750_MSG = "count underflow occurred while unscheduling demanding messages for {0}";

	public static int _7751;
	public static final Level _7751_LEVEL = Level.FINE;
	public static final String _7751_MSG = "unscheduled {0}";

	public static int _7752;
	public static final Level _7752_LEVEL = Level.FINE;
	public static final String _7752_MSG = "collating {0} into {1}";

	public static int _7753;
	public static final Level _7753_LEVEL = Level.WARNING;
	/**
	 * Its text and WARNING level are identical to _7754 and _7755, with the two sides joined by "
	 * -> ".
	 */
	public static final String _7753_MSG = "exception occurred while adding local consumer information of {0} -> {1}";

	public static int _7754;
	public static final Level _7754_LEVEL = Level.WARNING;
	public static final String _7754_MSG = "exception occurred while adding local consumer information of {0} -> {1}";

	public static int _7755;
	public static final Level _7755_LEVEL = Level.WARNING;
	public static final String _7755_MSG = "exception occurred while adding local consumer information of {0} -> {1}";

	public static int _7801;
	public static final Level _7801_LEVEL = Level.WARNING;
	public static final String _7801_MSG = "JMS cluster is running. {0} doesn't provide cluster-wide service.";

	public static int _7802;
	public static final Level _7802_LEVEL = Level.SEVERE;
	public static final String _7802_MSG = "cannot demand message for a topic: {0}";

	public static int _7803;
	public static final Level _7803_LEVEL = Level.WARNING;
	public static final String _7803_MSG = "failed to find a destination named {0}";

	public static int _7804;
	public static final Level _7804_LEVEL = Level.WARNING;
	public static final String _7804_MSG = "failed to find durable subscription manager for {0}";

	public static int _7805;
	public static final Level _7805_LEVEL = Level.SEVERE;
	public static final String _7805_MSG = "unknown coordination type: {0}";

	public static int _7806;
	public static final Level _7806_LEVEL = Level.INFO;
	public static final String _7806_MSG = "initialized peer information for peer({0})";

	public static int _7807;
	public static final Level _7807_LEVEL = Level.SEVERE;
	public static final String _7807_MSG = "cannot handle synchronizing request for a topic: {0}";

	public static int _7808;
	public static final Level _7808_LEVEL = Level.SEVERE;
	public static final String _7808_MSG = "cannot handle topic distribute notify for a queue: {0}";

	public static int _7809;
	public static final Level _7809_LEVEL = Level.SEVERE;
	public static final String _7809_MSG = "cannot handle transmit reqeust for a topic: {0}";

	public static int _7810;
	public static final Level _7810_LEVEL = Level.INFO;
	public static final String _7810_MSG = "received notify message from {0}: {1}";

	public static int _7811;
	public static final Level _7811_LEVEL = Level.SEVERE;
	public static final String _7811_MSG = "unknown type of message: {0}";

	public static int _7812;
	public static final Level _7812_LEVEL = Level.INFO;
	/**
	 * Takes three placeholders: sender, request and requestID. _7856 uses the same order for
	 * replies.
	 */
	public static final String _7812_MSG = "received request message from {0}: {1} (requestID={2})";

	public static int _7813;
	public static final Level _7813_LEVEL = Level.WARNING;
	public static final String _7813_MSG = "failed to find connection factory named {0}";

	public static int _7814;
	public static final Level _7814_LEVEL = Level.SEVERE;
	public static final String _7814_MSG = "exception occurred while adding local connection factory information";

	public static int _7815;
	public static final Level _7815_LEVEL = Level.WARNING;
	public static final String _7815_MSG = "exception occurred while adding local destination information";

	public static int _7816;
	public static final Level _7816_LEVEL = Level.WARNING;
	public static final String _7816_MSG = "exception occurred while removing local durable subscription information";

	public static int _7817;
	public static final Level _7817_LEVEL = Level.WARNING;
	public static final String _7817_MSG = "failed to handle topic distribute notification";

	public static int _7818;
	public static final Level _7818_LEVEL = Level.WARNING;
	public static final String _7818_MSG = "exception occurred while removing local destination information";

	public static int _7851;
	public static final Level _7851_LEVEL = Level.WARNING;
	/**
	 * WARNING although it reports initialization, as do the starting and started texts _7865 and
	 * _7867. The shutdown finish _7864 is INFO.
	 */
	public static final String _7851_MSG = "initialized JMS {0}";

	public static int _7852;
	public static final Level _7852_LEVEL = Level.FINE;
	public static final String _7852_MSG = "processing {0} of member: {1}";

	public static int _7853;
	public static final Level _7853_LEVEL = Level.WARNING;
	public static final String _7853_MSG = "peer({0}) has been failed";

	public static int _7854;
	public static final Level _7854_LEVEL = Level.WARNING;
	public static final String _7854_MSG = "peer({0}) is suspected of failure";

	public static int _7855;
	public static final Level _7855_LEVEL = Level.WARNING;
	public static final String _7855_MSG = "peer({0}) is going down";

	public static int _7856;
	public static final Level _7856_LEVEL = Level.INFO;
	public static final String _7856_MSG = "received reply message from {0}: {1} (requestID={2})";

	public static int _7857;
	public static final Level _7857_LEVEL = Level.INFO;
	public static final String _7857_MSG = "found no request corresponding to {0}";

	public static int _7858;
	public static final Level _7858_LEVEL = Level.FINE;
	public static final String _7858_MSG = "sending message to {0}: {1}";

	public static int _7859;
	public static final Level _7859_LEVEL = Level.INFO;
	public static final String _7859_MSG = "sent message to {0}: {1}";

	public static int _7860;
	public static final Level _7860_LEVEL = Level.FINE;
	public static final String _7860_MSG = "waiting for request: message={0}, requestID={1}, timeout={2}ms";

	public static int _7861;
	public static final Level _7861_LEVEL = Level.INFO;
	public static final String _7861_MSG = "timeout occurred while waiting for request: message={0}, request={1}";

	public static int _7862;
	public static final Level _7862_LEVEL = Level.INFO;
	public static final String _7862_MSG = "interruption occurred while waiting for request: message={0}, reqeust={1}";

	public static int _7863;
	public static final Level _7863_LEVEL = Level.WARNING;
	public static final String _7863_MSG = "starting shutdown process of JMS {0}";

	public static int _7864;
	public static final Level _7864_LEVEL = Level.INFO;
	public static final String _7864_MSG = "finished shutdown process of JMS {0}";

	public static int _7865;
	public static final Level _7865_LEVEL = Level.WARNING;
	public static final String _7865_MSG = "starting JMS {0}";

	public static int _7866;
	public static final Level _7866_LEVEL = Level.FINE;
	/**
	 * The template embeds \n line breaks, so one record spans several lines with {0} between two
	 * dashed rules. _7903 is identical.
	 */
	public static final String _7866_MSG = "current cluster state:\n----------\n{0}\n----------";

	public static int _7867;
	public static final Level _7867_LEVEL = Level.WARNING;
	public static final String _7867_MSG = "started JMS {0}";

	public static int _7868;
	public static final Level _7868_LEVEL = Level.INFO;
	public static final String _7868_MSG = "initialized peer information for peer({0})";

	public static int _7869;
	public static final Level _7869_LEVEL = Level.SEVERE;
	public static final String _7869_MSG = "unknown type of message: {0}";

	public static int _7870;
	public static final Level _7870_LEVEL = Level.SEVERE;
	public static final String _7870_MSG = "exception occurred while initializing cluster service";

	public static int _7871;
	public static final Level _7871_LEVEL = Level.WARNING;
	public static final String _7871_MSG = "exception occurred while processing {0} in {1}";

	public static int _7872;
	public static final Level _7872_LEVEL = Level.WARNING;
	public static final String _7872_MSG = "failed to send message to {0}: {1}";

	public static int _7873;
	public static final Level _7873_LEVEL = Level.SEVERE;
	public static final String _7873_MSG = "failed to stop cluster service";

	public static int _7874;
	public static final Level _7874_LEVEL = Level.SEVERE;
	public static final String _7874_MSG = "exception occurred while starting cluster service";

	public static int _7901;
	public static final Level _7901_LEVEL = Level.FINE;
	public static final String _7901_MSG = "cleaning up informaiton of peer({0})";

	public static int _7902;
	public static final Level _7902_LEVEL = Level.INFO;
	public static final String _7902_MSG = "cleaned up informaiton of peer({0})";

	public static int _7903;
	public static final Level _7903_LEVEL = Level.FINE;
	public static final String _7903_MSG = "current cluster state:\n----------\n{0}\n----------";

	public static int _7904;
	public static final Level _7904_LEVEL = Level.WARNING;
	public static final String _7904_MSG = "exception occurred while retrieving peer consumer count for: {0}/{1}";

	public static int _7905;
	public static final Level _7905_LEVEL = Level.FINE;
	public static final String _7905_MSG = "adding init information of peer({0})";

	public static int _7906;
	public static final Level _7906_LEVEL = Level.INFO;
	public static final String _7906_MSG = "initialized peer information for peer({0})";

	public static int _7907;
	public static final Level _7907_LEVEL = Level.WARNING;
	public static final String _7907_MSG = "exception occurred while retrieving peer message count information: {0}/{1}";

	public static int _7908;
	public static final Level _7908_LEVEL = Level.WARNING;
	public static final String _7908_MSG = "exception occurred while adding local destination information";

	public static int _7909;
	public static final Level _7909_LEVEL = Level.WARNING;
	public static final String _7909_MSG = "exception occurred while removing local consumer information of {0} -> {1}";

	public static int _7910;
	public static final Level _7910_LEVEL = Level.WARNING;
	public static final String _7910_MSG = "exception occurred while updating producer information for destination named {0}";

	public static int _7911;
	public static final Level _7911_LEVEL = Level.WARNING;
	public static final String _7911_MSG = "exception occurred while removing consumer information for {0} to {1}";

	public static int _7912;
	public static final Level _7912_LEVEL = Level.WARNING;
	public static final String _7912_MSG = "failed to update local consumer information for {0} to {1}";

	public static int _7913;
	public static final Level _7913_LEVEL = Level.WARNING;
	public static final String _7913_MSG = "exception occurred while updating local message count information";

	public static int _7921;
	public static final Level _7921_LEVEL = Level.FINE;
	public static final String _7921_MSG = "handling connection factories with {0}: {1}";

	public static int _7922;
	public static final Level _7922_LEVEL = Level.INFO;
	public static final String _7922_MSG = "updated connection factory [{0}]: {1}";

	public static int _7923;
	public static final Level _7923_LEVEL = Level.WARNING;
	public static final String _7923_MSG = "failed to update connection factory [{0}]";

	public static int _7941;
	public static final Level _7941_LEVEL = Level.INFO;
	public static final String _7941_MSG = "distributing message to {0}/{1}: {2}";

	public static int _7942;
	public static final Level _7942_LEVEL = Level.INFO;
	/**
	 * Same text as _7742 but at INFO rather than FINE, so this code makes a produced transmission
	 * visible by default.
	 */
	public static final String _7942_MSG = "successfully produced {0} transmitted from {1} to {2}";

	public static int _7943;
	public static final Level _7943_LEVEL = Level.WARNING;
	public static final String _7943_MSG = "exception occurred while convert server message to byte[]";

	public static int _7944;
	public static final Level _7944_LEVEL = Level.WARNING;
	public static final String _7944_MSG = "exception occurred while producing {0} transmitted from {1} to {2}";

	public static int _7961;
	public static final Level _7961_LEVEL = Level.WARNING;
	public static final String _7961_MSG = "failed to create ServerMessage from byte[]";

	public static int _7991;
	public static final Level _7991_LEVEL = Level.SEVERE;
	/**
	 * Both engine-level failures here and in _7992 are SEVERE. This one takes no argument, and
	 * _7992 names the engine.
	 */
	public static final String _7991_MSG = "persistence store is broken. shutting down jms engine.";

	public static int _7992;
	public static final Level _7992_LEVEL = Level.SEVERE;
	public static final String _7992_MSG = "failed to down jms engine {0}.";

	static {
		// Runs after every field initializer above, because Java executes static initializers in
		// textual order, so all _LEVEL and _MSG fields are already set when the class object is
		// passed. If this call throws, initialization fails with ExceptionInInitializerError and
		// later uses of the class get NoClassDefFoundError.
		ErrorMsgManager.init(JeusMessage_JMS5.class);
	}
}
