package jeus.jms.server.cluster.facility;

import static jeus.util.logging.LogUtils.isLoggable;
import static jeus.util.logging.LogUtils.log;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.cluster.config.DurableSubscriptionInfo;
import jeus.jms.server.cluster.facility.message.ClusterMessage;
import jeus.jms.server.cluster.facility.message.CoordinationTargetStatusQueryMessage;
import jeus.jms.server.cluster.facility.message.ReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitAskReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitConfirmMessage;
import jeus.jms.server.cluster.facility.message.TransmitDemandMessage;
import jeus.jms.server.cluster.facility.message.TransmitMessage;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.cluster.facility.message.TransmitRequestMessage;
import jeus.jms.server.cluster.facility.policy.DemandPolicy;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.DistributedTopicSubscriptionManager;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.message.ServerMessage;
import jeus.transport.MessageTransport;
import jeus.transport.TransportException;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;

/**
 * Management class for transmit operations in the JMS cluster.
 */

public class TransmitManager {
    private static final JeusLogger logger = LogUtils.getLogger(TransmitManager.class);

    // Link with JMS cluster associated with transmit management
    private final JMSClusterEntry entry;

    // Policy used to choose the broker to demand messages from
    private final DemandPolicy demandPolicy;

    /**
     * Constructor of transmit manager inside JMS cluster
     *
     * @param entry JMS cluster entry
     * @param demandPolicy policy choosing the broker to demand messages from
     */
    protected TransmitManager(JMSClusterEntry entry, DemandPolicy demandPolicy) {
        this.entry = entry;
        this.demandPolicy = demandPolicy;
    }

    /**
     * Send transmit request message to specified remote
     *
     * @param transport     message transport of remote broker
     * @param target        target of transmission
     * @param messages      messages to transmit
     * @throws IOException if fails to deliver message
     */
    public void sendTransmitRequestMessage(MessageTransport transport, CoordinationTarget target, List<ServerMessage> messages) throws IOException {
        // Step one of the transmit exchange. The receiver answers with a TransmitReplyMessage,
        // this broker answers that with a TransmitConfirmMessage, and the receiver then calls
        // handleTransmitConfirm. The remote address is used only for logging.
        String brokerName = transport.getRemoteAddress();

        if (isLoggable(logger, JeusMessage_JMSCluster._4001_LEVEL))
            log(logger, JeusMessage_JMSCluster._4001_LEVEL, JeusMessage_JMSCluster._4001, new Object[]{messages, brokerName, target});

        // Send request message to remote to deliver message
        transport.oneway(new TransmitRequestMessage(target, messages));
    }

    /**
     * Handle incoming transmit reply message
     *
     * @param transport       message transport of remote
     * @param replyMessage    incoming transmit reply message
     */
    public void handleTransmitReplyMessage(MessageTransport transport, TransmitReplyMessage replyMessage) {
        // This runs on the broker that sent the messages. Every reported ID is confirmed back to
        // the receiver, succeeded and failed alike, so the confirm list is built from both before
        // the target is looked up.
        CoordinationTarget target = replyMessage.getTarget();
        AbstractTransmitCoordinator coordinator = null;
        TransmitConfirmMessage result;
        List<MessageID> succeeded = replyMessage.getSucceeded();
        List<MessageID> failed = replyMessage.getFailed();
        List<MessageID> list = new LinkedList<MessageID>();

        // Combine succeeded and failed message IDs into a single list
        list.addAll(succeeded);
        list.addAll(failed);

        try {
            switch (target.getType()) {
                // Case of transmitting queue messages
                case QUEUE:
                    DestinationInfo.CoordinationKey queueKey = (DestinationInfo.CoordinationKey) target;
                    QueueManager queueManager = (QueueManager) DestinationUtil.getDestinationManager(queueKey.getName());
                    // Obtain associated transmit coordinator of queue manager
                    coordinator = queueManager.getCoordinator();

                    if (isLoggable(logger, JeusMessage_JMSCluster._4003_LEVEL))
                        log(logger, JeusMessage_JMSCluster._4003_LEVEL, JeusMessage_JMSCluster._4003, queueManager.getDestinationName());

                    break;
                // Case of transmitting topic messages
                case TOPIC:
                    DestinationInfo.CoordinationKey topicKey = (DestinationInfo.CoordinationKey) target;
                    TopicManager topicManager = (TopicManager) DestinationUtil.getDestinationManager(topicKey.getName());
                    // Topic coordinators are kept per remote broker, so the sender's broker name
                    // picks the distributed subscription manager whose coordinator owns these
                    // messages.
                    String clientID = entry.getBrokerNameFromMessageTransport(transport);

                    // Obtain distributed topic subscription manager of requesting remote
                    DistributedTopicSubscriptionManager manager = topicManager.getDistributedTopicSubscriptionManager(clientID);
                    // Obtain assocatied transmit coordinator of subscription manager
                    coordinator = manager.getCoordinator();

                    if (isLoggable(logger, JeusMessage_JMSCluster._4003_LEVEL))
                        log(logger, JeusMessage_JMSCluster._4003_LEVEL, JeusMessage_JMSCluster._4003, topicManager.getDestinationName());

                    break;
                // Case of transmitting durable topic messages
                case DURABLE_SUBSCRIPTION:
                    DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                    TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());
                    // Obtain assocatied transmit coordinator of subscription manager
                    if (subscriptionManager != null)
                        coordinator = subscriptionManager.getCoordinator();

                    if (subscriptionManager != null && isLoggable(logger, JeusMessage_JMSCluster._4003_LEVEL))
                        log(logger, JeusMessage_JMSCluster._4003_LEVEL, JeusMessage_JMSCluster._4003, subscriptionManager.getDestinationName());

                    break;
            }

            if (coordinator != null) {
                // Delegate handling of received transmit reply to coordinator and create confirm message
                coordinator.handleTransmitReply(failed, succeeded);
                result = new TransmitConfirmMessage(target, list, null);
            } else {
                // No coordinator associated with cluster messages received, confirm all as canceled
                result = new TransmitConfirmMessage(target, null, list);
            }
        } catch (InvalidDestinationException e) {
            // Corrsponding destination missing from this cluster, confirm all as canceled
            result = new TransmitConfirmMessage(target, null, list);
        }

