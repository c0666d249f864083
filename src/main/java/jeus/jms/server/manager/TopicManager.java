/*
 * Keeps a topic's subscription managers by id in one synchronized map that the
 * SimpleTopicDistributor reads. Every change to the map is followed by policy.updated().
 * Distributed managers are also indexed by client id. distribute and removeAllMessages share
 * distributionLock, so messages are not removed while a message is being handed out. Shutdown ends
 * only the non-durable managers.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.destination.JeusTopic;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.JMSTopicDestinationResource;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.jms.server.message.MessageDistributor;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TopicMessageStoreAdaptor;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;

/**
 * Hands every message of a topic to each subscription that selects it: the
 * non-durable and durable subscriptions of local consumers and the
 * distributed subscriptions of other brokers.
 */
public class TopicManager extends DestinationManager<JeusTopic, TopicMessageStoreAdaptor> {
	/**
	 * Keyed by subscription id and shared with the distributor. Iteration must hold the map's
	 * lock, as the loops below do.
	 */
	private final Map<Long, TopicSubscriptionManager> subscriptionManagers =
			Collections.synchronizedMap(new HashMap<Long, TopicSubscriptionManager>());
	/**
	 * Each manager here is also entered in subscriptionManagers under its id.
	 */
	private final Map<String, DistributedTopicSubscriptionManager> distributedManagers =
			Collections.synchronizedMap(new HashMap<String, DistributedTopicSubscriptionManager>());
	private final MessageDistributor policy = new MessageDistributor.SimpleTopicDistributor(subscriptionManagers);
	private final Object distributionLock = new Object();

	public TopicManager(JeusTopic topic) {
		super(topic);
		managerName = "TM[" + topic.getLocalName() + "]";
		initialize();
	}

	@Override
	protected TopicMessageStoreAdaptor createMessageStoreAdaptor() {
		return PersistenceStoreManager.getInstance().createTopicMessageStoreAdaptor(this);
	}

	@Override
	public boolean isQueue() {
		return false;
	}

	// ---------- subscriptions

	@Override
	SubscriptionManager addSubscriber(long id, String selector, boolean noLocal) throws JMSException {
		// A closed topic rejects new subscribers before anything is created.
		checkClosed();

		TopicNonDurableSubscriptionManager manager =
				new TopicNonDurableSubscriptionManager(new TopicSubscription(id, this, selector, noLocal));
		addSubscriptionManager(manager);
		// Only non-durable subscribers change consumerCount here; removeSubscriber undoes it for
		// those alone.
		consumerCount.increase();
		return manager;
	}

	@Override
	void removeSubscriber(long id) {
		// Removal always refreshes the distributor. Registry removal and the count decrease apply
		// only to non-durable managers.
		TopicSubscriptionManager manager = subscriptionManagers.remove(id);
		policy.updated();
		if (manager != null && !manager.isDurable()) {
			SubscriptionUtil.removeSubscription(id);
			consumerCount.decrease();
		}
	}

	public void addDurableSubscriber(TopicDurableSubscriptionManager manager) {
		addSubscriptionManager(manager);
	}

	public void addDistributedTopicSubscriptionManager(String clientID, DistributedTopicSubscriptionManager manager) {
		distributedManagers.put(clientID, manager);
		addSubscriptionManager(manager);
	}

	public DistributedTopicSubscriptionManager getDistributedTopicSubscriptionManager(String clientID) {
		return distributedManagers.get(clientID);
	}

	public void removeDistributedTopicSubscriptionManager(String clientID) {
		DistributedTopicSubscriptionManager manager = distributedManagers.remove(clientID);
		if (manager != null) {
			subscriptionManagers.remove(manager.getId());
			policy.updated();
		}
	}

	private void addSubscriptionManager(TopicSubscriptionManager manager) {
		subscriptionManagers.put(manager.getId(), manager);
		policy.updated();
	}

	/**
	 * @return the subscription managers of local consumers
	 */
	public List getSubscriptionManagers() {
		List<TopicSubscriptionManager> result = new ArrayList<TopicSubscriptionManager>();
		// The synchronized map still needs its own lock while iterating values.
		synchronized (subscriptionManagers) {
			for (TopicSubscriptionManager manager : subscriptionManagers.values()) {
				if (!manager.isDistributedTopicSubscription())
					result.add(manager);
			}
		}
		return result;
	}

