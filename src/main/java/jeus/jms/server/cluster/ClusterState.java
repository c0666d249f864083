/*
 * Tracks the JMS cluster resources of this broker and of its peers, and publishes local producer
 * counts, consumer selector lists and bucketed message counts into the GMS cache under the local
 * broker name and the "JMS" group. Local factories and destinations live in localPeer and local
 * durable subscriptions in durableSubscriptionMap. Each peer's PeerState is filled from its
 * InitInfoMessage in processPeerInitInfo and emptied in cleanUpPeerResources. Producer and
 * consumer changes update an in-memory table first, then write the result to the cache, or delete
 * the entry once it is empty.
 */
package jeus.jms.server.cluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.server.cluster.JEUSGMSException;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Keeps the local broker's resources and the known peer brokers of the JMS cluster,
 * and publishes producer, consumer and message count information to the GMS cache.
 */
public final class ClusterState {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

	/**
	 * The four prefixes keep apart the kinds of entries this class writes under the same broker
	 * and "JMS" group, so a producer count and a consumer list for the same target never share a
	 * cache key.
	 */
	private static final String PRODUCER_KEY_PREFIX = "PD%";

	private static final String CONSUMER_KEY_PREFIX = "CS%";

	private static final String QUEUED_MESSAGE_KEY_PREFIX = "Q%";

	private static final String DURABLE_SUBSCRIPTION_MESSAGE_KEY_PREFIX = "DS%";

	private final ClusterService service;

    /**
     * Holds the local broker's connection factories and destinations; it is not in peerMap and is
     * never marked active or inactive by this class.
     */
    private final PeerState localPeer = new PeerState();

    /**
     * Local durable subscriptions only, filled by initialize and sent out by getInitInfoMessage;
     * peer subscriptions are not stored here.
     */
    private final Hashtable<DurableSubscriptionInfo.Key, DurableSubscriptionInfo> durableSubscriptionMap =
		new Hashtable<DurableSubscriptionInfo.Key, DurableSubscriptionInfo>();

    /**
     * Live count of local producers per destination name; an entry stays at 0 after its last
     * producer goes, and the remove path treats a stored 0 like a missing entry.
     */
    private final Map<String, Integer> numOfProducersMap = new Hashtable<String, Integer>();
    /**
     * One SelectorWrapper per local consumer of a target, duplicates allowed, so two consumers
     * with the same selector give two elements; an emptied vector stays in the map.
     */
    private final Map<CoordinationTarget, Vector<SelectorWrapper>> selectorWrapperVectorMap = new Hashtable<CoordinationTarget, Vector<SelectorWrapper>>();

    /**
     * Peers by broker name, created lazily by getPeer and never removed here, so a departed peer
     * remains as an inactive, emptied PeerState.
     */
    private final Map<String, PeerState> peerMap = new Hashtable<String, PeerState>();

	/**
	 * Gates only updateConsumerForDestination and updateMessageCount; the other add and remove
	 * methods write to the cache whatever its value.
	 */
	private boolean started;

	ClusterState(ClusterService service) {
		this.service = service;
	}

	/**
	 * Used as the argument of the 7903 state log: the local peer with its durable subscription
	 * keys, then one line per peer.
	 */
	public String toString() {
		StringBuilder buffer = new StringBuilder("JMSCluster");
		buffer.append("\n\tLocal=").append(localPeer).append(':').append(durableSubscriptionMap.keySet());

		for (Map.Entry<String, PeerState> entry : peerMap.entrySet())
			buffer.append("\n\tPeer(").append(entry.getKey()).append(")=").append(entry.getValue());

		return buffer.toString();
	}

	void addConnectionFactory(ConnectionFactoryInfo connectionFactoryInfo) {
		localPeer.addConnectionFactory(connectionFactoryInfo);
	}

	ConnectionFactoryInfo removeLocalConnectionFactory(ConnectionFactoryInfo.Key connecitonFactoryInfoKey) {
		return localPeer.removeConnectionFactory(connecitonFactoryInfoKey);
	}

