/*
 * Keeps a process-wide registry of topic subscription managers. Every manager, durable or not, is
 * indexed by its numeric ID in subscribers. Durable and distributed-topic managers are also
 * indexed by client ID plus durable name in durables. The creation methods follow one path: they
 * take IDs from the durable subscription store and the message store, persist any durable record,
 * register the manager with its topic manager, and then record it in the maps. Distributed-topic
 * subscriptions are recognized by a durable-name prefix. The synchronized helpers keep both maps
 * consistent under the class lock, and shutdown closes each manager before clearing both maps.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.server.JMSServer;
import jeus.jms.server.cluster.facility.JMSClusterProperties;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.config.DurableSubscriptionIdentity;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.MessageSortType;

public class SubscriptionUtil {

	protected static final JeusLogger logger = LogUtils.getLogger(SubscriptionUtil.class);
	
	/**
	 * Holds every registered manager keyed by its ID. Durable managers appear here as well as in
	 * durables, so removing a durable subscription has to touch both maps.
	 */
	private static Map<Long, SubscriptionManager> subscribers;
	
	/**
	 * Lookups build a fresh identity from the client ID and durable name, so a match depends on
	 * DurableSubscriptionIdentity equality rather than on object identity.
	 */
	private static Map<DurableSubscriptionIdentity, TopicDurableSubscriptionManager> durables;
	
	static {
		subscribers = new HashMap<Long, SubscriptionManager>();
		durables = new HashMap<DurableSubscriptionIdentity, TopicDurableSubscriptionManager>();
	}
	
	/**
	 * The body is empty, but calling it forces class initialization, which runs the static block
	 * that creates both maps.
	 */
	public static void init() {}
	
	public static SubscriptionManager addSubscription(DestinationManager destinationManager, 
			String selector, boolean noLocal) throws JMSException {
		DurableSubscriptionStore store = PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
		// The ID comes from the same durable subscription store method that durable subscriptions
		// use. That lets non-durable and durable managers share the subscribers map by ID.
		SubscriptionManager subscriptionManager = destinationManager.addSubscriber(store.createUniqueID(), selector, noLocal);
		// Only the ID map is updated here; non-durable managers never enter durables.
		addNonDurableSubscription(subscriptionManager);
		return subscriptionManager;
	}
	
	public static TopicDurableSubscriptionManager addDurableSubscription(DurableSubscriberType durableSubscriberType) throws JMSException {
		TopicManager topicManager = DestinationUtil.getLocalTopicManager(durableSubscriberType.getDestinationName());
		String orderName = durableSubscriberType.getMessageSort();
		// The first message-sort entry whose name equals the subscriber's sort name supplies the
		// direction, key and value type. The value type falls back to "String" when the entry has
		// none. A null or unmatched sort name matches nothing, because equals(null) is false.
		for (MessageSortType type:JMSServer.getJMSServer().getDescriptor().getMessageSort()) {
			if (type.getName().equals(orderName)) {
				String typeValue ="String";
				if (type.isSetType())
					typeValue = type.getType().value();
				
				return addDurableSubscription (topicManager, durableSubscriberType.getClientId(), 
						durableSubscriberType.getName(), durableSubscriberType.getMessageSelector(), 
						false, type.getDirection().value(), type.getKey(),typeValue);
			}
		}
		// When no sort entry matches, an unsorted subscription is created by passing null
		// direction, key and type. noLocal is false in both branches.
		return addDurableSubscription (topicManager, durableSubscriberType.getClientId(), 
				durableSubscriberType.getName(), durableSubscriberType.getMessageSelector(), 
				false,null,null,null);
	}
	
	/**
	 * Add Durable Subscription
	 * 
	 * @param topicManager the <tt>TopicManager</tt>
	 * @param clientID the client ID
	 * @param durableName the durableName
	 * @param selector the selector 
	 * @param noLocal the no local
	 * @return the TopicDurableSubscriptionManager
	 * @throws JMSException if an JMS error occurs
	 */
	
	public static TopicDurableSubscriptionManager addDurableSubscription(TopicManager topicManager, 
			String clientID, String durableName, String selector, boolean noLocal, String direction,
			String key, String type) throws JMSException {
		TopicDurableSubscriptionManager subscriptionManager = 
			getDurableSubscriptionManager(clientID, durableName);
		// An existing subscription with the same client ID and durable name is reused only when it
		// has the same destination and selector. Otherwise it is unsubscribed, and a new one is
		// created below.
		if (subscriptionManager != null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6541_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6541_LEVEL, JeusMessage_JMS5._6541,
						new Object[]{subscriptionManager, clientID, durableName});
			}
			TopicDurableSubscription subscription = subscriptionManager.getSubscription();
			if (subscription.getDestination().equals(topicManager.getDestination()) 
					&& subscription.isSelectorEquals(selector)) {
				// On reuse, a consumer is attached with the caller's noLocal value, and the method
				// returns without touching the store.
				subscriptionManager.attachConsumer(noLocal);
				return subscriptionManager;
			} else {
				unsubscribe(clientID, durableName, true);
			}
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6542_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6542_LEVEL, JeusMessage_JMS5._6542,
					new Object[]{clientID, durableName});
		}
		DurableSubscriptionStore store = 
			PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
		MessageStore messageStore = PersistenceStoreManager.getInstance().getMessageStore();
		TopicDurableSubscription subscription; 
		// A null direction selects the constructor that takes no sort settings. Otherwise only the
		// exact string "ascending" passes true, and any other string passes false.
		if(direction==null)
		{
			subscription = 
				new TopicDurableSubscription(store.createUniqueID(), topicManager, clientID,
				durableName, selector, noLocal, true, 
				messageStore.createUniqueID(), false);
		}
		else
		{
			subscription = 
				new TopicDurableSubscription(store.createUniqueID(), topicManager, clientID,
				durableName, selector, noLocal, true, 
				messageStore.createUniqueID(), false,direction.equals("ascending"), key,type);
		}
		
		// The record is persisted first, then registered with the topic, then indexed. If insert
		// throws, the new manager is neither on the topic nor in either map.
		subscriptionManager = new TopicDurableSubscriptionManager(subscription);
		store.insert(subscription);
		topicManager.addDurableSubscriber(subscriptionManager);
		addDurableSubscriptionManager(subscriptionManager);
		return subscriptionManager;
	}
	
	public static DistributedTopicSubscriptionManager addDistributedTopicSubscription(String brokerName, 
			TopicManager topicManager, String clientID, String durableName) throws JMSException {
		DurableSubscriptionStore store = PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
		MessageStore messageStore = PersistenceStoreManager.getInstance().getMessageStore();
		// A distributed-topic subscription always has a null selector and noLocal true.
		TopicDurableSubscription subscription = 
			new TopicDurableSubscription(store.createUniqueID(), topicManager, clientID, durableName, 
					null, true, true, messageStore.createUniqueID(), false);			
		
		DistributedTopicSubscriptionManager subscriptionManager = 
			new DistributedTopicSubscriptionManager(brokerName, subscription);
		
		store.insert(subscription);
		// The manager is registered on the topic under the client ID.
		// removeDistributedTopicSubscription drops only that topic entry and leaves both maps
		// unchanged.
		topicManager.addDistributedTopicSubscriptionManager(subscription.getClientID(), subscriptionManager);
		addDurableSubscriptionManager(subscriptionManager);
		return subscriptionManager;
	}
	
	public static void removeDistributedTopicSubscription(TopicManager topicManager, String clientID) {
		topicManager.removeDistributedTopicSubscriptionManager(clientID);
	}
	
	public static void removeUnnecessaryDistributedTopicSubscriptionManagers() throws JMSException {
		// The keys are copied to an array first, so the loop does not walk the live key set while
		// unsubscribe runs.
		DurableSubscriptionIdentity[] identityList = durables.keySet().toArray(new DurableSubscriptionIdentity[durables.size()]);
		// With clustering initialized, a prefixed subscription is dropped only when its client ID
		// is not a key of the broker transport map. Without clustering, every prefixed
		// subscription is dropped.
		if (JMSClusterService.isInitialized()) {
			for (DurableSubscriptionIdentity identity : identityList) {
				if (identity.getDurableName().startsWith(JMSClusterProperties.DISTRIBUTED_TOPIC_SUBSCRIPTION_DURABLE_NAME_PREFIX) && 
						!JMSClusterService.getBrokerTransportMap().containsKey(identity.getClientID())) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6546_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._6546_LEVEL, JeusMessage_JMS5._6546, identity.getClientID());
					}
					unsubscribe(identity.getClientID(), identity.getDurableName(), false);
				}
			}
		} else {
			for (DurableSubscriptionIdentity identity : identityList) {
				if (identity.getDurableName().startsWith(JMSClusterProperties.DISTRIBUTED_TOPIC_SUBSCRIPTION_DURABLE_NAME_PREFIX)) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6546_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._6546_LEVEL, JeusMessage_JMS5._6546, identity.getClientID());
					}						
					unsubscribe(identity.getClientID(), identity.getDurableName(), false);
				}
			}
		}
	}
	
	public static SubscriptionManager restoredDurableSubscription(TopicDurableSubscription subscription) throws JMSException {
		TopicDurableSubscriptionManager subscriptionManager = null;
		try {
			// A prefixed name becomes a distributed-topic manager only when clustering is
			// initialized, and its client ID then serves as the broker name. Otherwise it is
			// restored as an ordinary durable manager.
			if (subscription.getDurableName().startsWith(JMSClusterProperties.DISTRIBUTED_TOPIC_SUBSCRIPTION_DURABLE_NAME_PREFIX) && 
					JMSClusterService.isInitialized()) {
				subscriptionManager = new DistributedTopicSubscriptionManager(subscription.getClientID(), subscription);
				subscription.getDestinationManager().addDistributedTopicSubscriptionManager(subscription.getClientID(), 
						(DistributedTopicSubscriptionManager) subscriptionManager);
				addDurableSubscriptionManager(subscriptionManager);
			} else {
				subscriptionManager = new TopicDurableSubscriptionManager(subscription);
				subscription.getDestinationManager().addDurableSubscriber(subscriptionManager);
				addDurableSubscriptionManager(subscriptionManager);
			}
		} catch (JMSException e) {
			// The exception is printed and swallowed. The caller then receives null if the
			// constructor failed, or a manager that was built but never indexed if registration
			// failed.
			e.printStackTrace();
		}
		return subscriptionManager;
	}
	

	/**
	 * Unsubscribe Durable Subscription
	 * 
	 * @param clientID the client ID
	 * @param durableName the durableName
	 * @throws JMSException if an JMS error occurs
	 */
	
	public static void unsubscribe(String clientID, String durableName, boolean localRequest) throws JMSException {  
		if (clientID == null) {
			throw new JMSException("ClientID is null.");
		}
		if (durableName == null) {
			throw new JMSException("Durable name is null.");
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6543_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6543_LEVEL, JeusMessage_JMS5._6543,
					new Object[]{clientID, durableName});
		}
		TopicDurableSubscriptionManager subscriptionManager = 
			getDurableSubscriptionManager(clientID, durableName);
		// An unknown client ID and durable name pair raises InvalidDestinationException. The
		// actual removal is done by the manager's own unsubscribe.
		if (subscriptionManager == null) {
			throw new InvalidDestinationException("not existing durable subscrber ["
					 + clientID + "/" + durableName + "]");
		}
		subscriptionManager.unsubscribe();
	}
	
	/**
	 * Remove All Message from Durable Subscription
	 * 
	 * @param clientID the client ID
	 * @param durableName the durableName
	 * @throws JMSException if an JMS error occurs
	 */

	public static synchronized void removeAllMessage(String clientID, String durableName)
			throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6544_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6544_LEVEL, JeusMessage_JMS5._6544,
					new Object[]{clientID, durableName});
		}
		TopicDurableSubscriptionManager subscriptionManager = 
			getDurableSubscriptionManager(clientID, durableName);
		// The subscription stays registered; only its queued messages are removed.
		if (subscriptionManager == null) {
			throw new InvalidDestinationException("not existing durable subscrber ["
					 + clientID + "/" + durableName + "]");
		}
		subscriptionManager.removeAllMessages();
	}
	
	/**
	 * Remove Subscription
	 * @param id the id
	 * @return the SubscriptionManager
	 */

	public static synchronized SubscriptionManager removeSubscription(long id) {
		// Only the ID-map entry is removed. A durable manager removed this way would remain in
		// durables.
		return removeNonDurable(id);
	}
	
	public static synchronized SubscriptionManager removeDurableSubscription(long id) throws JMSException {
		// An unknown ID throws from the lookup. A non-durable manager is returned unchanged and
		// stays registered.
		SubscriptionManager manager = getSubscriptionManager(id);
		if (manager != null && manager.isDurable()) {
			TopicDurableSubscriptionManager subscriptionManager = 
				(TopicDurableSubscriptionManager) manager;
			
			// Both checks run before any state changes, so if either throws, nothing has been
			// modified.
			subscriptionManager.checkConsumer();
			subscriptionManager.checkTransactionInProgress();
			
			TopicDurableSubscription subscription = subscriptionManager.getSubscription();
			// The subscription is marked invalid and stamped with a fresh message-store ID as its
			// least valid ID. That state is persisted before messages and the record are deleted,
			// so if a later step throws, the stored record is already invalid.
			subscription.setValid(false);
			subscription.setLeastValidID(PersistenceStoreManager.getInstance().getMessageStore().createUniqueID());
			DurableSubscriptionStore store = 
				PersistenceStoreManager.getInstance().getDurableSubscriptionStore();
			store.update(subscription);
			
			subscriptionManager.removeAllMessages();
			store.delete(subscriptionManager.getSubscription());
			
			subscriptionManager.shutdown();
			
			// The manager is removed from both maps last, after its shutdown.
			durables.remove(subscriptionManager.getSubscription().getIdentity());			
			subscribers.remove(Long.valueOf(subscriptionManager.getId()));
		}
		return manager;
	}
	
	public static synchronized SubscriptionManager getSubscriptionManager(long id) throws InvalidDestinationException {
		SubscriptionManager manager = subscribers.get(id);
		if (manager == null) {
			throw new InvalidDestinationException("failed to get subscription " + id);
		} 
		return manager;
	}

	// Managing Durable Subscription Managers.
	
	private static synchronized void addDurableSubscriptionManager(
			TopicDurableSubscriptionManager subscriptionManager) {
		// Both indexes are written under one lock, so callers that also lock the class never see a
		// manager in one map but not the other.
		durables.put(subscriptionManager.getSubscription().getIdentity(), subscriptionManager);
		subscribers.put(Long.valueOf(subscriptionManager.getId()), subscriptionManager);
	}

	public static synchronized TopicDurableSubscriptionManager getDurableSubscriptionManager(
			DurableSubscriptionIdentity identity) {
		return durables.get(identity);
	}
	
	public static synchronized TopicDurableSubscriptionManager getDurableSubscriptionManager(
			String clientID, String durableName) {
		return getDurableSubscriptionManager(
				new DurableSubscriptionIdentity(clientID, durableName));
	}
	
	public static synchronized TopicDurableSubscriptionManager[] getDurableSubscriptionManagers() {
		// Returns a snapshot array that callers can iterate without holding the class lock.
		return durables.values().toArray(new TopicDurableSubscriptionManager[0]);
	}
	
	// Managing Non-Durable Subscription Managers.
	
	private static synchronized SubscriptionManager addNonDurableSubscription(
			SubscriptionManager subscriptionManager) {
		// Returns the manager previously stored under the same ID, or null if there was none.
		return subscribers.put(Long.valueOf(subscriptionManager.getId()), subscriptionManager);
	}
	
	private static synchronized SubscriptionManager removeNonDurable(long id) {
		return subscribers.remove(Long.valueOf(id));
	}

	public static synchronized boolean checkDurableSubscription(String clientID, String durableName) {
		DurableSubscriptionIdentity identity = new DurableSubscriptionIdentity(clientID, durableName);
		// Only existence is tested; destination and selector are not compared.
		return durables.containsKey(identity);
	}
	
	public static synchronized List getDurableDigest() {
		List result = new ArrayList();
		TopicDurableSubscriptionManager manager;
		Iterator it = durables.values().iterator();
		while (it.hasNext()) {
			manager = (TopicDurableSubscriptionManager) it.next();
			result.add(manager.toString());
		}
		return result;
	}
	
	public static synchronized List getDigest() {
		List result = new ArrayList();
		SubscriptionManager manager;
		Iterator it = subscribers.values().iterator();
		while (it.hasNext()) {
			manager = (SubscriptionManager) it.next();
			result.add(manager.toString());
		}
		return result;
	}

	public static synchronized void shutdown() {
		SubscriptionManager manager;
		// Values are copied to an array so each manager can be closed before both maps are cleared
		// after the loop.
		SubscriptionManager[] managers = 
			subscribers.values().toArray(new SubscriptionManager[0]);
		for (int i = 0; i < managers.length; i++) {
			manager = managers[i];
			manager.consumerClosed();
			// Durable managers are not shut down here; only their MBean is unregistered.
			// Non-durable managers are shut down.
			if (manager.isDurable()) {
				((TopicDurableSubscriptionManager) manager).unregisterMBean();
			} else {
				manager.shutdown();
			}
		}
		subscribers.clear();
		durables.clear();
	}
	
	public static void startDistribution() {
		TopicDurableSubscriptionManager manager;
		// Distributed-topic managers are in durables too, so they also start distribution here.
		Iterator it = durables.values().iterator();
		while (it.hasNext()) {
			manager = (TopicDurableSubscriptionManager) it.next();
			manager.startDistribution();
		}
	}
}
