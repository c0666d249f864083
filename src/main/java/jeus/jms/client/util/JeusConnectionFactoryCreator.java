/*
 * Collects connection factory settings through setters and, in createConnectionFactory, packs them
 * into a JNDI Reference of named entries that ConnectionFactoryOF turns into a ConnectionFactory.
 * Setters only record values; nothing is checked until the object factory reads the Reference.
 * Unset fields keep their defaults: ten threads, round-robin broker selection, a fixed client ID
 * and reconnection off.
 */
package jeus.jms.client.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import javax.jms.ConnectionFactory;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jms.client.facility.factory.ConnectionFactoryOF;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jndi.objectfactory.SerializableRefAddr;

public class JeusConnectionFactoryCreator {

	private String factoryName;
	private int maxThread = 10;
	private boolean xaSupport;

	/**
	 * Insertion order is kept, and an address equal to one already added is not added twice.
	 */
	private HashSet activeAddresses = new LinkedHashSet();
	/**
	 * Maps an active broker address to its standby; only the four-argument addBrokerAddress fills
	 * it.
	 */
	private HashMap standbyAddresses = new HashMap();
	private String brokerSelectionPolicy = "round-robin";
	private String clientID;
	private boolean isFixed = true;
	private byte factoryType = 'x';

	private boolean reconnectEnabled = false;
	private long reconnectPeriod;
	private long reconnectInterval;
	private long requestBlockingTime;

	public JeusConnectionFactoryCreator() {
	}

	/**
	 * The Reference is not read; the result matches the no-argument constructor.
	 */
	public JeusConnectionFactoryCreator(Reference ref) {
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	/**
	 * Classes are compared by identity, so only the two exact interfaces select 'Q' or 'T'; any
	 * other class, including null, gives 'x'.
	 */
	public void setFactoryClass(Class factoryClass) {
		if (factoryClass == QueueConnectionFactory.class) {
			factoryType = 'Q';
		} else if (factoryClass == TopicConnectionFactory.class) {
			factoryType = 'T';
		} else {
			factoryType = 'x';
		}
	}

	public void setMaxThread(int maxSize) {
		this.maxThread = maxSize;
	}

	public void setXASupport(boolean xaSupport) {
		this.xaSupport = xaSupport;
	}

	public void setReconnectEnabled(boolean reconnectEnabled) {
		this.reconnectEnabled = reconnectEnabled;
	}

	public void setReconnectPeriod(long reconnectPeriod) {
		this.reconnectPeriod = reconnectPeriod;
	}

	public void setReconnectInterval(long reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}

	public void setRequestBlockingTime(long requestBlockingTime) {
		this.requestBlockingTime = requestBlockingTime;
	}

	public void addBrokerAddress(String host, int port) {
		activeAddresses.add(new JMSServiceChannelAddress(host, port));
	}

	/**
	 * Adding the same active address again keeps one entry and replaces its standby.
	 */
	public void addBrokerAddress(String activeHost, int activePort, String standbyHost, int standbyPort) {
		JMSServiceChannelAddress activeAddress = new JMSServiceChannelAddress(activeHost, activePort);
		JMSServiceChannelAddress standbyAddress = new JMSServiceChannelAddress(standbyHost, standbyPort);
		activeAddresses.add(activeAddress);
		standbyAddresses.put(activeAddress, standbyAddress);
	}

	public void setClientID(String clientID, boolean isFixed) {
		this.clientID = clientID;
		this.isFixed = isFixed;
	}

	/**
	 * Each call builds a new Reference from the fields' current values. requestBlockingTime goes
	 * in under the name "messageBlockingTime", and XA recovery and SSL are always passed as false.
	 */
	public ConnectionFactory createConnectionFactory() throws Exception {
		Reference ref = new Reference("");
		ref.add(new StringRefAddr("factoryName", factoryName));
		// The type code is widened to its character value, e.g. 'Q' becomes 81.
		ref.add(new SerializableRefAddr("type", new Integer(factoryType)));
		ref.add(new SerializableRefAddr("maxThread", new Integer(maxThread)));
		ref.add(new SerializableRefAddr("xaSupport", xaSupport ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr("xaRecovery", Boolean.FALSE));
		ref.add(new SerializableRefAddr("addresses", activeAddresses));
		ref.add(new SerializableRefAddr("standbyAddresses", standbyAddresses));
		ref.add(new SerializableRefAddr("reconnectEnabled", reconnectEnabled ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr("reconnectPeriod", Long.valueOf(reconnectPeriod)));
		ref.add(new SerializableRefAddr("reconnectInterval", Long.valueOf(reconnectInterval)));
		ref.add(new SerializableRefAddr("messageBlockingTime", Long.valueOf(requestBlockingTime)));
		ref.add(new StringRefAddr("brokerSelectionPolicy", brokerSelectionPolicy));
		ref.add(new StringRefAddr("clientID", clientID));
		ref.add(new SerializableRefAddr("fixed", isFixed ? Boolean.TRUE : Boolean.FALSE));
		ref.add(new SerializableRefAddr("sslSupport", Boolean.FALSE));

		return (ConnectionFactory) new ConnectionFactoryOF().getObjectInstance(ref, null, null, null);
	}
}