	void addDestination(DestinationInfo destinationInfo) {
        localPeer.addDestination(destinationInfo);
	}

	DestinationInfo removeDestination(DestinationInfo.Key destinationInfoKey) {
        return localPeer.removeDestination(destinationInfoKey);
	}

	DestinationInfo getDestination(DestinationInfo.Key destinationInfoKey) {
        return localPeer.getDestination(destinationInfoKey);
	}

	void addDurableSubscription(DurableSubscriptionInfo info) {
		this.durableSubscriptionMap.put(info.getKey(), info);
	}

	DurableSubscriptionInfo removeDurableSubscription(DurableSubscriptionInfo.Key key) {
		return this.durableSubscriptionMap.remove(key);
	}

    /**
     * Counts first and publishes second, so if the cache write throws, the in-memory count is
     * already raised and the exception reaches the caller. Example: two calls for "Q1" store 1,
     * then 2, and publish 2 under the producer key.
     */
    public void addProducerForDestination(String destinationName) throws JEUSGMSException {
        int numOfProducers = addProducerForDestinationInternal(destinationName);
        updateCachedNumOfProducer(destinationName, numOfProducers);
    }

    /**
     * Never throws: a missing producer or a failed cache write is only logged. Example: with count
     * 1 the count becomes 0 and the cache entry is deleted; a further call fails inside, is
     * logged, and leaves the cache unchanged.
     */
    public void removeProducerForDestination(String destinationName){
        try{
            int numOfProducers = removeProducerForDestinationInternal(destinationName);
            updateCachedNumOfProducer(destinationName, numOfProducers);
        } catch(Exception ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7910_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7910_LEVEL, JeusMessage_JMS5._7910 , destinationName, ex);
        }
    }

    private int addProducerForDestinationInternal(String destinationName) {
        int result;

        Integer numOfProducers = numOfProducersMap.get(destinationName);
        if (numOfProducers == null)
            result = 1;
        else
            result = numOfProducers.intValue() + 1;
        numOfProducersMap.put(destinationName, result);

        return result;
    }

    private int removeProducerForDestinationInternal(String destinationName) throws JMSException {
        int result;

        Integer numOfProducers = numOfProducersMap.get(destinationName);

        // Rejecting a stored 0 like a missing entry keeps the count from going below zero.
        if (numOfProducers == null || numOfProducers == 0) {
            throw new JMSException("no registered producer for " + destinationName);
        } else
            result = numOfProducers.intValue() - 1;
        numOfProducersMap.put(destinationName, result);

        return result;
    }

    private void updateCachedNumOfProducer(String destinationName, int numOfProducers) throws JEUSGMSException {
        // Zero means no producer is left, so the key is deleted rather than published as 0;
        // readers then find no entry.
        if (numOfProducers == 0) {
            service.getGMS().removeFromCache(ClusterService.LOCAL_BROKER_NAME, "JMS", getProducerKey(destinationName));
        } else {
            service.getGMS().addToCache(ClusterService.LOCAL_BROKER_NAME, "JMS", getProducerKey(destinationName) , numOfProducers);
        }
    }

    /**
     * Unlike updateConsumerForDestination this does not check isStarted, and a cache failure
     * propagates after the local vector has already grown.
     */
    void addConsumer(CoordinationTarget coordinationTarget, String selector) throws JEUSGMSException {
        Vector<SelectorWrapper> selectorWrapperVector = addConsumerForDestinationInternal(coordinationTarget, selector);
        updateCachedConsumerVector(coordinationTarget, selectorWrapperVector);
    }

    /**
     * An unknown target, a selector with no matching wrapper, or a cache error is logged and
     * swallowed; in the first two cases the cache is untouched.
     */
    void removeConsumer(CoordinationTarget coordinationTarget, String selector) {
        try{
            Vector<SelectorWrapper> selectorWrapperVector = removeConsumerForDestinationInternal(coordinationTarget, selector);
            updateCachedConsumerVector(coordinationTarget, selectorWrapperVector);

        } catch(Exception ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7909_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7909_LEVEL, JeusMessage_JMS5._7909, new Object[]{coordinationTarget, selector}, ex);
        }
    }

    /**
     * Replaces one local consumer's selector on a destination: removes a wrapper for oldSelector,
     * adds one for newSelector, then publishes the resulting list. If the old selector is not
     * found, the error is logged and the new one is still added, so the list grows by one.
     */
    public void updateConsumerForDestination(String destinationName, String oldSelector, String newSelector){
        if(!isStarted())
            return;

        DestinationInfo.Key destinationInfoKey = new DestinationInfo.Key(destinationName);
        try{
            removeConsumerForDestinationInternal(destinationInfoKey, oldSelector);
        }catch(JMSException ex){
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7911_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7911_LEVEL, JeusMessage_JMS5._7911, new Object[]{destinationInfoKey, oldSelector}, ex);
        }
        Vector<SelectorWrapper> selectorWrapperVector = addConsumerForDestinationInternal(destinationInfoKey, newSelector);
        try {
            // Only this post-add snapshot is published; the removal step above writes nothing to
            // the cache on its own.
            updateCachedConsumerVector(destinationInfoKey, selectorWrapperVector);
        } catch (JEUSGMSException ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7912_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7912_LEVEL, JeusMessage_JMS5._7912, new Object[]{destinationInfoKey, selectorWrapperVector}, ex);
        }
    }

    private Vector<SelectorWrapper> addConsumerForDestinationInternal(CoordinationTarget coordinationTarget, String selector) {
        // The first consumer of a target creates its vector and registers it in the map before the
        // wrapper is added.
        Vector<SelectorWrapper> selectorWrapperVector = selectorWrapperVectorMap.get(coordinationTarget);
		if (selectorWrapperVector == null) {
            selectorWrapperVector = new Vector<SelectorWrapper>(1);
            selectorWrapperVectorMap.put(coordinationTarget, selectorWrapperVector);
		}

        selectorWrapperVector.add(new SelectorWrapper(selector));

        // return a copy so that later changes do not affect the caller
        return (Vector<SelectorWrapper>) selectorWrapperVector.clone();
    }

    private Vector<SelectorWrapper> removeConsumerForDestinationInternal(CoordinationTarget coordinationTarget, String selector) throws JMSException {
        Vector<SelectorWrapper> selectorWrapperVector = selectorWrapperVectorMap.get(coordinationTarget);
		if (selectorWrapperVector == null)
			throw new JMSException("no registered consumer for " + coordinationTarget);

        // Removes only the first element equal to a wrapper of this selector, so with two
        // consumers on the same selector one remains.
        boolean result = selectorWrapperVector.removeElement(new SelectorWrapper(selector));

        if(!result)
            throw new JMSException("no registered consumer for " + coordinationTarget);
        
        // return a copy so that later changes do not affect the caller
        return (Vector<SelectorWrapper>) selectorWrapperVector.clone();
    }

    private void updateCachedConsumerVector(CoordinationTarget coordinationTarget, Vector<SelectorWrapper> selectorWrapperVector) throws JEUSGMSException {
        // An empty list deletes the cache entry, so peers reading it through getPeerConsumerCount
        // get 0 from the null check.
        if (selectorWrapperVector.size() == 0) {
            service.getGMS().removeFromCache(ClusterService.LOCAL_BROKER_NAME, "JMS", getConsumerKey(coordinationTarget));
		} else {
            service.getGMS().addToCache(ClusterService.LOCAL_BROKER_NAME, "JMS", getConsumerKey(coordinationTarget) , selectorWrapperVector);
		}
    }

    /**
     * Publishes a bucket of the count, not the count itself, and writes only when the bucket
     * differs from what the cache holds for this broker, so changes within a bucket cause no cache
     * write. Example: cached 10 and 57 messages gives bucket 10, so nothing is written; 150 gives
     * 100, which is written. Any error, including an unknown target type, is logged.
     */
    void updateMessageCount(CoordinationTarget coordinationTarget, int numOfMessages ){
        if(!isStarted())
            return;
        try {
            int newLevel = messageCountLevel(numOfMessages);
            if(newLevel != getPeerMessageCount(ClusterService.LOCAL_BROKER_NAME, coordinationTarget))
                service.getGMS().addToCache(ClusterService.LOCAL_BROKER_NAME, "JMS", messageCountCacheKey(coordinationTarget), newLevel);
        }catch(Exception ex){
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7913_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7913_LEVEL, JeusMessage_JMS5._7913, ex);
        }
    }

    /**
     * Maps a count to the lower bound of its range: above 1000 gives 1000, 101 to 1000 gives 100,
     * 11 to 100 gives 10, 1 to 10 gives 1, and zero or negative gives 0. Example: 1000 gives 100
     * while 1001 gives 1000.
     */
    private int messageCountLevel(int numOfMessages) {
        if(numOfMessages > 1000)
            return 1000;
        else if(numOfMessages > 100)
            return 100;
        else if(numOfMessages > 10)
            return 10;
        else if(numOfMessages > 0)
            return 1;
        else
            return 0;
    }

    /**
     * Creates and stores an empty PeerState for an unknown name, so this never returns null.
     */
    public PeerState getPeer(String peerName) {
		if (!this.peerMap.containsKey(peerName)) {
            PeerState newPeerState = new PeerState();
            this.peerMap.put(peerName, newPeerState);

            return newPeerState;
		}

		return this.peerMap.get(peerName);
	}

    public String[] getPeerNames() {
		return this.peerMap.keySet().toArray(new String[this.peerMap.size()]);
	}

    /**
     * Returns the name of the first peer holding a factory whose key matches the candidate but
     * whose full equals differs, or null if none does. A null exportName falls back to the factory
     * name for the key. Because keys match on either name, a peer factory with the same name but
     * another export name counts as a conflict.
     */
    public String checkConnectionFactoryConflict(String exportName, JeusConnectionFactory connectionFactory) {
        ConnectionFactoryInfo connectionFactoryInfo =
                new ConnectionFactoryInfo(exportName == null ? connectionFactory.getFactoryName() : exportName, connectionFactory);

        for (Map.Entry<String, PeerState> entry : this.peerMap.entrySet()) {
            PeerState peerState = entry.getValue();
            for (ConnectionFactoryInfo info : peerState.getConnectionFactories()) {
                if (!info.getKey().equals(connectionFactoryInfo.getKey()))
                    continue;

                // An equal factory ends the scan of this peer only; later peers are still checked.
                if (!info.equals(connectionFactoryInfo))
                    return entry.getKey();
                else
                    break;
            }
        }

        return null;
    }

    /**
     * Same rule as the factory check: a peer destination with an equal key but unequal content
     * returns that peer's name, and null means no peer disagrees. A JMSException from the
     * DestinationInfo constructor is passed on.
     */
    public String checkDestinationConflict(JeusDestination destination) throws JMSException{
        DestinationInfo destinationInfo = new DestinationInfo(destination);

        for (Map.Entry<String, PeerState> entry : this.peerMap.entrySet()) {
            PeerState peerState = entry.getValue();
            for(DestinationInfo info : peerState.getDestinations()){
                if(!info.getKey().equals(destinationInfo.getKey()))
                    continue;

                if(!info.equals(destinationInfo))
                    return entry.getKey();
                else
                    break;
            }
        }

        return null;
    }

    /**
     * Returns the first peer, in the map's iteration order, whose published consumer list for this
     * durable subscription key is non-empty. The key itself serves as the coordination target, so
     * the cache key is the consumer prefix plus the key's string form. A cache error for one peer
     * is logged and the search moves on.
     */
    public String getPeerWithDurableConsumer(String clientID, String durableName) {

        DurableSubscriptionInfo.Key infoKey = new DurableSubscriptionInfo.Key(clientID, durableName);

        for (String peerName : this.peerMap.keySet()) {
			try {
				if (getPeerConsumerCount(peerName, infoKey) > 0)
					return peerName;
			}catch(JEUSGMSException ex){
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7904_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7904_LEVEL, JeusMessage_JMS5._7904,  new Object[]{peerName, infoKey}, ex);
            }
		}

		return null;
    }

    private int getPeerConsumerCount(String peerName, CoordinationTarget coordinationTarget) throws JEUSGMSException {
        // Reads what the peer published through updateCachedConsumerVector; an absent entry means
        // zero consumers.
        Vector selectorVector = (Vector)(service.getGMS().getFromCache(peerName, "JMS", getConsumerKey(coordinationTarget)));
        if (selectorVector == null)
            return 0;

        return selectorVector.size();
    }

	void setStarted(boolean value) {
		this.started = value;
	}

	boolean isStarted() {
		return this.started;
	}

    /**
     * Returns normally only when the destination is local. A destination known only on a peer and
     * one known nowhere both raise InvalidDestinationException, with messages that name the peer
     * or say there is none.
     */
    public void checkDestinationAvailability(String destinationName) throws InvalidDestinationException {
        DestinationInfo.Key destinationInfoKey = new DestinationInfo.Key(destinationName);

        if (getDestination(destinationInfoKey) != null)
            return;

        /**
         * The destination exists only on a different server.
         */
        for (Map.Entry<String, PeerState> entry : this.peerMap.entrySet()) {
            if (entry.getValue().getDestination(destinationInfoKey) != null)
                throw new InvalidDestinationException("Unsupported operation: remote destination, " + entry.getKey() + "/" + destinationName);
        }

        /**
         * The destination exists nowhere in the cluster.
         */
        throw new InvalidDestinationException("No destination: " + destinationName);
    }

	/**
	 * Snapshot of the local state for a peer, handled on the receiving side by
	 * processPeerInitInfo, which records the factories and destinations.
	 */
	InitInfoMessage getInitInfoMessage() {
		return new InitInfoMessage(localPeer.getConnectionFactories(), localPeer.getDestinations(), this.durableSubscriptionMap.values()
				.toArray(new DurableSubscriptionInfo[this.durableSubscriptionMap.size()]));
	}

	void processPeerInitInfo(String peerName, InitInfoMessage initInfoMessage) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7905_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7905_LEVEL, JeusMessage_JMS5._7905, peerName);

		PeerState peerState = getPeer(peerName);
		peerState.setActive(true);

		peerState.addConnectionFactories(initInfoMessage.getConnectionFactories());
		// The peer's factories are recorded, then applied through the updater's setter, before its
		// destinations are recorded.
		ConnectionFactoryUpdater.createSetter(initInfoMessage.getConnectionFactories()).update();

		peerState.addDestinations(initInfoMessage.getDestinations());

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7906_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7906_LEVEL, JeusMessage_JMS5._7906, peerName);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7903_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7903_LEVEL, JeusMessage_JMS5._7903, this);
	}

    void cleanUpPeerResources(String peerName) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7901_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7901_LEVEL, JeusMessage_JMS5._7901, peerName);

		// Uses getPeer, so cleaning up a peer never seen creates an empty, inactive entry.
		PeerState peerState = getPeer(peerName);

		ConnectionFactoryInfo[] peerConnectionFactoryInfos = peerState.removeConnectionFactories();
		// Factories taken from the peer go to the unsetter, the counterpart of the setter used in
		// processPeerInitInfo.
		ConnectionFactoryUpdater.createUnsetter(peerConnectionFactoryInfos).update();

		peerState.removeDestinations();
		peerState.setActive(false);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7902_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7902_LEVEL, JeusMessage_JMS5._7902, peerName);

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7903_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7903_LEVEL, JeusMessage_JMS5._7903, this);
	}

	/**
	 * Fills the local state from the current factory, destination and durable subscription
	 * managers, storing clones of factories and destinations rather than the live objects. A
	 * factory or destination whose clone fails is skipped silently; a destination whose
	 * DestinationInfo cannot be built is logged and skipped.
	 */
	void initialize() {
        java.util.Vector<ConnectionFactoryInfo> connectionFactoryInfoVector = new java.util.Vector<ConnectionFactoryInfo>();
		for (JMSConnectionFactoryResource resource : ConnectionFactoryUtil.getResources()) {
			try {
				ConnectionFactoryInfo connectionFactoryInfo = new ConnectionFactoryInfo(resource.getExportName(), (JeusConnectionFactory)resource
						.getFactory().clone());
                connectionFactoryInfoVector.add(connectionFactoryInfo);
			} catch (CloneNotSupportedException ignore) {
			}
		}
        localPeer.addConnectionFactories(connectionFactoryInfoVector.toArray(new ConnectionFactoryInfo[connectionFactoryInfoVector.size()]));

        java.util.Vector<DestinationInfo> destinationVector = new java.util.Vector<DestinationInfo>();
		for (DestinationManager destMgr : DestinationUtil.getAllDestinationManagers()) {
            try {
				destinationVector.add(new DestinationInfo((JeusDestination) destMgr.getDestination().clone()));
			} catch (CloneNotSupportedException ignore) {
			} catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7908_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7908_LEVEL, JeusMessage_JMS5._7908, e);
			}
		}
        localPeer.addDestinations(destinationVector.toArray(new DestinationInfo[destinationVector.size()]));

        java.util.Vector<DurableSubscriptionInfo> infoVector = new java.util.Vector<DurableSubscriptionInfo>();
        for (TopicDurableSubscriptionManager mgr : SubscriptionUtil.getDurableSubscriptionManagers()) {
			DurableSubscriptionInfo durableSubscriptionInfo = new DurableSubscriptionInfo(mgr.getSubscription().getIdentity().getClientID(), mgr
					.getSubscription().getIdentity().getDurableName(), mgr.getTopicName(), mgr.getSelector(), mgr.isNoLocal());
            infoVector.add(durableSubscriptionInfo);
		}
        // Subscriptions are all gathered before any is added, and an entry with an equal key
        // overwrites the earlier one in the map.
        for(DurableSubscriptionInfo info : infoVector.toArray(new DurableSubscriptionInfo[infoVector.size()])){
			addDurableSubscription(info);
        }
    }

    /**
     * Works regardless of "isStarted".
     */
    public int getPeerMessageCount(String peerName, CoordinationTarget coordinationTarget) throws JEUSGMSException {
        // Returns 0 both when the peer has published nothing and when the target type has no
        // message-count key; only GMS errors propagate. Values are buckets from messageCountLevel,
        // not exact counts.
        try {
            Integer numOfMessages = (Integer) service.getGMS().getFromCache(peerName, "JMS", messageCountCacheKey(coordinationTarget));
            if (numOfMessages == null)
                return 0;
            else
                return numOfMessages.intValue();
        } catch (JMSException ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7907_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7907_LEVEL, JeusMessage_JMS5._7907,  new Object[]{peerName, coordinationTarget}, ex);
            return 0;
        }
    }

    /**
     * The key is the prefix plus the destination name, e.g. "PD%Q1" for destination Q1.
     */
    static String getProducerKey(String destinationName) {
        return PRODUCER_KEY_PREFIX + destinationName;
    }

    /**
     * The suffix is the target's toString, so two targets with the same string form share one
     * cache entry.
     */
    static String getConsumerKey(CoordinationTarget coordinationTarget) {
        return CONSUMER_KEY_PREFIX + coordinationTarget;
    }

    /**
     * Only queue and durable subscription targets have a message-count key; any other type throws
     * JMSException, which getPeerMessageCount turns into 0 and updateMessageCount logs.
     */
    static String messageCountCacheKey(CoordinationTarget coodinationTarget) throws JMSException {
		CoordinationTarget.Type type = coodinationTarget.getType();

		if (type == CoordinationTarget.Type.QUEUE)
            return QUEUED_MESSAGE_KEY_PREFIX + coodinationTarget;
		else if(type == CoordinationTarget.Type.DURABLE_SUBSCRIPTION)
            return DURABLE_SUBSCRIPTION_MESSAGE_KEY_PREFIX + coodinationTarget;
		else
			throw new JMSException("unknown coordination type: " + type);
    }
}
