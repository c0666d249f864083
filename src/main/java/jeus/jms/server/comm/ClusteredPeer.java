/*
 * A broker in the cluster, local or remote, which owns the endpoint, connector and state object
 * used to reach it. Construction sets the fields, builds an optionally SSL endpoint, then creates
 * the connector, serial executor, subscription set and consumer ID sequence. start either launches
 * the connector thread or, for the local broker, reports success at once. Connection and accept
 * results go to the current PeerState, and setPeerState is the only writer of that field. When an
 * entry is established, one cluster consumer is created for each registered subscription. A closed
 * connection tells the subscriptions and runs the connector again. shutdown tells them but does
 * not reconnect.
 */
package jeus.jms.server.comm;

import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.jms.JMSException;

import jeus.io.helper.IOComponentCreator;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.comm.JMSContentHandlerCreator;
import jeus.jms.common.comm.SSLParameterFactory;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSClusterConsumer;
import jeus.jms.server.JMSClusterEntry;
import jeus.jms.server.manager.ClusterManager;
import jeus.jms.server.manager.SubscriptionContext;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.Endpoint;
import jeus.net.NoListenID;
import jeus.net.SocketID;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.Journal;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsClientSslType;

public class ClusteredPeer implements ConnectionListenerFactory, SubscriptionContext {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

    private JMSServiceChannelAddress address;
    private JMSServiceChannel channel;

    private Endpoint endpoint;

    private final short brokerID;
    private String brokerName;
    private String hostName;
    private int port;
    private int weight;

    private BoundedInteger consumerSeq;
    private Set subscriptions;

    private JMSClusterConnector connector;
    private SerialExecutor executor;
    private PeerState peerState = PeerState.STATE_STARTED;

    private JmsClientSslType sslDescriptor;

    /**
     * The shorter constructors all chain to the full one, passing null for whichever of virtual
     * host name and SSL descriptor they lack.
     */
    public ClusteredPeer(JMSServiceChannel channel, short brokerID, String brokerName, String hostName, int port, long connectionInterval, int weight) {
        this(channel, brokerID, brokerName, hostName, port, connectionInterval, weight, null);
    }

    public ClusteredPeer(JMSServiceChannel channel, short brokerID, String brokerName, String hostName, int port, long connectionInterval, int weight, JmsClientSslType sslDescriptor) {
        this(channel, brokerID, brokerName, hostName, port, null, connectionInterval, weight, sslDescriptor);
    }

    public ClusteredPeer(JMSServiceChannel channel, short brokerID, String brokerName, String hostName, int port, String virtualHostName, long connectionInterval, int weight) {
        this(channel, brokerID, brokerName, hostName, port, virtualHostName, connectionInterval, weight, null);
    }

    /**
     * sslDescriptor is assigned before createEndpoint because the SSL parameters are read from it.
     * An IllegalArgumentException from a missing store path surfaces from this constructor.
     */
    public ClusteredPeer(JMSServiceChannel channel, short brokerID, String brokerName, String hostName, int port, String virtualHostName, long connectionInterval, int weight, JmsClientSslType sslDescriptor) {
        this.channel = channel;
        this.brokerID = brokerID;
        this.brokerName = brokerName;
        this.hostName = hostName;
        this.port = port;
        this.weight = weight;
        this.address = new JMSServiceChannelAddress(brokerID, brokerName, hostName, port, virtualHostName);
        this.sslDescriptor = sslDescriptor;

        createEndpoint();
        init(connectionInterval);
    }

    /**
     * Every accepted socket gets its own new JMSClusterEntry bound to this peer.
     */
    public ConnectionListener createConnectionListener(Socket socket, SocketID endpointID) {
        return new JMSClusterEntry(channel, this);
    }

