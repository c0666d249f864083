/*
 * Runs this JMS broker's part in server clustering. initialize builds a peer table from the
 * cluster descriptor, configures ClusterConfiguration and creates the single ClusterService; start
 * then brings up the group membership service and announces this broker as joined and ready.
 * Membership callbacks update ClusterState. Incoming cluster messages are decoded and dispatched
 * by type: notifications and requests go to ClusterMessageHandler, and replies wake the thread
 * blocked in sendRequest. Outgoing messages are sent asynchronously on a cached thread pool, and
 * replies are matched to requests through a table keyed by a generated request id.
 */
package jeus.jms.server.cluster;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.JMSException;

import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.message.InitInfoMessage;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;
import jeus.jms.server.message.ServerMessage;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.comm.ClusterConfiguration;
import jeus.server.cluster.comm.PeerInfo;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.server.cluster.shoal.JeusGMSImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsServerClusterType;
import jeus.xml.binding.jeusDD.JmsServerInfoType;

public class ClusterService {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");

    /**
     * Used by processJoinedAndReady as the wait limit, in milliseconds, when it asks a newly ready
     * peer for its init info.
     */
    private static final long INIT_INFO_REQUEST_TIMEOUT = 3000; // 3sec, as the queue coordinators' requests

    static final String GMS_GROUP_NAME = "JEUS";

    /**
     * Component name used to address this service in every GMS send and in the ready and shutdown
     * notices, so each broker's messages reach the matching component on its peers.
     */
    static final String COMPONENT_NAME = "JMS";

    /**
     * Must be assigned before initialize runs, because initialize dereferences it to find the
     * local entry; it is also compared with member tokens to ignore notifications about this
     * broker.
     */
    public static String LOCAL_BROKER_NAME;

    /**
     * Set by initialize from the descriptor entry whose broker name equals LOCAL_BROKER_NAME.
     */
    public static short LOCAL_BROKER_ID;
	
    /**
     * Stays null and clustered stays false until initialize completes without error.
     */
    private static ClusterService instance;

    private static boolean clustered;

    private final JeusGMSImpl gms;

    private final ClusterState state;

    private final ClusterMessageHandler messageHandler;

    /**
     * Pending requests keyed by request id. Hashtable is synchronized, and the map is touched both
     * by threads waiting in sendRequest and by the GMS thread delivering replies.
     */
    private final Map<Long, Request> requestMap = new Hashtable<Long, Request>();

    /**
     * Source of request ids, starting at 0 and incremented per request so each pending entry has
     * its own key.
     */
    private final AtomicLong requestID = new AtomicLong();

    /**
     * Runs every outgoing send; initialize also hands it to ClusterConfiguration.
     */
    private final ExecutorService messageSenderPool = Executors.newCachedThreadPool();

