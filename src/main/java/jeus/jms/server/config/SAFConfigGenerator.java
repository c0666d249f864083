/*
 * Derives the configuration of a local store-and-forward broker from a remote broker's
 * configuration. generate() clones the remote config and renames the broker. It then replaces the
 * thread pool, server cluster, storage, service list, queue and topic clusters and destinations
 * with generated ones. Finally it drops the access log and connection factory settings and fills
 * defaults. The generated server cluster holds the remote brokers plus the local engine, and every
 * remote destination is mirrored locally and bound to a relay queue or topic cluster whose targets
 * are those same brokers.
 */
package jeus.jms.server.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBException;

import jeus.jms.common.JeusJMSProperties;
import jeus.xml.binding.jeusDD.DbStorageType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;
import jeus.xml.binding.jeusDD.JmsServerType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.QueueClusterType;
import jeus.xml.binding.jeusDD.ServiceConfig;
import jeus.xml.binding.jeusDD.StorageType;
import jeus.xml.binding.jeusDD.TopicClusterType;
import jeus.xml.binding.jeusDD.impl.DbStorageTypeImpl;
import jeus.xml.binding.jeusDD.impl.DestinationTypeImpl;
import jeus.xml.binding.jeusDD.impl.EmbeddedTypeImpl;
import jeus.xml.binding.jeusDD.impl.JmsServerClusterTypeImpl;
import jeus.xml.binding.jeusDD.impl.JmsServerInfoTypeImpl;
import jeus.xml.binding.jeusDD.impl.JmsThreadPoolTypeImpl;
import jeus.xml.binding.jeusDD.impl.QueueClusterTypeImpl;
import jeus.xml.binding.jeusDD.impl.ServiceConfigImpl;
import jeus.xml.binding.jeusDD.impl.StorageTypeImpl;
import jeus.xml.binding.jeusDD.impl.TopicClusterTypeImpl;

class SAFConfigGenerator {
	private static final String LOCAL_SERVICE_NAME = "internal";
	private static final String LOCAL_BROKER_ADDRESS = "127.0.0.1";
	private static final String QUEUE_CLUSTER_NAME = "queue-relay";
	private static final String QUEUE_CLUSTER_DISTRIBUTE_POLICY = "round-robin";
	private static final String TOPIC_CLUSTER_NAME = "topic-relay";
	private static final String TOPIC_RELAY_POLICY = "durable";
	private static final String DEFAULT_REMOTE_BROKER_NAME = "remote";
	private static final short DEFAULT_REMOTE_BROKER_ID = 0;
	private static final short DEFAULT_LOCAL_BROKER_ID = 1;
	/**
	 * The same connection interval is set on every server info entry this class creates.
	 */
	private static final int CONNECTION_INTERVAL = 4000;
	private static final int THREAD_POOL_MIN_SIZE = 5;
	private static final int THREAD_POOL_MAX_SIZE = 10;

	private JmsServerType remoteConfig;

	/**
	 * Builds a one-use generator around the remote config and returns the new configuration;
	 * JAXBException from the generated types passes through.
	 */
	public static JmsServerType generate(JmsServerType remoteConfig) throws JAXBException {
		SAFConfigGenerator generator = new SAFConfigGenerator(remoteConfig);
		return generator.getSAFConfiguration();
	}

	private SAFConfigGenerator(JmsServerType remoteConfig) {
		this.remoteConfig = remoteConfig;
	}

