/*
 * Forwards topic messages published on this broker to every cluster peer, and re-produces messages
 * that peers forward here. distributeMessage serializes a message once and sends the same bytes to
 * each peer named in the cluster state. processTransmitNotify gives an incoming message a new
 * local ID and hands it to the TopicManager passed to the constructor. That manager also supplies
 * the destination name used in logs and transfers, and isClustered reports whether forwarding
 * would reach any peer.
 */
package jeus.jms.server.cluster;

import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageFactory;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public final class TopicCoordinator {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

	private final TopicManager topicManager;

	public TopicCoordinator(TopicManager topicManager) {
		this.topicManager = topicManager;
	}

	public void distributeMessage(final ServerMessage serverMessage) {
		if (ClusterService.isClustered()) {
			String[] peerList = ClusterService.getInstance().getState().getPeerNames();
			// With no peers there is nothing to send, so the message is not even serialized.
			if (peerList.length == 0) {
				return;
			}

			try {
				// Serialized once, outside the loop, so every peer gets the same byte array; an
				// IOException here stops sending to all peers and is only logged.
				byte[] messageBytes = MessageFactory.chunkedArrayForWrite(serverMessage.getClientMessageCopy());
				for (String peerName : peerList) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7941_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7941_LEVEL, JeusMessage_JMS5._7941,
								new Object[] { peerName, getDestinationName(), serverMessage });
					}

					// Each peer receives the message object together with the shared bytes, under
					// this topic's destination name.
					ClusterService.getInstance().distributeTopicMessage(peerName, getDestinationName(), serverMessage,
							messageBytes);
				}
			} catch (IOException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7943_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7943_LEVEL, JeusMessage_JMS5._7943, e);
				}
			}
		}
	}

	public void processTransmitNotify(String memberToken, ServerMessage serverMessage) {
		try {
			// A JMSException from producing is logged with the sender token and destination and is
			// not rethrown, so callers never see it.
			produceTransmittedMessage(serverMessage);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7942_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7942_LEVEL, JeusMessage_JMS5._7942,
						new Object[] { serverMessage, memberToken, topicManager.getDestinationName() });
			}
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7944_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7944_LEVEL, JeusMessage_JMS5._7944,
						new Object[] { serverMessage, memberToken, topicManager.getDestinationName() }, e);
			}
		}
	}

	private void produceTransmittedMessage(ServerMessage serverMessage) throws JMSException {
		// The message is re-initialized and given an ID from this broker's topic manager before it
		// is produced, so it is not produced under the sending peer's ID.
		serverMessage.init();
		serverMessage.setId(topicManager.createUniqueID());

		topicManager.produce(serverMessage);
	}

	private String getDestinationName() {
		return topicManager.getDestinationName();
	}

	/**
	 * True only when clustering is on and the cluster state lists at least one peer, which matches
	 * the early return in distributeMessage.
	 */
	public boolean isClustered() {
		return ClusterService.isClustered() && ClusterService.getInstance().getState().getPeerNames().length != 0;
	}
}
