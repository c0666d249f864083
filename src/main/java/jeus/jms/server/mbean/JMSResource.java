/*
 * Acts as the JMX-managed root of the JMS engine and drives its lifecycle. The constructor sets up
 * the thread pool and registers the MBean. preStart brings up the object binder, the broker
 * service channel, the optional cluster service and the configured destinations, subscriptions and
 * factories, and postStart then starts factories, the cluster and the local broker. preStop and
 * preDestruction tear these down. At runtime, administrative calls add or remove connection
 * factories and destinations after a permission check, optionally writing the change into the
 * shared JMSConfig and saving it, while other methods report memory, thread, client, cluster and
 * pending XA data by delegating to static utilities such as JMSBroker, DestinationUtil and
 * SubscriptionUtil.
 */
package jeus.jms.server.mbean;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.transaction.xa.XAException;
import javax.xml.bind.JAXBException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSServer;
import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.availability.management.DeactivationReason;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.comm.ClusterPeerInfo;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.manager.AdministeredObjectBinder;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.Scheduler;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.stats.JMSClientStatsImpl;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.jms.server.mbean.stats.JMSStatsImpl;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEResource;
import jeus.management.j2ee.J2EEResourceMBean;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.PermissionMaker;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.logging.MemoryHandler;
import jeus.util.message.JeusMessage_JMS;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DurableSubscriberType;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.xml.sax.SAXException;

public class JMSResource extends J2EEResource implements JMSResourceMBean {

	/**
	 * Resource names for the two static permissions below; they are fixed and do not depend on
	 * this instance's permissionName.
	 */
	public static final String CONNECT_PERMISSION_NAME = "jeus.jms.client.connectionFactory";
	public static final String CREATE_PERMISSION_NAME  = "jeus.jms.destination.creation";
	
	/**
	 * Built once at class load from the names above, each with a single fixed action string.
	 */
	public static final Permission CONNECT_PERMISSION = PermissionMaker.makeResourcePermission(CONNECT_PERMISSION_NAME, "createConnection");
	public static final Permission CREATE_PERMISSION = PermissionMaker.makeResourcePermission(CREATE_PERMISSION_NAME, "createDestination");

	/**
	 * Per-instance admin permissions built in makePermissions from permissionName; they are null
	 * until it runs, and the private check methods pass them to LoginService.checkPermission.
	 */
	private ResourcePermission addDestinationPermission;
	
	private ResourcePermission removeDestinationPermission;
	
	private ResourcePermission addConnectionFactoryPermission;
	
	private ResourcePermission removeConnectionFactoryPermission;

	/**
	 * Shared configuration whose factory and destination lists the add and remove methods edit in
	 * place before an optional save.
	 */
	private JMSConfig config;
	/**
	 * Collects connection stats registered through addJMSConnectionStats; getstats returns this
	 * same object.
	 */
	private JMSStatsImpl jmsStats;
	/**
	 * Assigned by initAccessLogger during preStart, so getAccessLogger returns null before then.
	 */
	private JeusLogger accessLogger;

	/**
	 * Child MBean names sorted by JEUS type in addChild and removeChild; Vector synchronizes each
	 * add and remove, and the getters hand out copies.
	 */
	private Vector<ObjectName> factoryResourceNameList = new Vector<ObjectName>();
	private Vector<ObjectName> destinationResourceNameList = new Vector<ObjectName>();

	/**
	 * The thread pool is initialised before the MBean is registered, and a name that is already
	 * registered is turned into a JMSException.
	 */
	public JMSResource(String engineName, JMSConfig config, ObjectName parent) throws JMSException {
		super(parent);
		this.config = config;
		this.jmsStats = new JMSStatsImpl();

		// Initialize ThreadPoolManager.
		ThreadPoolManager.init(config.getThreadPool());

		try {
			createMBean(engineName, "JMSResource", parent, J2EEResourceMBean.parentKeyMap, null);
		} catch (InstanceAlreadyExistsException e) {
			throw new JMSException("failed to create jms resource mbean");
		}
	}