    private void createEndpoint() {
        int selectorType = 2;
        String endpointName = new StringBuffer()
                .append("ClusteredPeer-").append(brokerName).append("-Endpoint")
                .toString();

        // The endpoint uses a blocking IO creator and a NoListenID, and the direct byte buffer
        // choice is taken from the channel.
        IOComponentCreator ioComCreator = IOComponentCreator.createBlockingCreator(endpointName, selectorType, true);
        JMSContentHandlerCreator contentHandlerCreator = new JMSContentHandlerCreator(channel.useDirectByteBuffer());

        SSLParameterFactory.SSLParameter param = createSSLParameter();
        endpoint = new Endpoint(
                endpointName, ioComCreator,
                new NoListenID(), contentHandlerCreator,
                this, param.getSSLContext(), param.getSSLServerSocketFactory(), true);
    }

    /**
     * Without a descriptor the shared NULL_PARAMETER is returned. Otherwise key store and trust
     * store settings are copied into Properties. Because Properties rejects null values, any other
     * null descriptor value fails with a NullPointerException.
     */
    private SSLParameterFactory.SSLParameter createSSLParameter() {
        if (sslDescriptor == null) {
            return SSLParameterFactory.NULL_PARAMETER;
        }

        Properties props = new Properties();

        props.put("jeus.jms.ssl.keystore.type", sslDescriptor.getKeyStoreType());
        props.put("jeus.jms.ssl.keystore.passphrase", sslDescriptor.getKeyStorePass());
        if (sslDescriptor.getKeyStoreFile() == null) {
            throw new IllegalArgumentException("Key store path must be set.");
        }
        props.put("jeus.jms.ssl.keystore.file", sslDescriptor.getKeyStoreFile());
        props.put("jeus.jms.ssl.keymanagement.algorithm", sslDescriptor.getKeyManagementAlgorithm());

        props.put("jeus.jms.ssl.truststore.type", sslDescriptor.getTrustStoreType());
        props.put("jeus.jms.ssl.truststore.passphrase", sslDescriptor.getTrustStorePass());
        if (sslDescriptor.getTrustStoreFile() == null) {
            throw new IllegalArgumentException("Trust store path must be set.");
        }
        props.put("jeus.jms.ssl.truststore.file", sslDescriptor.getTrustStoreFile());
        props.put("jeus.jms.ssl.trustmanagement.algorithm", sslDescriptor.getTrustManagementAlgorithm());

        return SSLParameterFactory.getFactory().createSSLParameter(props, true);
    }

    private void init(long connectionInterval) {
        connector = new JMSClusterConnector(channel, connectionInterval, this);
        // The executor runs tasks serially on the shared thread pool; connectionClosed uses it to
        // queue reconnect attempts.
        executor = new SerialExecutor(ThreadPoolManager.getThreadPool());

        // The set is wrapped for synchronized access because subscriptions can be added while
        // connection callbacks iterate it.
        subscriptions = Collections.synchronizedSet(new HashSet());
        consumerSeq = BoundedInteger.getIncrementor();
    }

    /**
     * A cluster peer as subscription context never reports an open transaction.
     */
    public boolean transactionInProgress() {
        return false;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public short getBrokerID() {
        return brokerID;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public int getWeight() {
        return weight;
    }

    public JMSServiceChannelAddress getAddress() {
        return address;
    }

    public Journal getLogger() {
        return logger;
    }

    public void addClusteredSubscription(SubscriptionManager subscription) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5831_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5831_LEVEL, JeusMessage_JMS5._5831, new Object[]{subscription, this});
        }

