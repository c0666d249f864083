package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.xml.bind.JAXBException;

import jeus.jms.common.DestinationConstant;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DestinationType;
import jeus.xml.binding.jeusDD.DestinationTypeType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * The Class <CODE>DestinationUtil</CODE>.
 */
public class DestinationUtil implements DestinationConstant {

	/**
	 * All registry state is static and guarded by the DestinationUtil class lock. Every create,
	 * restore, remove and shutdown updates the name map and the Long id map together. parent is
	 * handed to registerMBean, so init must run before any create or restore.
	 */
	private static JMSResource parent;

	/** Index Map - id => manager */
	private static Map indexMap = new HashMap();

	/** Tree Map - name => manager */
	private static Map destinations = new TreeMap();

	protected final static JeusLogger logger = LogUtils.getLogger(DestinationUtil.class);

	public static void init(JMSResource resource) {
		parent = resource;
	}

	/**
	 * Find the default dead letter queue.
	 * 
	 * @return DestinationManager
	 */
	public static DestinationManager getDeadLetterQueue() {
		// Fixed name; null when no destination of that name is registered.
		return findLocalDestinationManager("JEUSMQ_DLQ");
	}

	/**
	 * Remove a destination.
	 * 
	 * @param destName
	 *            the destination name
	 * @throws InvalidDestinationException
	 *             destination does not exist
	 */
	public synchronized static void removeDestination(String destName) throws JMSException {

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6761_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6761_LEVEL, JeusMessage_JMS5._6761, destName);
		}

		DestinationManager manager = (DestinationManager) destinations.get(destName);
		if (manager == null) {
			throw new InvalidDestinationException("unable to find destination " + destName);
		}
		// Once the cluster service is initialized, removal is only logged and returns normally, so
		// callers cannot tell that nothing was removed.
		if (JMSClusterService.isInitialized()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6766_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6766_LEVEL, JeusMessage_JMS5._6766, manager.getDestination());
			}
			return;

		}
		DestinationStore store = PersistenceStoreManager.getInstance().getDestinationStore();

		// Both checks run before any state changes, so a failure here leaves the destination fully
		// intact.
		manager.checkConsumers();
		manager.checkTransactionInProgress();

		// From here on a failure leaves the destination still in both maps but marked invalid.
		manager.getDestination().setValid(false);
		store.invalidate(manager.getDestination());

		manager.removeAllMessages();

		store.delete(manager.getDestination());

		// Shut down only after its record and messages are gone; the maps are cleared last.
		manager.shutdown();

		destinations.remove(destName);
		// The key must be a Long equal to the one put at creation, or the id entry remains.
		indexMap.remove(new Long(manager.getId()));

	}

	/**
	 * Reenters the same class lock; a failure is logged and swallowed, never rethrown.
	 */
	private synchronized static void removeDestination(DestinationManager manager) {
		try {
			removeDestination(manager.getDestinationName());
		} catch (JMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6762_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6762_LEVEL, JeusMessage_JMS5._6762, e.getMessage());
			}
		}
	}

	/**
	 * Create a new destination.
	 * 
	 * @param destination
	 *            the new destination
	 * @return DestinationManager
	 * @throws JMSException
	 *             an JMS internal error occurs
	 */
	public synchronized static DestinationManager createDestinationManager(JeusDestination destination) throws JMSException {

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6763_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6763_LEVEL, JeusMessage_JMS5._6763, destination.getLocalName());
		}

		// Names are unique; a second create with the same local name is rejected.
		DestinationManager manager = (DestinationManager) destinations.get(destination.getLocalName());
		if (manager != null) {
			throw new InvalidDestinationException("destination " + destination.getLocalName() + " is already exists");
		}

		// Stricter than removal: creation is refused only when the cluster service is both
		// initialized and started.
		if (JMSClusterService.isInitialized() && JMSClusterService.getInstance().isStarted()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6767_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6767_LEVEL, JeusMessage_JMS5._6767, destination.getLocalName());
			}
			throw new InvalidDestinationException("Creation of clustered destination " + destination.getLocalName() + " is not supported");
		}
		DestinationStore store = PersistenceStoreManager.getInstance().getDestinationStore();
		MessageStore msgstore = PersistenceStoreManager.getInstance().getMessageStore();

		// The destination id comes from the destination store, the least valid id from the message
		// store's sequence.
		destination.setId(store.createUniqueID());
		destination.setLeastValidID(msgstore.createUniqueID());

		// The record is stored before the manager exists; if the factory or MBean registration
		// fails, the store keeps a destination that neither map holds.
		store.insert(destination);

		manager = DestinationFactory.createDestinationManager(destination);

		// Register this destination to MBeanServer
		manager.registerMBean(parent);

		destinations.put(manager.getDestinationName(), manager);
		indexMap.put(new Long(manager.getId()), manager);

		return manager;
	}

	/**
	 * Restore an existing destination.
	 * 
	 * @param destination
	 *            the destination to restore
	 * @return DestinationManager
	 * @throws JMSException
	 *             an JMS internal error occurs
	 */
	public synchronized static DestinationManager restoreDestinationManager(JeusDestination destination) throws JMSException {

		DestinationManager manager = null;

		// No duplicate check and no store insert: restore rebuilds a manager for an already stored
		// destination, replacing any entry under the same name or id.
		manager = DestinationFactory.createDestinationManager(destination);

		// Register this destination to MBeanServer
		manager.registerMBean(parent);

		destinations.put(destination.getLocalName(), manager);
		indexMap.put(new Long(manager.getId()), manager);

		return manager;
	}

	/**
	 * Get the destination id.
	 * 
	 * @param identity
	 *            the destination identity
	 * @return destination id or -1
	 */
	public synchronized static long getDestinationId(DestinationIdentity identity) {
		try {
			DestinationManager mgr = getDestinationManager(identity);
			return mgr.getId();
		} catch (InvalidDestinationException e) {
			// -1 stands for an unknown destination.
			return -1L;
		}
	}

	/**
	 * Find a destination manager on current server. if not found , return null.
	 * 
	 * @param destName
	 *            the destination name
	 * @return DestinationManager
	 * 
	 */
	public synchronized static DestinationManager findLocalDestinationManager(String destName) {
		return (DestinationManager) destinations.get(destName);
	}

	/**
	 * Find a topic manager on current server. if not found , return null.
	 * 
	 * @param destName
	 *            the topic destination name
	 * @return TopicManager
	 */
	public synchronized static TopicManager findLocalTopicManager(String destName) {
		DestinationManager manager = findLocalDestinationManager(destName);

		if (manager == null) {
			return null;
		}

		// A queue of that name also yields null, same as a missing name.
		if (manager.isQueue()) {
			return null;
		} else {
			return (TopicManager) manager;
		}

	}

	/**
	 * Get a destination manager on current server.
	 * 
	 * @param destName
	 *            the destination name
	 * @return DestinationManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static DestinationManager getLocalDestinationManager(String destName) throws InvalidDestinationException {

		DestinationManager manager = findLocalDestinationManager(destName);
		if (manager == null) {
			throw new InvalidDestinationException("no such destination[" + destName + "]");
		}
		return manager;
	}

	/**
	 * Get a topic manager on current server.
	 * 
	 * @param destName
	 *            the topic name
	 * @return TopicManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static TopicManager getLocalTopicManager(String destName) throws InvalidDestinationException {

		DestinationManager manager = getLocalDestinationManager(destName);
		if (manager.isQueue()) {
			throw new InvalidDestinationException("invalid type(queue) destination");
		}
		return (TopicManager) manager;
	}

	/**
	 * Get a queue manager on current server.
	 * 
	 * @param destName
	 *            the queue name
	 * @return QueueManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static QueueManager getLocalQueueManager(String destName) throws InvalidDestinationException {

		DestinationManager manager = getLocalDestinationManager(destName);

		if (!manager.isQueue()) {
			throw new InvalidDestinationException("invalid type(topic) destination");
		}
		return (QueueManager) manager;
	}

	/**
	 * Get the destination manager.
	 * 
	 * @param identity
	 *            the destination identity
	 * @return DestinationManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static DestinationManager getDestinationManager(DestinationIdentity identity) throws InvalidDestinationException {
		// Lookup uses only the identity's local name.
		DestinationManager manager = (DestinationManager) destinations.get(identity.getLocalName());

		if (manager == null) {
			throw new InvalidDestinationException("no such destination[" + identity + "]");
		}
		return manager;
	}

	/**
	 * Get a destination manager.
	 * 
	 * @param localName
	 *            the destination name
	 * @return DestinationManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public static synchronized DestinationManager getDestinationManager(String localName) throws InvalidDestinationException {
		DestinationManager manager = (DestinationManager) destinations.get(localName);

		if (manager == null) {
			throw new InvalidDestinationException("no such destination[" + localName + "]");
		}
		return manager;
	}

	public synchronized static boolean checkDestination(long id) {
		return indexMap.containsKey(new Long(id));
	}

	/**
	 * Get a destination manager.
	 * 
	 * @param id
	 *            the destination id
	 * @return DestinationManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static DestinationManager getDestinationManager(long id) throws InvalidDestinationException {

		DestinationManager manager = (DestinationManager) indexMap.get(new Long(id));
		if (manager == null) {
			throw new InvalidDestinationException("no such destination[ID:" + id + "]");
		}
		return manager;
	}

	/**
	 * Get a queue manager.
	 * 
	 * @param id
	 *            the queue id
	 * @return QueueManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static QueueManager getQueueManager(long id) throws InvalidDestinationException {

		DestinationManager manager = getDestinationManager(id);
		if (!manager.isQueue()) {
			throw new InvalidDestinationException("invalid type(topic) destination");
		}
		return (QueueManager) manager;
	}

	/**
	 * Get a topic manager.
	 * 
	 * @param identity
	 *            the topic identity
	 * @return TopicManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static TopicManager getTopicManager(DestinationIdentity identity) throws InvalidDestinationException {
		DestinationManager manager = getDestinationManager(identity);
		if (manager.isQueue()) {
			throw new InvalidDestinationException("invalid type(queue) destination");
		}
		return (TopicManager) manager;
	}

	/**
	 * Get a queue manager.
	 * 
	 * @param identity
	 *            the queue identity
	 * @return QueueManager
	 * @throws InvalidDestinationException
	 *             cannot find the destination
	 */
	public synchronized static QueueManager getQueueManager(DestinationIdentity identity) throws InvalidDestinationException {
		DestinationManager manager = getDestinationManager(identity);
		if (!manager.isQueue()) {
			throw new InvalidDestinationException("invalid type(topic) destination");
		}
		return (QueueManager) manager;
	}

	public static synchronized void startSweeping() {
	}

	/**
	 * Start the message distribution mechanism for all destinations.
	 */
	public static synchronized void startDistribution() {
		// Destinations start in name order, since the name map is a TreeMap.
		Iterator iter = destinations.values().iterator();
		while (iter.hasNext()) {
			DestinationManager manager = (DestinationManager) iter.next();
			manager.startDistribution();
		}
	}

	/**
	 * Shutdown all destinations
	 */
	public synchronized static void shutdown() {

		// Managers are copied to an array first; both maps are cleared only after every manager
		// has been shut down.
		Collection collection = destinations.values();
		DestinationManager[] managers = (DestinationManager[]) collection.toArray(new DestinationManager[collection.size()]);

		for (int i = 0; i < managers.length; i++) {
			DestinationManager manager = managers[i];
			manager.shutdown();
		}
		destinations.clear();
		indexMap.clear();
	}

	/**
	 * Get a list of the registered destinations.
	 * 
	 * @return a list of descriptions of the registered destinations
	 */
	public synchronized static List getDigest() {
		List result = new ArrayList();

		Iterator iter = destinations.values().iterator();
		while (iter.hasNext()) {
			DestinationManager manager = (DestinationManager) iter.next();
			result.add(manager.toString());
		}
		return result;
	}

	/**
	 * Get all registered destination managers.
	 * 
	 * @return an array of the registered destination managers
	 */
	public synchronized static DestinationManager[] getAllDestinationManagers() {
		// Returns a snapshot; later creates or removes do not show in it.
		return (DestinationManager[]) destinations.values().toArray(new DestinationManager[destinations.size()]);
	}

	/**
	 * Create a destination element for JMS descriptor of JEUS. <destination>
	 * <type>queue</type> <name>TheQueue</name>
	 * <export-name>javabeans.tutorial.example.TheQueue</export-name>
	 * <security-enabled>false</security-enabled>
	 * <org-security-enabled>false</org-security-enabled> <delivery-lifetime>0
	 * </delivery-lifetime> <store-enabled>true</store-enabled> </destination>
	 * 
	 * @param type
	 *            destination type
	 * @param name
	 *            destination name
	 * @param exportName
	 *            destination export name
	 * @return a destination element
	 * @throws JMSException
	 *             the descriptor cannot be created
	 */
	public static DestinationType createDestinationType(byte type, String name, String exportName) throws JMSException {
		try {
			ObjectFactory factory = new ObjectFactory();
			DestinationType descriptor = factory.createDestinationType();
			// type 81 is a queue
			if (81 == type) {
				descriptor.setType(DestinationTypeType.fromValue("queue"));
			} else {
				descriptor.setType(DestinationTypeType.fromValue("topic"));
			}
			descriptor.setName(name);
			// A null export name falls back to the destination name.
			if (exportName == null) {
				exportName = name;
			}
			descriptor.setExportName(exportName);
			descriptor.fillDefault();
			return descriptor;
		} catch (JAXBException e) {
			// Only the JAXB message text is carried over, not the exception itself.
			throw new JMSException(e.getMessage());
		}
	}

}
