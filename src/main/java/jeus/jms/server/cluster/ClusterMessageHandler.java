/*
 * Carries JMS cluster traffic between this server and its peers, in both directions. Outbound
 * methods wrap messages, message IDs or local change events into cluster message objects and pass
 * them to ClusterService. Requests wait for a reply up to a timeout, while notifies expect no
 * reply; change notifies are sent with a null peer name. Inbound, processNotifyMessage and
 * processRequestMessage pick a private handler by the message's runtime type. The handlers update
 * the shared ClusterState, both its peer records and its subscription table, and consult the local
 * destination and subscription managers. Request handlers answer through sendReply using the
 * caller's requestID, and the local add/remove hooks return at once until the state reports the
 * cluster started.
 */
package jeus.jms.server.cluster;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.message.ConnectionFactoryChangeNotifyMessage;
import jeus.jms.server.cluster.message.DemandNotifyMessage;
import jeus.jms.server.cluster.message.DestinationChangeNotifyMessage;
import jeus.jms.server.cluster.message.DurableSubscriptionChangeNotifyMessage;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.cluster.message.RouteReplyMessage;
import jeus.jms.server.cluster.message.RouteRequestMessage;
import jeus.jms.server.cluster.message.SyncReplyMessage;
import jeus.jms.server.cluster.message.SyncRequestMessage;
import jeus.jms.server.cluster.message.TopicDistributeNotifyMessage;
import jeus.jms.server.cluster.message.TransmitReplyMessage;
import jeus.jms.server.cluster.message.TransmitRequestMessage;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

class ClusterMessageHandler {
    private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

    /**
     * Transport for every outbound request, notify and reply made here; handlers never talk to
     * peers any other way.
     */
    private final ClusterService service;

    /**
     * Shared cluster view: the local add/remove hooks check isStarted on it, and inbound change
     * notices mutate its per-peer records and subscription table.
     */
    private final ClusterState state;

    ClusterMessageHandler(ClusterService service, ClusterState state) {
        this.service = service;
        this.state = state;
    }

    /**
     * Returns null when sendRequest gives no reply, so callers must tell a null result apart from
     * a result whose succeeded and failed lists are merely empty.
     */
    TransmitResult transmitMessages(String peerServerName, CoordinationTarget coordinationTarget, List<ServerMessage> messageList, long timeout) {
        TransmitRequestMessage transmitRequest = new TransmitRequestMessage(coordinationTarget, messageList);
        TransmitReplyMessage reply = (TransmitReplyMessage) service.sendRequest(peerServerName, transmitRequest, timeout);
        if (reply == null) {
            return null;
        } else {
            return new TransmitResult(reply.getSucceededMessageIdList(), reply.getFailedMessageIdList());
        }
    }

    /**
     * Unlike transmitMessages, a missing reply does not yield null here: it is turned into a
     * failed RouteResult carrying an InvalidDestinationException, so callers can read the outcome
     * uniformly.
     */
    RouteResult routeMessage(String peerServerName, ServerMessage serverMessage, long timeout) {
        RouteRequestMessage routeRequest = new RouteRequestMessage(serverMessage);
        RouteReplyMessage reply = (RouteReplyMessage) service.sendRequest(peerServerName, routeRequest, timeout);
        if (reply == null) {
            return new RouteResult(false, new InvalidDestinationException("failed to send message to peer server"));
        } else {
            return reply.getResult();
        }
    }

    /**
     * Fire-and-forget: no reply is awaited, and the pre-serialized bytes travel with the message
     * object; the peer handles it in handleTopicDistrubuteNotify.
     */
    void distributeTopicMessage(String peerServerName, String topicName, ServerMessage serverMessage, byte[] messageBytes) {
        TopicDistributeNotifyMessage notifyMessage = new TopicDistributeNotifyMessage(topicName, serverMessage, messageBytes);
        service.sendNotify(peerServerName, notifyMessage);
    }