	private JmsServerType getSAFConfiguration() throws JAXBException {
		// Starting from a clone keeps every remote setting that is not replaced or unset below.
		JmsServerType config = remoteConfig.cloneJmsServerType();

		config.setBrokerName("JEUS_MQ_SAF_ENGINE");
		config.setThreadPool(createThreadPool());
		config.setJmsServerCluster(createServerCluster());
		config.setStorage(createStorage());

		List serviceConfigs = config.getServiceConfig();
		// Each list is cleared before adding, so the result holds only generated entries and none
		// of the remote ones.
		serviceConfigs.clear();
		serviceConfigs.add(createServiceConfig());

		List queueClusters = config.getQueueCluster();
		queueClusters.clear();
		queueClusters.add(createQueueCluster());

		List topicClusters = config.getTopicCluster();
		topicClusters.clear();
		topicClusters.add(createTopicCluster());

		List destinations = config.getDestination();
		destinations.clear();
		destinations.addAll(createDestinations());

		config.unsetAccessLog();
		config.unsetConnectionFactory();
		config.fillDefault();

		return config;
	}

	private ServiceConfig createServiceConfig() {
		ServiceConfig serviceConfig = new ServiceConfigImpl();
		serviceConfig.setName(LOCAL_SERVICE_NAME);
		serviceConfig.setPort(JeusJMSProperties.SAF_ENGINE_PORT);
		return serviceConfig;
	}

	private JmsThreadPoolType createThreadPool() {
		JmsThreadPoolType jmsThreadPool = new JmsThreadPoolTypeImpl();
		jmsThreadPool.setMin(THREAD_POOL_MIN_SIZE);
		jmsThreadPool.setMax(THREAD_POOL_MAX_SIZE);
		return jmsThreadPool;
	}

	private JmsServerClusterType createServerCluster() {
		JmsServerClusterType jmsServerCluster = new JmsServerClusterTypeImpl();
		JmsServerInfoType remoteServerInfo;
		JmsServerInfoType localServerInfo;
		JmsServerClusterType remoteCluster = remoteConfig.getJmsServerCluster();
		// Without a remote cluster, a two-member cluster is built. The remote broker is named
		// remote with ID 0 and is reached at the address and port of its first service config. The
		// local engine gets ID 1 on the loopback address and the SAF engine port. get(0) throws
		// when the remote has no service config.
		if (remoteCluster == null) {
			ServiceConfig remoteServiceConfig = (ServiceConfig) remoteConfig.getServiceConfig().get(0);
			remoteServerInfo = new JmsServerInfoTypeImpl();
			remoteServerInfo.setBrokerName(DEFAULT_REMOTE_BROKER_NAME);
			remoteServerInfo.setBrokerId(DEFAULT_REMOTE_BROKER_ID);
			remoteServerInfo.setIpAddress(remoteServiceConfig.getServerAddress());
			remoteServerInfo.setJmsPort(remoteServiceConfig.getPort());
			remoteServerInfo.setConnectionInterval(CONNECTION_INTERVAL);
			jmsServerCluster.getJmsServerInfo().add(remoteServerInfo);

			localServerInfo = new JmsServerInfoTypeImpl();
			localServerInfo.setBrokerName("JEUS_MQ_SAF_ENGINE");
			localServerInfo.setBrokerId(DEFAULT_LOCAL_BROKER_ID);
			localServerInfo.setIpAddress(LOCAL_BROKER_ADDRESS);
			localServerInfo.setJmsPort(JeusJMSProperties.SAF_ENGINE_PORT);
			localServerInfo.setConnectionInterval(CONNECTION_INTERVAL);
			jmsServerCluster.getJmsServerInfo().add(localServerInfo);
		} else {
			// Starting at -1 makes the local ID one past the highest remote ID: remote IDs 0, 3
			// and 1 give the local engine 4, and an empty remote list gives 0.
			short maxBrokerId = -1;
			Iterator iter = remoteCluster.getJmsServerInfo().iterator();
			while (iter.hasNext()) {
				remoteServerInfo = (JmsServerInfoType) iter.next();
				// The remote server info objects themselves are added to the new cluster, in their
				// remote order.
				jmsServerCluster.getJmsServerInfo().add(remoteServerInfo);

				if (maxBrokerId < remoteServerInfo.getBrokerId()) {
					maxBrokerId = remoteServerInfo.getBrokerId();
				}
			}

			localServerInfo = new JmsServerInfoTypeImpl();
			localServerInfo.setBrokerName("JEUS_MQ_SAF_ENGINE");
			localServerInfo.setBrokerId((short) (maxBrokerId + 1));
			localServerInfo.setIpAddress(LOCAL_BROKER_ADDRESS);
			localServerInfo.setJmsPort(JeusJMSProperties.SAF_ENGINE_PORT);
			localServerInfo.setConnectionInterval(CONNECTION_INTERVAL);
			jmsServerCluster.getJmsServerInfo().add(localServerInfo);
		}
		return jmsServerCluster;
	}