	@Override
	boolean hasConsumers() {
		synchronized (subscriptionManagers) {
			for (TopicSubscriptionManager manager : subscriptionManagers.values()) {
				if (manager.isActive())
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean receiverRegistable() {
		// For example, with a limit of 10 and 10 current consumers, registration is refused.
		return consumerCount.getCurrent() < consumerLimit;
	}

	@Override
	public List getJMSConsumers() {
		List<AbstractConsumer> consumers = new ArrayList<AbstractConsumer>();
		for (Object manager : getSubscriptionManagers()) {
			AbstractConsumer consumer = ((TopicSubscriptionManager) manager).getMessageConsumer();
			if (consumer != null)
				consumers.add(consumer);
		}
		return consumers;
	}

	// ---------- distribution

	@Override
	public Object getDistributionLock() {
		return distributionLock;
	}

	@Override
	protected boolean isDistributed(ServerMessage message) {
		// Counts as distributed once any subscription holds a delivery of the message.
		return !message.getSubscriptionMessages().isEmpty();
	}

	/**
	 * Gives the message to every subscription selecting it. The message is
	 * completed when no subscription holds it any more.
	 */
	@Override
	public boolean distribute(ServerMessage message) {
		if (message.isCompleted())
			return false;

		boolean distributed;
		synchronized (distributionLock) {
			// holds the message until every subscription has taken it
			message.getStatus().increaseReferenceCount();
			distributed = policy.distribute(message);
			// The event is chosen by whether the policy gave the message to any subscription.
			message.onMessageEvent(distributed ? MessageEvent.DISTRIBUTED : MessageEvent.UNDISTRIBUTED);
		}

		// Drops the hold taken above. If no subscription kept the message, its completion happens
		// here.
		if (message.decreaseReference())
			message.onMessageEvent(MessageEvent.COMPLETED);
		return distributed;
	}

	/**
	 * A message recovered from the store belongs to the durable subscriptions
	 * whose deliveries were recovered with it: it is not distributed again.
	 */
	@Override
	public void recover(ServerMessage message) {
		// A recovered message is counted in usingBytes and marked DISTRIBUTED, and its expiration
		// is scheduled, without calling the policy.
		message.setDestinationManager(this);
		usingBytes.increase();
		message.getStatus().setCurrent(MessageStatus.DISTRIBUTED);
		message.scheduleExpiration();
	}

	// ---------- management

	@Override
	void registerMBean(JMSResource parent) throws JMSException {
		// The destination is bound before its MBean is created.
		bindDestination();

		try {
			resource = JMSTopicDestinationResource.createMBean(destination.getLocalName(), parent, this);

			JMSDestinationStats destStats = resource.getinitialStats();
			stats.init(destStats);
			// From here on, the consumer count and byte statistics are those the MBean reports.
			consumerCount = (BoundedRangeStatisticImpl) destStats.getCosnsumerCount();
			usingBytes = (BoundedRangeStatisticImpl) destStats.getUsingBytes();
		} catch (InstanceAlreadyExistsException e) {
			// A duplicate MBean shuts the topic down before the error is thrown.
			shutdown();
			throw new ResourceAllocationException("exception occurred creating mbean for " + this);
		}
	}

	@Override
	public void refresh() {
		// Pending counts undistributed messages plus each local subscription's messages, so 3 + 4
		// + 1 gives 8.
		int pending = distributor.getQueueSize();
		for (Object manager : getSubscriptionManagers())
			pending += ((TopicSubscriptionManager) manager).getMessageNumber();
		stats.setPendingMessageCount(pending);
	}

	@Override
	public int removeAllMessages() throws JMSException {
		checkConsumers();
		checkTransactionInProgress();

		// The least valid id is raised before any message is removed.
		PersistenceStoreManager.getInstance().getDestinationStore().increaseLeastValidID(destination);

		int removed;
		// The distributor's queue is emptied under distributionLock, so no distribute runs at the
		// same time.
		synchronized (distributionLock) {
			List<ServerMessage> messages = distributor.removeQueuedMessages();
			for (ServerMessage message : messages)
				message.onMessageEvent(MessageEvent.REMOVED);
			removed = messages.size();
		}

		for (Object manager : getSubscriptionManagers()) {
			// Only durable subscriptions are emptied and added to the count.
			if (manager instanceof TopicDurableSubscriptionManager)
				removed += ((TopicDurableSubscriptionManager) manager).removeAllMessages();
		}
		return removed;
	}

	// ---------- shutdown

	@Override
	public void shutdown() {
		// Only the first call goes on; later calls return at once.
		if (!closed.compareAndSet(false, true))
			return;

		TopicSubscriptionManager[] managers;
		synchronized (subscriptionManagers) {
			// The managers are shut down from this snapshot, outside the map's lock.
			managers = subscriptionManagers.values().toArray(new TopicSubscriptionManager[0]);
		}
		for (TopicSubscriptionManager manager : managers) {
			// Durable subscriptions outlive the topic manager's shutdown.
			if (!manager.isDurable())
				manager.shutdown();
		}

		clearResources();
	}
}
