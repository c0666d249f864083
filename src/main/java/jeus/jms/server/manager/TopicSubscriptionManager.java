package jeus.jms.server.manager;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;

/**
 * A subscription of a topic: it takes every message it selects; a delivered
 * message is done for the subscription and completed when no subscription
 * holds it any more.
 */
public abstract class TopicSubscriptionManager<T extends TopicSubscription, S extends SubscriptionMessageStoreAdaptor>
		extends SubscriptionManager<T, S> {
	protected boolean noLocal;

	protected TopicSubscriptionManager(T subscription) throws InvalidSelectorException {
		super(subscription);
		noLocal = subscription.isNoLocal();
	}

	@Override
	void initialize() {
		setMaxPendingLimit(subscription.getDestination().getMaxPendingLimit());
		setResumeDispatchFactor(subscription.getDestination().getResumeDispatchFactor());
		super.initialize();
	}

	public boolean isNoLocal() {
		return noLocal;
	}

	public boolean isDistributedTopicSubscription() {
		return false;
	}

	@Override
	public boolean enqueueMessage(ServerMessage message) {
		if (noLocal && isLocalMessage(message))
			return false;
		return super.enqueueMessage(message);
	}

	/**
	 * @return true if the message was produced through the connection of this
	 *         subscription's consumer; for a distributed topic subscription, if
	 *         another broker produced it (it is not sent back into the cluster)
	 */
	private synchronized boolean isLocalMessage(ServerMessage message) {
		if (isDistributedTopicSubscription())
			return message.getMessageID().getBrokerID() != JMSClusterService.LOCAL_BROKER_ID;
		return consumer != null && message.getEntryID() == entryID && message.getConnectionID() == connectionID;
	}

	@Override
	public void syncRequest(AdminMessage request) {
		msgQueue.handleSyncRequest(new SubscriptionSyncMessageRequest(msgQueue, request));
	}

	@Override
	public void requestDrawOut(RequestDrawOutMessage request) throws JMSException {
		MessageID messageID = MessageID.parseMessageID(request.getMessageID());
		SubscriptionMessage message = msgQueue.removeMessage(messageID);
		if (message == null)
			throw new JMSException("not existing message " + messageID);

		message.setObserverID(request.getObserverID());
		msgQueue.execute(message);
	}

	// ---------- subscription events

	@Override
	void onDeliver(SubscriptionMessage message) {
		super.onDeliver(message);
		onSubscriptionEvent(message, SubscriptionEvent.DONE);
	}

	@Override
	void onDone(SubscriptionMessage message) {
		super.onDone(message);
		if (message.checkReference())
			message.onMessageEvent(MessageEvent.COMPLETED);
	}

	@Override
	void onRemove(SubscriptionMessage message) {
		msgQueue.removeMessage(message.getMessageID());
		msgQueue.removeAcknowledge(message.getMessageID());
		onDone(message);
	}

	@Override
	void onExpire(SubscriptionMessage message) {
		super.onExpire(message);
		onDone(message);
	}

	@Override
	void onException(SubscriptionMessage message) {
		super.onException(message);
		onDone(message);
	}

	@Override
	void onPoison(SubscriptionMessage message) {
		super.onPoison(message);
		onDone(message);
	}

	/**
	 * Drops the messages this subscription still holds.
	 */
	void removeQueuedMessages() {
		msgQueue.returnUnackedMessages();
		for (SubscriptionMessage message : msgQueue.removeQueuedMessages())
			onSubscriptionEvent(message, SubscriptionEvent.REMOVED);
	}
}
