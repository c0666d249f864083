/*
 * Queue manager that keeps its subscribers in a local SubscriptionGroupManager and hands each
 * message to it. Subscribers are registered under this manager's monitor and counted. Removal
 * undoes this in the parent, the group and SubscriptionUtil, and cancels the coordinator's demand
 * once no dispatchable subscription remains. Distribution runs under the distribution lock and
 * records a DISTRIBUTED or UNDISTRIBUTED event on the message.
 */
package jeus.jms.server.manager;

import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusQueue;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class MultipleQueueManager extends QueueManager {
	private SubscriptionGroupManager localDistributor = new SubscriptionGroupManager(this);

	public MultipleQueueManager(JeusQueue queue) {
		super(queue);
		managerName = "MQM[" + destination.getLocalName() + "]";
	}

	@Override
	SubscriptionManager addSubscriber(long subscriberId, String subscrpt, boolean local) throws JMSException {
		checkClosed();

		SubscriptionManager subscription = new QueueSubscriptionManager(subscriberId, this, subscrpt);

		addSubscriptionManager(subscription);
		consumerCount.increase();
		return subscription;
	}

	@Override
	void removeSubscriber(final long subscriberId) {
		super.removeSubscriber(subscriberId);
		localDistributor.removeSubscriber(subscriberId);

		SubscriptionUtil.removeSubscription(subscriberId);
		// Demand is cancelled only when none of the remaining subscriptions can dispatch.
		if (!localDistributor.hasDispatchableSubscriptions()) {
			coordinator.cancelDemand();
		}
		consumerCount.decrease();
	}

	@Override
	public String toString() {
		return super.toString() + ", locals : " + localDistributor.getSize() + ", limit : " + consumerLimit;
	}

	@Override
	public boolean receiverRegistable() {
		// Compares local subscriptions, not consumers, with the limit; with a limit of 3 and 3
		// subscriptions, registration is refused.
		return localDistributor.getSize() < consumerLimit;
	}

	/**
	 * Distributes the message to the local subscriptions, if any can take it.
	 */
	@Override
	public boolean distribute(ServerMessage serverMessage) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6302_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6302_LEVEL, JeusMessage_JMS5._6302, serverMessage);
		}
		
		// The lock keeps the dispatchable check and the distribution together, so the group cannot
		// change between them.
		synchronized (getDistributionLock()) {
			if (localDistributor.hasDispatchableSubscriptions()) {
				final boolean distributed = localDistributor.distribute(serverMessage);
				serverMessage.onMessageEvent(distributed ? MessageEvent.DISTRIBUTED : MessageEvent.UNDISTRIBUTED);
				return distributed;
			} else {
				serverMessage.onMessageEvent(MessageEvent.UNDISTRIBUTED);
				return false;
			}
		}
	}

	@Override
	public void shutdown() {
		// compareAndSet lets shutdown run once; later calls return at once.
		if (!closed.compareAndSet(false, true)) {
			return;
		}

		if (localDistributor != null) localDistributor.shutdown();

		clearResources();
	}

	@Override
	public List getJMSConsumers() {
		return localDistributor.getJMSConsumers();
	}


	private synchronized void addSubscriptionManager(SubscriptionManager subscription) {
		addSubscription(subscription);
	}

	private void addSubscription(SubscriptionManager subscription) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6304_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6304_LEVEL, JeusMessage_JMS5._6304, subscription);
		}
		localDistributor.addSubscriptionManager(subscription);
		localDistributor.updated();
	}

	@Override
	protected boolean hasConsumers() {
		// Consumers exist if either the parent or the local group reports active ones.
		return super.hasConsumers() || localDistributor.hasActiveConsumers();
	}
}