	/**
	 * Order matters: the service channel and access logger come first, and the cluster service is
	 * initialised before initAdministeredObjects so that clustering state is settled before any
	 * destination is created. Clustering is set up only when the config has a cluster element
	 * whose broker info is set.
	 */
	public void preStart() throws Exception {
		//Initialize AdministeredObjectBinder.
		AdministeredObjectBinder.init();

		// Initialize ServiceChannel.
		initServiceChannel();

		// Initialize cluster service.
		JmsServerClusterType cluster = config.getCluster();
		if (cluster != null && cluster.isSetJmsServerInfo()) {
			JMSClusterService.initialize(cluster);
		}

		//Initialize and create all administered objects.
		initAdministeredObjects();
	}
    
	/**
	 * Starts what needs the administered objects to exist. Any Throwable from cluster start or
	 * from the subscription cleanup is wrapped in a plain Exception, and the local broker is
	 * started last, so such a failure leaves it unstarted.
	 */
	public void postStart() throws Exception {
		// Start ConnectionFactoryUtil.
		ConnectionFactoryUtil.start();
		// Start the cluster services.
		try {
			if(JMSClusterService.isInitialized()) {
				JMSClusterService.getInstance().start();
			}

			// Remove unused subscribers' distributed topic subscription managers.
			SubscriptionUtil.removeUnnecessaryDistributedTopicSubscriptionManagers();
		} catch (Throwable e) {
			throw new Exception(e);
		}

		JMSBroker.getLocalBroker().start();
	}

	/**
	 * After the superclass step, cluster stop errors are swallowed so the rest still runs; the
	 * scheduler and broker stop before the utilities, and the persistence store is shut down last.
	 */
	protected void preStop() throws Exception {
		super.preStop();

		// Stop the cluster services.
		try {
			if(JMSClusterService.isInitialized()) {
				JMSClusterService.getInstance().stop();
			}
		} catch (Throwable e) { }
		// Shutdown broker.
		Scheduler.shutdown();
		JMSBroker.getLocalBroker().shutdown();
		SubscriptionUtil.shutdown();
		DestinationUtil.shutdown();
		ConnectionFactoryUtil.shutdown();
		AdministeredObjectBinder.shutdown();
		PersistenceStoreManager.getInstance().shutdown();
	}

	/**
	 * The thread pool created in the constructor is shut down only here, after preStop has stopped
	 * the components that use it.
	 */
	protected void preDestruction() {
		super.preDestruction();

		// Shutdown ThreadPoolManager.
		ThreadPoolManager.shutdown();
	}

	/**
	 * Inside a server the name extends the parent MBean's permission name, read through a JMX
	 * proxy; a parent named X gives X.jms, while a standalone server gets just "jms".
	 */
	protected String initPermissionName() {
		if(!JMSServer.isStandalone()) {
			J2EEManagedObjectMBean parent = (J2EEManagedObjectMBean) JMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
			return parent.getPermissionName() + ".jms";
		} else {
			return "jms";
		}
	}

	/**
	 * Adds four permissions on permissionName after the superclass's own; they differ only in
	 * their action string.
	 */
	protected void makePermissions() {
		super.makePermissions();
		addDestinationPermission = PermissionMaker.makeResourcePermission(permissionName, "addDestination");
		removeDestinationPermission = PermissionMaker.makeResourcePermission(permissionName, "removeDestination");
		addConnectionFactoryPermission = PermissionMaker.makeResourcePermission(permissionName, "addConnectionFactory");
		removeConnectionFactoryPermission = PermissionMaker.makeResourcePermission(permissionName, "removeConnectionFactory");
	}

	/**
	 * The access logger is configured before the broker is initialised, so it is ready by the time
	 * the broker is handed this resource.
	 */
	private void initServiceChannel() throws Exception {
		initAccessLogger();
		JMSBroker.getLocalBroker().initialize(this, config.getServiceConfig());
	}

	/**
	 * ConnectionFactoryUtil must be initialised with this resource before any factory is created.
	 */
	private void initFactories() throws JMSException {
		ConnectionFactoryUtil.init(this);
		// Create all connection factories.
		createFactories();
	}

