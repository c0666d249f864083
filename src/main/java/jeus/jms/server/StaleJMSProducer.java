/*
 * Handles messages sent to a producer that is no longer registered. A non-admin message that
 * carries no server or client routing, is not transacted and is a notify message is produced
 * straight to its destination's manager. Any other non-admin message raises a JMSException, and
 * admin packets are ignored. On failure, handleException logs the packet and moves it to the dead
 * letter queue when the destination was invalid.
 */
package jeus.jms.server;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class StaleJMSProducer implements MessageHandler {

	private static final JeusLogger logger = LogUtils.getLogger(StaleJMSProducer.class);

	public void handleMessage(MessageContainer packet) throws JMSException {
		if (!packet.isAdminMessage()) {
			ServerMessage message = (ServerMessage) packet;
			// init runs before the routing, transaction and notify flags are read.
			message.init();

			if (!message.isServerRouting() && !message.isClientRouting()
					&& !message.isTransacted() && message.isNotifyMessage()) {
				DestinationIdentity destination = message.getDestination();
				DestinationManager manager = DestinationUtil.getDestinationManager(destination);
				manager.produce(message);

				return;
			}

			throw new JMSException("failed to find producer. it maybe closed.");
		}
	}

	public void handleException(MessageContainer packet, JMSException e) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5911_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5911_LEVEL, JeusMessage_JMS5._5911, packet, e);
		}

		// Only non-admin packets that failed with InvalidDestinationException go to the dead
		// letter queue; all other failures are just logged.
		if (!packet.isAdminMessage() && e instanceof InvalidDestinationException) {
			DestinationManager manager = DestinationUtil.getDeadLetterQueue();
			manager.enqueue((ServerMessage) packet);
		}
	}
}
