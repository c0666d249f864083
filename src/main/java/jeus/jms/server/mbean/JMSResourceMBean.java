/*
 * Declares the JMX interface of the JMS server resource as a whole. It covers summary figures on
 * memory and threads, digests and child bean names, connected client entries and cluster peers,
 * adding and removing connection factories and destinations, durable unsubscribe, debugging hooks,
 * resolution of pending XA participants, and switchover. It holds declarations only; the behaviour
 * is in the implementing class.
 */
package jeus.jms.server.mbean;

import java.util.List;

import javax.jms.JMSException;
import javax.management.ObjectName;
import javax.transaction.xa.XAException;

import jeus.jms.server.availability.management.AvailabilityException;
import jeus.jms.server.comm.ClusterPeerInfo;
import jeus.jms.server.mbean.stats.JMSClientStatsImpl;
import jeus.jms.server.xa.XAParticipantInfo;
import jeus.management.j2ee.J2EEResourceMBean;
import jeus.management.j2ee.StatisticsProvider;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.DestinationType;

public interface JMSResourceMBean extends J2EEResourceMBean, StatisticsProvider {
	/**
	 * The same string appears as the nearest parent key in JMSServiceChannelMoMBean.parentKeyMap,
	 * because service channel beans are registered under this resource.
	 */
	public static final String J2EE_TYPE = "JMSResource";

	// Summary.
	public long getFreeMemory();

	public long getTotalMemory();

	public int getRunningThreadCount();

	public int getTotalThreadCount();

	public List<String> getJMSDestinationDigest();

	public List<String> getJMSSubscriptionDigest();

	public List<String> getJMSConnectionFactoryDigest();

	// Names of children.
	public List<ObjectName> getJMSConnectionFactoryResourceNames();

	/**
	 * These are the ObjectNames of the child beans, for use with an MBean server or proxy.
	 */
	public List<ObjectName> getJMSDestinationResourceNames();

	public JMSClientEntryInfo[] getDetailedClientsInfo();

	public String[] getClientNames();

    public String[] getClusteredBrokerNames();

    public List<ClusterPeerInfo> getClusterPeerInfos();

	/**
	 * The client name is the key here, as in getEntryStats, and matches the names returned by
	 * getClientNames.
	 */
	public void shutdownEntry(String clientName);

    public JMSClientStatsImpl getEntryStats(String clientName);

	// ConnectionFactory Management.
    public ObjectName addConnectionFactory(String connectionFactoryName, String jndiName, String protocol, int hopCount, String virtualHost) throws JMSException;
	public ObjectName addConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost) throws JMSException;

    public ObjectName addConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost, boolean isXAEnabled) throws JMSException;

	public ObjectName addXAConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost) throws JMSException;

    public ObjectName addXAConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost, boolean isSSLEnabled) throws JMSException;

	public ObjectName addQueueConnectionFactory(String connectionFactoryName, String jndiName, int hopCount) throws JMSException;

    public ObjectName addQueueConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, boolean isSSLEnabled) throws JMSException;

	public ObjectName addTopicConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost) throws JMSException;

    public ObjectName addTopicConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost, boolean isSSLEnabled) throws JMSException;

	public ObjectName addXAQueueConnectionFactory(String connectionFactoryName, String jndiName, int hopCount) throws JMSException;

    public ObjectName addXAQueueConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, boolean isSSLEnabled) throws JMSException;
	
	public ObjectName addXATopicConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost) throws JMSException;
	
    public ObjectName addXATopicConnectionFactory(String connectionFactoryName, String jndiName, int hopCount, String virtualHost, boolean isSSLEnabled) throws JMSException;

	/**
	 * Factories are removed by their JNDI name, not by their bean name; the overload adds a global
	 * flag.
	 */
	public void removeConnectionFactory(String jndiName) throws JMSException;
	
	public void removeConnectionFactory(String jndiName, boolean global) throws JMSException;

	// Destination Management.
	public void removeDestination(String jndiName) throws JMSException;
	
	/**
	 * Destinations are also removed by JNDI name, with the same optional global flag as
	 * removeConnectionFactory.
	 */
	public void removeDestination(String jndiName, boolean global) throws JMSException;

	public ObjectName addQueueDestination(String name, String storageName) throws JMSException;
	
	public ObjectName addQueueDestination(String name, String storageName, boolean global) throws JMSException;
	public ObjectName addTopicDestination(String name, String storageName) throws JMSException;
	
	public ObjectName addTopicDestination(String name, String storageName, boolean global) throws JMSException;
	
	public ObjectName addDestination(byte type, String name, String storageName) throws JMSException;
	
	public ObjectName addDestination(byte type, String name, String storageName, boolean global) throws JMSException;

	/**
	 * These overloads take a deployment-descriptor binding object instead of separate arguments.
	 */
	public ObjectName addConnectionFactory(ConnectionFactoryType cft) throws JMSException;
	
	public ObjectName addDestination(DestinationType dst) throws JMSException;
	
	/**
	 * A durable subscription is identified by the client ID together with the durable name.
	 */
	public void unsubscribe(String clientId, String durableName) throws JMSException;

	// Debugging support
    public void setLogLevel(String className, String logLevel);
	public Object[][] getQueuedWorkSizes();
	public void printMemoryLogs();
	public void setStorageDebug(boolean active, String storageName);
	
	/**
	 * Pending XA participants can be listed and then resolved one by one by their long xid, using
	 * commit or rollback below; a failure surfaces as XAException.
	 */
	public XAParticipantInfo[] getPendingXAParticipantInfos();
	public void commit(long xid) throws XAException;
	public void rollback(long xid) throws XAException;
	
	/**
	 * Declared to throw AvailabilityException, so callers must handle a failed switch.
	 */
	public void switchover() throws AvailabilityException;
}