	/**
	 * Fixed order: the store first, then destinations, then the durable subscriptions, then
	 * message sweeping and distribution, and connection factories last.
	 */
	private void initAdministeredObjects() throws Exception {
		// Initialize store.
		initStore();
		// Initialize destination.
		initDestination();
		// Initialize subscription.
		initSubscription();	
		// Initialize messages 
		initMessages();
		// Initialize factories.
		initFactories();
	}

	/**
	 * Starts DestinationUtil's background sweeping and distribution once destinations and
	 * subscriptions exist.
	 */
	public void initMessages() throws Exception {
		DestinationUtil.startSweeping();
		DestinationUtil.startDistribution();
	}

	/**
	 * The store manager is initialised before DestinationUtil and SubscriptionUtil are set up and
	 * is started only after both, so the utilities are in place when it starts.
	 */
	private void initStore() throws Exception {
		// Initialize and init PersistenceStoreManager.
		PersistenceStoreManager.getInstance().init();

		// Initialize DestinationUtil.
		DestinationUtil.init(this);

		// Initialize SubscriptionUtil.
		SubscriptionUtil.init();
		// Start PersistenceStoreManager.
		PersistenceStoreManager.getInstance().start();
	}

	/**
	 * Configured destinations go through addDestination(DestinationType), which returns an
	 * existing manager of the same name instead of failing. The dead letter queue is then added
	 * through the permission-checked path: if a manager with that name exists and reports itself
	 * as a dead letter queue, its name is returned; any other existing destination with that name
	 * throws.
	 */
	private void initDestination() throws Exception {
		List<DestinationType> destnations = config.getDestinations();

		if (destnations != null) {
			for (DestinationType destnation : destnations) {
				addDestination(destnation);
			}
		}
		
		//Always try to create dead letter queue.
		addDestination((byte) 81, "JEUSMQ_DLQ", "JEUSMQ_DLQ");
	}

	/**
	 * A null list means no durable subscriptions are configured; each descriptor is registered
	 * with SubscriptionUtil in list order.
	 */
	private void initSubscription() throws Exception {
		List<DurableSubscriberType> subscribers = config.getDurables();

		if (subscribers != null) {
			for (DurableSubscriberType subscriber : subscribers) {
				SubscriptionUtil.addDurableSubscription(subscriber);
			}
		}
	}

	/**
	 * Creates each configured factory without starting it; postStart later calls
	 * ConnectionFactoryUtil.start.
	 */
	private void createFactories() throws JMSException {
		List<ConnectionFactoryType> factories = config.getFactories();

		if (factories != null) {
			for (ConnectionFactoryType factory : factories) {
				initConnectionFactory(factory);
			}
		}
	}

	/**
	 * Both memory figures are JVM heap values in bytes, read from Runtime at call time.
	 */
	public long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	public long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	/**
	 * Active count is the endpoint pool's busy threads, while getTotalThreadCount reports its
	 * current pool size.
	 */
	public int getRunningThreadCount() {
		return ThreadPoolManager.getEndpointThreadPool().getActiveCount();
	}

	public int getTotalThreadCount() {
		return ThreadPoolManager.getEndpointThreadPool().getPoolSize();
	}

	public List getJMSConnectionFactoryDigest() {
		return ConnectionFactoryUtil.getDigest();
	}

	public List getJMSDestinationDigest() {
		return DestinationUtil.getDigest();
	}

	public List getJMSSubscriptionDigest() {
		return SubscriptionUtil.getDigest();
	}

	/**
	 * Copies name, remote address and start time of every client entry the local broker holds into
	 * info objects; with no clients the array is empty.
	 */
	public JMSClientEntryInfo[] getDetailedClientsInfo() {
		Collection entries = JMSBroker.getLocalBroker().getAllClientEntries();
		Iterator iter = entries.iterator();
		List<JMSClientEntryInfo> results = new LinkedList<JMSClientEntryInfo>();
		while (iter.hasNext()) {
			JMSClientEntry entry = ((JMSClientEntry) iter.next());

			String entryName = entry.getName();
			String remoteAddress = entry.getRemoteAddress();
			long startTime = entry.getStartTime();
			results.add(new JMSClientEntryInfo(entryName, remoteAddress, startTime));
		}
		return results.toArray(new JMSClientEntryInfo[results.size()]);
	}