        // A reply sent as a request waits for an answer. Copying its observer ID and clearing the
        // request flag lets the remote match this confirm to that waiting request.
        if (replyMessage.isRequestMessage()) {
            result.setObserverID(replyMessage.getObserverID());
            result.setRequestFlag(false);
        }

        // A failed send is only logged and the confirm is not retried, so the remote's coordinator
        // never learns the outcome for these IDs.
        try {
            // Send confirmation of transmit to remote broker
            transport.oneway(result);
        } catch (TransportException e) {
            if (isLoggable(logger, JeusMessage_JMSCluster._4007_LEVEL))
                log(logger, JeusMessage_JMSCluster._4007_LEVEL, JeusMessage_JMSCluster._4007, result);
        }
    }

    /**
     * Handle incoming transmit request message
     *
     * @param transport       message transport of remote
     * @param requestMessage  incoming transmit request message
     */
    public void handleTransmitRequestMessage(MessageTransport transport, TransmitRequestMessage requestMessage) {
        CoordinationTarget target = requestMessage.getTarget();
        List<ServerMessage> messages = requestMessage.getMessages();
        // IDs are collected before delivery is tried so that the success reply and the failure
        // reply both carry the same IDs.
        List<MessageID> messageIDs = new LinkedList<MessageID>();

        for (ServerMessage message : messages)
            messageIDs.add(message.getMessageID());

        switch (target.getType()) {
            // Case of transmit message
            case QUEUE:
            case TOPIC:
                boolean result;
                DestinationManager destinationManager = null;

                // InvalidDestinationException has to be caught before JMSException because it is a
                // subclass. If the lookup throws, destinationManager stays null. If delivery
                // throws, the manager is set and result is false.
                try {
                    // Obtain destination manager associated with target location
                    destinationManager = DestinationUtil.getDestinationManager(((DestinationInfo.CoordinationKey) target).getName());

                    if (isLoggable(logger, JeusMessage_JMSCluster._4002_LEVEL))
                        log(logger, JeusMessage_JMSCluster._4002_LEVEL, JeusMessage_JMSCluster._4002, destinationManager.getDestinationName());

                    // Try to deliver received message to destined location
                    destinationManager.handleTransmittedMessages(messages);
                    result = true;
                } catch (InvalidDestinationException e) {
                    // Failed to deliver, possibly due to missing destination
                    e.printStackTrace();
                    result = false;
                } catch (JMSException e) {
                    // Failed to deliver, possibly due to unknown failure
                    e.printStackTrace();
                    result = false;
                }

                AbstractTransmitCoordinator coordinator;

                // With no destination there is no coordinator to schedule through, so the failure
                // reply goes out at once on the transport. If that send fails, it is only logged.
                if (destinationManager == null) {
                    // Destination missing, send failed reply to remote directly
                    TransmitReplyMessage failedReply = new TransmitReplyMessage(target, null, messageIDs);
                    try {
                        transport.oneway(failedReply);
                    } catch (TransportException e) {
                        if (isLoggable(logger, JeusMessage_JMSCluster._4007_LEVEL))
                            log(logger, JeusMessage_JMSCluster._4007_LEVEL, JeusMessage_JMSCluster._4007, failedReply);
                    }
                    break;
                }

                if (target.getType() == CoordinationTarget.Type.QUEUE)
                    coordinator = ((QueueManager) destinationManager).getCoordinator();
                else {
                    String clientID = entry.getBrokerNameFromMessageTransport(transport);
                    coordinator = ((TopicManager) destinationManager).getDistributedTopicSubscriptionManager(clientID).getCoordinator();
                }

                // Replies are handed to the coordinator to be scheduled rather than sent inline,
                // unlike the missing-destination case above.
                if (result)
                    // Transmit successful, schedule to send succeeded reply to remote
                    coordinator.scheduleTransmitReply(transport, new TransmitReplyMessage(target, messageIDs, null));
                else
                    // Transmit failed, schedule to send failed reply to remote
                    coordinator.scheduleTransmitReply(transport, new TransmitReplyMessage(target, null, messageIDs));

                break;
            // Case of transmit durable topic messages
            case DURABLE_SUBSCRIPTION:
                DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());

                if (subscriptionManager != null && isLoggable(logger, JeusMessage_JMSCluster._4002_LEVEL))
                    log(logger, JeusMessage_JMSCluster._4002_LEVEL, JeusMessage_JMSCluster._4002, subscriptionManager.getDestinationName());

                // When the durable subscription is missing, no reply of any kind is sent for these
                // messages.
                if (subscriptionManager != null) {
                    try {
                        // Try to deliver received message to destined location
                        subscriptionManager.handleTransmittedMessages(messages);
                        // Transmit successful, schedule to send succeeded reply to remote
                        subscriptionManager.getCoordinator().scheduleTransmitReply(transport, new TransmitReplyMessage(target, messageIDs, null));
                    } catch (JMSException e) {
                        // Failed to deliver, possibly due to unknown failure
                        e.printStackTrace();
                        // Transmit failed, schedule to send failed reply to remote
                        subscriptionManager.getCoordinator().scheduleTransmitReply(transport, new TransmitReplyMessage(target, null, messageIDs));
                    }
                }

                break;
        }
    }

    /**
     * Handle incoming transmit confirm message
     *
     * @param transport       message transport of remote
     * @param confirmMessage  incoming transmit confirm message
     */
    public void handleTransmitConfirmMessage(MessageTransport transport, TransmitConfirmMessage confirmMessage) {
        // This runs on the receiving broker and ends the exchange. If the destination or
        // subscription is missing, the coordinator stays null and the confirm is dropped after the
        // stack trace.
        CoordinationTarget target = confirmMessage.getTarget();
        AbstractTransmitCoordinator coordinator = null;

        switch (target.getType()) {
            // Case of confirm queue or topic messages
            case QUEUE:
            case TOPIC:
                try {
                    // Obtain destination manager associated with target location
                    DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
                    DestinationManager destinationManager = DestinationUtil.getDestinationManager(coordinationKey.getName());

                    if (isLoggable(logger, JeusMessage_JMSCluster._4004_LEVEL))
                        log(logger, JeusMessage_JMSCluster._4004_LEVEL, JeusMessage_JMSCluster._4004, destinationManager.getDestinationName());

                    if (target.getType() == CoordinationTarget.Type.QUEUE)
                        coordinator = ((QueueManager) destinationManager).getCoordinator();
                    else {
                        String clientID = entry.getBrokerNameFromMessageTransport(transport);
                        coordinator = ((TopicManager) destinationManager).getDistributedTopicSubscriptionManager(clientID).getCoordinator();
                    }
                } catch (InvalidDestinationException e) {
                    e.printStackTrace();
                }
                break;
            // Case of confirm durable topic messages
            case DURABLE_SUBSCRIPTION:
                DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());

                if (subscriptionManager != null && isLoggable(logger, JeusMessage_JMSCluster._4004_LEVEL))
                    log(logger, JeusMessage_JMSCluster._4004_LEVEL, JeusMessage_JMSCluster._4004, subscriptionManager.getDestinationName());

                if (subscriptionManager != null)
                    coordinator = subscriptionManager.getCoordinator();

                break;
        }

        if (coordinator != null) {
            // The confirm is passed on with the sender's broker name, so the coordinator can tell
            // which remote it came from.
            coordinator.handleTransmitConfirm(entry.getBrokerNameFromMessageTransport(transport), confirmMessage.getConfirmed(), confirmMessage.getCanceled());
        }
    }

    /**
     * Demand remote broker to transmit messages to given node
     *
     * @param target        target of transmission
     * @param lastReceived  remote broker demanded last time
     * @throws IOException if fails to demand message
     */
    public void demandMessage(CoordinationTarget target, String lastReceived) throws IOException {
        // A known lastReceived skips the status query and its wait. Otherwise the call blocks for
        // up to STATUS_QUERY_TIMEOUT while the other brokers answer.
        String whereToDemand;
        // If previously sent this demand, demand to same remote broker
        if (lastReceived != null)
            whereToDemand = lastReceived;
        else {
            // First time demanding, query status of the target from other brokers
            TransmitMessage transmitMessage = new CoordinationTargetStatusQueryMessage(target);
            Set<ClusterMessage> results = entry.sendMultiAsyncRequestAndWait(transmitMessage, JMSClusterProperties.STATUS_QUERY_TIMEOUT);
            // No replies, return without demanding
            if (results == null || results.size() == 0)
                return;

            Collection<ReplyMessage> replies = new LinkedList<ReplyMessage>();

            // Addup status reply messages sent from each broker
            for (ClusterMessage message : results)
                replies.add((ReplyMessage) message);

            // Get broker to demand according to given demand policy
            whereToDemand = demandPolicy.getBroker(replies);
        }

        // Send demand message to the chosen broker
        if (whereToDemand != null) {
            TransmitDemandMessage demandMessage = new TransmitDemandMessage(target);

            entry.sendMessage(whereToDemand, demandMessage);
        }
    }

    /**
     * Handles incoming destination status query message
     *
     * @param transport   message transport of remote
     * @param message     incoming query message
     */
    public void handleCoordinationTargetStatusQueryMessage(MessageTransport transport, CoordinationTargetStatusQueryMessage message) {
        CoordinationTarget target = message.getTarget();
        // The reply always goes back, even when the target is missing here, so the querying
        // broker's wait can finish. In that case the counts keep whatever ReplyMessage starts
        // with. The local broker name lets the demand policy name this broker as the one to demand
        // from.
        ReplyMessage reply = new ReplyMessage(target);
        reply.setObserverID(message.getObserverID());
        reply.setRequestFlag(false);
        reply.setBrokerName(JMSClusterService.LOCAL_BROKER_NAME);

        if (isLoggable(logger, JeusMessage_JMSCluster._4005_LEVEL))
            log(logger, JeusMessage_JMSCluster._4005_LEVEL, JeusMessage_JMSCluster._4005, target);

        switch (target.getType()) {
            case QUEUE:
            case TOPIC:
                DestinationManager manager;
                try {
                    DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
                    manager = DestinationUtil.getDestinationManager(coordinationKey.getName());
                    // Find pending messages and subscriptions associated with
                    // received destination info
                    reply.setMessageCount((int) manager.getPendingMessageCount());
                    reply.setConsumerCount(manager.getJMSConsumers().size());
                } catch (InvalidDestinationException e) {
                    e.printStackTrace();
                }
                break;
            case DURABLE_SUBSCRIPTION:
                DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());
                // Find pending messages and subscriptions associated with
                // received subscription info
                if (subscriptionManager != null) {
                    // Durable subscriptions report only a message count. The consumer count is not
                    // set.
                    reply.setMessageCount(subscriptionManager.getMessageNumber());
                }
                break;
        }

        try {
            // Send reply with pending messages and subscription info to remote
            // broker
            transport.oneway(reply);
        } catch (TransportException e) {
            if (isLoggable(logger, JeusMessage_JMSCluster._4007_LEVEL))
                log(logger, JeusMessage_JMSCluster._4007_LEVEL, JeusMessage_JMSCluster._4007, reply);
        }
    }
    /**
     * Handles incoming demand message
     *
     * @param transport       message transport of remote
     * @param message         incoming demand message
     */
    public void handleDemandMessage(MessageTransport transport, TransmitDemandMessage message) {
        CoordinationTarget target = message.getTarget();

        // Only QUEUE and DURABLE_SUBSCRIPTION targets are answered. A TOPIC demand, a missing
        // queue or a missing subscription leads to no action and no reply.
        switch (target.getType()) {
            case QUEUE:
                try {
                    DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
                    QueueManager queueManager = (QueueManager) DestinationUtil.getDestinationManager(coordinationKey.getName());
                    queueManager.getCoordinator().handleDemandRequest(transport);
                } catch (InvalidDestinationException e) {
                    // CHECKSTYLE:OFF
                }
                // CHECKSTYLE:ON
                break;
            case DURABLE_SUBSCRIPTION:
                DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());

                if (subscriptionManager != null)
                    subscriptionManager.getCoordinator().handleDemandRequest(transport);

                break;
        }
    }

    /**
     * Handles incoming demand ask reply message
     *
     * @param transport         message transport of remote
     * @param askReplyMessage   incoming demand ask reply message
     */
    public void handleTransmitAskReplyMessage(MessageTransport transport, TransmitAskReplyMessage askReplyMessage) {
        CoordinationTarget target = askReplyMessage.getTarget();

        if (isLoggable(logger, JeusMessage_JMSCluster._4006_LEVEL))
            log(logger, JeusMessage_JMSCluster._4006_LEVEL, JeusMessage_JMSCluster._4006, target);

        // A durable subscription's received messages are checked against the destination manager
        // that owns it.
        DestinationManager manager = null;
        switch (target.getType()) {
            case QUEUE:
            case TOPIC:
                try {
                    DestinationInfo.CoordinationKey coordinationKey = (DestinationInfo.CoordinationKey) target;
                    manager = DestinationUtil.getDestinationManager(coordinationKey.getName());
                } catch (InvalidDestinationException e) {
                    e.printStackTrace();
                }
                break;
            case DURABLE_SUBSCRIPTION:
                DurableSubscriptionInfo.CoordinationKey dsKey = (DurableSubscriptionInfo.CoordinationKey) target;
                TopicDurableSubscriptionManager subscriptionManager = SubscriptionUtil.getDurableSubscriptionManager(dsKey.getClientID(), dsKey.getDurableName());
                if (subscriptionManager != null)
                    manager = subscriptionManager.getDestinationManager();
                break;
        }

        // If neither a destination nor a subscription is found, no reply is sent, so an asker
        // waiting on the observer ID gets no answer from here.
        if (manager != null) {
            // Check the transmitted messages against those received by this broker
            List checked = manager.checkReceivedMessages(askReplyMessage.getTransmitted());
            List<MessageID> messageIDs = new LinkedList<MessageID>();

            for (Object messageID : checked)
                messageIDs.add((MessageID) messageID);

            TransmitReplyMessage reply = new TransmitReplyMessage(target, messageIDs, null);
            reply.setObserverID(askReplyMessage.getObserverID());
            reply.setRequestFlag(false);

            try {
                // Send calculated result to remote
                transport.oneway(reply);
            } catch (TransportException e) {
                if (isLoggable(logger, JeusMessage_JMSCluster._4007_LEVEL))
                    log(logger, JeusMessage_JMSCluster._4007_LEVEL, JeusMessage_JMSCluster._4007, reply);
            }
        }
    }

    /**
     * Register received message resolution task
     * @param manager  destination manager to resolve message
     */
    public void resolvePendingReceived(DestinationManager manager) {
        // The coordination target is rebuilt from the destination so the task can be registered
        // with the cluster entry without keeping the manager.
        CoordinationTarget target = (new DestinationInfo(manager.getDestination())).getCoordinationTarget();
        entry.registerTask(new ResolveReceivedMessageTask(target));
    }

    /**
     * Register received message resolution task
     * @param manager  subscription manager to resolve message
     */
    public void resolvePendingReceived(TopicDurableSubscriptionManager manager) {
        CoordinationTarget target = (new DurableSubscriptionInfo(manager)).getCoordinationTarget();
        entry.registerTask(new ResolveReceivedMessageTask(target));
    }

    /**
     * Register transmitted message resolution task
     * @param manager  destination manager to resolve message
     */
    public void resolvePendingTransmitted(DestinationManager manager) {
        CoordinationTarget target = (new DestinationInfo(manager.getDestination())).getCoordinationTarget();
        entry.registerTask(new ResolveTransmittedMessageTask(target));
    }

    /**
     * Register transmitted message resolution task
     * @param manager  subscription manager to resolve message
     */
    public void resolvePendingTransmitted(TopicDurableSubscriptionManager manager) {
        CoordinationTarget target = (new DurableSubscriptionInfo(manager)).getCoordinationTarget();
        entry.registerTask(new ResolveTransmittedMessageTask(target));
    }

    public void resolvePendingTransmitted(DistributedTopicSubscriptionManager manager) {
        // A distributed topic subscription is handed to the task directly instead of being reduced
        // to a coordination target first.
        entry.registerTask(new ResolveTransmittedMessageTask(manager));
    }
}
