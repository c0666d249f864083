/*
 * Links the local JMS broker to the other brokers of a GMS group and routes cluster messages
 * between them. start binds a server and a message transport on the JMS component address and
 * registers this entry as the transport listener. It then runs the resolve tasks queued before
 * startup. Membership callbacks keep the service's broker-to-transport map current. Brokers that
 * meet exchange cluster configs and merge them when compatible. Incoming byte payloads are decoded
 * and dispatched by operation id, and outgoing messages go one-way over the shared transport or to
 * one named broker's transport.
 */
package jeus.jms.server.cluster.facility;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.config.ClusterConfig;
import jeus.jms.server.cluster.facility.message.ClusterMessage;
import jeus.jms.server.cluster.facility.message.CoordinationTargetStatusQueryMessage;
import jeus.jms.server.cluster.facility.message.InitializeConfigMessage;
import jeus.jms.server.cluster.facility.message.InitializeConfigReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitAskReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitConfirmMessage;
import jeus.jms.server.cluster.facility.message.TransmitDemandMessage;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitRequestMessage;
import jeus.jms.server.cluster.facility.policy.DemandToMaxMessageCountPolicy;
import jeus.jms.server.cluster.facility.transport.GMSAddressParser;
import jeus.jms.server.comm.JMSBroker;
import jeus.transport.GMSTransportListener;
import jeus.transport.MessageTransport;
import jeus.transport.Transport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportException;
import jeus.transport.TransportFactory;
import jeus.transport.TransportServer;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;

/**
 * Acts as a remote entry whose packet-level methods do nothing; all cluster traffic flows through
 * the GMS listener callbacks, sendMessage and sendMultiAsyncRequestAndWait.
 */
public class JMSClusterEntry extends JMSBaseEntry implements GMSTransportListener {
    private static final JeusLogger logger = LogUtils.getLogger(JMSClusterEntry.class);

    private TransportFactory factory;
    private MessageTransport transport;
    private TransportServer server;
    /**
     * Receives the demand, transmit and status-query messages dispatched in onMessage, and sends
     * through this entry.
     */
    private final TransmitManager manager = new TransmitManager(this, new DemandToMaxMessageCountPolicy());

    /**
     * Holds tasks from registerTask until start or a successful config merge submits them; every
     * access synchronizes on the list itself.
     */
    private final List<ResolveTask> pendingResolveTasks = new LinkedList<ResolveTask>();

    /**
     * Takes the request manager and both serial executors from the local broker, so that broker
     * must exist before this entry is built; a failure to obtain the transport factory is rethrown
     * as a JMSException.
     */
    public JMSClusterEntry() throws JMSException {
        super(JMSBroker.getLocalBroker().getRequestManager(), JMSBroker.getLocalBroker().getEndpointSerialExecutor(),
                JMSBroker.getLocalBroker().getInternalSerialExecutor());

        try {
            factory = TransportFactory.getTransportFactory("gms");
        } catch (TransportException e) {
            throw JMSExceptionFactory.createJMSException(e);
        }
    }

    public Version getVersion() {
        return Version.PROVIDER_VERSION;
    }

    /**
     * Both version checks always answer false, so a peer is never treated as older than this
     * provider.
     */
    public boolean isLessVersion() {
        return false;
    }

    public boolean isLessVersion(int major, int minor) {
        return false;
    }

    /**
     * Packet-level sending and receiving are no-ops here; cluster messages use the transport
     * directly.
     */
    public void sendData(MessageContainer packet) throws JMSException {
    }

    public void recvData(MessageContainer packet) {
    }

    public void sendDirect(MessageContainer packet) throws JMSException {
    }

    public boolean isRemote() {
        return true;
    }

    public void handleRequestMessage(MessageContainer packet) {
    }

    public void handleMissingMessage(MessageContainer packet, JMSException exception) {
    }