	/**
	 * Same walk over the broker's client entries as above, keeping only the names.
	 */
	public String[] getClientNames() {
		Collection entries = JMSBroker.getLocalBroker().getAllClientEntries();
		Iterator iter = entries.iterator();
		List<String> results = new LinkedList<String>();

		while (iter.hasNext()) {
			JMSClientEntry entry = ((JMSClientEntry) iter.next());			
			results.add(entry.getName());
		}
		return results.toArray(new String[0]);
	}

	/**
	 * An unknown entry ID is ignored; otherwise every part of that client entry is shut down.
	 */
	public void shutdownEntry(String entryID) {
		JMSClientEntry entry = JMSBroker.getLocalBroker().findClientEntry(entryID);
		if (entry != null) {
			entry.shutdownAll();
		}
	}

	/**
	 * Returns null when no client entry matches the ID.
	 */
	public synchronized JMSClientStatsImpl getEntryStats(String entryID) {
		JMSClientEntry entry = 
			JMSBroker.getLocalBroker().findClientEntry(entryID);
		return ((entry != null) ? entry.getStats() : null);
	}

	public JMSConnectionStatsImpl[] getConnectionStatsList(String entryID) {
		return new JMSConnectionStatsImpl[0];
	}

	public void unsubscribe(String clientID, String durableName)
	throws JMSException {
		SubscriptionUtil.unsubscribe(clientID, durableName, true);
	}

	public void addJMSConnectionStats(Stats stats) {
		jmsStats.addJMSConnectionStats(stats);
	}

	public void removeJMSConnectionStats(Stats stats) {
		jmsStats.removeJMSConnectionStats(stats);
	}

	public Stats getstats() {
		return jmsStats;
	}

	/**
	 * Level.parse accepts level names such as INFO or numeric strings and throws
	 * IllegalArgumentException for anything else.
	 */
	public void setLogLevel(String loggerName, String level) {
		JeusLogger logger = (JeusLogger) JeusLogger.getLogger(loggerName);
		if (logger != null)
			logger.setLevel(Level.parse(level));
	}

