/*
 * Builds, registers and tears down connection factory MBeans from JAXB connection-factory
 * descriptors. It keeps them in a static map keyed by name, which every method shares. init must
 * run first, since it sets the parent resource and creates that map. createFactory resolves each
 * setting with JaxbUtil defaults and takes addresses from the local broker's service channel. It
 * passes them to createFactoryMBean, which rejects duplicate names and active client IDs, builds a
 * JeusXAConnectionFactory and wraps it in a queue, topic or plain resource MBean chosen by type
 * code. start, shutdown, getDigest and getResources then act on the whole map.
 */
package jeus.jms.server.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.client.facility.factory.JeusXAConnectionFactory;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.jms.server.manager.ConnectionManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.mbean.JMSQueueConnectionFactoryResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.JMSTopicConnectionFactoryResource;
import jeus.jms.server.util.JaxbUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.BrokerSelectionPolicyType;
import jeus.xml.binding.jeusDD.ConnectionFactoryType;
import jeus.xml.binding.jeusDD.FactoryTypeType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.ObjectFactory;

public class ConnectionFactoryUtil extends FactoryConstants {
	/**
	 * Factory resources keyed by factory name; null until init runs, and every method except
	 * shutdown uses it without a null check.
	 */
	private static HashMap<String, JMSConnectionFactoryResource> map;
	/**
	 * Parent resource handed to each MBean that createFactoryMBean creates; set by init.
	 */
	private static JMSResource parent;

	protected static final JeusLogger logger = LogUtils.getLogger(ConnectionFactoryUtil.class);

    /**
     * Replaces the map with an empty one, so a second call forgets every recorded factory without
     * stopping or destroying its MBean.
     */
    public static void init(JMSResource resource) {
    	parent = resource;
		map = new HashMap<String, JMSConnectionFactoryResource>();
    }

    /**
     * Builds only a descriptor object; nothing is registered or created here. The type string goes
     * through FactoryTypeType.fromValue, and a null exportName falls back to factoryName.
     */
    public static ConnectionFactoryType createFactoryType(String type, String factoryName,
			   String exportName, String clientID, int maxThread) throws JMSException {

		ObjectFactory factory = new ObjectFactory();
		ConnectionFactoryType ftype = factory.createConnectionFactoryType();

		ftype.setType(FactoryTypeType.fromValue(type));
		ftype.setName(factoryName);

		if (exportName == null) exportName = factoryName;
		ftype.setExportName(exportName);

		// Client ID is recorded only for topic and xatopic; fixed is true only for a non-null,
		// non-empty ID, so type "topic" with clientID "" stores "" with fixed false.
		if ("topic".equals(type) || "xatopic".equals(type)) {
			ftype.setClientId(clientID);
			ftype.setFixedClientId(clientID != null && !clientID.equals(""));
		}

		// A maxThread of 0 leaves the thread pool unset, which createFactory later reads as -1.
		if (maxThread != 0) {
			JmsThreadPoolType threadPool = factory.createJmsThreadPoolType();
			threadPool.setMax(maxThread);
			ftype.setThreadPool(threadPool);
		}

		return ftype;
	}