	private QueueClusterType createQueueCluster() {
		QueueClusterType queueCluster = new QueueClusterTypeImpl();
		queueCluster.setQueueClusterName(QUEUE_CLUSTER_NAME);
		queueCluster.setClusterDistribute(QUEUE_CLUSTER_DISTRIBUTE_POLICY);

		JmsServerClusterType remoteCluster = remoteConfig.getJmsServerCluster();
		if (remoteCluster == null) {
			// Targets mirror createServerCluster: the default remote name when no remote cluster
			// exists, otherwise each remote broker name in order, and the local engine is always
			// added last.
			queueCluster.getTarget().add(DEFAULT_REMOTE_BROKER_NAME);
		} else {
			Iterator iter = remoteCluster.getJmsServerInfo().iterator();
			while (iter.hasNext()) {
				JmsServerInfoType remoteServerInfo = (JmsServerInfoType) iter.next();
				queueCluster.getTarget().add(remoteServerInfo.getBrokerName());
			}
		}
		queueCluster.getTarget().add("JEUS_MQ_SAF_ENGINE");
		return queueCluster;
	}

	private TopicClusterType createTopicCluster() {
		TopicClusterType topicCluster = new TopicClusterTypeImpl();
		topicCluster.setTopicClusterName(TOPIC_CLUSTER_NAME);
		topicCluster.setRelayType(TOPIC_RELAY_POLICY);

		JmsServerClusterType remoteCluster = remoteConfig.getJmsServerCluster();
		if (remoteCluster == null) {
			// Builds the same target list as the queue cluster, in the same order.
			topicCluster.getTarget().add(DEFAULT_REMOTE_BROKER_NAME);
		} else {
			Iterator iter = remoteCluster.getJmsServerInfo().iterator();
			while (iter.hasNext()) {
				JmsServerInfoType remoteServerInfo = (JmsServerInfoType) iter.next();
				topicCluster.getTarget().add(remoteServerInfo.getBrokerName());
			}
		}
		topicCluster.getTarget().add("JEUS_MQ_SAF_ENGINE");
		return topicCluster;
	}

	private Collection createDestinations() {
		DestinationType remoteDest;
		DestinationType dest;
		List remoteDestinations = remoteConfig.getDestination();
		List destinations = new ArrayList();
		Iterator iter = remoteDestinations.iterator();
		while (iter.hasNext()) {
			remoteDest = (DestinationType) iter.next();

			String type = remoteDest.getType();
			dest = new DestinationTypeImpl();
			dest.setType(type);
			dest.setName(remoteDest.getName());

			// Any type other than exactly queue is bound to the topic relay cluster; a null type
			// throws NullPointerException here.
			if (type.equals("queue")) {
				// Local queues accept multiple receivers and join the round-robin relay queue
				// cluster.
				dest.setMultipleReceiver(true);
				dest.setQueueClusterName(QUEUE_CLUSTER_NAME);
			} else {
				dest.setTopicClusterName(TOPIC_CLUSTER_NAME);
			}
			destinations.add(dest);
		}
		return destinations;
	}

	private StorageType createStorage() {
			// The local broker always gets embedded database storage, replacing whatever storage
			// the remote config had.
			DbStorageType dbStorage = new DbStorageTypeImpl();
			dbStorage.setEmbedded(new EmbeddedTypeImpl());

			StorageType storage = new StorageTypeImpl();
			storage.setDbStorage(dbStorage);
		return storage;
	}
}