    /**
     * Same contract as transmitMessages but sends only IDs; the reply's vectors become the
     * succeeded and failed lists, and a missing reply yields null.
     */
    TransmitResult syncMessages(String peerServerName, CoordinationTarget coordinationTarget, MessageID[] messageIdList, long timeout) {
        SyncRequestMessage syncRequest = new SyncRequestMessage(coordinationTarget, messageIdList);
        SyncReplyMessage reply = (SyncReplyMessage) service.sendRequest(peerServerName, syncRequest, timeout);
        if (reply == null) {
            return null;
        } else {
            return new TransmitResult(reply.getSucceededMessageIdVector(), reply.getFailedMessageIdVector());
        }
    }

    /**
     * Sent as a notify, so the caller learns nothing about the outcome; the receiving side
     * processes it in handleDemandNotify.
     */
    void demandMessages(String peerServerName, CoordinationTarget coordinationTarget) {
        service.sendNotify(peerServerName, new DemandNotifyMessage(coordinationTarget));
    }

    /**
     * After start this only logs the factory; neither the state nor any peer is told about the
     * addition here.
     */
    void addLocalConnectionFactory(String jndiName, JeusConnectionFactory factory) {
        if (!state.isStarted())
            return;
        
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7801_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7801_LEVEL, JeusMessage_JMS5._7801, factory);
        }
    }

    /**
     * Removal is announced to peers only if the state actually held the factory; an unknown export
     * name is just logged, so repeated removals send at most one REMOVED notice.
     */
    void removeLocalConnectionFactory(JMSConnectionFactoryResource factoryMBean) {
        if (!state.isStarted())
            return;

        // The key is obtained through a temporary ConnectionFactoryInfo so that it is derived the
        // same way as the key under which the entry was stored.
        ConnectionFactoryInfo.Key key = new ConnectionFactoryInfo(factoryMBean.getExportName(), factoryMBean.getFactory()).getKey();
        ConnectionFactoryInfo info = state.removeLocalConnectionFactory(key);
        if (info != null) {
            ConnectionFactoryChangeNotifyMessage notifyMessage = new ConnectionFactoryChangeNotifyMessage(ConnectionFactoryChangeNotifyMessage.Type.REMOVED, info);
            service.sendNotify(null, notifyMessage);
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7813_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7813_LEVEL, JeusMessage_JMS5._7813, factoryMBean.getExportName());
            }
        }
    }

    /**
     * After start this only logs the destination; the state and the peers are left unchanged here.
     */
    void addLocalDestination(DestinationManager destinationManager) {
        if (!state.isStarted())
            return;

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7801_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7801_LEVEL, JeusMessage_JMS5._7801, destinationManager.getDestination());
        }
    }

    /**
     * A JMSException raised while building the key or removing the entry is logged and swallowed,
     * so callers removing a destination never see cluster bookkeeping failures.
     */
    void removeLocalDestination(JeusDestination destination) {
        if (!state.isStarted())
            return;
        try {
            DestinationInfo.Key key = new DestinationInfo(destination).getKey();
            DestinationInfo info = state.removeDestination(key);
            if (info != null) {
                DestinationChangeNotifyMessage notifyMessage = new DestinationChangeNotifyMessage(DestinationChangeNotifyMessage.Type.REMOVED, info);
                service.sendNotify(null, notifyMessage);
            } else {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, destination.getLocalName());
                }
            }
        } catch (JMSException e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7818_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7818_LEVEL, JeusMessage_JMS5._7818, e);
            }
        }
    }

    /**
     * The subscription is stored in the local state before the ADDED notice goes out, and each
     * peer stores the same info on receipt, so all members hold the same entry keyed by clientID
     * and durable name.
     */
    void addLocalDurableSubscription(TopicDurableSubscriptionManager subscriptionManager) {
        if (!state.isStarted())
            return;

        DurableSubscriptionInfo info = new DurableSubscriptionInfo(
                subscriptionManager.getSubscription().getIdentity().getClientID(), subscriptionManager.getSubscription().getIdentity().getDurableName(),
                subscriptionManager.getDestinationName(), subscriptionManager.getSelector(), subscriptionManager.isNoLocal());

        state.addDurableSubscription(info);

        DurableSubscriptionChangeNotifyMessage notifyMessage = new DurableSubscriptionChangeNotifyMessage(DurableSubscriptionChangeNotifyMessage.Type.ADDED, info);
        service.sendNotify(null, notifyMessage);
    }

    /**
     * The key needs only clientID and durable name; if the state has no such entry, nothing is
     * sent and nothing is logged.
     */
    void removeLocalDurableSubscription(String clientID, String durableName) {
        if (!state.isStarted())
            return;

        DurableSubscriptionInfo.Key key = new DurableSubscriptionInfo.Key(clientID, durableName);
        DurableSubscriptionInfo info = state.removeDurableSubscription(key);
        if (info != null) {
            DurableSubscriptionChangeNotifyMessage notifyMessage = new DurableSubscriptionChangeNotifyMessage(DurableSubscriptionChangeNotifyMessage.Type.REMOVED, info);
            service.sendNotify(null, notifyMessage);
        }
    }

    /**
     * Message types that no branch matches are logged and dropped; the durable subscription
     * handler gets no peer name because it updates the shared subscription table rather than one
     * peer's record.
     */
    void processNotifyMessage(String peerServerName, ClusterMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7810_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7810_LEVEL, JeusMessage_JMS5._7810, new Object[]{peerServerName, message});
        }

        if (message instanceof DemandNotifyMessage) {
            handleDemandNotify(peerServerName, (DemandNotifyMessage) message);
        } else if (message instanceof TopicDistributeNotifyMessage) {
            handleTopicDistrubuteNotify(peerServerName, (TopicDistributeNotifyMessage) message);
        } else if (message instanceof ConnectionFactoryChangeNotifyMessage) {
            handleConnectionFactoryChangeNotify(peerServerName, (ConnectionFactoryChangeNotifyMessage) message);
        } else if (message instanceof DestinationChangeNotifyMessage) {
            handleDestinationChangeNotify(peerServerName, (DestinationChangeNotifyMessage) message);
        } else if (message instanceof DurableSubscriptionChangeNotifyMessage) {
            handleDurableSubscriptionChangeNotify((DurableSubscriptionChangeNotifyMessage) message);
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7811_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7811_LEVEL, JeusMessage_JMS5._7811, message);
            }
        }
    }

    /**
     * Only the four listed request types get a reply; any other request is logged and no reply is
     * sent for it.
     */
    void processRequestMessage(String peerName, ClusterMessage message, long requestID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7812_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7812_LEVEL, JeusMessage_JMS5._7812, new Object[]{peerName, message, Long.valueOf(requestID)});
        }

        if (message instanceof InitInfoMessage) {
            handleInitInfoRequestMessage(peerName, message, requestID);
        } else if (message instanceof TransmitRequestMessage) {
            handleTransmitRequest(peerName, (TransmitRequestMessage) message, requestID);
        } else if (message instanceof SyncRequestMessage) {
            handleSyncRequest(peerName, (SyncRequestMessage) message, requestID);
        } else if (message instanceof RouteRequestMessage) {
            handleRouteRequest(peerName, (RouteRequestMessage) message, requestID);
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7811_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7811_LEVEL, JeusMessage_JMS5._7811, message);
            }
        }
    }

    /**
     * The casts to DestinationInfo.Key or DurableSubscriptionInfo.Key rely on the target's type
     * field matching its concrete class; a QUEUE demand naming a topic is only logged, and an
     * InterruptedException from submitting work to the pool is swallowed.
     */
    private void handleDemandNotify(String peerName, DemandNotifyMessage message) {
        CoordinationTarget coordinationTarget = message.getCoordinationTarget();
        CoordinationTarget.Type coordinationType = coordinationTarget.getType();
        if (coordinationType == CoordinationTarget.Type.QUEUE) {
            try {
                DestinationManager destinationManager = DestinationUtil.getDestinationManager(((DestinationInfo.Key) coordinationTarget).getName());
                if (destinationManager.isQueue()) {
                    ThreadPoolManager.execute(new Runnable() {
                        public void run() {
                        }
                    });
                } else {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7802_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7802_LEVEL, JeusMessage_JMS5._7802, coordinationTarget);
                    }
                }
            } catch (InvalidDestinationException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, ((DestinationInfo.Key) coordinationTarget).getName());
                }
            } catch (InterruptedException ignore) {
            }
        } else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
            // A null manager means this server has no such durable subscription, so the demand is
            // logged and no work is scheduled.
            final TopicDurableSubscriptionManager subscriptionManager = getDurableSubscriptionManager((DurableSubscriptionInfo.Key) coordinationTarget);
            if (subscriptionManager != null) {
                try {
                    ThreadPoolManager.execute(new Runnable() {
                        public void run() {
                        }
                    });
                } catch (InterruptedException ignore) {
                }
            } else {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, coordinationTarget);
                }
            }
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
            }
        }
    }

    /**
     * A distribute notice naming a queue is logged and ignored, and a name with no local
     * destination is logged through the caught InvalidDestinationException.
     */
    private void handleTopicDistrubuteNotify(String peerName, TopicDistributeNotifyMessage message) {
        try {
            DestinationManager destinationManager = DestinationUtil.getDestinationManager(message.getDestinationName());
            if (destinationManager.isQueue()) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7808_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7808_LEVEL, JeusMessage_JMS5._7808, message.getDestinationName());
                }
            } else {
                message.getServerMessage();
            }
        } catch (InvalidDestinationException e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7817_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7817_LEVEL, JeusMessage_JMS5._7817, e);
            }
        }
    }

    /**
     * hostName is the sending peer's server name. On ADDED the setter is built from all of that
     * peer's factories, not only the new one, while on REMOVED only the removed factory is unset,
     * and an unknown key is ignored.
     */
    private void handleConnectionFactoryChangeNotify(String hostName, ConnectionFactoryChangeNotifyMessage message) {
        ConnectionFactoryChangeNotifyMessage.Type type = message.getType();
        ConnectionFactoryInfo info = message.getConnectionFactoryInfo();

        if (type == ConnectionFactoryChangeNotifyMessage.Type.ADDED) {
            state.getPeer(hostName).addConnectionFactory(info);
            ConnectionFactoryUpdater.createSetter(state.getPeer(hostName).getConnectionFactories()).update();
        } else if (type == ConnectionFactoryChangeNotifyMessage.Type.REMOVED) {
            ConnectionFactoryInfo removedFactory = state.getPeer(hostName).removeConnectionFactory(info.getKey());
            if (removedFactory != null) {
                ConnectionFactoryUpdater.createUnsetter(new ConnectionFactoryInfo[]{removedFactory}).update();
            }
        }
    }

    /**
     * ADDED records the destination in the sender's peer record first, so it stays recorded even
     * when no local destination with that name exists and the lookup's InvalidDestinationException
     * is ignored; REMOVED only drops the peer record entry.
     */
    private void handleDestinationChangeNotify(final String hostName, final DestinationChangeNotifyMessage message) {
        DestinationChangeNotifyMessage.Type type = message.getType();
        final DestinationInfo destination = message.getDestination();

        if (type == DestinationChangeNotifyMessage.Type.ADDED) {
            state.getPeer(hostName).addDestination(destination);
            try {
                DestinationManager destinationManager = DestinationUtil.getDestinationManager(destination.getDestination());

                if (!destinationManager.isQueue()) {
                    for (TopicDurableSubscriptionManager subscriptionManager : SubscriptionUtil.getDurableSubscriptionManagers()) {
                        String subscribedTopicName = subscriptionManager.getTopicName();
                        if (subscribedTopicName.equals(destinationManager.getDestinationName())) {
                        }
                    }
                }
            } catch (InvalidDestinationException ignore) {
            }

        } else if (type == DestinationChangeNotifyMessage.Type.REMOVED) {
            state.getPeer(hostName).removeDestination(destination.getKey());
        }
    }

    /**
     * ADDED stores the subscription in the shared table. REMOVED acts only when the subscription's
     * topic exists locally: it unsubscribes locally first and then drops the table entry. If the
     * topic is not local, the table entry is kept.
     */
    private void handleDurableSubscriptionChangeNotify(DurableSubscriptionChangeNotifyMessage message) {
        DurableSubscriptionChangeNotifyMessage.Type type = message.getType();
        DurableSubscriptionInfo subscription = message.getDurableSubscription();
        String topicName = subscription.getTopicName();

        if (type == DurableSubscriptionChangeNotifyMessage.Type.ADDED) {
            state.addDurableSubscription(subscription);
            SubscriptionUtil.getDurableSubscriptionManager(subscription.getKey().asDurableSubscriptionIdentity());
        } else if (type == DurableSubscriptionChangeNotifyMessage.Type.REMOVED) {
            try {
                TopicManager topicManager = (TopicManager) DestinationUtil.findLocalDestinationManager(topicName);
                if (topicManager != null) {
                    DurableSubscriptionInfo.Key key = subscription.getKey();
                    SubscriptionUtil.unsubscribe(key.getClientID(), key.getDurableName(), false);
                    state.removeDurableSubscription(key);
                }
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7816_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7816_LEVEL, JeusMessage_JMS5._7816, e);
                }
            }
        }
    }

    /**
     * The peer's init info is recorded before the reply carrying this server's own init info is
     * built, so a single request/reply round trip leaves both sides knowing each other.
     */
    private void handleInitInfoRequestMessage(String peerName, ClusterMessage message, long requestID) {
        state.processPeerInitInfo(peerName, (InitInfoMessage) message);

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7806_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7806_LEVEL, JeusMessage_JMS5._7806, peerName);
        }

        service.sendReply(peerName, state.getInitInfoMessage(), requestID);
    }

    /**
     * Validates the target before any transfer. A QUEUE target must name a local queue, a topic is
     * logged, and an unknown name is logged. A DURABLE_SUBSCRIPTION target must exist locally.
     * Every branch falls through to the reply below.
     */
    private void handleTransmitRequest(String peerName, TransmitRequestMessage message, long requestID) {
        CoordinationTarget.Type coordinationType = message.getCoordinationTarget().getType();
        List<ServerMessage> messageList = message.getMessageList();
        TransmitResult result = null;

        if (coordinationType == CoordinationTarget.Type.QUEUE) {
            DestinationInfo.Key key = (DestinationInfo.Key) message.getCoordinationTarget();

            try {
                DestinationManager destinationManager = DestinationUtil.getDestinationManager(key.getName());
                if (destinationManager.isQueue()) {
                } else {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7809_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7809_LEVEL, JeusMessage_JMS5._7809, key.getName());
                    }
                }
            } catch (InvalidDestinationException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, key.getName());
                }
            }
        } else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
            TopicDurableSubscriptionManager subscriptionManager = getDurableSubscriptionManager((DurableSubscriptionInfo.Key) message.getCoordinationTarget());
            if (subscriptionManager == null) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, message.getCoordinationTarget());
                }
            }
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
            }
        }

        // Fallback when no result was produced: every message is reported failed and none
        // succeeded. For example, three messages for an unknown queue give a reply with an empty
        // succeeded list and three failed IDs.
        if (result == null) {
            Vector<MessageID> succeeded = new Vector<MessageID>();
            Vector<MessageID> failed = new Vector<MessageID>();
            for (ServerMessage serverMessage : messageList) {
                failed.add(serverMessage.getMessageID());
            }
            result = new TransmitResult(succeeded, failed);
        }

        TransmitReplyMessage reply = new TransmitReplyMessage(result);
        service.sendReply(peerName, reply, requestID);
    }

    /**
     * Mirrors handleTransmitRequest but works on bare message IDs; the target checks and logging
     * follow the same pattern, and a reply is sent on every branch.
     */
    private void handleSyncRequest(String peerName, SyncRequestMessage message, long requestID) {
        CoordinationTarget.Type coordinationType = message.getCoordinationTarget().getType();
        MessageID[] messageIdList = message.getMessageIdList();
        TransmitResult result = null;

        if (coordinationType == CoordinationTarget.Type.QUEUE) {
            DestinationInfo.Key destinationKey = (DestinationInfo.Key) message.getCoordinationTarget();
            String queueName = destinationKey.getName();

            try {
                DestinationManager destinationManager = DestinationUtil.getDestinationManager(queueName);
                if (destinationManager.isQueue()) {
                } else {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7807_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7807_LEVEL, JeusMessage_JMS5._7807, queueName);
                    }
                }
            } catch (InvalidDestinationException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7803_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7803_LEVEL, JeusMessage_JMS5._7803, queueName);
                }
            }
        } else if (coordinationType == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
            TopicDurableSubscriptionManager subscriptionTmpManager = getDurableSubscriptionManager(
                    (DurableSubscriptionInfo.Key) message.getCoordinationTarget());

            if (subscriptionTmpManager == null) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7804_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7804_LEVEL, JeusMessage_JMS5._7804, message.getCoordinationTarget());
                }
            }
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7805_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7805_LEVEL, JeusMessage_JMS5._7805, coordinationType);
            }
        }

        // With no result, all requested IDs are copied into the failed list. For example, IDs [a,
        // b] give succeeded [] and failed [a, b].
        if (result == null) {
            Vector<MessageID> succeeded = new Vector<MessageID>();
            Vector<MessageID> failed = new Vector<MessageID>();
            failed.addAll(Arrays.asList(messageIdList));
            result = new TransmitResult(succeeded, failed);
        }

        SyncReplyMessage reply = new SyncReplyMessage(result);
        service.sendReply(peerName, reply, requestID);
    }

    /**
     * The reply is sent from the MessageHandler callbacks rather than on this method's return, so
     * its timing depends on when handleRoutingRequest invokes them. Only an
     * InvalidDestinationException produces an immediate failed reply here. The parameters are
     * final so the anonymous handler can capture them.
     */
    private void handleRouteRequest(final String peerServerName, final RouteRequestMessage message, final long requestID) {
        try {
            final ServerMessage serverMessage = message.getServerMessage();
            final DestinationIdentity destinationID = serverMessage.getDestination();
            // The entry ID must be set before the client entry lookup below, which reads it back
            // from the message; the connection ID comes from the destination's temporary
            // connection ID.
            serverMessage.setEntryID(destinationID.getEntryID());
            serverMessage.setConnectionID(destinationID.getTemporaryConnectionID());
            serverMessage.setTargetID((byte) 7);
            final JMSClientEntry clientEntry = JMSBroker.getLocalBroker().getClientEntry(serverMessage.getEntryID());
            MessageHandler messageHandler = new MessageHandler() {
                public void handleMessage(MessageContainer packet) throws JMSException {
                    sendRouteResult(true, peerServerName, requestID, null);
                }

                public void handleException(MessageContainer packet, JMSException e) {
                    sendRouteResult(false, peerServerName, requestID, e);
                }
            };
            clientEntry.handleRoutingRequest(messageHandler, serverMessage);

        } catch (InvalidDestinationException e) {
            sendRouteResult(false, peerServerName, requestID, e);
        }
    }

    /**
     * The single place that builds RouteReplyMessage; exception is null on success, and the
     * requesting side reads the result in routeMessage through reply.getResult().
     */
    private void sendRouteResult(boolean result, String peerServerName, long requestID, JMSException exception) {
        service.sendReply(peerServerName, new RouteReplyMessage(result, exception), requestID);
    }

    /**
     * Converts the cluster-level key into the identity SubscriptionUtil expects; callers treat a
     * null return as no matching local subscription.
     */
    private static TopicDurableSubscriptionManager getDurableSubscriptionManager(DurableSubscriptionInfo.Key subscriptionInfoKey) {
        return SubscriptionUtil.getDurableSubscriptionManager(subscriptionInfoKey.asDurableSubscriptionIdentity());
    }
}
