package jeus.jms.server.xa;

import java.io.DataOutput;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSConnection;
import jeus.jms.server.manager.TransactionalEntity;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * A message sent under a transaction to a temporary destination: it is routed to the client
 * holding the destination when the transaction commits and dropped when it rolls back. Nothing
 * of it is logged, as temporary destinations do not outlive their connection.
 */
public class XATemporaryProduction extends XAObject<TransactionalEntity, XATemporaryProduction.Key> implements MessageHandler {
	private static JeusLogger logger = LogUtils.getLogger(XATemporaryProduction.class);

	private final JMSConnection connection;

	private final ServerMessage message;

	private final Key key;

	public XATemporaryProduction(JMSConnection connection, ServerMessage message) {
		this.connection = connection;
		this.message = message;
		this.key = new Key(message.getMessageID().toString());
	}

	public Key getKey() {
		return key;
	}

	public XAObjectInfo getInfo() {
		return new XAProductionInfo(message.getId(), message.getMessageID(), message.getDestination().getLocalName());
	}

	public void prepare() {
	}

	public void preCommit() {
	}

	public void postCommit() {
		message.setTransacted(false);
		connection.sendRoutingRequest(this, message);
	}

	public void preRollback() {
	}

	public void postRollback() {
	}

	/**
	 * The producer was answered when the message was sent; the reply of the routing ends it.
	 */
	public void handleMessage(MessageContainer reply) {
	}

	public void handleException(MessageContainer packet, JMSException exception) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7251_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7251_LEVEL, JeusMessage_JMS5._7251, packet, exception);
	}

	@Override public String toString() {
		return key.toString();
	}

	static class Key implements XAObjectKey {
		static final byte TYPE = 3;

		private final String messageID;

		Key(String messageID) {
			this.messageID = messageID;
		}

		public byte getType() {
			return TYPE;
		}

		public boolean isLoggable() {
			return false;
		}

		public void writeExternal(DataOutput out) {
		}

		@Override public String toString() {
			return "XATemporaryProductionKey:" + messageID;
		}
	}
}
