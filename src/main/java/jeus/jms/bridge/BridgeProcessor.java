/*
 * Moves messages one at a time from a source destination to a target destination, which may sit on
 * different bridge connections. Each scheduled call initializes the source and target, then loops:
 * receive, store a copy when a store manager exists, commit the source, send and commit to the
 * target, and delete the stored copy. The loop runs until invalidate clears the valid flag; a JMS
 * failure ends the run with false.
 */
package jeus.jms.bridge;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.jms.JMSException;
import javax.naming.NamingException;

import jeus.jms.bridge.facility.MessageSource;
import jeus.jms.bridge.facility.MessageTarget;
import jeus.jms.bridge.facility.Source;
import jeus.jms.bridge.facility.Target;
import jeus.jms.bridge.message.IntermediateMessage;
import jeus.jms.bridge.store.StoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;

public class BridgeProcessor implements Callable<Boolean> {
	private static final JeusLogger logger = LogUtils.getLogger(BridgeProcessor.class);

	protected Source source;
	protected Target target;

	protected Future<Boolean> future;
	protected boolean valid;

	public BridgeProcessor(BridgeDestination sourceDestination, BridgeDestination targetDestination,
			String messageSelector, long timeout) {
		BridgeConnection sourceConnection = sourceDestination.getBridgeConnection();
		BridgeConnection targetConnection = targetDestination.getBridgeConnection();

		this.source = new MessageSource(sourceDestination, messageSelector, timeout);
		this.target = new MessageTarget(targetDestination);

		this.valid = true;

		// Registering with both connections lets either one stop, await and reschedule this
		// processor when it reconnects; if both are the same connection its set keeps one entry.
		sourceConnection.registerProcessor(this);
		targetConnection.registerProcessor(this);
	}

	public void invalidate() {
		valid = false;
	}

	public void reset() {
		valid = true;
	}

	public Future<Boolean> getFuture() {
		return future;
	}

	public void setFuture(Future<Boolean> future) {
		this.future = future;
	}

	public Boolean call() {
		if (!valid) {
			// this processor was invalidated, so do nothing.
			return true;
		}

		// Returns true without doing work when either connection is unavailable.
		if (!source.getConnection().available() || !target.getConnection().available()) {
			return true;
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1201_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1201_LEVEL, JeusMessage_JMSBridge._1201,
					new Object[]{this, source.getConnection().getName(), target.getConnection().getName()});
		}

		// init source
		try {
			// A JMSException invalidates the source before returning false, while a
			// NamingException returns false without invalidating it; the target follows the same
			// rule.
			source.init();
		} catch (JMSException e) {
			// failed to init source
			source.invalidate();
			return false;
		} catch (NamingException e) {
			return false;
		}

		// init target
		try {
			target.init();
		} catch (JMSException e) {
			// failed to init target
			target.invalidate();
			return false;
		} catch (NamingException e) {
			return false;
		}

		// bridging
		while (valid) {
			IntermediateMessage message;

			// receive message from source destination
			try {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1205_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1205_LEVEL, JeusMessage_JMSBridge._1205, source.getConnection().getName());
				}

				message = source.receive();

				// A null result loops back to recheck valid without touching the store or either
				// commit.
				if (message == null) {
					continue;
				}

				/*
				 * set destination names and connections name to intermediate message
				 */
				message.setConnectionName(target.getConnection().getName());
				// The message records its target connection and destination names, so a stored
				// copy says where it is headed.
				message.setDestinationName(target.getDestination().getDestinationName());

				// insert message to store
				if (StoreManager.getInstance() != null) {
					// The message is stored before the source commit and deleted only after the
					// target commit, so a copy stays in the store between the two.
					StoreManager.getInstance().getStore().insert(message);
				}

				source.commit();

				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1206_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1206_LEVEL, JeusMessage_JMSBridge._1206, source.getConnection().getName());
				}

			} catch (JMSException e) {
				// A failure in receive, store insert or source commit invalidates only the source,
				// and the send step is skipped.
				source.invalidate();
				return false;
			}

			// send message to destination
			try {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1207_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1207_LEVEL, JeusMessage_JMSBridge._1207, target.getConnection().getName());
				}

				target.send(message);
				target.commit();

				// delete
				if (StoreManager.getInstance() != null) {
					StoreManager.getInstance().getStore().delete(message);
				}

				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1208_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1208_LEVEL, JeusMessage_JMSBridge._1208, target.getConnection().getName());
				}

			} catch (JMSException e) {
				// If send or target commit fails, the stored copy is not deleted and the run ends
				// with false.
				target.invalidate();
				return false;
			}
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1203_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1203_LEVEL, JeusMessage_JMSBridge._1203,
					new Object[]{this, source.getConnection().getName(), target.getConnection().getName()});
		}

		return true;
	}
}
