/*
 * Redelivers intermediate messages recovered from the store to their target connections, running
 * as a JCA Work item until the recovered set is empty. On each pass it builds a MessageTarget for
 * each message from the connection name the message carries. It sends and commits the message,
 * then deletes it from the store and drops it from the set. Messages that fail stay in the set for
 * the next pass, 30 seconds later.
 */
package jeus.jms.bridge;

import java.util.Iterator;
import java.util.Set;

import javax.jms.JMSException;
import javax.naming.NamingException;
import javax.resource.spi.work.Work;

import jeus.jms.bridge.facility.MessageTarget;
import jeus.jms.bridge.facility.Target;
import jeus.jms.bridge.message.IntermediateMessage;
import jeus.jms.bridge.store.IntermediateMessageStore;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;

public class ReproduceIntermediateMessageTask implements Work {
	private static final JeusLogger logger = LogUtils.getLogger(ReproduceIntermediateMessageTask.class);
	private final IntermediateMessageStore store;
	/**
	 * The caller's set, shrunk in place through the iterator's remove while the loop runs.
	 */
	private final Set<IntermediateMessage> recovered;

	public ReproduceIntermediateMessageTask(IntermediateMessageStore store,
			Set<IntermediateMessage> recovered) {
		this.store = store;
		this.recovered = recovered;
	}

	public void release() {
	}

	public void run() {
		while (true) {
			for (Iterator<IntermediateMessage> it = recovered.iterator(); it.hasNext();) {
				IntermediateMessage message = it.next();
				BridgeConnection connection = MessageBridgeServer.getInstance()
						.getBridgeConnection(message.getConnectionName());
				BridgeDestination destination = new BridgeDestination(
						connection, null, message.getDestinationName());

				Target target = new MessageTarget(destination);
				try {
					target.init();
				} catch (JMSException e) {
					e.printStackTrace();
					// A target that fails to initialize skips this message, which stays in the
					// set.
					continue;
				} catch (NamingException e) {
					e.printStackTrace();
					continue;
				}

				try {
					if (LogUtils
							.isLoggable(logger, JeusMessage_JMSBridge._1207_LEVEL)) {
						LogUtils
								.log(logger,
										JeusMessage_JMSBridge._1207_LEVEL,
										JeusMessage_JMSBridge._1207,
										target.getConnection().getName());
					}
					target.send(message);
					target.commit();

					// A message is removed from the store and the set only after the commit, so a
					// failure before that point leaves it for the next pass.
					if (store != null) {
						store.delete(message);
						it.remove();
					}

					if (LogUtils
							.isLoggable(logger, JeusMessage_JMSBridge._1208_LEVEL)) {
						LogUtils
								.log(logger,
										JeusMessage_JMSBridge._1208_LEVEL,
										JeusMessage_JMSBridge._1208,
										target.getConnection().getName());
					}
				} catch (JMSException e) {
					// The message stays in recovered; a fresh target is built for it on the next
					// pass.
					target.invalidate();
				}
			}

			// Otherwise the task waits RECONNECT_INTERVAL and retries the remaining messages; an
			// interrupt only ends the wait early.
			if (recovered.size() == 0)
				break;
			try {
				Thread.sleep(MessageBridgeServer.RECONNECT_INTERVAL);
			} catch (InterruptedException ignore) {
			}
		}
	}
}
