/*
 * Cluster message that carries one topic message to other members as raw bytes, together with the
 * destination name. Only the message ID string is kept from the ServerMessage passed in, and
 * toString uses it. getServerMessage decodes the bytes into a fresh ServerMessage on every call,
 * and returns null after logging if decoding fails.
 */
package jeus.jms.server.cluster.message;

import java.io.IOException;

import jeus.jms.server.cluster.ClusterMessage;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public final class TopicDistributeNotifyMessage implements ClusterMessage {
	private static final long serialVersionUID = -690573088628058335L;
	/**
	 * Static, so the logger is not part of the serialized form.
	 */
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");
	private final String destinationName;
	private final String messageID;
	private final byte[] messageBytes;

	public TopicDistributeNotifyMessage(String destinationName, ServerMessage serverMessage, byte[] messageBytes) {
		this.destinationName = destinationName;
		// Only the ID is read from serverMessage; the object itself is not stored, and the payload
		// comes from messageBytes.
		this.messageID = serverMessage.getJMSMessageID();
		this.messageBytes = messageBytes;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public ServerMessage getServerMessage() {
		try {
			// Each call builds a new ServerMessage from the stored bytes, so two calls return
			// distinct objects.
			return (ServerMessage) ServerMessageFactory.createMessage(messageBytes);
		} catch (IOException e) {
			// The failure is logged only when the message's level is enabled; either way the
			// method returns null, so callers must check for it.
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7961_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7961_LEVEL, JeusMessage_JMS5._7961, e);
			}
		}

		return null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append(getClass().getSimpleName());
		builder.append('[');
		builder.append(destinationName).append(":{");
		builder.append(messageID);
		builder.append("}]");

		return builder.toString();
	}
}
