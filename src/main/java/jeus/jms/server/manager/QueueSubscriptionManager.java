/*
 * Manages one queue consumer's subscription. The queue's manager hands messages in through
 * enqueueMessage and through sync or draw-out requests. Every message this subscription cannot
 * keep goes back to that manager through recoverMessage or recoverMessages: after a failed
 * dispatch, a negative acknowledge, a rollback, a selector change, a consumer close or a shutdown.
 * Receive and draw-out requests run under the queue manager's distribution lock and check the
 * local SubscriptionQueue before asking the queue manager. The nested recovery variant accepts no
 * new messages and only settles messages held by XA participants.
 */
package jeus.jms.server.manager;

import java.util.HashMap;
import java.util.Map;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStoreAdaptor;
import jeus.jms.server.xa.XAConsumption;
import jeus.jms.server.xa.XAObject;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class QueueSubscriptionManager extends SubscriptionManager<QueueSubscription, QueueSubscriptionMessageStoreAdaptor> {
	/**
	 * Subscription that only holds messages of XA participants during recovery. It raises and
	 * lowers the destination's recovery-subscription count as participants enlist and delist, and
	 * sends rolled-back messages back to the queue.
	 */
	static class QueueRecoverySubscriptionManager extends QueueSubscriptionManager {
		
		public QueueRecoverySubscriptionManager(QueueManager manager) throws InvalidSelectorException {
			// Id -1 and a null selector are passed because no real consumer or selector backs this
			// subscription.
			super(-1, manager, null);
		}

		@Override
		public void enlisted(XAParticipant participant) {
			super.enlisted(participant);
			subscription.getDestinationManager().increaseRecoverySubscription();
		}

		@Override
		public void delisted(XAParticipant participant) {
			super.delisted(participant);
			subscription.getDestinationManager().decreaseRecoverySubscription();
		}

		public boolean enqueueMessage(ServerMessage message) {
			// Always refuses, so no new message is ever queued on a recovery subscription.
			return false;
		}

		@Override
		public void preRollback(SubscriptionMessage message) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6087_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6087_LEVEL, JeusMessage_JMS5._6087, message);
			}
			storeAdaptor.rollback(message);
		}

		@Override
		public void postRollback(SubscriptionMessage message) {
			// The subscription copy is dropped first, then a shallow copy is returned to the queue
			// manager for redistribution.
			message.removeSubscriptionMessage();
			subscription.getDestinationManager().recoverMessage(message.getShallowCopy());
		}
	}

	public QueueSubscriptionManager(long id, QueueManager manager, String selectResult) throws InvalidSelectorException {
		super(new QueueSubscription(id, manager, selectResult));
		// Runs this class's initialize, which copies the destination's pending limit and
		// resume-dispatch factor before the base setup.
		initialize();
	}

	@Override
	protected QueueSubscriptionMessageStoreAdaptor createSubscriptionMessageStore() {
		return PersistenceStoreManager.getInstance().createQueueSubscriptionMessageStoreAdaptor(this);
	}

	@Override
	void initialize() {
		setMaxPendingLimit(subscription.getDestination().getMaxPendingLimit());
		setResumeDispatchFactor(subscription.getDestination().getResumeDispatchFactor());
		super.initialize();
	}

	@Override
	void initializeMsgQueue() {
		msgQueue = new SubscriptionQueue(this);
	}

	public XAConsumption createXAConsumption(MessageID messageID) {
		// Returns null when the id is not among this subscription's messages awaiting acknowledge,
		// so callers must handle a missing consumption.
		SubscriptionMessage message = findAcknowledge(messageID);
		return message != null ? new XAQueueConsumption(this, message) : null;
	}

	@Override
	void updateSelector(String selectResult) throws InvalidSelectorException {
		super.updateSelector(selectResult);
		// Messages the local queue reports after the selector change are handed back to the queue
		// manager for redistribution.
		subscription.getDestinationManager().recoverMessages(msgQueue.selectorUpdated(this));
	}

	@Override
	void dispatchFailed(SubscriptionMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6731_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6731_LEVEL, JeusMessage_JMS5._6731, message);
		}

		// A message that could not be dispatched is not retried here; a shallow copy returns to
		// the queue manager instead.
		subscription.getDestinationManager().recoverMessage(message.getShallowCopy());
	}

	@Override
	void onDispatch(SubscriptionMessage message) {
		super.onDispatch(message);
		// The content is weakened only after the base dispatch handling has run.
		message.weakenContent();
	}

	@Override
	void onDeliver(SubscriptionMessage message) {
		super.onDeliver(message);
		// Delivery and expiry both end the message here with a COMPLETED event.
		message.onMessageEvent(MessageEvent.COMPLETED);
	}

	@Override
	void onExpire(SubscriptionMessage message) {
		super.onExpire(message);
		message.onMessageEvent(MessageEvent.COMPLETED);
	}

	@Override
	void onException(SubscriptionMessage message) {
		// The store adaptor records the exception before the base handling and the EXCEPTION event
		// fire; onPoison keeps the same order.
		storeAdaptor.exception(message);
		super.onException(message);
		message.onMessageEvent(MessageEvent.EXCEPTION);
	}

	@Override
	void onPoison(SubscriptionMessage message) {
		storeAdaptor.poisoned(message);
		super.onPoison(message);
		message.onMessageEvent(MessageEvent.POISONED);
	}

	@Override
	public boolean enqueueMessage(ServerMessage message) {
		// Short-circuits: a non-dispatchable subscription returns false without touching the base
		// queue, so the caller sees the message as not distributed.
		return isDispatchable() && super.enqueueMessage(message);
	}

	@Override
	public void syncRequest(AdminMessage request) {
		QueueManager queueManager = subscription.getDestinationManager();
		SubscriptionSyncMessageRequest syncRequestWrapper = new SubscriptionSyncMessageRequest(msgQueue, request);

		// Lookup order under the distribution lock: the local queue is tried first. If it yields
		// nothing, a non-waiting request is registered on the local queue only while the queue
		// manager is asked through a QueueSyncMessageRequest. If that also yields nothing, the
		// queue manager is told to demand more messages.
		synchronized (queueManager.getDistributionLock()) {
			ServerMessage currentMessage = msgQueue.handleSyncRequest(syncRequestWrapper);
			if (currentMessage == null) {
				try {
					if (!syncRequestWrapper.isWait())
						msgQueue.addSyncRequest(syncRequestWrapper);
					currentMessage = queueManager.handleSyncRequest(new QueueSyncMessageRequest(this, syncRequestWrapper));
					if (currentMessage == null) {
						queueManager.demandMessages();
					}
				} finally {
					// Removal in finally keeps a non-waiting request from staying registered when
					// the queue manager lookup throws.
					if (!syncRequestWrapper.isWait())
						msgQueue.removeSyncRequest(syncRequestWrapper);
				}
			}
		}
	}

	@Override
	public void asyncRequest() {
		// The queue manager hears of the async request before the base class handles it.
		subscription.getDestinationManager().asyncRequest();
		super.asyncRequest();
	}

	@Override
	public void requestDrawOut(RequestDrawOutMessage drawAdminMessage) throws JMSException {
		QueueManager queueManager = subscription.getDestinationManager();
		SubscriptionSyncMessageRequest syncRequestWrapper = new SubscriptionSyncMessageRequest(this.msgQueue, drawAdminMessage);
		// The draw-out request stays registered on the local queue only while the queue manager
		// handles it; the message that call returns is not used here.
		synchronized (queueManager.getDistributionLock()) {
			try {
				this.msgQueue.addSyncRequest(syncRequestWrapper);

				DrawOutSyncMessageRequest request = new DrawOutSyncMessageRequest(this, drawAdminMessage);
				queueManager.handleSyncRequest(request);
			} finally {
				this.msgQueue.removeSyncRequest(syncRequestWrapper);
			}
		}
	}

	@Override
	public void nacknowledge(MessageID messageID) {

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6732_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6732_LEVEL, JeusMessage_JMS5._6732, new Object[]{messageID, this});
		}

		// An unknown id yields null and is ignored; a found message goes back to the queue manager
		// as is, not as a shallow copy.
		ServerMessage message = msgQueue.removeAcknowledge(messageID);
		if (message != null) {

			subscription.getDestinationManager().recoverMessage(message);
		}
	}

	@Override
	public void postRollback(SubscriptionMessage message) {
		super.postRollback(message);
		// the consumer is gone: the message goes back to the queue
		if (!isActive())
			handleRemainings();
	}

	@Override
	public void consumerClosed() {
		// Order matters. Removing the subscriber first stops the queue manager from handing it new
		// messages, then every remaining message is returned, and distribution restarts so those
		// messages can reach other subscribers. shutdown follows the same steps.
		super.consumerClosed();
		subscription.getDestinationManager().removeSubscriber(subscription.getId());
		handleRemainings();
		subscription.getDestinationManager().startDistribution();
	}

	@Override
	public void shutdown() {
		super.shutdown();
		subscription.getDestinationManager().removeSubscriber(subscription.getId());
		handleRemainings();
		subscription.getDestinationManager().startDistribution();
	}

	private void handleRemainings() {
		recoverAll();
	}

	private void recoverAll() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6734_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6734_LEVEL, JeusMessage_JMS5._6734, this);
		}

		// what a prepared branch received stays acknowledged to it until the branch ends
		Map<MessageID, SubscriptionMessage> unacked = new HashMap<MessageID, SubscriptionMessage>(msgQueue.ackQueue);
		// Example: with A, B and C awaiting acknowledge and an enlisted participant consuming B, A
		// and C are returned and removed from the acknowledge set while B stays. Then every
		// message still queued is returned and the queue is cleared.
		for (XAParticipant participant : getEnlistedXAParticipants())
			for (XAObject xaObject : participant.getXAObjects())
				if (xaObject instanceof XAConsumption)
					unacked.remove(((XAConsumption) xaObject).getMessage().getMessageID());
		subscription.getDestinationManager().recoverMessages(unacked);
		for (MessageID messageID : unacked.keySet())
			msgQueue.removeAcknowledge(messageID);

		subscription.getDestinationManager().recoverMessages(msgQueue.queue);
		msgQueue.clearQueuedMessage();
	}

	@Override
	String createName() {
		// Gives, for example, QSM[7:<destination>][---] when subscription 7 has no consumer.
		StringBuffer buf = new StringBuffer(32);
		buf.append("QSM[").append(subscription.getId()).append(':').append(subscription.getDestination()).append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}

	@Override
	public SubscriptionStatus createSubscriptionStatus(ServerMessage message) {
		// The queue status records only the message id.
		return new QueueSubscriptionStatus(message.getId());
	}
}