        subscriptions.add(subscription);
    }

    public void start() {
        // A peer whose broker ID differs from the local broker's gets a dedicated connector
        // thread. The local broker's own peer skips connecting and goes straight to
        // connectSuccess.
        if (JMSBroker.getLocalBroker().getBrokerID() != brokerID) {
            new Thread(connector,
                    new StringBuffer().append("ClusteredPeer-").append(connector.toString()).toString()
            ).start();
        } else {
            connectSuccess();
        }
    }

    /**
     * Each subscription takes a fresh consumer ID, and the consumer is activated before it is
     * registered with the entry. If one subscription fails, that is logged and the loop goes on
     * with the rest.
     */
    public void established(JMSClusterEntry entry) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5832_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5832_LEVEL, JeusMessage_JMS5._5832, this);
        }

        for (Iterator it = subscriptions.iterator(); it.hasNext();) {
            SubscriptionManager subscription = (SubscriptionManager) it.next();
            int consumerID = consumerSeq.getNextValue();

            try {
                JMSClusterConsumer consumer = new JMSClusterConsumer(subscription, entry, consumerID);
                consumer.activate();

                entry.registerConsumer(consumerID, consumer);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5833_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5833_LEVEL, JeusMessage_JMS5._5833, subscription, e);
                }
            }
        }
    }

    /**
     * The state is reset before the subscriptions are told, and then the connector is queued again
     * on the executor to retry the connection.
     */
    public void connectionClosed() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5834_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5834_LEVEL, JeusMessage_JMS5._5834, this);
        }

        peerState.reset(this);

        for (Iterator it = subscriptions.iterator(); it.hasNext();) {
            SubscriptionManager subscription = (SubscriptionManager) it.next();
            subscription.consumerClosed();
        }

        executor.execute(connector);
    }

    /**
     * Unlike connectionClosed, nothing is queued for reconnection. The subscriptions are walked
     * through a toArray snapshot, which the synchronized wrapper takes under its lock.
     */
    public void shutdown() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5835_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5835_LEVEL, JeusMessage_JMS5._5835, this);
        }

        peerState.reset(this);

        SubscriptionManager[] managers = (SubscriptionManager[]) subscriptions.toArray(new SubscriptionManager[subscriptions.size()]);
        for (int i = 0; i < managers.length; i++) {
            SubscriptionManager subscription = managers[i];
            subscription.consumerClosed();
        }
    }

    /**
     * The current PeerState decides, given this broker's ID, whether the outbound connection is
     * accepted. The accepted, connectSuccess, connectFailed, acceptSuccess and acceptFailed
     * methods below delegate the same way.
     */
    boolean connected() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5836_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5836_LEVEL, JeusMessage_JMS5._5836, this);
        }

        return peerState.connected(brokerID, this);
    }

    boolean accepted() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5837_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5837_LEVEL, JeusMessage_JMS5._5837, this);
        }

        return peerState.accepted(brokerID, this);
    }

    void connectSuccess() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5838_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5838_LEVEL, JeusMessage_JMS5._5838, this);
        }

        peerState.connectSuccess(brokerID, this);
    }

    void acceptSuccess() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5839_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5839_LEVEL, JeusMessage_JMS5._5839, this);
        }

        peerState.acceptSuccess(brokerID, this);
    }

    void connectFailed() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5840_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5840_LEVEL, JeusMessage_JMS5._5840, this);
        }

        peerState.connectFailed(this);
    }

    void acceptFailed() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5841_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5841_LEVEL, JeusMessage_JMS5._5841, this);
        }

        peerState.acceptFailed(this);
    }

    /**
     * Shares the monitor with setPeerState, so it reads either the old state or the new one, never
     * one changed mid-call.
     */
    synchronized boolean isEstablished() {
        return peerState.isEstablished();
    }

    /**
     * Equality and hash code both depend only on the broker name, so two peers with the same name
     * but different IDs or ports are equal.
     */
    public int hashCode() {
        return brokerName.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ClusteredPeer)) {
            return false;
        }

        ClusteredPeer another = (ClusteredPeer) obj;
        return brokerName.equals(another.brokerName);
    }

    synchronized void setPeerState(PeerState newState) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5842_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5842_LEVEL, JeusMessage_JMS5._5842, new Object[]{peerState, newState});
        }

        peerState = newState;
    }

    public ClusterPeerInfo getClusterInfo() {
        // The local broker name is passed so the snapshot can tell whether this peer is the local
        // broker.
        return new ClusterPeerInfo(this, ClusterManager.LOCAL_BROKER_NAME);
    }

    /**
     * For example, broker ID 2, name "b1" and port 9741 give "[2:b1:9741]".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append('[').append(brokerID).append(':').append(brokerName).append(':').append(port).append(']');
        return buf.toString();
    }

}
