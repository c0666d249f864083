/*
 * Moves messages from a source destination to a target destination inside one JTA transaction that
 * enlists the XA resources of both connections. Each call drains every message the source returns
 * into a batch, sends the whole batch to the target and commits, so consumption and delivery
 * succeed or roll back together. After a completed cycle the processor reschedules itself with no
 * delay on the server's shared pool, for as long as it is valid. An empty source also reschedules
 * at once, while setup, receive and send failures return false without rescheduling.
 */
package jeus.jms.bridge;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

import jeus.jms.bridge.message.IntermediateMessage;
import jeus.transaction.TransactionManagerImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;

public class XABridgeProcessor extends BridgeProcessor {
	private static final JeusLogger logger = LogUtils.getLogger(XABridgeProcessor.class);

	public XABridgeProcessor(BridgeDestination sourceDestination, BridgeDestination targetDestination,
			String messageSelector, long timeout) {
		super(sourceDestination, targetDestination, messageSelector, timeout);
	}

	public Boolean call() {
		// Rechecks XA support at call time and falls back to the superclass's processing when
		// either side lacks it.
		if (!source.getConnection().isXaSupport() || !target.getConnection().isXaSupport()) {
			return super.call();
		}

		// An invalidated processor returns without scheduling another run, which is how stop()
		// ends the cycle.
		if (!valid) {
			return true;
		}

		// Unavailable connections also end this chain of runs without a reschedule.
		if (!source.getConnection().available() || !target.getConnection().available()) {
			return true;
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1202_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1202_LEVEL, JeusMessage_JMSBridge._1202,
					new Object[] { this, source.getConnection().getName(),
							target.getConnection().getName() });
		}

		try {
			// A JMSException marks that side invalid, while a NamingException leaves it as it is;
			// either way this run ends with false and no reschedule.
			source.init();
		} catch (JMSException e) {
			source.invalidate();
			return false;
		} catch (NamingException e) {
			return false;
		}

		try {
			target.init();
		} catch (JMSException e) {
			target.invalidate();
			return false;
		} catch (NamingException e) {
			return false;
		}

		// JTA binds the begun transaction to the current thread, so begin, enlist, commit and
		// rollback must all run on this pool thread.
		TransactionManager manager = TransactionManagerImpl.txManager;
		try {
			manager.begin();
			Transaction transaction = manager.getTransaction();

			XAResource sourceResource = source.getXAResource();
			XAResource targetResource = target.getXAResource();

			// Both resources join the same transaction; the receives and sends below become
			// durable only through the commit.
			transaction.enlistResource(sourceResource);
			transaction.enlistResource(targetResource);

			List<IntermediateMessage> messages = new LinkedList<IntermediateMessage>();

			try {
				try {
					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1205_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1205_LEVEL, JeusMessage_JMSBridge._1205,
								source.getConnection().getName());
					}
					IntermediateMessage message = source.receive();
					if (message == null) {
						// nothing to bridge yet, retry right away
						manager.rollback();
						MessageBridgeServer.getInstance().getExecutorService().schedule(this, 0L,
								TimeUnit.MILLISECONDS);
						return false;
					}

					// Drains the source until receive returns null; for example, three queued
					// messages give a batch of three, all committed together.
					while (message != null) {
						messages.add(message);
						message = source.receive();
					}
					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1206_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1206_LEVEL, JeusMessage_JMSBridge._1206,
								source.getConnection().getName());
					}
				} catch (JMSException e) {
					// The rollback returns the messages already received to the source for a later
					// run.
					source.invalidate();
					try {
						manager.rollback();
					} catch (SystemException e1) {
						e1.printStackTrace();
					}
					return false;
				}

				try {
					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1207_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1207_LEVEL, JeusMessage_JMSBridge._1207,
								source.getConnection().getName());
					}

					// Sends go out in the order the messages were received.
					for (IntermediateMessage message : messages) {
						target.send(message);
					}
					if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1208_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMSBridge._1208_LEVEL, JeusMessage_JMSBridge._1208,
								source.getConnection().getName());
					}
				} catch (JMSException e) {
					// The rollback undoes the receives too, so the whole batch stays on the
					// source.
					target.invalidate();

					try {
						manager.rollback();
					} catch (SystemException e1) {
						e1.printStackTrace();
					}
					return false;
				}

				// The commit completes receives and sends together; its failures are handled by
				// the catches below.
				manager.commit();

				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1209_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1209_LEVEL, JeusMessage_JMSBridge._1209,
							new Object[] { source.getConnection().getName(),
									target.getConnection().getName() });
				}
			} catch (RollbackException e) {
				// Commit failures are logged, only the SystemException case also calls rollback,
				// and every case falls through to the reschedule at the end.
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
							new Object[] { source.getConnection().getName(),
									target.getConnection().getName(), e }, e);
				}
			} catch (HeuristicMixedException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
							new Object[] { source.getConnection().getName(),
									target.getConnection().getName(), e }, e);
				}
			} catch (HeuristicRollbackException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
							new Object[] { source.getConnection().getName(),
									target.getConnection().getName(), e }, e);
				}
			} catch (SystemException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
							new Object[] { source.getConnection().getName(),
									target.getConnection().getName(), e }, e);
				}
				try {
					manager.rollback();
				} catch (SystemException ignore) {
				}
			}
		} catch (NotSupportedException e) {
			// Failures from begin, getTransaction, getXAResource or enlistResource land here. Each
			// is logged, the first three also roll back, and the flow continues to the reschedule
			// below.
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
						new Object[] { source.getConnection().getName(),
								target.getConnection().getName(), e }, e);
			}
			try {
				manager.rollback();
			} catch (SystemException ignore) {
			}
		} catch (SystemException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
						new Object[] { source.getConnection().getName(),
								target.getConnection().getName(), e }, e);
			}
			try {
				manager.rollback();
			} catch (SystemException ignore) {
			}
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
						new Object[] { source.getConnection().getName(),
								target.getConnection().getName(), e }, e);
			}
			try {
				manager.rollback();
			} catch (SystemException ignore) {
			}
		} catch (RollbackException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1210_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1210_LEVEL, JeusMessage_JMSBridge._1210,
						new Object[] { source.getConnection().getName(),
								target.getConnection().getName(), e }, e);
			}
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1204_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1204_LEVEL, JeusMessage_JMSBridge._1204,
					new Object[] { this, source.getConnection().getName(),
							target.getConnection().getName() });
		}

		// Schedules the next run with zero delay only while valid, so a bridge keeps polling until
		// stop() invalidates it.
		if (this.valid)
			MessageBridgeServer.getInstance().getExecutorService().schedule(this, 0L, TimeUnit.MILLISECONDS);
		return true;
	}
}
