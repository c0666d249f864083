/*
 * Holds the cluster-wide state of a JMS broker: a static map from each remote broker name to its
 * message transport, a list of brokers marked booted, and the local broker's id. The static
 * initialize call must run first, with LOCAL_BROKER_NAME already set, because it fills the map,
 * assigns LOCAL_BROKER_ID and creates the single instance; the static helpers read the map or list
 * it creates. Starting the lifecycle builds a ClusterConfig snapshot of local destinations,
 * durable subscriptions and connection factories, then starts the entry and sends the initial
 * config. Transport, fail and resurrect events then attach, enable or disable a distributed
 * subscription for one remote broker on each topic.
 */
package jeus.jms.server.cluster.facility;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.JMSException;
import javax.naming.NamingException;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.config.ClusterConfig;
import jeus.jms.server.cluster.config.ConnectionFactoryConfig;
import jeus.jms.server.cluster.config.ConnectionFactoryInfo;
import jeus.jms.server.cluster.config.DefaultFacilityConfig;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.cluster.config.DurableSubscriptionInfo;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.DistributedTopicSubscriptionManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.server.lifecycle.LifeCycleSupport;
import jeus.transport.MessageTransport;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;

public class JMSClusterService extends LifeCycleSupport {
	private static final JeusLogger logger = LogUtils.getLogger(JMSClusterService.class);
	
	/**
	 * Assigned by initialize as the one-based position of the local broker in the configured
	 * server list; for example, with servers b1, b2 and b3 and local name b2, the id becomes 2.
	 */
	public static short LOCAL_BROKER_ID;
	public static String LOCAL_BROKER_NAME;
	
	private static JMSClusterService instance;
	
	/**
	 * Set to true only after the instance is built in initialize, so it stays false if initialize
	 * throws.
	 */
	private static final AtomicBoolean initialized = new AtomicBoolean(false);
	
	/**
	 * Built lazily by getClusterConfig or rebuilt in doStart; merge and demerge call into it
	 * directly, so it must be built first.
	 */
	private ClusterConfig clusterConfig;
	
	private final JMSClusterEntry entry;
	
	/**
	 * Keys are remote broker names only, kept in sorted order by the TreeMap; a null value means
	 * the broker is configured but has no transport yet.
	 */
	private static Map<String, MessageTransport> brokerTransportMap;
	private static List<String> bootedBrokers;
	
	private JMSClusterService() throws JMSException {
		entry = new JMSClusterEntry();
		
	}
	
	private void initializeClusterConfig() throws JMSException {
		DefaultFacilityConfig<DestinationInfo> destinationConfig = new DefaultFacilityConfig<DestinationInfo>();
		DefaultFacilityConfig<DurableSubscriptionInfo> durableSubscriptionConfig = new DefaultFacilityConfig<DurableSubscriptionInfo>();
		ConnectionFactoryConfig connectionFactoryConfig = new ConnectionFactoryConfig();
		
		// The dead letter queue exported as JEUSMQ_DLQ is left out of the shared destination info.
		for (DestinationManager manager: DestinationUtil.getAllDestinationManagers()) {
			if (!manager.getDestination().getExportName().equals("JEUSMQ_DLQ"))
				destinationConfig.addBaseFacility(new DestinationInfo(manager.getDestination()));
		}
		
		for (TopicDurableSubscriptionManager manager: SubscriptionUtil.getDurableSubscriptionManagers()) {
			// Distributed subscription managers represent remote brokers, so only local durable
			// subscriptions are exported.
			if (!(manager instanceof DistributedTopicSubscriptionManager))
				durableSubscriptionConfig.addBaseFacility(new DurableSubscriptionInfo(manager));
		}
		
		try {
			for (JMSConnectionFactoryResource resource: ConnectionFactoryUtil.getResources()) {
				connectionFactoryConfig.addBaseFacility(new ConnectionFactoryInfo(resource.getFactoryName(), resource.getFactory()));
			}
		} catch (NamingException e) {
			e.printStackTrace();
			// A naming failure on any factory aborts the whole build, and clusterConfig keeps its
			// previous value.
			throw JMSExceptionFactory.createJMSException("Failed to initialize connection factory info", e);
		}
		
		this.clusterConfig = new ClusterConfig(destinationConfig, durableSubscriptionConfig, connectionFactoryConfig);
	}
	
