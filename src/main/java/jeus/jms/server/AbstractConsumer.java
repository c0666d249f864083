/*
 * Receives the admin packets that the client sends to one consumer and turns each into a call on
 * the dispatcher base or a subclass hook. Request packets are echoed back as their reply once
 * handled, and failures become an admin message carrying the exception. The consumer also keeps
 * the reply to its own creation so that onFailover can send it again, and its lifetime follows its
 * subscription manager through activate, onException and shutdown.
 */
package jeus.jms.server;

import java.util.Iterator;
import java.util.ListIterator;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.JMSEndPointResource;
import jeus.jms.server.mbean.stats.JMSEndpointStats;

/**
 * The server side of a message consumer: takes the requests of the client
 * consumer and dispatches the messages of its subscription to it.
 */
public abstract class AbstractConsumer extends MessageDispatcher implements MessageHandler {
	protected String consumerName;
	protected final int consumerID;
	protected JMSEndPointResource mbean;
	protected JMSEndpointStats stats;

	private final long entryID;
	private final int connectionID;
	/**
	 * onFailover reads this into a local, so that its null check and its send use the same value.
	 */
	private volatile AdminMessage reply;

	public AbstractConsumer(SubscriptionManager manager, long entryID, int connectionID, int consumerID) {
		super(manager);
		this.entryID = entryID;
		this.connectionID = connectionID;
		this.consumerID = consumerID;
	}

	public long getEntryID() {
		return entryID;
	}

	public int getConnectionID() {
		return connectionID;
	}

	public int getConsumerID() {
		return consumerID;
	}

	public JMSEndpointStats getStats() {
		return stats;
	}

	/**
	 * Registers the consumer and attaches it to its subscription.
	 */
	public void activate() throws JMSException {
		// The MBean is registered before the manager activates the consumer; if registration
		// throws, the consumer is never attached.
		registerMBean();
		manager.activate(this);
	}

	public void handleMessage(MessageContainer packet) throws JMSException {
		AdminMessage message = (AdminMessage) packet;

		// Each operation id selects one handler, and an id not listed throws a JMSException naming
		// the consumer and the packet.
		switch (message.getOperationID()) {
		case 4:
			startConsumer(message.getBooleanFlag());
			break;
		case 5:
			stopConsumer(message.getBooleanFlag());
			break;
		case 6:
			closeConsumer();
			break;
		case 32:
			// This case and the draw-out case return here, and so they skip the echo reply sent
			// after the switch.
			syncRequest(message);
			return;
		case 33:
			asyncRequest(message);
			break;
		case 34:
			suspendDispatch(message.getBooleanFlag());
			break;
		case 35:
			resumeDispatch(message.getBooleanFlag());
			break;
		case 48:
			returnBack((SingleMessageHandleEvent) message);
			break;
		case 64:
			returnBack((MultipleMessageHandleEvent) message);
			break;
		case 49:
			recover(((SingleMessageHandleEvent) message).getMessageID());
			break;
		case 65:
			// Recovery walks the ids from the last back to the first, while the acknowledgement
			// case below walks them forward.
			for (ListIterator it = ((MultipleMessageHandleEvent) message).getInverseMessageIterator(); it.hasPrevious();)
				recover((MessageID) it.previous());
			break;
		case 50:
			handleAcknowlege(((SingleMessageHandleEvent) message).isTransacted(),
					((SingleMessageHandleEvent) message).getMessageID());
			break;
		case 66:
			for (Iterator it = ((MultipleMessageHandleEvent) message).getMessageIterator(); it.hasNext();)
				handleAcknowlege(((MultipleMessageHandleEvent) message).isTransacted(), (MessageID) it.next());
			break;
		case 51:
			nacknowledge((SingleMessageHandleEvent) message);
			break;
		case 67:
			nacknowledge((MultipleMessageHandleEvent) message);
			break;
		case 52:
			poisonedMessage((SingleMessageHandleEvent) message);
			break;
		case 68:
			poisonedMessage((MultipleMessageHandleEvent) message);
			break;
		case 69:
			drawOutMessage((RequestDrawOutMessage) message);
			return;
		default:
			throw new JMSException("not supported operation for consumer " + this + " : " + message);
		}

		// The handled packet itself goes back as the reply, and only when the client asked for
		// one.
		if (message.isRequestMessage())
			sendReply(message);
	}

	public void handleException(MessageContainer packet, JMSException exception) {
		// A failed packet that expected no reply is dropped; otherwise a new admin message is
		// built from the packet's meta header and sent with the exception.
		if (!packet.isRequestMessage())
			return;

		AdminMessage failure = MessageUtil.createAdminMessage(packet.getMetaHeader());
		failure.setException(exception);
		try {
			sendReply(failure);
		} catch (JMSException e) {
			// the client is gone; nothing to tell
		}
	}

	/**
	 * Acknowledges a message; subclasses enlist transacted acknowledgements.
	 */
	void handleAcknowlege(boolean transacted, MessageID messageID) throws JMSException {
		acknowledge(messageID);
	}

	/**
	 * Keeps the reply to the creation of this consumer, to be sent again on
	 * fail-over.
	 */
	public void setReply(AdminMessage reply) {
		this.reply = reply;
	}

	public void onFailover() {
		AdminMessage lastReply = reply;
		if (lastReply == null)
			return;

		// The same reply object goes out again, so its sent mark is reset before sendReply.
		lastReply.setSent(false);
		try {
			sendReply(lastReply);
		} catch (JMSException e) {
			// sent again on the next fail-over
		}
	}

	/**
	 * The connection failed: unacknowledged messages go back to the
	 * subscription.
	 */
	public void onException(Exception exception) {
		manager.onException(exception);
	}

	/**
	 * The subscription has ended: nothing is dispatched to this consumer any
	 * more.
	 */
	public void subscriptionClosed() {
		// Only sets the closed flag inherited from the dispatcher; the subscription itself is not
		// touched here.
		closed.set(true);
	}

	public void shutdown() {
		prepareShutdown();
		destroyMBean();
	}

	public abstract void closeConsumer();

	abstract void registerMBean() throws JMSException;

	/**
	 * Clearing mbean makes a second call do nothing.
	 */
	void destroyMBean() {
		if (mbean != null)
			mbean.destroyMBean();
		mbean = null;
	}

	public String getDigest() {
		return this + " : " + manager;
	}

	public void refresh() {
		manager.refesh();
	}

	public String toString() {
		return consumerName;
	}
}