	/**
	 * Files the child by its JEUS type so the factory and destination name lists track registered
	 * children; other types only go to the superclass.
	 */
	public void addChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("JMSConnectionFactoryResource")) {
			factoryResourceNameList.add(pChild);
		} else if (lType.equals("JMSDestinationResource")) {
			destinationResourceNameList.add(pChild);
		}
		super.addChild(pChild);
	}

	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("JMSConnectionFactoryResource")) {
			factoryResourceNameList.remove(pChild);
		} else if (lType.equals("JMSDestinationResource")) {
			destinationResourceNameList.remove(pChild);
		}
		super.removeChild(pChild);
	}

	/**
	 * Returns a copy, so callers can iterate while children are added or removed.
	 */
	public List<ObjectName> getJMSConnectionFactoryResourceNames() {
		return new ArrayList<ObjectName>(factoryResourceNameList);
	}

	public List<ObjectName> getJMSDestinationResourceNames() {
		return new ArrayList<ObjectName>(destinationResourceNameList);
	}

	/**
	 * When clustering is active the local broker name comes first, followed by the others;
	 * otherwise the array is empty.
	 */
	public String[] getClusteredBrokerNames() {
		if (!JMSClusterService.isInitialized()) {
			return new String[0];
		} else {
			List<String> list = new LinkedList<String>();
			list.add(JMSClusterService.LOCAL_BROKER_NAME);
			list.addAll(JMSClusterService.getClusteredBrokerNames());
			return list.toArray(new String[list.size()]);
		}
	}

	/**
	 * Each configured broker gets id i + 1, so the first entry is 1. The transport is looked up by
	 * broker name in the cluster service's map, and Map.get gives null for a name the map lacks.
	 */
	public List<ClusterPeerInfo> getClusterPeerInfos() {
		List<ClusterPeerInfo> infos = new ArrayList<ClusterPeerInfo>();
		if (JMSClusterService.isInitialized()) {
			// broker ids are the places in the cluster configuration, as JMSClusterService gives the local one
			List<JmsServerInfoType> brokers = config.getCluster().getJmsServerInfo();
			for (int i = 0; i < brokers.size(); i++) {
				String brokerName = brokers.get(i).getBrokerName();
				infos.add(new ClusterPeerInfo(brokerName, (short) (i + 1), JMSClusterService.getBrokerTransportMap().get(brokerName), JMSClusterService.LOCAL_BROKER_NAME));
			}
		}
		return infos;
	}

	/**
	 * Registers the factory MBean without starting it and returns its name.
	 */
	private ObjectName initConnectionFactory(ConnectionFactoryType type)
	throws JMSException {
		JMSConnectionFactoryResource mbean = ConnectionFactoryUtil.createFactory(type);
		return mbean.getObjectName();
	}

	/**
	 * Synchronized overload that never saves the change to the configuration.
	 */
	public synchronized ObjectName addConnectionFactory(String type, String factoryName,
			                         String exportName, int maxThread,
			                         String clientID)
	throws JMSException {
		return addConnectionFactory(type, factoryName, exportName, maxThread, clientID, false);
	}

	/**
	 * Checks permission, builds a descriptor, logs, then creates and starts the factory from a
	 * clone with defaults filled, so the descriptor kept in config holds only the given values.
	 * With save set, that descriptor is appended and the config written; a save failure throws but
	 * leaves the started factory running.
	 */
	public synchronized ObjectName addConnectionFactory(String type, String factoryName,
			String exportName, int maxThread,
			String clientID, boolean save)
	throws JMSException {
		checkConnectionfactoryCreationPermission();
		ConnectionFactoryType ftype = ConnectionFactoryUtil.createFactoryType(
				type, factoryName, exportName, clientID, maxThread);
		if (logger.isLoggable(JeusMessage_JMS._3121_LEVEL)) {
			logger.log(JeusMessage_JMS._3121_LEVEL, JeusMessage_JMS._3121,
					new Object[]{type, factoryName, exportName, Integer.valueOf(maxThread), clientID});
		}
		JMSConnectionFactoryResource mbean;
		try {
			ConnectionFactoryType desc = ftype.cloneConnectionFactoryType();
			desc.fillDefault();
			mbean = ConnectionFactoryUtil.createFactory(desc);
			mbean.start();
		} catch (JAXBException e) {
			throw JMSExceptionFactory.createJMSException(e.getMessage(), e);
		}

		if (save) {
			try {
				this.config.getFactories().add(ftype);
				// The flag passed to save is simply whether INFO logging is enabled on this
				// logger.
				this.config.save(logger.isLoggable(Level.INFO));
			} catch (JAXBException e) {
				throw new JMSException(e.getMessage());
			} catch (IOException e) {
				throw new JMSException(e.getMessage());
			} catch (SAXException e) {
				throw new JMSException(e.getMessage());
			}
		}
		return mbean.getObjectName();
	}

	/**
	 * Used for complete descriptors: no permission check, logging or config change, only creation
	 * and start.
	 */
	public ObjectName addConnectionFactory(ConnectionFactoryType type)
	throws JMSException {
		JMSConnectionFactoryResource mbean = ConnectionFactoryUtil.createFactory(type);

		mbean.start();
		return mbean.getObjectName();
	}

	/**
	 * Synchronized overload that never saves the change to the configuration.
	 */
	public synchronized void removeConnectionFactory(String factoryName)
	throws JMSException {
		removeConnectionFactory(factoryName, false);
	}

	/**
	 * Destroys the live factory first, then drops only the first config descriptor with the same
	 * name; with no match the config is unchanged. Without save the in-memory config and the file
	 * differ until a later save.
	 */
	public void removeConnectionFactory(String factoryName, boolean save)
	throws JMSException {
		checkConnectionfactoryRemovalPermission();
		ConnectionFactoryUtil.destroyConnectionFactory(factoryName);
		Iterator<ConnectionFactoryType> iterator = config.getFactories().iterator();

		while (iterator.hasNext()) {
			ConnectionFactoryType descriptor = iterator.next();

			if (descriptor.getName().equals(factoryName)) {
				iterator.remove();
				break;
			}
		}

		if (save) {
			try {
				this.config.save(logger.isLoggable(Level.INFO));
			} catch (JAXBException e) {
				throw new JMSException(e.getMessage());
			} catch (IOException e) {
				throw new JMSException(e.getMessage());
			} catch (SAXException e) {
				throw new JMSException(e.getMessage());
			}
		}
	}

	/**
	 * The convenience overloads below differ only in the type string they pass: nonxa, queue,
	 * topic, xa, xaqueue or xatopic.
	 */
	public ObjectName addConnectionFactory(String factoryName,
	                                       String exportName, 
	                                       int maxThread, 
	                                       String clientID)
	throws JMSException {
		return addConnectionFactory("nonxa", factoryName, exportName, maxThread, clientID);
	}

	public ObjectName addConnectionFactory(String factoryName,
			String exportName, int maxThread,
			String clientID, boolean save)
	throws JMSException {
		return addConnectionFactory("nonxa", factoryName, exportName, maxThread, clientID, save);
	}

	/**
	 * Queue factory variants pass a null client ID.
	 */
	public ObjectName addQueueConnectionFactory(String factoryName,
	                                            String exportName,
	                                            int maxThread)
	throws JMSException {
		return addConnectionFactory("queue", factoryName, exportName, maxThread, null);
	}

	public ObjectName addQueueConnectionFactory(String factoryName,
			String exportName,
			int maxThread, boolean save)
	throws JMSException {
		return addConnectionFactory("queue", factoryName, exportName, maxThread, null, save);
	}

	public ObjectName addTopicConnectionFactory(String factoryName,
	                                            String exportName,
	                                            int maxThread,
	                                            String clientID)
	throws JMSException {
		return addConnectionFactory("topic", factoryName, exportName, maxThread, clientID);
	}

	public ObjectName addTopicConnectionFactory(String factoryName,
			String exportName,
			int maxThread,
			String clientID, boolean save)
	throws JMSException {
		return addConnectionFactory("topic", factoryName, exportName, maxThread, clientID, save);
	}

	/**
	 * XA variants take a client ID, except the xaqueue ones further down.
	 */
	public ObjectName addXAConnectionFactory(String factoryName,
	                                         String exportName,
	                                         int maxThread,
	                                         String clientID)
	throws JMSException {
		return addConnectionFactory("xa", factoryName, exportName, maxThread, clientID);
	}

	public ObjectName addXAConnectionFactory(String factoryName,
			String exportName,
			int maxThread,
			String clientID, boolean save)
	throws JMSException {
		return addConnectionFactory("xa", factoryName, exportName, maxThread, clientID, save);
	}

	public ObjectName addXAQueueConnectionFactory(String factoryName,
	                                              String exportName,
	                                              int maxThread)
	throws JMSException {
		return addConnectionFactory("xaqueue", factoryName, exportName, maxThread, null);
	}

	public ObjectName addXAQueueConnectionFactory(String factoryName,
			String exportName,
			int maxThread, boolean save)
	throws JMSException {
		return addConnectionFactory("xaqueue", factoryName, exportName, maxThread, null, save);
	}

	public ObjectName addXATopicConnectionFactory(String factoryName,
			String exportName,
			int maxThread,
			String clientID)
	throws JMSException {
		return addConnectionFactory("xatopic", factoryName, exportName, maxThread, clientID);
	}

	public ObjectName addXATopicConnectionFactory(String factoryName,
			String exportName,
			int maxThread,
			String clientID, boolean save)
	throws JMSException {
		return addConnectionFactory("xatopic", factoryName, exportName, maxThread, clientID, save);
	}

	/**
	 * Queue destinations use type code 81, the same code initDestination uses for the dead letter
	 * queue; topic ones use 84.
	 */
	public ObjectName addQueueDestination(String destinationName, String jndiName) throws JMSException {
		return addDestination((byte) 81, destinationName, jndiName);
	}

	public ObjectName addQueueDestination(String destinationName, String jndiName, boolean save) throws JMSException {
		return addDestination((byte) 81, destinationName, jndiName, save);
	}

	public ObjectName addTopicDestination(String destinationName, String jndiName) throws JMSException {
		return addDestination((byte) 84, destinationName, jndiName);
	}

	public ObjectName addTopicDestination(String destinationName, String jndiName, boolean save) throws JMSException {
		return addDestination((byte) 84, destinationName, jndiName, save);
	}

	/**
	 * Synchronized overload that never saves the change to the configuration.
	 */
	public synchronized ObjectName addDestination(byte type, String name, String exportName) throws JMSException {
		return addDestination(type, name, exportName, false);
	}

	/**
	 * A duplicate name that is a dead letter queue returns the existing name, which lets the call
	 * in initDestination succeed on each start; any other duplicate throws. The destination is
	 * created before the descriptor is saved, so a save failure leaves it live.
	 */
	public ObjectName addDestination(byte type, String name, String exportName, boolean save) throws JMSException {
		checkDestinationCreationPermission();
		DestinationManager manager = DestinationUtil.findLocalDestinationManager(name);

		if (manager != null) {
			if(manager.getDestination().isDeadLetterQueue()) {
				return manager.getObjectName();
			}
			throw new JMSException("Destination '" + name + "' already exists.");
		}

		ObjectName result = createDestinationManager(type, name, exportName);

		if (save) {
			try {
				DestinationType descriptor = DestinationUtil.createDestinationType(type, name, exportName);
				this.config.getDestinations().add(descriptor);
				this.config.save(logger.isLoggable(Level.INFO));
			} catch (IOException e) {
				throw new JMSException(e.getMessage());
			} catch (SAXException e) {
				throw new JMSException(e.getMessage());
			} catch (JAXBException e) {
				throw new JMSException(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Builds the destination, registers a manager for it through DestinationUtil and returns that
	 * manager's MBean name.
	 */
	private ObjectName createDestinationManager(byte type, String name, String exportName) throws JMSException {
		JeusDestination destination = DestinationFactory.createDestination(type, name, exportName, true);
		DestinationManager manager = DestinationUtil.createDestinationManager(destination);
		return manager.getObjectName();
	}

	/**
	 * Config-driven path: no permission check, and an existing destination of any kind with the
	 * same name is returned rather than rejected.
	 */
	public ObjectName addDestination(DestinationType destinationType) throws JMSException {
		DestinationManager manager = DestinationUtil.findLocalDestinationManager(destinationType.getName());

		if (manager == null) {
			return createDestinationManager(destinationType);
		}
		return manager.getObjectName();
	}

	/**
	 * Fills defaults on the passed descriptor itself, unlike addConnectionFactory, which works on
	 * a clone.
	 */
	private ObjectName createDestinationManager(DestinationType destinationType) throws JMSException {	
		try {
			destinationType.fillDefault();
		} catch (JAXBException e) {
			throw new JMSException(e.getMessage());
		}
		JeusDestination destination = DestinationFactory.createDestination(destinationType);
		DestinationManager manager = DestinationUtil.createDestinationManager(destination);
		return manager.getObjectName();
	}

	/**
	 * Synchronized overload that never saves the change to the configuration.
	 */
	public synchronized void removeDestination(String destinationName) throws JMSException {
		removeDestination(destinationName, false);
	}

	/**
	 * Removes the live destination first, then the first config descriptor with that name; the
	 * config is written only when save is set.
	 */
	public void removeDestination(String destinationName, boolean save) throws JMSException {
		checkDestinationRemovalPermission();
		DestinationUtil.removeDestination(destinationName);
		Iterator<DestinationType> iterator = this.config.getDestinations().iterator();

		while (iterator.hasNext()) {
			DestinationType descriptor = iterator.next();

			if (descriptor.getName().equals(destinationName)) {
				iterator.remove();
				break;
			}
		}

		if (save) {
			try {
				this.config.save(logger.isLoggable(Level.INFO));
			} catch (JAXBException e) {
				throw new JMSException(e.getMessage());
			} catch (IOException e) {
				throw new JMSException(e.getMessage());
			} catch (SAXException e) {
				throw new JMSException(e.getMessage());
			}
		}
	}

	/**
	 * One row per destination manager holding its toString text and its queued work size; with no
	 * managers the array is empty.
	 */
	public Object[][] getQueuedWorkSizes() {
		DestinationManager[] destManagers = DestinationUtil.getAllDestinationManagers();
		Object[][] pairs = new Object[destManagers.length][2];

		for (int i = 0; i < destManagers.length; i++) {
			pairs[i][0] = destManagers[i].toString();
			pairs[i][1] = destManagers[i].getQueuedWorkSize();
		}
		return pairs;
	}

	/**
	 * A null access-log setting leaves the logger as obtained; any failure while configuring it is
	 * printed and ignored, so startup continues.
	 */
	public void initAccessLogger() {
		accessLogger = (JeusLogger) JeusLogger.getLogger("jeus.jms.access");
		try {
			SystemLoggingType logging = this.config.getAccessLog();
			if (logging != null) {
				JeusLoggerConfiguration.configLogger(accessLogger, logging);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public JeusLogger getAccessLogger() {
		return accessLogger;
	}

	/**
	 * Destination checks report the underlying exception's text, while the factory checks below
	 * use a fixed message.
	 */
	private void checkDestinationCreationPermission() throws JMSException {
		try {
			LoginService.checkPermission(addDestinationPermission);
		} catch (Exception e) {
			throw new JMSException(e.toString());
		}
	}

	private void checkDestinationRemovalPermission() throws JMSException {
		try {
			LoginService.checkPermission(removeDestinationPermission);
		} catch (Exception e) {
			throw new JMSException(e.toString());
		}
	}

	private void checkConnectionfactoryCreationPermission() throws JMSException {
		try {
			LoginService.checkPermission(addConnectionFactoryPermission);
		} catch (Exception e) {
			throw new JMSException("not enough permission to create connection factory");
		}
	}

	private void checkConnectionfactoryRemovalPermission() throws JMSException {
		try {
			LoginService.checkPermission(removeConnectionFactoryPermission);
		} catch (Exception e) {
			throw new JMSException("not enough permission to remove connection factory");
		}
	}

	/**
	 * Errors from stop are ignored so the MBean is deregistered in every case.
	 */
	public void shutdown() {
		try {
			stop();
		} catch (Exception e) {}

		destroyMBean();
	}

	/**
	 * Only MemoryHandler instances on the "jeus.jms" logger print their buffered records; other
	 * handlers are skipped.
	 */
	public void printMemoryLogs() {
		Handler[] handlers = JeusLogger.getLogger("jeus.jms").getHandlers();
		for (Handler handler : handlers) {
			if (handler instanceof MemoryHandler) {
				((MemoryHandler) handler).printRecords();
			}
		}
	}

	/**
	 * Passes the flag and level straight to the JDBC platform of the persistence store.
	 */
	public void setStorageDebug(boolean enable, String level) {
		PersistenceStoreManager.getInstance().getJdbcPlatform().setDebug(enable, level);
	}

	/**
	 * Builds one info object per pending participant, in the order the transaction manager returns
	 * them; with none the array is empty.
	 */
	public XAParticipantInfo[] getPendingXAParticipantInfos() {
		XAParticipant[] xaParticipants = JMSTransactionManager.getInstance().getPendingXAParticipants();
		XAParticipantInfo[] infos = new XAParticipantInfo[xaParticipants.length];
		for(int i = 0; i < xaParticipants.length; i++) {
			XAParticipant participant = xaParticipants[i];
			infos[i] = participant.getInfo();
		}
		return infos;
	}

	/**
	 * Forces the outcome of the transaction with this id through the transaction manager; any
	 * XAException propagates to the caller.
	 */
	public void commit(long id) throws XAException {
		JMSTransactionManager.getInstance().commitForcefully(id);
	}
	
	public void rollback(long id) throws XAException {
		JMSTransactionManager.getInstance().rollbackForcefully(id);
	}

	/**
	 * Deactivates the whole JMS server with the switch-over reason; an AvailabilityException
	 * propagates.
	 */
	public void switchover() throws AvailabilityException {
		JMSServer.getJMSServer().deactivate(DeactivationReason.SWITCH_OVER);
	}
}
