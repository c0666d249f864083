package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.mbean.stats.JMSProducerStatsImpl;
import jeus.jms.server.message.ServerMessage;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * The server side of a message producer: takes the messages of the client
 * producer and hands them to their destination or routes them.
 */
public abstract class AbstractProducer implements MessageHandler {
	protected static final JeusLogger logger = LogUtils.getLogger(AbstractProducer.class);

	protected String producerName;
	protected final int producerID;
	protected JMSProducerStatsImpl stats;

	private final String destName;

	public AbstractProducer(String destName, long connectionID, int producerID) {
		this.destName = destName;
		this.producerID = producerID;
	}

	public void handleMessage(MessageContainer packet) throws JMSException {
		if (packet.isAdminMessage()) {
			AdminMessage message = (AdminMessage) packet;
			switch (message.getOperationID()) {
			case 5:
				stopProducer(message);
				return;
			case 6:
				closeProducer(message);
				return;
			default:
				throw new JMSException("not supported operation for producer " + this + " : " + message);
			}
		}

		ServerMessage message = (ServerMessage) packet;
		message.init();

		checkMessageRouting(message);

		if (message.isClientRouting())
			clientRouting(message);
		else if (message.isServerRouting())
			serverRouting(message);
		else
			deliverDestination(message);
	}

	/**
	 * The message is taken: the client producer waiting for it is told so.
	 */
	void succeededMessage(ServerMessage message) throws JMSException {
		increateMessageCounter();

		if (message.isRequestMessage()) {
			MessageHandleEvent reply = MessageUtil.createEventMessage((byte) 50,
					(MetaHeader) message.getMetaHeader().clone(), message.getMessageID());
			reply.setIntegerFlag(message.getRedeliveryLimit());
			reply.setBooleanFlag(message.isPersisted());
			sendReplyMessage(reply);
		}
	}

	void failedMessage(ServerMessage message, JMSException exception) {
		if (!message.isRequestMessage())
			return;

		AdminMessage reply = MessageUtil.createAdminMessage((MetaHeader) message.getMetaHeader().clone());
		reply.setException(exception);
		try {
			sendReplyMessage(reply);
		} catch (JMSException e) {
			// the client is gone; nothing to tell
		}
	}

	/**
	 * Acknowledges a message to the client producer.
	 */
	void acknowledge(MetaHeader header, MessageID messageID) throws JMSException {
		sendReplyMessage(MessageUtil.createEventMessage((byte) 50, header, messageID));
	}

	/**
	 * Addresses a message for a temporary destination to the connection that
	 * owns the destination.
	 */
	void prepareClientRouting(ServerMessage message) {
		DestinationIdentity destination = message.getDestination();
		message.setEntryID(destination.getTemporaryID());
		message.setConnectionID(destination.getTemporaryConnectionID());
		message.setTargetID((byte) 7);
	}

	/**
	 * A message for a destination of another broker is taken by this broker's
	 * destination of the same name; the cluster moves it on from there.
	 */
	void prepareServerRouting(ServerMessage message) {
		message.setServerRouting(false);
	}

	void serverRouting(ServerMessage message) throws JMSException {
		prepareServerRouting(message);
		deliverDestination(message);
	}

	abstract void checkMessageRouting(ServerMessage message) throws JMSException;

	abstract void deliverDestination(ServerMessage message) throws JMSException;

	abstract void clientRouting(ServerMessage message) throws JMSException;

	abstract void sendReplyMessage(AdminMessage reply) throws JMSException;

	abstract void stopProducer(AdminMessage message) throws JMSException;

	abstract void closeProducer(AdminMessage message) throws JMSException;

	void increateMessageCounter() {
		((CountStatisticImpl) stats.getMessageCount()).increase();
	}

	/**
	 * Producers have no MBean of their own: their statistics belong to their
	 * session.
	 */
	void registerMBean() throws JMSException {
		stats = new JMSProducerStatsImpl(producerName, destName);
	}

	void destroyMBean() {
	}

	public void shutdown() {
		destroyMBean();
	}

	public String toString() {
		return producerName;
	}
}