    public void start() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2000_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMSCluster._2000_LEVEL, JeusMessage_JMSCluster._2000);
        }

        // The address is built only from the component name, which is "JMS" unless the system
        // property overrides it.
        String address = GMSAddressParser.compose(new String[]{JMSClusterProperties.COMPONENT_NAME});
        TransportConfig config = factory.createTransportConfig(address);
        // Bind and connect use the same config; the listener is set before the server starts, so
        // callbacks raised after start reach this entry.
        server = factory.bind(config);
        transport = (MessageTransport) factory.connect(config);
        transport.setTransportListener(this);
        try {
            // Any Throwable from starting is wrapped so that callers get a checked Exception
            // carrying the cause.
            server.start(new Object[]{transport});
        } catch (Throwable t) {
            throw new Exception(t);
        }

        // Tasks registered before start run now; tasks added later wait for the next successful
        // config merge.
        executePendingResolveTasks();
    }

    public void prepareShutdown() {
    }

    public void shutdown() {
        try {
            // Stop failures are printed, not rethrown; if start never ran, server is null and the
            // NullPointerException is caught and printed the same way.
            server.stop(new Object[]{transport});
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void shutdownAll() {
    }

    public void onJoin(MessageTransport transport) {
        // A transport missing from the map belongs to a broker that has not introduced itself yet,
        // so this broker sends its own config, which the peer's onInitialize answers.
        String brokerName = getBrokerNameFromMessageTransport(transport);
        if (brokerName == null) {
            InitializeConfigMessage configMessage = new InitializeConfigMessage(JMSClusterService.LOCAL_BROKER_NAME,
                    JMSClusterService.getInstance().getClusterConfig());

            try {
                // A send failure is only logged; the handshake can still complete when the peer
                // introduces itself.
                transport.oneway(configMessage);
            } catch (TransportException exception) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2007_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMSCluster._2007_LEVEL, JeusMessage_JMSCluster._2007, configMessage);
                }
            }
        }
    }

    public void onJoinAndReady(MessageTransport transport) {
    }

    public void onPlannedShutdown(MessageTransport transport) {
        String brokerName = getBrokerNameFromMessageTransport(transport);

        // Unknown transports and the local broker are ignored.
        if (!checkBroker(brokerName)) {
            return;
        }

        // The mapping is cleared first so that directed sends to the stopped broker fail with "not
        // booted" instead of reaching a dead transport.
        updateMessageTransport(brokerName, null);
        onShutdown(brokerName);
    }

    public void onFailureSuspected(MessageTransport transport) {
    }

    public void onFailure(MessageTransport transport) {
        String brokerName = getBrokerNameFromMessageTransport(transport);
        if (!checkBroker(brokerName)) {
            return;
        }

        // This is the same as a planned shutdown, except that the service's failure handling
        // replaces the de-merge done in onShutdown.
        updateMessageTransport(brokerName, null);
        JMSClusterService.getInstance().onFail(brokerName);
    }

    public void onGroupLeadershipChange(MessageTransport transport) {
    }

    public void onMessage(MessageTransport transport, Object message) {
        // The name may be null for a broker's first InitializeConfig message, because the map
        // entry is only added in onInitialize; decode failures are logged only when the sender is
        // known.
        String brokerName = getBrokerNameFromMessageTransport(transport);
        try {
            ClusterMessage clusterMessage = (ClusterMessage) MessageFactory.createAdminMessage((byte[]) message);
            if (brokerName != null && LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2006_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2006_LEVEL, JeusMessage_JMSCluster._2006,
                        new Object[]{clusterMessage, brokerName});
            }

            // Requests are handled inline on the transport callback, while replies are handed to
            // the endpoint executor's reply handler so that waiting requests can collect them.
            if (!clusterMessage.isReplyMessage()) {
                // dispatch by the operation id of the cluster message
                switch (clusterMessage.getOperationID()) {
                    // 115 and 116 form the config handshake, and 117 to 123 go to the transmit
                    // manager; any other id, including 122, is silently ignored.
                    case 115:
                        onInitialize(transport, (InitializeConfigMessage) clusterMessage);
                        break;
                    case 116:
                        onInitializeReply(transport, (InitializeConfigReplyMessage) clusterMessage);
                        break;
                    case 117:
                        manager.handleDemandMessage(transport, (TransmitDemandMessage) clusterMessage);
                        break;
                    case 118:
                        manager.handleTransmitRequestMessage(transport, (TransmitRequestMessage) clusterMessage);
                        break;
                    case 119:
                        manager.handleTransmitReplyMessage(transport, (TransmitReplyMessage) clusterMessage);
                        break;
                    case 120:
                        manager.handleTransmitAskReplyMessage(transport, (TransmitAskReplyMessage) clusterMessage);
                        break;
                    case 121:
                        manager.handleTransmitConfirmMessage(transport, (TransmitConfirmMessage) clusterMessage);
                        break;
                    case 123:
                        manager.handleCoordinationTargetStatusQueryMessage(transport, (CoordinationTargetStatusQueryMessage) clusterMessage);
                        break;
                    default:
                        break;
                }
            } else {
                endpointExecutor.execute(replyMessageHandler, clusterMessage);
            }
        } catch (IOException exception) {
            if (brokerName != null && LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2015_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2015_LEVEL, JeusMessage_JMSCluster._2015, brokerName);
            }
        }
    }

    public void onException(Transport transport, Exception exception) {
    }

    public TransmitManager getTransmitManager() {
        return manager;
    }

    /**
     * The cluster size becomes the number of replies a multi-broker request expects.
     */
    int getClusteredBrokersCount() {
        return JMSClusterService.getClusterSize();
    }

    public void sendMessage(String brokerName, ClusterMessage message) throws IOException {
        // A null name sends over the shared transport; a named broker must already have a mapped
        // transport, which the config handshake sets.
        if (brokerName == null) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2008_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2008_LEVEL, JeusMessage_JMSCluster._2008, message);
            }

            transport.oneway(message);
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2009_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2009_LEVEL, JeusMessage_JMSCluster._2009,
                        new Object[]{message, brokerName});
            }

            MessageTransport transport = JMSClusterService.getBrokerTransportMap().get(brokerName);
            if (transport == null) {
                throw new IOException("Target broker is not booted yet.");
            }
            transport.oneway(message);
        }
    }

    /**
     * The task is not run immediately; it waits for start or the next successful config merge.
     */
    public void registerTask(ResolveTask task) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2010_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMSCluster._2010_LEVEL, JeusMessage_JMSCluster._2010, task);
        }

        synchronized (pendingResolveTasks) {
            pendingResolveTasks.add(task);
        }
    }

    private void executePendingResolveTasks() {
        synchronized (pendingResolveTasks) {
            // Tasks are submitted in registration order; registerTask calls block until the whole
            // batch is handed over and the list is cleared.
            for (ResolveTask task : pendingResolveTasks) {
                getInternalSerialExecutor().execute(task);
            }

            pendingResolveTasks.clear();
        }
    }

    private void handleClusterConfig(MessageTransport transport, String brokerName, ClusterConfig config) {
        JMSClusterService service = JMSClusterService.getInstance();

        // A merge needs a local config that accepts the peer's. On refusal the broker is never
        // marked booted, although onInitialize has already mapped its transport.
        if (service.getClusterConfig() == null || !service.getClusterConfig().isMergable(config)) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2012_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2012_LEVEL, JeusMessage_JMSCluster._2012, brokerName);
            }

            return;
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2011_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMSCluster._2011_LEVEL, JeusMessage_JMSCluster._2011, brokerName);
        }

        // The order is merge, subscription-manager registration, marking booted, and then running
        // queued tasks that may depend on the merged state.
        service.mergeClusterConfig(config);
        service.registerDistributedTopicSubscriptionManager(transport);
        JMSClusterService.setBooted(brokerName);
        executePendingResolveTasks();
    }

    /**
     * Starts the handshake by sending the local config over the shared transport instead of a
     * single broker.
     */
    void sendInitialConfig() throws IOException {
        sendMessage(null,
                new InitializeConfigMessage(JMSClusterService.LOCAL_BROKER_NAME,
                        JMSClusterService.getInstance().getClusterConfig()));
    }

    /**
     * Maps the sender's transport, marks the broker resurrected and merges its config. It then
     * replies with the local config so the sender's onInitializeReply maps this broker too. The
     * reply is sent even when the merge was refused.
     */
    void onInitialize(MessageTransport transport, InitializeConfigMessage message) {
        String brokerName = message.getBrokerName();

        updateMessageTransport(brokerName, transport);
        JMSClusterService.getInstance().onResurrect(brokerName);
        handleClusterConfig(transport, brokerName, message.getConfig());

        ClusterMessage reply = new InitializeConfigReplyMessage(JMSClusterService.LOCAL_BROKER_NAME,
                JMSClusterService.getInstance().getClusterConfig());

        try {
            transport.oneway(reply);
        } catch (TransportException exception) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2007_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2007_LEVEL, JeusMessage_JMSCluster._2007, reply);
            }
        }
    }

    /**
     * Closes the handshake like onInitialize but sends no reply, so the exchange ends after two
     * messages.
     */
    void onInitializeReply(MessageTransport transport, InitializeConfigReplyMessage message) {
        String brokerName = message.getBrokerName();

        updateMessageTransport(brokerName, transport);
        JMSClusterService.getInstance().onResurrect(brokerName);
        handleClusterConfig(transport, brokerName, message.getConfig());
    }

    /**
     * Undoes handleClusterConfig in reverse order: it unregisters the subscription manager,
     * removes the broker's config and marks it down.
     */
    void onShutdown(String brokerName) {
        JMSClusterService service = JMSClusterService.getInstance();
        service.unregisterDistributedTopicSubscriprionManager(brokerName);
        service.demergeClusterConfig(brokerName);
        JMSClusterService.setDowned(brokerName);
    }

    public Set<ClusterMessage> sendMultiAsyncRequestAndWait(final ClusterMessage message, long timeout)
            throws IOException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2013_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMSCluster._2013_LEVEL, JeusMessage_JMSCluster._2013, message);
        }

        // Expects one reply per clustered broker. Brokers with a null transport are skipped
        // without registering a callback, and send failures are reported through
        // handleFailedMessage.
        MultiSyncAggregator aggregator = new MultiSyncAggregator(getClusteredBrokersCount());
        Map<String, MessageTransport> brokerTransportMap = JMSClusterService.getBrokerTransportMap();

        for (String brokerName : brokerTransportMap.keySet()) {
            try {
                MessageTransport transport = brokerTransportMap.get(brokerName);
                if (transport == null) {
                    continue;
                }

                registerCallbackRequest(aggregator, message);
                // The same message object is flagged as a request and sent to each broker in turn.
                message.setRequestFlag(true);
                transport.oneway(message);
            } catch (TransportException exception) {
                handleFailedMessage(message, JMSExceptionFactory.createJMSException(exception));
            }
        }

        // Returns whatever replies the aggregator gathered within the timeout.
        return aggregator.waitReply(timeout);
    }

    public String getBrokerNameFromMessageTransport(MessageTransport transport) {
        // Finds the broker by a linear scan using equals; returns null when the transport is
        // unmapped, for example before the handshake.
        Map<String, MessageTransport> brokerTransportMap = JMSClusterService.getBrokerTransportMap();

        for (String brokerName : brokerTransportMap.keySet()) {
            if (transport.equals(brokerTransportMap.get(brokerName))) {
                return brokerName;
            }
        }

        return null;
    }

    private boolean checkBroker(String brokerName) {
        // True only for a non-null name that differs from the local broker's.
        if (brokerName != null && !brokerName.equals(JMSClusterService.LOCAL_BROKER_NAME)) {
            return true;
        } else {
            return false;
        }
    }

    private void updateMessageTransport(String brokerName, MessageTransport transport) {
        // A null transport clears the entry. Replacing an existing transport with a different
        // non-null one is logged.
        MessageTransport old = JMSClusterService.updateMessageTransport(brokerName, transport);
        if (old != null && transport != null && !old.equals(transport)) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._2014_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMSCluster._2014_LEVEL, JeusMessage_JMSCluster._2014, brokerName);
            }
        }
    }
}