    /**
     * Precondition: LOCAL_BROKER_NAME is set. Each descriptor entry becomes a PeerInfo keyed by
     * broker name; a repeated name or no entry for the local broker fails with JMSException before
     * any cluster state is created. Example: entries "b1", "b2", "b1" fail on the third, even when
     * "b1" is local and LOCAL_BROKER_ID was already assigned from the first.
     */
    static public void initialize(JmsServerClusterType descriptor) throws JMSException {
        final Map<String, PeerInfo> peerInfoMap = new Hashtable<String, PeerInfo>();

        String localPeerName = null;
        final List<JmsServerInfoType> serverInfoTypeList = descriptor.getJmsServerInfo();

        for (final JmsServerInfoType serverInfo : serverInfoTypeList) {
            final PeerInfo peerInfo = new PeerInfo(serverInfo.getBrokerId(), serverInfo.getBrokerName(), serverInfo.getIpAddress(), serverInfo.getJmsPort());
            if (LOCAL_BROKER_NAME.equals(peerInfo.getName())) {
                localPeerName = peerInfo.getName();
                LOCAL_BROKER_ID = peerInfo.getId();
            }
            if (peerInfoMap.containsKey(peerInfo.getName())) {
                throw new JMSException("invalid cluster configuration");
            } else {
                peerInfoMap.put(peerInfo.getName(), peerInfo);
            }
        }

        if (localPeerName == null) {
            throw new JMSException("local descriptor information is missing");
        }

        // The local peer is looked up by name, so the first entry carrying the local name is the
        // one used.
        final PeerInfo localPeerInfo = peerInfoMap.get(localPeerName);

        // Any failure here, including errors, is logged and rethrown as a JMSException; clustered
        // becomes true only after the instance exists.
        try {
            ClusterConfiguration.initialize(localPeerInfo, peerInfoMap);
            instance = new ClusterService();
            clustered = true;
            ClusterConfiguration.getInstance().setThreadPool(instance.messageSenderPool);
        } catch (Throwable t) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7870_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7870_LEVEL, JeusMessage_JMS5._7870, t);
            }
            throw JMSExceptionFactory.createJMSException("failed to initialize cluster service", new Exception(t));
        }

    }

    /**
     * ClusterState is created before the handler because the handler is given the state.
     */
    private ClusterService() {
        this.gms = new JeusGMSImpl(GMS_GROUP_NAME, LOCAL_BROKER_NAME);
        state = new ClusterState(this);

        messageHandler = new ClusterMessageHandler(this, state);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7851_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7851_LEVEL, JeusMessage_JMS5._7851, ClusterService.class.getSimpleName());
        }
    }

    /**
     * Brings up GMS, prepares the cluster state and marks it started, and only then tells GMS the
     * component is ready and reports joined-and-ready to peers. This order means the local state
     * is in place when peers react to that report by sending their init info requests. Any failure
     * is logged and rethrown as a JMSException.
     */
    public void start() throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7865_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7865_LEVEL, JeusMessage_JMS5._7865, ClusterService.class.getSimpleName());
        }
        try {
            gms.start(null);
            state.initialize();
            state.setStarted(true);

            for (final DestinationManager manager : DestinationUtil.getAllDestinationManagers()) {
                if (manager.isQueue()) {
                    final QueueManager queueManager = (QueueManager) manager;
                }
            }

            for (final TopicDurableSubscriptionManager manager : SubscriptionUtil.getDurableSubscriptionManagers()) {
            }

            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7866_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7866_LEVEL, JeusMessage_JMS5._7866, state);
            }

            /* Notify GMS that JMS is ready */
            gms.notifyReady(COMPONENT_NAME);

            /* Send join and ready notifications to peer servers */
            gms.reportJoinedAndReadyState();
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7867_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7867_LEVEL, JeusMessage_JMS5._7867, ClusterService.class.getSimpleName());
            }
        } catch (Throwable t) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7874_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7874_LEVEL, JeusMessage_JMS5._7874, t);
            }
            throw JMSExceptionFactory.createJMSException("failed to start cluster service", new Exception(t));
        }
    }

    /**
     * The state is marked stopped before GMS is told of the shutdown, so the local state already
     * reads as stopped when peers are notified.
     */
    public void shutdown() {

        state.setStarted(false);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7863_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7863_LEVEL, JeusMessage_JMS5._7863, ClusterService.class.getSimpleName());
        }

        /* Send shutdown notification */
        gms.notifyShutdown(COMPONENT_NAME);

        try {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7864_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7864_LEVEL, JeusMessage_JMS5._7864, ClusterService.class.getSimpleName());
            }
        } catch (Throwable t) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7873_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7873_LEVEL, JeusMessage_JMS5._7873, t);
            }
        }
    }

    public ClusterState getState() {
        return state;
    }

    JeusGMS getGMS() {
        return gms;
    }

    /**
     * This method and the ones through removeLocalDurableSubscription forward their arguments
     * unchanged to the message handler and return what it returns.
     */
    public TransmitResult transmitMessages(String peerName, CoordinationTarget coordinationTarget, List<ServerMessage> messageList, long timeout) {
        return messageHandler.transmitMessages(peerName, coordinationTarget, messageList, timeout);
    }

    public RouteResult routeMessage(String peerName, ServerMessage message, long timeout) {
        return messageHandler.routeMessage(peerName, message, timeout);
    }

    public void distributeTopicMessage(String peerName, String destinationName, ServerMessage serverMessage, byte[] messageBytes) {
        messageHandler.distributeTopicMessage(peerName, destinationName, serverMessage, messageBytes);
    }

    public TransmitResult syncMessages(String peerName, CoordinationTarget coordinationTarget, MessageID[] transmitOutMessageIdList, long timeout) {
        return messageHandler.syncMessages(peerName, coordinationTarget, transmitOutMessageIdList, timeout);
    }

    public void demandMessages(String peerName, CoordinationTarget coordinationTarget) {
        messageHandler.demandMessages(peerName, coordinationTarget);
    }

    public void addLocalConnectionFactory(String exportName, JeusConnectionFactory connectionFactory) {
        messageHandler.addLocalConnectionFactory(exportName, connectionFactory);
    }

    public void removeLocalConnectionFactory(JMSConnectionFactoryResource connectionFactoryResource) {
        messageHandler.removeLocalConnectionFactory(connectionFactoryResource);
    }

    public void addLocalDestination(DestinationManager destinationManager) {
        messageHandler.addLocalDestination(destinationManager);
    }

    public void removeLocalDestination(JeusDestination destination) {
        messageHandler.removeLocalDestination(destination);
    }

    public void addLocalDurableSubscription(TopicDurableSubscriptionManager manager) {
        messageHandler.addLocalDurableSubscription(manager);
    }

    public void removeLocalDurableSubscription(String clientID, String durableName) {
        messageHandler.removeLocalDurableSubscription(clientID, durableName);
    }

    /**
     * Only logs the join; the peer is acted on later, when its joined-and-ready notification
     * arrives.
     */
    public void processJoin(JoinNotification notification) {
        final String memberToken = notification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7852_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7852_LEVEL, JeusMessage_JMS5._7852, new Object[]{notification.getClass().getSimpleName(), memberToken});
        }
    }


    /**
     * Handles the gms notification that a cluster member is joined and ready. For a remote member that is not yet active,
     * requests its init info and hands the reply to the cluster state.
     *
     * @param notification notification object
     */
    public void processJoinedAndReady(JoinedAndReadyNotification notification) {
        final String memberToken = notification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7852_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7852_LEVEL, JeusMessage_JMS5._7852, new Object[]{notification.getClass().getSimpleName(), memberToken});
        }

        // GMS also reports this broker's own state, which needs no init info exchange.
        if (memberToken.equals(LOCAL_BROKER_NAME)) {
            return;
        }

        // A peer that is already active has exchanged init info, so a repeated notification does
        // not trigger a second request.
        if (state.getPeer(memberToken).isActive()) {
            return;
        }

        // Blocks this callback thread for up to three seconds. The local init info travels as the
        // request, and the reply is expected to be the peer's InitInfoMessage.
        final InitInfoMessage replyMessage = (InitInfoMessage) sendRequest(memberToken, state.getInitInfoMessage(), INIT_INFO_REQUEST_TIMEOUT);
        if (replyMessage == null) {
            return; // no reply in time (logged by sendRequest): the peer stays inactive
        }
        state.processPeerInitInfo(memberToken, replyMessage);

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7868_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7868_LEVEL, JeusMessage_JMS5._7868, memberToken);
        }
    }

    /**
     * Handles the gms notification that a remote cluster member is suspected to have failed. Only logs the event.
     *
     * @param notification notification object
     */
    public void processFailureSuspected(FailureSuspectedNotification notification) {
        final String memberToken = notification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7852_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7852_LEVEL, JeusMessage_JMS5._7852, new Object[]{notification.getClass().getSimpleName(), memberToken});
        }

        // A suspicion about this broker itself is ignored; for a peer, only a log entry is written
        // and nothing is cleaned up until an actual failure is reported.
        if (memberToken.equals(LOCAL_BROKER_NAME)) {
            return;
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7854_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7854_LEVEL, JeusMessage_JMS5._7854, memberToken);
        }
    }

    /**
     * Handles the gms notification that a remote cluster member has failed and cleans up the resources of that peer.
     *
     * @param notification notification object
     */
    public void processFailure(FailureNotification notification) {
        final String memberToken = notification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7852_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7852_LEVEL, JeusMessage_JMS5._7852, new Object[]{notification.getClass().getSimpleName(), memberToken});
        }

        // Only remote peers are cleaned up; a failure notice naming this broker is ignored.
        if (memberToken.equals(LOCAL_BROKER_NAME)) {
            return;
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7853_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7853_LEVEL, JeusMessage_JMS5._7853, memberToken);
        }

        state.cleanUpPeerResources(memberToken);
    }

    /**
     * This gms notification is delivered to all cluster members by local gms component when remote machine sends "planned shutdown notification".
     *
     * @param notification notification object
     */
    public void processPlannedShutdown(PlannedShutdownNotification notification) {
        final String memberToken = notification.getMemberToken();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7852_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7852_LEVEL, JeusMessage_JMS5._7852, new Object[]{notification.getClass().getSimpleName(), memberToken});
        }

        // Same handling as a failure, except for the logged message: the departed peer's resources
        // are released through the cluster state.
        if (memberToken.equals(LOCAL_BROKER_NAME)) {
            return;
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7855_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7855_LEVEL, JeusMessage_JMS5._7855, memberToken);
        }

        state.cleanUpPeerResources(memberToken);
    }

    /**
     * Entry point for every byte message GMS delivers to this component. The wrapper carries the
     * message type and, for requests and replies, the request id that pairs them. Decoding and
     * handling errors are logged and not rethrown.
     */
    public void processMessage(MessageNotification notification) {
        final String memberToken = notification.getMemberToken();

        try {
            final ClusterMessageWrapper messageWrapper = ClusterMessageWrapper.fromBytes(notification.getMessage());
            final ClusterMessage message = messageWrapper.getClusterMessage();

            final ClusterMessageWrapper.MessageType type = messageWrapper.getMessageType();

            if (type == ClusterMessageWrapper.MessageType.NOTIFY) {
                messageHandler.processNotifyMessage(memberToken, message);
            } else if (type == ClusterMessageWrapper.MessageType.REQUEST) {
                messageHandler.processRequestMessage(memberToken, message, messageWrapper.getRequestID());
            } else if (type == ClusterMessageWrapper.MessageType.REPLY) {
                // Replies are handled here rather than in the handler because the pending request
                // table lives in this class.
                processReplyMessage(memberToken, message, messageWrapper.getRequestID());
            } else {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7869_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7869_LEVEL, JeusMessage_JMS5._7869, messageWrapper.getMessageType());
                }
            }
        } catch (Exception e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7871_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7871_LEVEL, JeusMessage_JMS5._7871, new Object[]{notification, this}, e);
            }
        }
    }

    /**
     * Removing the entry means only the first reply for an id is used. A null entry covers a reply
     * that arrives after sendRequest timed out or was interrupted, since both paths remove the
     * entry, as well as a duplicate or unknown id; such replies are logged and dropped.
     */
    private void processReplyMessage(String memberToken, ClusterMessage message, long requestID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7856_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7856_LEVEL, JeusMessage_JMS5._7856, new Object[]{memberToken, message, requestID});
        }
        final Request request = requestMap.remove(requestID);
        if (request == null) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7857_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7857_LEVEL, JeusMessage_JMS5._7857, message);
            }
            return;
        }
        // sendRequest holds this monitor from registering the request until it calls wait, so this
        // block cannot run before the waiter is waiting and the notify is not lost; setting the
        // reply under the same lock makes it visible to the waiter.
        synchronized (request) {
            request.setReplyMessage(message);
            request.notifyAll();
        }
    }

    void sendNotify(final String targetMemberToken, final ClusterMessage message) {
        sendMessageInternal(targetMemberToken, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.NOTIFY));
    }

    /**
     * Registers the request before sending, so even a fast reply finds its entry, then waits on
     * the request for the reply. Returns null on timeout or interrupt. Example: request 5 with a
     * 3000 ms timeout is answered after one second, so processReplyMessage sets the reply and
     * wakes this thread; with no answer by three seconds the reply is null, entry 5 is removed,
     * and a late reply is dropped.
     */
    ClusterMessage sendRequest(final String targetMemberToken, final ClusterMessage message, long timeout) {
        final Request request = new Request(requestID.getAndIncrement());
        synchronized (request) {
            requestMap.put(request.getRequestID(), request);
            sendMessageInternal(targetMemberToken, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.REQUEST, request.getRequestID()));
            try {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7860_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7860_LEVEL, JeusMessage_JMS5._7860, new Object[]{message, request.getRequestID(), timeout});
                }
                // Releases the request's monitor while waiting, which lets processReplyMessage
                // enter. A timeout of 0 means wait without limit, as Object.wait defines.
                request.wait(timeout);
                final ClusterMessage reply = request.getReplyMessage();
                if (reply == null) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7861_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7861_LEVEL, JeusMessage_JMS5._7861, new Object[]{message, request});
                    }
                    // Removing the entry on timeout keeps the table from growing with requests
                    // that will never be answered.
                    requestMap.remove(request.getRequestID());
                }
                return reply;
            } catch (InterruptedException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7862_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7862_LEVEL, JeusMessage_JMS5._7862, new Object[]{message, request});
                }
                requestMap.remove(request.getRequestID());
            }
        }
        return null;
    }

    void sendReply(final String targetPeerName, final ClusterMessage message, long requestID) {
        sendMessageInternal(targetPeerName, new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.REPLY, requestID));
    }

    /**
     * Sends on the pool, so callers never block on the network. A send failure is only logged, so
     * sendRequest sees it as a null reply once its timeout runs out.
     */
    private void sendMessageInternal(final String targetMemberToken, final ClusterMessageWrapper messageWrapper) {
        messageSenderPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7858_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7858_LEVEL, JeusMessage_JMS5._7858, new Object[]{targetMemberToken, messageWrapper});
                    }
                    gms.sendMessage(targetMemberToken, COMPONENT_NAME, messageWrapper.getBytes());
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7859_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7859_LEVEL, JeusMessage_JMS5._7859, new Object[]{targetMemberToken, messageWrapper});
                    }
                } catch (Exception e) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7872_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._7872_LEVEL, JeusMessage_JMS5._7872, new Object[]{targetMemberToken, messageWrapper}, e);
                    }
                }
            }
        });
    }

    public static ClusterService getInstance() {
        return instance;
    }

    public static boolean isClustered() {
        return clustered;

    }

    /**
     * Rendezvous object for one request: it is the monitor that sendRequest waits on and
     * processReplyMessage notifies. replyMessage stays null until a reply arrives, and it is read
     * and written only while that monitor is held.
     */
    private static final class Request {
        private final long requestID;

        private ClusterMessage replyMessage;

        Request(long requestID) {
            this.requestID = requestID;
        }

        long getRequestID() {
            return requestID;
        }

        ClusterMessage getReplyMessage() {
            return replyMessage;
        }

        void setReplyMessage(ClusterMessage replyMessage) {
            this.replyMessage = replyMessage;
        }
    }
}
