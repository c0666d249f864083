/*
 * Keeps a queue destination's messages that no subscription has taken yet in an undistributed
 * queue, sorted by key when the queue asks for it. It hands them to the distributor when a
 * subscription becomes dispatchable, and it serves admin browsing, paging, lookup and removal from
 * that queue. For cluster transfer, retrieveMessage pulls batches for peers, prepareTransmit
 * records them in both stores and parks them in transmittedQueue, and completeTransmit or
 * recoverFailedTransmit later settle them. The inherited recoveryLock, once set by
 * recoverTransmitted, makes retrieveMessage hand out nothing, and the fromIndex/toIndex paging
 * cursor is shared by every getMessageInfo paging call on one instance.
 */
package jeus.jms.server.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageHeaderInfo;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.MessageProperty;
import jeus.jms.common.message.TextMessageImpl;
import jeus.jms.common.message.selector.MessageCheck;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.facility.JMSClusterProperties;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.cluster.facility.QueueTransmitCoordinator;
import jeus.jms.server.cluster.facility.TransmitManager;
import jeus.jms.server.mbean.JMSQueueDestinationResource;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.mbean.stats.JMSDestinationStats;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.MessageEventTask;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueMessageStoreAdaptor;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * QueueManager manages for messages processing to local clients that
 * have the same destination. It also has relationship to clustered components to send messages
 * transparently.
 */