    /**
     * @return factory mbean created
     */
    public static JMSConnectionFactoryResource createFactory(ConnectionFactoryType factory)
    	throws JMSException
    {
		String name = factory.getName();
		// The name is required because it is both the map key and the MBean name.
		if (name == null) throw new ResourceAllocationException("factory name must be set");

		// Each optional setting falls back to its descriptor default through
		// JaxbUtil.getWithDefault; getType then maps the type string to a code and throws
		// ResourceAllocationException for an unknown string.
		String factoryType = ((FactoryTypeType) JaxbUtil.getWithDefault(factory.getType(),
				factory.getDefaultType())).value();
		int type = getType(factoryType);

		String clientID = factory.getClientId();

		boolean fixed = JaxbUtil.getWithDefault(factory.isFixedClientId(), factory.getDefaultFixedClientId());
		String exportName = factory.getExportName();
		if (exportName == null) exportName = name;
		JmsThreadPoolType thPoolType = factory.getThreadPool();
		// With no thread-pool element maxThread is -1; otherwise it is the element's max or its
		// default max.
		int maxThread = (thPoolType==null)? -1 : JaxbUtil.getWithDefault(thPoolType.getMax(), 
				thPoolType.getDefaultMax());
		String policyType = ((BrokerSelectionPolicyType) JaxbUtil.getWithDefault(factory.getBrokerSelectionPolicy(),
				factory.getDefaultBrokerSelectionPolicy())).value();
		// The channel supplies the primary and backup addresses and the SSL flag used below.
		JMSServiceChannel channel = getServiceChannel(factory);

		// Only the channel's primary address is added, so the set holds exactly one entry.
		LinkedHashSet activeAddresses = new LinkedHashSet();
		JMSServiceChannelAddress serviceChannelAddress = channel.getServiceChannelAddress();
		activeAddresses.add(serviceChannelAddress);

		// Stays empty when the channel has no backup address.
		HashMap standbyAddresses = new HashMap();
		JMSServiceChannelAddress backupServiceChannelAddress = channel.getBackupServiceChannelAddress();

		// map each active address to the backup address and back
		if(backupServiceChannelAddress != null) {
			// With active A and backup B the map ends up holding A→B and B→A; with one active
			// address the loop runs once.
			for(Iterator iter = activeAddresses.iterator(); iter.hasNext(); ) {
				JMSServiceChannelAddress addr = (JMSServiceChannelAddress) iter.next();
				standbyAddresses.put(addr, backupServiceChannelAddress);
				standbyAddresses.put(backupServiceChannelAddress, addr);
			}
		}

		long requestBlockingTime = JaxbUtil.getWithDefault(factory.getRequestBlockingTime(),
				factory.getDefaultRequestBlockingTime());

		boolean reconnectEnabled = JaxbUtil.getWithDefault(factory.isReconnectEnabled(),
				factory.getDefaultReconnectEnabled());

		long reconnectPeriod = JaxbUtil.getWithDefault(factory.getReconnectPeriod(),
				factory.getDefaultReconnectPeriod());

		long reconnectInterval = JaxbUtil.getWithDefault(factory.getReconnectInterval(),
				factory.getDefaultReconnectInterval());

		
		// createFactoryMBean performs the duplicate-name and client-ID checks; if it throws,
		// nothing is added to the map.
		JMSConnectionFactoryResource resource = createFactoryMBean(
				activeAddresses, standbyAddresses, 
								policyType, channel.isSupportSSL(), type, name,
                                exportName, maxThread, clientID, fixed, requestBlockingTime,
                                reconnectEnabled, reconnectPeriod, reconnectInterval);

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5051_LEVEL)) {
        	LogUtils.log(logger, JeusMessage_JMS5._5051_LEVEL, JeusMessage_JMS5._5051, resource);
        }

		// Stored only after successful creation, under the descriptor name rather than the export
		// name.
		map.put(name, resource);
		return resource;
	}

	/**
	 * Uses the named service channel when the descriptor sets one, otherwise the local broker's
	 * first channel.
	 */
	private static JMSServiceChannel getServiceChannel(ConnectionFactoryType factory) throws JMSException {
		JMSBroker broker = JMSBroker.getLocalBroker();
		return factory.isSetService() ?
			broker.getServiceChannel(factory.getService()) : broker.getFirstChannel();
	}

	/**
	 * Hides the static FactoryConstants.getTypeString; unlike that method, an unknown code such as
	 * 9 returns "invalid type connection factory 9" instead of throwing.
	 */
	public static String getTypeString(int type) {
		switch (type) {
			case CONNECTION_FACTORY         : return NONXA;
			case QUEUE_CONNECTION_FACTORY   : return QUEUE;
			case TOPIC_CONNECTION_FACTORY   : return TOPIC;
			case XA_CONNECTION_FACTORY      : return XA;
			case XA_QUEUE_CONNECTION_FACTORY: return XA_QUEUE;
			case XA_TOPIC_CONNECTION_FACTORY: return XA_TOPIC;
		}
		return "invalid type connection factory "+type;
	}

	/**
	 * A duplicate name or active client ID fails before any factory object or MBean is made. The
	 * type code picks the MBean class: 0 and 3 give JMSConnectionFactoryResource, 1 and 4 the
	 * queue resource, 2 and 5 the topic resource.
	 */
	private static JMSConnectionFactoryResource createFactoryMBean(HashSet activeAddresses, HashMap standbyAddresses,
							   String policyType,
							   boolean supportSSL, int type, String name, String exportName,
							   int maxThread, String clientID, boolean fixed, long requestBlockingTime,
							   boolean reconnectEnabled, long reconnectPeriod, long reconnectInterval)
    	throws JMSException
	{

		checkLocalExistence(name);

		// fail if the client ID is already in use
		checkClientID(clientID);

		try {
			switch (type) {
				case CONNECTION_FACTORY: {
					JeusConnectionFactory cf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSConnectionFactoryResource.createMBean(name, parent, cf, exportName);
				}
				case QUEUE_CONNECTION_FACTORY: {
					JeusConnectionFactory qcf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSQueueConnectionFactoryResource.createMBean(name, parent, qcf, exportName);
				}
				case TOPIC_CONNECTION_FACTORY: {
					JeusConnectionFactory tcf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSTopicConnectionFactoryResource.createMBean(name, parent, tcf, exportName);
				}
				case XA_CONNECTION_FACTORY: {
					JeusXAConnectionFactory xcf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSConnectionFactoryResource.createMBean(name, parent, xcf, exportName);
				}
				case XA_QUEUE_CONNECTION_FACTORY: {
					JeusXAConnectionFactory xqcf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSQueueConnectionFactoryResource.createMBean(name, parent, xqcf, exportName);
				}
				case XA_TOPIC_CONNECTION_FACTORY: {
					JeusXAConnectionFactory xtcf = new JeusXAConnectionFactory(
							name, type, activeAddresses, standbyAddresses, policyType, maxThread,
							clientID, fixed, supportSSL, requestBlockingTime,
							reconnectEnabled, reconnectPeriod, reconnectInterval);
					return JMSTopicConnectionFactoryResource.createMBean(name, parent, xtcf, exportName);
				}
				// An unknown code such as 6 throws a localized JMSException; createFactory never
				// reaches this, since getType only returns 0 to 5.
				default:
					throw new JMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._3120,
							String.valueOf(type)));
			}
		} catch (InstanceAlreadyExistsException e) {
			// On an MBean name clash the client ID is released through ConnectionManager before
			// the failure is reported; null or empty IDs are skipped.
			unregisterClientID(clientID);
			throw new JMSException("failed to register mbean for connection factory " + name);
		}
	}

	private static void checkLocalExistence(String name) throws JMSException {
        // Exact, case-sensitive match on the map key.
        if(map.containsKey(name)) {
			throw new JMSException("connection factory '" + name + "' already exists");
		}
	}

    private static void checkClientID(String clientID) throws ResourceAllocationException {
        // Null or empty IDs skip the check, so any number of factories may have no client ID.
        if(clientID != null && !clientID.equals("")) {
			if(ConnectionManager.isClientIDActive(clientID)) {
				throw new ResourceAllocationException(ErrorMsgManager.getLocalizedString
					(JeusMessage_JMS._4074, new Object[] { clientID, "(dynamic binding)" }));
			}
		}
	}

	/**
	 * Returns false without contacting ConnectionManager for a null or empty ID; otherwise it
	 * returns ConnectionManager's result.
	 */
	private static boolean unregisterClientID(String clientID) {
		if(clientID != null && !clientID.equals("")) {
			return ConnectionManager.unregisterClientID(clientID);
		}
		return false;
	}

    /**
     * The entry is removed first, so an unknown name throws InvalidDestinationException. A
     * resource with more than one address is only logged, put back and left running; any other is
     * stopped and its MBean destroyed.
     */
    public static void destroyConnectionFactory(String name) throws JMSException {
    	JMSConnectionFactoryResource resource = removeConnectionFactoryResource(name);
        if (resource == null)
	    	throw new InvalidDestinationException("unable to find connection factory " + name);

		// don't destroy factory mbean when multiple channels
		if (resource.getAddresses().length > 1) {

            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5052_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5052_LEVEL, JeusMessage_JMS5._5052, resource.getFactory());
            }

			// Restores the entry removed above so the factory can still be looked up.
			map.put(name, resource);
	    	return;
		}

		// Stop runs before destroyMBean; the map entry is already gone at this point.
		resource.stop();
		resource.destroyMBean();
	}

	/**
	 * Throws for an unknown name instead of returning null.
	 */
	public static JMSConnectionFactoryResource getConnectionFactoryResource(String name)
		throws InvalidDestinationException
	{
		JMSConnectionFactoryResource resource = map.get(name);
		if (resource == null)
			throw new InvalidDestinationException("cannot find connection factory " + name);

		return resource;
	}

	private static JMSConnectionFactoryResource removeConnectionFactoryResource(String name) {
		return map.remove(name);
	}

	/**
	 * Iterates over an array copy of the values; a failing start is printed and the remaining
	 * factories are still started.
	 */
	public static synchronized void start() {
		JMSConnectionFactoryResource[] mbeans =
			map.values().toArray(new JMSConnectionFactoryResource[map.size()]);
		for (JMSConnectionFactoryResource mbean : mbeans) {
			try {
				mbean.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns quietly if init was never called. Each factory is stopped before its MBean is
	 * destroyed, and the map is cleared afterwards.
	 */
	public static synchronized void shutdown() {
		if (map == null) return;
		JMSConnectionFactoryResource[] mbeans =
			map.values().toArray(new JMSConnectionFactoryResource[map.size()]);
		for (JMSConnectionFactoryResource mbean : mbeans) {
			mbean.stop();
			mbean.destroyMBean();
		}
		map.clear();
	}

	/**
	 * One toString entry per factory, in the HashMap's unspecified iteration order.
	 */
	public static synchronized List getDigest() {
		List<String> result = new ArrayList<String>();
		for (JMSConnectionFactoryResource mbean : map.values())
			result.add(mbean.toString());
		return result;
	}

	/**
	 * Returns a new array, so callers can hold it while the map changes.
	 */
	public static synchronized JMSConnectionFactoryResource[] getResources() {
		return map.values().toArray(new JMSConnectionFactoryResource[map.size()]);
	}
}