	/**
	 * Returns null until initialize has succeeded.
	 */
	public static JMSClusterService getInstance() {
		return instance;
	}
	
	public JMSClusterEntry getEntry() {
		return entry;
	}
	
	public static boolean isInitialized() {
		return initialized.get();
	}
	
	public static void initialize(JmsServerClusterType jmsServerClusterType) throws JMSException {
		try {
			// Each call replaces the map and list with fresh empty ones, which drops any
			// transports and boot marks recorded earlier.
			brokerTransportMap = new TreeMap<String, MessageTransport>();
			bootedBrokers = new LinkedList<String>();
			
			List<JmsServerInfoType> jmsServerInfoTypes = jmsServerClusterType.getJmsServerInfo();
			
			for (JmsServerInfoType jmsServerInfoType: jmsServerInfoTypes) {
				// The local broker is never put in the map, so getClusterSize counts only remote
				// brokers: three configured servers including the local one give a size of 2. If
				// no entry matches LOCAL_BROKER_NAME, LOCAL_BROKER_ID keeps its previous value.
				if (!jmsServerInfoType.getBrokerName().equals(LOCAL_BROKER_NAME))
					brokerTransportMap.put(jmsServerInfoType.getBrokerName(), null);
				else
					LOCAL_BROKER_ID = (short) (jmsServerInfoTypes.indexOf(jmsServerInfoType) + 1);
			}
			
			instance = new JMSClusterService();
			initialized.set(true);
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1001_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSCluster._1001_LEVEL, JeusMessage_JMSCluster._1001, brokerTransportMap.keySet());
			}
		} catch (Throwable t) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1002_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSCluster._1002_LEVEL, JeusMessage_JMSCluster._1002, t);
			}
			
			// Any failure, including one from the constructor, is logged and rethrown as a
			// JMSException, and initialized stays false.
			throw JMSExceptionFactory.createJMSException("Failed to initialize cluster service", new Exception(t));
		}
	}
	
	/**
	 * If building fails, the stack trace is printed and null is returned; a later call tries the
	 * build again.
	 */
	public ClusterConfig getClusterConfig() {
		try {
			if (clusterConfig == null) {
				initializeClusterConfig();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
		return clusterConfig;
	}
	
	public void mergeClusterConfig(ClusterConfig otherConfig) {
		clusterConfig.merge(otherConfig);
	}
	
	public void demergeClusterConfig(String brokerName) {
		clusterConfig.demerge(brokerName);
	}
	
	public static int getClusterSize() {
		return brokerTransportMap.size();
	}

	public static Map<String, MessageTransport> getBrokerTransportMap() {
		return brokerTransportMap;
	}
	
	/**
	 * Returns the transport previously stored for the name, or null. A name outside the configured
	 * set is added as a new key and then counts in getClusterSize.
	 */
	public static MessageTransport updateMessageTransport(String brokerName, MessageTransport transport) {
		return brokerTransportMap.put(brokerName, transport);
	}
	
	public static boolean isBrokerBooted(String brokerName) {
		return bootedBrokers.contains(brokerName);
	}
	
	// Brokers that currently have a message transport
	public static List<String> getClusteredBrokerNames() {
		List<String> list = new LinkedList<String>();
		for (String brokerName: brokerTransportMap.keySet()) {
			if (brokerTransportMap.get(brokerName) != null)
				list.add(brokerName);
		}
		
		return list;
		
	}
	
	public static void setBooted(String brokerName) {
		// The check keeps each name in the list at most once.
		if (!isBrokerBooted(brokerName))
			bootedBrokers.add(brokerName);
	}
	
	public static void setDowned(String brokerName) {
		if (isBrokerBooted(brokerName))
			bootedBrokers.remove(brokerName);
	}
	
	@Override
	protected void doStart(Object[] params) throws Throwable  {
		// The config is rebuilt from the current managers before the entry is started and sends
		// its initial config.
		initializeClusterConfig();
		entry.start();
		entry.sendInitialConfig();
	}
	
	@Override
	protected void doStop(Object[] params) throws Throwable {
		entry.shutdown();
	}
	
	/**
	 * A failed broker's distributed subscriptions stay registered on each topic but stop
	 * dispatching; onResurrect turns dispatch back on.
	 */
	protected void onFail(String brokerName) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1003_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSCluster._1003_LEVEL, JeusMessage_JMSCluster._1003, brokerName);
		}
		
		setDispatchable(brokerName, false);
	}
	
	protected void onResurrect(String brokerName) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1004_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSCluster._1004_LEVEL, JeusMessage_JMSCluster._1004, brokerName);
		}
		
		setDispatchable(brokerName, true);
	}

	/**
	 * Queues are skipped, and topics that have no subscription for the broker are left untouched.
	 */
	void setDispatchable(String brokerName, boolean dispatchable) {
		DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
		for (DestinationManager manager: managers) {
			if (!manager.isQueue()) {
				TopicManager topicManager = (TopicManager) manager;
				DistributedTopicSubscriptionManager subscriptionManager = topicManager.getDistributedTopicSubscriptionManager(brokerName);
				if (subscriptionManager != null)
					subscriptionManager.setDispatchable(dispatchable);
			}
		}
	}
	
	/**
	 * Removes the broker's distributed subscription from every topic, unlike setDispatchable,
	 * which keeps it registered.
	 */
	public void unregisterDistributedTopicSubscriprionManager(String brokerName) {
		DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
		for (DestinationManager manager: managers) {
			if (!manager.isQueue()) {
				SubscriptionUtil.removeDistributedTopicSubscription((TopicManager) manager,  brokerName);
			} 
		}
	}
	
	/**
	 * Finds the broker whose stored transport equals the given one; if no broker matches, nothing
	 * happens. Synchronized so that two registrations do not add the same subscriptions twice.
	 */
	public synchronized void registerDistributedTopicSubscriptionManager(MessageTransport transport) {
		for (String brokerName: brokerTransportMap.keySet()) {
			if (brokerTransportMap.get(brokerName) != null && brokerTransportMap.get(brokerName).equals(transport)) {
				for (DestinationManager manager: DestinationUtil.getAllDestinationManagers()) {
					if (!manager.isQueue()) {
						try {
							TopicManager topicManager = (TopicManager) manager;
							// Each pair of remote broker and topic maps to one durable
							// subscription: for broker b2 and topic T, the client ID is b2 and the
							// durable name is the prefix followed by T.
							String clientID = brokerName;
							
							String durableName =
								JMSClusterProperties.DISTRIBUTED_TOPIC_SUBSCRIPTION_DURABLE_NAME_PREFIX + manager.getDestinationName();
							
							// An existing durable subscription is re-attached to the topic if it
							// is missing; otherwise a new one is created. Either way, dispatch is
							// then enabled.
							if (SubscriptionUtil.checkDurableSubscription(clientID, durableName)) {
								if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1005_LEVEL)) {
									LogUtils.log(logger, JeusMessage_JMSCluster._1005_LEVEL, JeusMessage_JMSCluster._1005, 
											new Object[]{manager.getDestinationName(), brokerName});
								}
								// unregistered from the topic when the broker shut down (onShutdown): back on it
								if (topicManager.getDistributedTopicSubscriptionManager(clientID) == null)
									topicManager.addDistributedTopicSubscriptionManager(clientID, (DistributedTopicSubscriptionManager) SubscriptionUtil.getDurableSubscriptionManager(clientID, durableName));
							} else {
								if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1006_LEVEL)) {
									LogUtils.log(logger, JeusMessage_JMSCluster._1006_LEVEL, JeusMessage_JMSCluster._1006, 
											new Object[]{manager.getDestinationName(), brokerName});
								}
								
								SubscriptionUtil.addDistributedTopicSubscription(
									brokerName, topicManager, clientID, durableName
								);
							}
							
							((TopicManager) manager).getDistributedTopicSubscriptionManager(clientID).setDispatchable(true);
						} catch (JMSException e) {
							// A failure on one topic is logged, and the loop goes on to the next
							// topic.
							if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._1007_LEVEL)) {
								LogUtils.log(logger, JeusMessage_JMSCluster._1007_LEVEL, JeusMessage_JMSCluster._1007,
										new Object[]{manager.getDestinationName(), brokerName});
							}
						}
					}
				}
				
				// Only the first broker whose transport matches is handled.
				break;
			}
		}
	}
	
}
