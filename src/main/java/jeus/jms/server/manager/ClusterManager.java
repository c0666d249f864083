/*
 * Holds the broker cluster as static state. initClusteredBroker builds one ClusteredPeer for each
 * server entry in the cluster descriptor, including the local broker, keys them by broker name and
 * gives them all one service channel. The entry whose name equals LOCAL_BROKER_NAME becomes the
 * local peer. Its ID becomes LOCAL_BROKER_ID and is stamped on every local service channel
 * address. start then starts every peer except the local one. initClusterConfig separately indexes
 * queue and topic cluster policies by name, and the lookups throw JMSException for unknown names.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.comm.ClusteredPeer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.comm.JMSServiceChannel;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;
import jeus.xml.binding.jeusDD.QueueClusterType;
import jeus.xml.binding.jeusDD.TopicClusterType;

public class ClusterManager {
	/**
	 * Must be set before initClusteredBroker, which calls equals on it for every descriptor entry.
	 */
	public static String LOCAL_BROKER_NAME;
	public static short LOCAL_BROKER_ID;

	private static JMSServiceChannel channel;
	private static ClusteredPeer local;

	/**
	 * Stays null until initClusteredBroker runs. start, findClusterPeer and getClusteredPeers
	 * treat null as an empty cluster.
	 */
	private static HashMap clusteres;
	private static HashMap queueConfigs = new HashMap(3);
	private static HashMap topicConfigs = new HashMap(3);
	
	protected final static JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.jms");

	public static void start() {
		if (clusteres == null) {
			return;
		}
		Iterator it = clusteres.values().iterator();
		while (it.hasNext()) {
			ClusteredPeer peer = (ClusteredPeer)it.next();
			// The local broker is also registered as a peer, so it is filtered out here by ID.
			if (peer.getBrokerID() == LOCAL_BROKER_ID) {
				continue;
			}
			peer.start();
		}
	}

	public static void initClusteredBroker(JmsServerClusterType descriptor) throws JMSException {
		// Each call starts from a fresh map, so peers from an earlier call are discarded.
		clusteres = new HashMap(3);

		JMSBroker broker = JMSBroker.getLocalBroker();
		// Uses the service channel named by the descriptor's cluster service when one is set,
		// otherwise the broker's first channel.
		channel = descriptor.isSetClusterService() ?
		                broker.getServiceChannel(descriptor.getClusterService()) : broker.getFirstChannel();
		
		List list = descriptor.getJmsServerInfo();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			JmsServerInfoType peerType = (JmsServerInfoType)it.next();

			short peerBrokerID = peerType.getBrokerId();
			String peerBrokerName = peerType.getBrokerName();
			int peerServiceChannelPort = peerType.getJmsPort();
			String peerServiceChannelHostName = peerType.getIpAddress();

			String virtualID = null;
			// Only peers flagged as one-port get a virtual ID, which is derived from the broker
			// name. All others pass null.
			if (peerType.isOneport()) {
				virtualID = JMSServiceChannelAddress.createVirtualID(peerBrokerName);
			} else {
				virtualID = null;
			}
			int peerWeight = peerType.getWeight();
			int connectionInterval = peerType.getConnectionInterval(); 
			
			ClusteredPeer peer = new ClusteredPeer(channel, peerBrokerID, peerBrokerName, peerServiceChannelHostName,
			                                       peerServiceChannelPort, virtualID,
			                                       connectionInterval,
			                                       peerWeight,
			                                       peerType.getSslConfiguration());
			
			// The local peer is recognized by broker name only. If no entry matches, the check
			// after the loop fails.
			if (LOCAL_BROKER_NAME.equals(peerBrokerName)) {
				local = peer;
			}
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6271_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6271_LEVEL, JeusMessage_JMS5._6271, peer);
			}
			// A second entry with the same broker name makes addClusterPeer throw, which aborts
			// initialization partway.
			addClusterPeer(peerBrokerName, peer);
		}
		if (local == null) {
			throw new JMSException("local descriptor information is missing");
		}
		// Set only after the whole list has been processed, so start and the address tagging below
		// see the final local ID.
		LOCAL_BROKER_ID = local.getBrokerID();

		// Tag every local service channel address with the local broker id.
		Map channelMap = JMSBroker.getLocalBroker().getServiceChannels();
		JMSServiceChannel[] channels = (JMSServiceChannel[])channelMap.values().toArray(new JMSServiceChannel[0]);
		for (int i = 0; i < channels.length; i++) {
			channels[i].getServiceChannelAddress().setBrokerID(ClusterManager.LOCAL_BROKER_ID);
		}
	}

	/**
	 * A later entry with the same name overwrites an earlier one. The maps are never cleared, so
	 * repeated calls add to what is already there.
	 */
	public static void initClusterConfig(List queue, List topic) {
		Iterator it = queue.iterator();
		while (it.hasNext()) {
			QueueClusterType qconf = (QueueClusterType)it.next();
			queueConfigs.put(qconf.getQueueClusterName(), qconf);
		}
		Iterator it2 = topic.iterator();
		while (it2.hasNext()) {
			TopicClusterType tconf = (TopicClusterType)it2.next();
			topicConfigs.put(tconf.getTopicClusterName(), tconf);
		}
	}

	public static synchronized void addClusterPeer(String name, ClusteredPeer peer) throws JMSException {
		// Duplicate names are rejected rather than replaced, which keeps one peer per broker name.
		if (clusteres.containsKey(name)) {
			throw new JMSException("invalid cluster configuration");
		}
		clusteres.put(name, peer);
	}

	public static synchronized void removeClusterPeer(String name) {
		clusteres.remove(name);
	}

	/**
	 * Returns null for an unknown name or before initialization. getClusterPeer is the variant
	 * that throws instead.
	 */
	public static synchronized ClusteredPeer findClusterPeer(String peerName) {
		return (clusteres == null) ? null : (ClusteredPeer)clusteres.get(peerName);
	}

	public static ClusteredPeer getClusterPeer(String peerName) throws JMSException {
		ClusteredPeer peer = findClusterPeer(peerName);
		if (peer == null) {
			throw new JMSException("invalid peer name [" + peerName + "]");
		}
		return peer;
	}

	public static QueueClusterType getQueueClusterPeers(String qconfName) throws JMSException {
		QueueClusterType queueType = (QueueClusterType)queueConfigs.get(qconfName);
		if (queueType == null) {
			throw new JMSException("invalid queue cluster policy [" + qconfName + "]");
		}
		return queueType; 
	}

	public static TopicClusterType getTopicClusterPeers(String tconfName) throws JMSException {
		TopicClusterType topicType = (TopicClusterType)topicConfigs.get(tconfName);
		if (topicType == null) {
			throw new JMSException("invalid topic cluster policy [" + tconfName + "]");
		}
		return topicType;
	}

	public static int getLocalWeight() {
		// Until a local peer is known, the local weight defaults to 1.
		return (local == null) ? 1 : local.getWeight();
	}

	public static JMSServiceChannelAddress getClusteringAddress() throws JMSException {
		// Relies on initClusteredBroker having chosen the channel.
		return channel.getServiceChannelAddress();
	}

	/**
	 * Returns a new list each time, including the local peer, so callers can change it without
	 * touching the registry.
	 */
	public static ArrayList getClusteredPeers() {
		if (clusteres == null) {
			return new ArrayList();
		}
		ArrayList list = new ArrayList();
		Iterator i = clusteres.values().iterator();
		while (i.hasNext()){
			ClusteredPeer peer = (ClusteredPeer)i.next();
			list.add(peer);
		}
		return list;
	}

	public static ArrayList getClusteredPeersInfo() {
		ArrayList infos = new ArrayList();
		Iterator i = getClusteredPeers().iterator();
		while (i.hasNext()) {
			ClusteredPeer peer = (ClusteredPeer)i.next();
			infos.add(peer.getClusterInfo());
		}
		return infos;
	}

	public static HashSet getClueteredPeersAddresses() {
		// Collecting into a set merges peers whose addresses are equal.
		HashSet addrset = new HashSet();
		Iterator i = getClusteredPeers().iterator();
		while (i.hasNext()) {
			ClusteredPeer peer = (ClusteredPeer)i.next();
			addrset.add(peer.getAddress());
		}
		return addrset;
	}
}