public abstract class QueueManager extends
        DestinationManager<JeusQueue, QueueMessageStoreAdaptor> {
    /**
     * Queue for messages not yet distributed to a subscription
     */
    protected final UndistributedQueue undistributedQueue;

    /**
     * Queue for transmitted messages
     */
    protected final ServerMessageQueue transmittedQueue;

    /**
     * QueueTransmitCoordinator is responsible for managing message transmit on each queue
     */
    protected final QueueTransmitCoordinator coordinator;

    /**
     * Only recovery subscriptions are counted here; increase and decrease must be paired, since
     * nothing stops the count from going below zero.
     */
    protected final AtomicLong recoverySubscriptionCount = new AtomicLong(0);

    public QueueManager(JeusQueue queue) {
        super(queue);

        if (queue.needSort()) {
            undistributedQueue = new UndistributedQueue(
                    queue.isAscending(), queue.getKey(), queue.getKeyType());
        } else {
            undistributedQueue = new UndistributedQueue();
        }

        transmittedQueue = new ServerMessageQueue();

        // initialize() runs after both queues are assigned, but before the coordinator is, so
        // coordinator is still null while it runs.
        initialize();

        coordinator = new QueueTransmitCoordinator(this);
    }

    /**
     * Requeuing a pending message does nothing for a queue, which reports no pending messages.
     */
    public void requeuePendingMessage(ServerMessage message, boolean isNewDeliver) { }

    @Override
    protected QueueMessageStoreAdaptor createMessageStoreAdaptor() {
        // The store adaptor is built by the persistence store manager singleton and bound to this
        // manager.
        return PersistenceStoreManager.getInstance()
                .createQueueMessageStoreAdaptor(this);
    }

    @Override
    void removeSubscriber(long subscriberID) {
        // cancels pending sync requests of a valid subscriber
        if (subscriberID >= 1) {
            // Only positive IDs reach here; an ID of 0 or below leaves sync requests untouched.
            undistributedQueue.cancelSyncRequests(subscriberID);
        }
    }

    @Override
    boolean hasConsumers() {
        // A count of zero or below gives false, so no consumers are reported until at least one
        // recovery subscription is added.
        return recoverySubscriptionCount.get() > 0 ? true : false;
    }

    @Override
    protected boolean isDistributed(ServerMessage message) {
        // A message counts as distributed as soon as it holds at least one subscription message.
        return message.getSubscriptionMessages().isEmpty() ? false : true;
    }

    public void increaseRecoverySubscription() {
        recoverySubscriptionCount.incrementAndGet();
    }

    public void decreaseRecoverySubscription() {
        recoverySubscriptionCount.decrementAndGet();
    }

    @Override
    void registerMBean(JMSResource parent) throws JMSException {
        // The destination is bound before its MBean is created; a duplicate MBean shuts this
        // manager down and is reported as ResourceAllocationException.
        bindDestination();

        try {
            // registers Queue destination resource
            resource = JMSQueueDestinationResource.createMBean(
                    destination.getLocalName(), parent, this);

            // sets statistics
            JMSDestinationStats destStats = resource.getinitialStats();
            stats.init(destStats);
            // These fields take the statistic objects held by the MBean's initial stats.
            consumerCount = (BoundedRangeStatisticImpl) destStats.getCosnsumerCount();
            usingBytes = (BoundedRangeStatisticImpl) destStats.getUsingBytes();
        } catch (InstanceAlreadyExistsException e) {
            e.printStackTrace();
            shutdown();

            throw new ResourceAllocationException(
                    "exception occurred creating mbean for " + this);
        }
    }

    public QueueSubscriptionManager createRecoverySubscriptionManager() {
        // An invalid selector yields null instead of an exception, so callers must check for null.
        try {
            return new QueueSubscriptionManager.QueueRecoverySubscriptionManager(this);
        } catch (InvalidSelectorException e) {
            return null;
        }
    }

    @Override
    public Object getDistributionLock() {
        // removeAllMessages synchronizes on this same object, the undistributed queue's executing
        // lock.
        return undistributedQueue.getExecutingLock();
    }

    void asyncRequest() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6001_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6001_LEVEL,
                JeusMessage_JMS5._6001, this);
        }

        // if it's undistributed, try to distribute them.
        distributor.recover(undistributedQueue.removeQueuedMessages());
        // The line above drains every undistributed message into the distributor; the flag passed
        // is whether the distributor now holds work, e.g. false when the queue was empty.
        internalExecutor.execute(distributor,
                !distributor.isEmpty());
    }

    @Override
    void activated(SubscriptionManager subscription) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6002_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6002_LEVEL,
                JeusMessage_JMS5._6002, new Object[] { this, subscription });
        }

        // Only a dispatchable subscription triggers redistribution of the drained messages.
        if (subscription.isDispatchable()) {
            // if it's undistributed, try to distribute them.
            distributor.recover(undistributedQueue.removeQueuedMessages());
            internalExecutor.execute(distributor,
                    !distributor.isEmpty());
        }
    }

    @Override
    public void shutdownForced() {
        // compareAndSet lets only the first call shut down; later calls return at once.
        if (!closed.compareAndSet(false, true)) {
            return;
        }

        undistributedQueue.setSuspend(true);

        // Each message still waiting is marked completed in the store before the queue and
        // resources are cleared.
        for (ServerMessage message : undistributedQueue.removeQueuedMessages()) {
            storeAdaptor.completed(message);
        }

        undistributedQueue.clearAll();
        clearResources();
    }

    /**
     * The memory fallback needs usage strictly above highMark; at exactly highMark a
     * non-persistent message is not stored.
     */
    @Override
    boolean needPersistent(ServerMessage message) {
        // the message should have persistent property to be stored.
        // or the run-time memory overflow stores it into the persistent store
        // in order to avoid the actual outage.
        return message.isPersistent() || usingBytes.getCurrent() > highMark;
    }

    public void recoverTransmitted(ServerMessage message) {
        // inserts a message to the transmitted queue
        transmittedQueue.enqueueMessage(message);
        // Setting recoveryLock makes retrieveMessage return empty lists for as long as it stays
        // true.
        recoveryLock.compareAndSet(false, true);
    }

    public QueueTransmitCoordinator getCoordinator() {
        return coordinator;
    }

    void demandMessages() {
        // Demand is scheduled only when the cluster service is both initialized and started;
        // otherwise this is a no-op.
        if (JMSClusterService.isInitialized()
                && JMSClusterService.getInstance().isStarted()) {
            coordinator.scheduleDemand();
        }
    }

    // for remote transmitting
    public List<ServerMessage> retrieveMessage() {
        List<ServerMessage> result = new LinkedList<>();

        // While transmitted messages are being recovered, nothing is handed out for remote
        // transmit.
        if (recoveryLock.get()) {
            return result;
        }

        // Each null retrieval is skipped, so the list can hold fewer than MESSAGES_PER_REQUEST
        // messages, and it is empty when nothing is queued.
        for (int i = 0; i < JMSClusterProperties.MESSAGES_PER_REQUEST; i++) {
            ServerMessage message = undistributedQueue.retrieveMessage();
            if (message != null) {
                result.add(message);
            }
        }

        return result;
    }

    public void prepareTransmit(List<ServerMessage> messages) {
        // The whole sequence runs under the transmittedQueue lock: mark each message, notify the
        // listener, record the transmit in the status store and then the message store, notify
        // again, and only then queue the batch.
        synchronized (transmittedQueue) {
            List<MessageStatus> statuses = new LinkedList<>();

            for (ServerMessage message : messages) {
                message.setTransmitted();
                statuses.add(message.getStatus());
            }

            if (clusterEventListener != null) {
                clusterEventListener.onBeforeTransmit(messages);
            }

            // statuses holds exactly one entry per message, so sizing by messages.size() matches.
            statusStoreAdaptor.transmit(statuses.toArray(
                    new MessageStatus[messages.size()]));
            storeAdaptor.transmit(messages.toArray(
                    new ServerMessage[messages.size()]));

            if (clusterEventListener != null) {
                clusterEventListener.onAfterTransmit(messages);
            }

            // The batch enters transmittedQueue only after both stores have recorded it;
            // completeTransmit and recoverFailedTransmit look for it there.
            transmittedQueue.enqueueMessages(messages.toArray(
                    new ServerMessage[messages.size()]));
        }
    }

    @Override
    public void handleTransmittedMessages(List<ServerMessage> messages)
            throws JMSException {
        super.handleTransmittedMessages(messages);
        // Once a peer's transmitted messages are handled, the outstanding demand for this queue is
        // cancelled.
        coordinator.cancelDemand();
    }

    @Override
    public void triggerRecovery() {
        // Without an initialized cluster service there is nothing to resolve.
        if (!JMSClusterService.isInitialized()) {
            return;
        }

        TransmitManager tm = JMSClusterService.getInstance()
                .getEntry().getTransmitManager();

        // Each side is resolved only when its queue is non-empty, e.g. an empty transmittedQueue
        // skips resolvePendingTransmitted.
        if (transmittedQueue.getQueueSize() > 0) {
            tm.resolvePendingTransmitted(this);
        }
        if (receivedQueue.getQueueSize() > 0) {
            tm.resolvePendingReceived(this);
        }
    }

    public void recoverFailedTransmit() {
        List<MessageStatus> statuses = new LinkedList<>();
        // Statuses are recovered in the store first, then each message goes through recover();
        // this method removes nothing from transmittedQueue.
        List<ServerMessage> messages = transmittedQueue.getQueue();

        for (ServerMessage message : messages) {
            statuses.add(message.getStatus());
        }

        statusStoreAdaptor.recover(statuses.toArray(
                new MessageStatus[messages.size()]));

        for (ServerMessage message : messages) {
            recover(message);
        }
    }

    public void completeTransmit(List<MessageID> failed, List<MessageID> succeeded) {
        List<ServerMessage> failedMessages = new LinkedList<>();
        List<MessageStatus> failedStatuses = new LinkedList<>();
        List<ServerMessage> succeededMessages = new LinkedList<>();
        List<MessageStatus> succeededStatuses = new LinkedList<>();
        List<ServerMessage> allMessages = new LinkedList<>();

        // Messages in both lists are treated as failed, since failed is checked first; messages in
        // neither list stay in transmittedQueue.
        for (ServerMessage message : transmittedQueue.getQueue()) {
            if (failed.contains(message.getMessageID())) {
                failedMessages.add(message);
                failedStatuses.add(message.getStatus());
                allMessages.add(transmittedQueue.removeMessage(
                        message.getMessageID()));
            } else if (succeeded.contains(message.getMessageID())) {
                succeededMessages.add(message);
                succeededStatuses.add(message.getStatus());
                allMessages.add(transmittedQueue.removeMessage(
                        message.getMessageID()));
            }
        }

        if (clusterEventListener != null) {
            clusterEventListener.onBeforeComplete(allMessages);
        }

        // Empty lists skip the store calls: failed statuses are recovered and succeeded ones
        // completed.
        if (failedStatuses.size() > 0) {
            statusStoreAdaptor.recover(failedStatuses.toArray(
                    new MessageStatus[failedMessages.size()]));
        }

        if (succeededStatuses.size() > 0) {
            statusStoreAdaptor.completed(succeededStatuses.toArray(
                    new MessageStatus[succeededStatuses.size()]));
        }

        // COMPLETED events fire after the status store is updated and before the after-complete
        // listener.
        for (ServerMessage message : succeededMessages) {
            message.onMessageEvent(MessageEvent.COMPLETED);
        }

        if (clusterEventListener != null) {
            clusterEventListener.onAfterComplete(allMessages);
        }

        // Failed messages are recovered last, after both listener callbacks have run.
        for (ServerMessage message : failedMessages) {
            recover(message);
        }
    }

    public List getPendingTransmitted() {
        return transmittedQueue.getQueue();
    }

    @Override
    void onUndistribute(ServerMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6003_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6003_LEVEL,
                JeusMessage_JMS5._6003, new Object[] { this,
                    message.getMessageID() });
        }

        super.onUndistribute(message);
        // After superclass handling, the message goes back to the undistributed queue as a plain
        // enqueue.
        undistributedQueue.dispatchMessage(message,
                DispatchMessageQueue.EnqueueType.ENQUEUE);
    }

    @Override
    void onLocalUndistribute(ServerMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6004_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6004_LEVEL,
                JeusMessage_JMS5._6004, new Object[] { this,
                    message.getMessageID() });
        }

        super.onLocalUndistribute(message);
        // Same return path as onUndistribute, after the local variant of the superclass handling.
        undistributedQueue.dispatchMessage(message,
                DispatchMessageQueue.EnqueueType.ENQUEUE);
    }

    @Override
    void onException(ServerMessage message) {
        // The store records the exception and every subscription message is marked DONE before the
        // message moves to the dead letter queue.
        storeAdaptor.exception(message);
        for (SubscriptionMessage subscriptionMessage :
                message.getSubscriptionMessages()) {
            subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.DONE);
        }

        // Resources, owning manager and queued time are reset before the dead letter queue manager
        // takes the message.
        message.clearResource(false);
        message.setDestinationManager(null);
        message.setQueuedTime(-1L);

        DestinationManager manager = DestinationUtil.getDeadLetterQueue();
        manager.enqueue(message);
    }

    @Override
    void onPoison(ServerMessage message) {
        // Same path as onException, except the store records the message as poisoned.
        storeAdaptor.poisoned(message);
        for (SubscriptionMessage subscriptionMessage :
                message.getSubscriptionMessages()) {
            subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.DONE);
        }

        message.clearResource(false);
        message.setDestinationManager(null);
        message.setQueuedTime(-1L);

        DestinationManager manager = DestinationUtil.getDeadLetterQueue();
        manager.enqueue(message);
    }

    ServerMessage handleSyncRequest(QueueSyncMessageRequest request) {
        return undistributedQueue.handleSyncRequest(request);
    }

    @SuppressWarnings("unchecked")
    public List browse(String selector) throws JMSException {
        // The selector is parsed before the emptiness check, so an invalid selector throws even on
        // an empty queue.
        checkClosed();

        MessageCheck check = new MessageCheck(selector);

        if (undistributedQueue.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6005_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6005_LEVEL,
                JeusMessage_JMS5._6005, new Object[] { this,
                        undistributedQueue.getQueueSize() });
        }

        ArrayList<ClientMessage> result =
                new ArrayList<>();

        // Client copies are returned, not the server messages; any failure while checking a
        // message becomes a JMSException naming this queue.
        for (ServerMessage msg : undistributedQueue.getQueue()) {
            try {
                if (check.isSelectedMessage(msg)) {
                    result.add(msg.getClientMessageCopy());
                }
            } catch (Exception e) {
                throw JMSExceptionFactory.createJMSException(
                        "failed to browse queue " + this, e);
            }
        }

        return result;
    }

    @Override
    void onExpire(ServerMessage message) {
        // The message leaves the undistributed queue before the superclass handles the expiry.
        undistributedQueue.removeMessage(message.getMessageID());
        super.onExpire(message);
    }

    void recoverMessage(ServerMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6006_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6006_LEVEL,
                JeusMessage_JMS5._6006, new Object[] { this,
                    message.getMessageID() });
        }

        // Unlike asyncRequest, execute is called without a flag after recovering the single
        // message.
        distributor.recover(message);
        internalExecutor.execute(distributor);
    }

    void recoverMessages(Map<MessageID, ? extends ServerMessage> undispatchedMap) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6007_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6007_LEVEL,
                JeusMessage_JMS5._6007, new Object[] { this,
                    undispatchedMap.keySet() });
        }

        List<ServerMessage> undispatched = new ArrayList<>();
        for (ServerMessage message : undispatchedMap.values()) {
            // Shallow copies are distributed, not the map's own message objects.
            undispatched.add(message.getShallowCopy());
        }

        distributor.recover(undispatched);
        internalExecutor.execute(distributor);
    }

    @Override
    public void refresh() {
        // The pending count reported is the undistributed queue size.
        stats.setPendingMessageCount(undistributedQueue.getQueueSize());
    }

    @Override
    public boolean isQueue() {
        return true;
    }

    public int getRemainingMessages() {
        return undistributedQueue.getQueueSize();
    }

    @SuppressWarnings("unchecked")
    public int getRemainingMessages(String selector) throws JMSException {
        // A null selector counts the whole undistributed queue.
        return getSelectedMessages(selector).size();
    }

    public int getRemainingPendingMessages() {
        // Since QueueManager does not have any pending messages,
        // return 0 forcibly.
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int removeAllMessages() throws JMSException {
        // Both checks run before anything is changed, so removal happens only when they pass.
        checkConsumers();
        checkTransactionInProgress();

        // The destination's least valid ID is raised in the store before the queue is drained.
        PersistenceStoreManager.getInstance().getDestinationStore()
            .increaseLeastValidID(destination);

        synchronized (getDistributionLock()) {
            // Draining happens under the distribution lock; each message gets its REMOVED event
            // asynchronously on endpointExecutor, and the count drained is returned, e.g. 5
            // messages give 5 tasks and a result of 5.
            List<ServerMessage> list = undistributedQueue.removeQueuedMessages();

            for (ServerMessage message : list) {
                MessageEventTask task = new MessageEventTask(
                    message, MessageEvent.REMOVED);
                endpointExecutor.execute(task);
            }

            return list.size();
        }
    }

    public void removeMessage(String id) throws JMSException {
        MessageID messageID = MessageID.parseMessageID(id);

        ServerMessage message = undistributedQueue.removeMessage(messageID);
        // An unknown ID throws, and a found message gets its REMOVED event right away on this
        // thread.
        if (message == null) {
            throw new JMSException("not existing message " + messageID);
        }

        message.onMessageEvent(MessageEvent.REMOVED);
    }

    public void requeuePendingMessage(String id, boolean isNewDeliver)
            throws JMSException { }

    @SuppressWarnings("unchecked")
    public List getMessageInfo(String selector) throws JMSException {
        return getMessageInfoInQueue(undistributedQueue.getQueue(), selector);
    }

    /**
     * Values accepted for the forward argument of the paging getMessageInfo.
     */
    private static final int PREVIOUS = -1;
    private static final int CURRENT = 0;
    private static final int NEXT = 1;

    /**
     * Paging cursor: the IDs of the first and last message of the page last returned, shared by
     * all paging callers of this instance until resetIndex clears it.
     */
    private MessageID fromIndex;
    private MessageID toIndex;

    @SuppressWarnings("unchecked")
    public List getMessageInfo(String selector, int rowsPerPage, int forward)
            throws JMSException {
        MessageCheck check = new MessageCheck(selector);

        Iterator iterator;
        List<MessageInfo> result = new ArrayList<>(0);

        // On the first call, with no cursor, any direction is treated as NEXT.
        if (fromIndex == null && toIndex == null) {
            forward = NEXT;
        }

        switch (forward) {
        // PREVIOUS walks from fromIndex with the false flag, and each hit is inserted at the front
        // of the result.
        case PREVIOUS:
            iterator = undistributedQueue.getIterator(fromIndex, false);
            break;
        // CURRENT redisplays the page: from the next message after fromIndex when fromIndex still
        // exists, otherwise a page ending near toIndex taken as PREVIOUS, otherwise onward from
        // toIndex.
        case CURRENT:
            // if current fromIndex is available, iterator from fromIndex
            if (undistributedQueue.containsMessage(fromIndex)) {
                // makes next iterator from next fromIndex
                iterator = undistributedQueue.getIterator(fromIndex, false);
                if (iterator.hasNext()) {
                    fromIndex = ((ServerMessage) iterator.next()).getMessageID();
                }
                iterator = undistributedQueue.getIterator(fromIndex, true);
            } else if (undistributedQueue.containsMessage(toIndex)) { // iterator from toIndex
                iterator = undistributedQueue.getIterator(toIndex, true);

                // makes previous iterator from previous toIndex
                if (iterator.hasNext()) {
                    toIndex = ((ServerMessage) iterator.next()).getMessageID();
                }
                iterator = undistributedQueue.getIterator(toIndex, false);
                forward = PREVIOUS;
            } else {
                iterator = undistributedQueue.getIterator(toIndex, true);
            }
            break;
        case NEXT:
            iterator = undistributedQueue.getIterator(toIndex, true);
            break;
        default:
            // Any forward value other than -1, 0 or 1 is rejected.
            throw new JMSException("Invalid flag");
        }

        // Only matching messages count toward rowsPerPage, e.g. a page of 10 with 3 matches
        // returns 3.
        while (iterator.hasNext() && result.size() < rowsPerPage) {
            ServerMessage message = (ServerMessage) iterator.next();

            // Each visited message runs its expiration task before the selector test.
            message.runExpirationTask();
            if (!check.isSelectedMessage(message)) {
                continue;
            }

            if (forward == CURRENT || forward == NEXT) {
                result.add(MessageInfo.createMessageInfo(message.getMessageType(), message));
            } else {
                result.add(0, MessageInfo.createMessageInfo(message.getMessageType(), message));
            }
        }

        // The cursor moves only on a non-empty page, so repeated NEXT past the end keeps returning
        // empty pages.
        if (result.size() > 0) {
            fromIndex = MessageID.parseMessageID((result.get(0)).messageID);
            toIndex = MessageID.parseMessageID((result.get(result.size() - 1)).messageID);
        }

        return result;
    }

    public void resetIndex() {
        toIndex = null;
        fromIndex = null;
    }

    @SuppressWarnings("unchecked")
    private List getSelectedMessages(String selector) throws JMSException {
        // With a null selector the list from getQueue() is returned as is, with no filtering.
        List<ServerMessage> messages = undistributedQueue.getQueue();

        if (selector == null) {
            return messages;
        }

        MessageCheck check = new MessageCheck(selector);

        List<ServerMessage> result = new ArrayList<>();

        for (ServerMessage message : messages) {
            if (check.isSelectedMessage(message)) {
                result.add(message);
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public List getPendingMessageInfo(String selector)
            throws JMSException{
        // A new empty list is returned on every call.
        return new ArrayList();
    }

    public MessageHeaderInfo getMessageHeader(String id)
            throws JMSException {
        MessageID messageID = MessageID.parseMessageID(id);

        // An unknown ID returns null rather than throwing, unlike removeMessage.
        ServerMessage message = undistributedQueue.getMessage(messageID);
        if (message == null) {
            return null;
        }
        MessageHeaderInfo headerInfo = new MessageHeaderInfo(message.getHeader());

        // The redelivery limit comes from the server message, not from the header.
        headerInfo.setRedeliveryLimit(message.getRedeliveryLimit());

        return headerInfo;
    }

    public MessageProperty getMessageProperty(String id)
            throws JMSException{
        MessageID messageID = MessageID.parseMessageID(id);

        ServerMessage message = undistributedQueue.getMessage(messageID);
        if (message == null) {
            return null;
        }
        return message.getProperties();
    }

    public String getMessageText(String id) throws JMSException {
        MessageID messageID =  MessageID.parseMessageID(id);
        String result;

        ServerMessage message = undistributedQueue.getMessage(messageID);
        if (message == null) {
            return null;
        } else {
            try {
                ClientMessage clientMessage = message.getClientMessageCopy();
                // Text messages return their text; other types return the client copy's
                // toString().
                if (clientMessage instanceof TextMessageImpl) {
                    result = ((TextMessageImpl) clientMessage).getText();
                } else {
                    result = clientMessage.toString();
                }
                return result;
            } catch (IOException e) {
                // The IOException is kept as the linked exception.
                JMSException jmsException = new JMSException("IOException occured");
                jmsException.setLinkedException(e);
                throw jmsException;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List getMessageInfoInQueue(Collection<? extends ServerMessage> messages, String selector)
        throws JMSException {
        // The selector is parsed again on every call.
        MessageCheck check = new MessageCheck(selector);

        List<MessageInfo> result = new ArrayList<>();

        for (ServerMessage message : messages) {
            if (!check.isSelectedMessage(message)) {
                continue;
            }
            result.add(MessageInfo.createMessageInfo(message.getMessageType(), message));
        }

        return result;
    }

}
