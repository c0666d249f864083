/*
 * Queue manager that holds at most one subscription manager. addSubscriber replaces it, and
 * removeSubscriber clears it only for the matching id. Distribution, consumer listing and
 * registration checks all look at that one manager and whether it is active.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.common.destination.JeusQueue;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class SingleQueueManager extends QueueManager {

	private long subscriberID;

	private SubscriptionManager manager;

	public SingleQueueManager(JeusQueue destination) {
		super(destination);
		managerName = "SQM[" + this.destination.getLocalName() + "]";
	}

	@Override
	synchronized SubscriptionManager addSubscriber(long id, String selector, boolean noLocal) throws JMSException {
		checkClosed();

		subscriberID = id;
		manager = new QueueSubscriptionManager(id, this, selector);
		consumerCount.increase();
		return manager;
	}

	@Override
	synchronized void removeSubscriber(long id) {
		super.removeSubscriber(id);

		if (subscriberID == id) {
			SubscriptionUtil.removeSubscription(id);
			// On a match, the subscription is dropped, pending demand is cancelled and the
			// reference is cleared, so later distribute calls fail until a new subscriber arrives.
			coordinator.cancelDemand();
			this.manager = null;
		}

		consumerCount.decrease();
	}

	@Override
	public synchronized boolean distribute(ServerMessage message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6511_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6511_LEVEL, JeusMessage_JMS5._6511, new Object[]{message, this});
		}

		boolean enqueued;
		synchronized (getDistributionLock()) {
			// Enqueue is tried only with an active manager. The event fires inside the
			// distribution lock: DISTRIBUTED on success and UNDISTRIBUTED otherwise.
			enqueued = (manager != null && manager.isActive() && manager.enqueueMessage(message));
			message.onMessageEvent(enqueued ? MessageEvent.DISTRIBUTED : MessageEvent.UNDISTRIBUTED);
		}

		return enqueued;
	}

	public synchronized void shutdown() {
		// compareAndSet lets only the first call shut down; later calls return at once.
		if (!closed.compareAndSet(false, true)) {
			return;
		}

		if (manager != null) {
			manager.shutdown();
		}

		clearResources();
	}

	public synchronized List getJMSConsumers() {
		ArrayList<AbstractConsumer> consumerList = new ArrayList<>();
		if (manager != null && manager.isActive()) {
			AbstractConsumer consumer = manager.getMessageConsumer();
			if (consumer != null) {
				consumerList.add(consumer);
			}
		}

		return consumerList;
	}

	protected synchronized boolean hasConsumers() {
		return super.hasConsumers() || (manager != null && manager.isActive());
	}

	public synchronized boolean receiverRegistable() {
		// A new receiver may register when there is no manager or the current one is inactive.
		return manager == null || !manager.isActive();
	}

	public String toString() {
		String name = super.toString() + ", manager : " + manager;
		if (manager != null) {
			name = name + ", active : " + manager.isActive();
		}

		return name;
	}
}
