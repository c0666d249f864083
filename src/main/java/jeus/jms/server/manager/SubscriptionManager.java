/*
 * Holds one subscription's server-side state: selects messages by selector, tracks each
 * SubscriptionMessage through its lifecycle and hands it to the attached consumer. initialize must
 * run before use, since it creates the shutdown flag, takes the broker's serial executors, builds
 * the message queue through initializeMsgQueue and sets up stats. enqueueMessage turns a selected
 * ServerMessage into a SubscriptionMessage and fires ARRIVED, and onSubscriptionEvent routes each
 * event to a handler that sets the status code and updates the store adaptor and stats.
 * Acknowledge, recover and the transactional prepare/commit/rollback hooks move messages in and
 * out of msgQueue's acknowledge side, and enlisted XA participants are kept in a set guarded by
 * its own lock.
 */
package jeus.jms.server.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.TransactionInProgressException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.RequestDrawOutMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.AbstractConsumer;
import jeus.jms.server.MessageDispatcher;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.mbean.stats.JMSEndpointStatsImpl;
import jeus.jms.server.message.DestinationStatsProvider;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.message.SubscriptionMessageEventListener;
import jeus.jms.server.store.SubscriptionMessageStoreAdaptor;
import jeus.jms.server.xa.XAConsumption;
import jeus.jms.server.xa.XAParticipant;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;

public abstract class SubscriptionManager<T extends AbstractSubscription, S extends SubscriptionMessageStoreAdaptor> extends AbstractSubscriptionManager<T> implements
        TransactionalSubscription {
    protected static final JeusLogger logger = LogUtils.getLogger(SubscriptionManager.class);

    /**
     * Null until initialize; only ever switched from false to true, and enqueue, dispatch and
     * every is* check test it.
     */
    private AtomicBoolean shutdown;
    protected AbstractConsumer consumer;
    /**
     * Both ids are copied from the consumer in activate.
     */
    protected long entryID;
    protected int connectionID;
    protected SerialExecutor internalExecutor;
    protected SerialExecutor endpointExecutor;
    protected SubscriptionQueue msgQueue;
    protected DestinationStatsProvider stats;
    /**
     * Created on the first enlisted call; guarded by participatingLock, not by this object's
     * monitor.
     */
    private Set<XAParticipant> participating;
    private final Object participatingLock = new Object();
    private int maxPendingLimit;
    private float resumeDispatchFactor;
    protected final S storeAdaptor;

    /**
     * Set by setNotification and handed to the consumer in activate, so it is null there if the
     * group never registered this manager.
     */
    private SubscriptionGroupManager listener;

    public SubscriptionManager(T subscription) throws InvalidSelectorException {
        super(subscription);

        // Setting the selector here lets an invalid selector fail construction with
        // InvalidSelectorException.
        setSelector(subscription.getSelector());
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialized.
        storeAdaptor = createSubscriptionMessageStore();
    }

    protected abstract S createSubscriptionMessageStore();

    void initialize() {
        shutdown = new AtomicBoolean(false);
        internalExecutor = JMSBroker.getLocalBroker().getInternalSerialExecutor();
        endpointExecutor = JMSBroker.getLocalBroker().getEndpointSerialExecutor();
        initializeMsgQueue();
        stats = new DestinationStatsProvider();
        // Temporary stats until activate copies in the consumer's stats.
        stats.createTemporaryStats(new JMSEndpointStatsImpl());
        subscriberName = createName();
    }

    abstract void initializeMsgQueue();

    public synchronized void activate(AbstractConsumer update) throws JMSException {
        // A second activate is rejected only while a live consumer is attached; a closed or
        // missing consumer allows reactivation.
        if (isActive()) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4064);
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6081_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6081_LEVEL, JeusMessage_JMS5._6081, new Object[]{this, update});
        }

        consumer = update;
        consumer.setListener(listener);
        entryID = update.getEntryID();
        connectionID = update.getConnectionID();

        // Name recomputed now that the consumer and its ids are set.
        subscriberName = createName();

        // takes stats from container
        stats.update(update.getStats());

        // Schedules the queue on the internal serial executor so pending messages can move to the
        // new consumer.
        internalExecutor.execute(msgQueue, false);

        // Tells the destination this subscription now has an active consumer.
        subscription.getDestinationManager().activated(this);
    }

    public abstract void syncRequest(AdminMessage message);

    public void asyncRequest() {
        // Moving to async delivery drops outstanding sync receive requests first; the queue is
        // then scheduled, with the flag true only when it holds messages.
        msgQueue.cancelSyncRequests();
        internalExecutor.execute(msgQueue, !msgQueue.isEmpty());
    }

    public void cancelSyncRequests() {
        msgQueue.cancelSyncRequests();
    }

    public abstract void requestDrawOut(RequestDrawOutMessage message) throws JMSException;

    public void executeDispatch() {
        internalExecutor.execute(msgQueue, true);
    }

    public boolean enqueueMessage(ServerMessage message) {
        // Nothing is added after shutdown or for an expired message; false tells the caller the
        // message was not taken.
        if (shutdown.get() || message.isExpired()) {
            return false;
        }

        boolean selected = isSelectedMessage(message);
        if (selected) {
            SubscriptionMessage subscriptionMessage = new SubscriptionMessage(message, this);
            // ARRIVED fires only if the ServerMessage accepts the new SubscriptionMessage, yet the
            // method still returns true for any selected message.
            if (message.addSubscriptionMessage(subscriptionMessage)) {
                onSubscriptionEvent(subscriptionMessage, SubscriptionEvent.ARRIVED);
            }
        }

        return selected;
    }

    public void acknowledge(MessageID target) {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6082_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6082_LEVEL, JeusMessage_JMS5._6082, new Object[]{target, this});
        }

        msgQueue.acknowledge(target);
    }

    public void nacknowledge(MessageID target) {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6083_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6083_LEVEL, JeusMessage_JMS5._6083, new Object[]{target, this});
        }

        // Negative acknowledge only drops the message from the acknowledge side; it does not queue
        // it for redelivery.
        msgQueue.removeAcknowledge(target);
    }

    public void consume(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6084_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6084_LEVEL, JeusMessage_JMS5._6084, new Object[]{message, this});
        }

        // Consuming is the same as acknowledging by message id.
        acknowledge(message.getMessageID());
    }

    public boolean prepare(SubscriptionMessage message) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6085_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6085_LEVEL, JeusMessage_JMS5._6085, message);
        }

        // Expiry is checked before the store prepares, so an expired message fails the transaction
        // with a JMSException instead of being stored.
        if (message.isExpired()) {
            throw new JMSException("Message is already expired.");
        }

        storeAdaptor.prepare(message);
        return true;
    }

    public void preCommit(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6086_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6086_LEVEL, JeusMessage_JMS5._6086, message);
        }

        // preCommit acknowledges through the same path as consume; postCommit only logs.
        acknowledge(message.getMessageID());
    }

    public void postCommit(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6092_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6092_LEVEL, JeusMessage_JMS5._6092, message);
        }
    }

    public void preRollback(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6087_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6087_LEVEL, JeusMessage_JMS5._6087, message);
        }
        // The store rolls back first; postRollback then recovers the message as redelivered, which
        // may poison it.
        storeAdaptor.rollback(message);
    }

    public void postRollback(SubscriptionMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6093_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6093_LEVEL, JeusMessage_JMS5._6093, message);
        }
        recover(message.getMessageID());
    }

    public void recover(MessageID messageID) {
        recover(messageID, true);
    }

    public void recover(MessageID messageID, boolean redelivered) {
        // Does nothing if the message is not waiting for acknowledgement.
        SubscriptionMessage message = msgQueue.findAcknowledge(messageID);
        if (message != null) {
            // E.g. with a redelivery limit of 3, delivery counts 0, 1 and 2 are requeued, and at
            // count 3 the message goes to poisonedMessage.
            if (message.getDeliveryCount() < message.getRedeliveryLimit()) {
                // puts the message back for redelivery, otherwise it is poisoned
                msgQueue.recover(messageID, redelivered);
                // Restarts queue execution so the recovered message is dispatched again.
                msgQueue.startExecution();
            } else {
                poisonedMessage(messageID);
            }
        }
    }

    public void returnBack(MessageID messageID) {
        msgQueue.returnBack(messageID);
    }

    protected SubscriptionMessage findAcknowledge(MessageID messageID) {
        return msgQueue.findAcknowledge(messageID);
    }

    public SubscriptionMessage getAcknowledge(MessageID messageID) throws JMSException {
        SubscriptionMessage message = msgQueue.findAcknowledge(messageID);

        if (message == null)
            throw new JMSException("failed to find message " + messageID + " in ack queue ");

        return message;
    }

    public void poisonedMessage(MessageID messageID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6088_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6088_LEVEL, JeusMessage_JMS5._6088, messageID);
        }

        SubscriptionMessage message = msgQueue.removeAcknowledge(messageID);

        // Already removed, e.g. acknowledged meanwhile: nothing to report.
        if (message == null)
            return;

        // Expired messages are reported as EXPIRED rather than counted as poisoned.
        if (message.isExpired()) {
            message.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
        } else {
            onPoison(message);
        }
    }

    public void onSubscriptionEvent(SubscriptionMessage message, SubscriptionEvent event) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6089_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6089_LEVEL, JeusMessage_JMS5._6089, new Object[]{event, message, this});
        }

        switch (event) {
            case ARRIVED:
                onArrive(message);
                break;
            case DISPATCHED:
                onDispatch(message);
                break;
            case DELIVERED:
                onDeliver(message);
                break;
            case REMOVED:
                onRemove(message);
                break;
            case EXPIRED:
                // Expiry is acted on only while the status code is 1 (set by onArrive) or 2; other
                // states ignore it.
                if (message.isStatus((short) 1)
                        || message.isStatus((short) 2)) {
                    onExpire(message);
                }
                break;
            case EXCEPTION:
                onException(message);
                break;
            case DONE:
                onDone(message);
                break;
        }
    }

    public void recoverAsArrived(SubscriptionMessage message) {
        // Re-registers the message and queues it without firing ARRIVED, so store and stats are
        // not updated a second time.
        message.addSubscriptionMessage(message);
        msgQueue.enqueueMessage(message);
    }

    public void recoverAsDelivered(SubscriptionMessage message) {
        recoverAsDelivered(false, message);
    }

    public void recoverAsDelivered(boolean transacted, SubscriptionMessage message) {
        message.addSubscriptionMessage(message);
        // Non-transacted messages are only re-registered; transacted ones go back to the
        // acknowledge side with status 4, the code onDispatch sets.
        if (transacted) {
            msgQueue.enqueueAcknowledge(message);
            message.getSubscriptionStatus().setCurrent((short) 4);
        }
    }

    boolean dispatch(SubscriptionMessage message) throws JMSException {
        if (shutdown.get()) {
            // After shutdown this throws an unchecked exception instead of returning false.
            throw new IllegalStateException("subscription " + SubscriptionManager.this + " is already closed");
        }
        MessageDispatcher dispatcher = getMessageConsumer();
        // No active consumer: the message is not dispatched and the caller gets false.
        if (dispatcher == null) {
            return false;
        }

        return dispatcher.dispatch(message);
    }

    void dispatchFailed(SubscriptionMessage message) {

    }

    void onArrive(SubscriptionMessage message) {
        SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
        if (eventListener != null) {
            eventListener.onBeforeArrive(message);
        }
        message.getSubscriptionStatus().setCurrent((short) 1);
        storeAdaptor.arrived(message);
        stats.arrived(message);
        // Queued last, after status, store and stats, so a dispatch started from the queue sees a
        // message already stored and counted.
        msgQueue.dispatchMessage(message, DispatchMessageQueue.EnqueueType.ENQUEUE);
        if (eventListener != null) {
            eventListener.onAfterArrive(message);
        }
    }

    void onDispatch(SubscriptionMessage message) {
        message.getSubscriptionStatus().setCurrent((short) 4);
        stats.dispatched(message);
        // Counted both for this subscription and for its destination.
        getDestinationManager().stats.dispatched(message);
    }

    void onDeliver(SubscriptionMessage message) {
        SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
        if (eventListener != null) {
            eventListener.onBeforeDeliver(message);
        }

        message.getSubscriptionStatus().setCurrent((short) 5);
        storeAdaptor.delivered(message);
        stats.delivered(message);
        getDestinationManager().stats.delivered(message);
        if (eventListener != null) {
            eventListener.onAfterDeliver(message);
        }
    }

    void onRemove(SubscriptionMessage message) {

    }

    void onExpire(SubscriptionMessage message) {
        // Removed from both the pending queue and the acknowledge side since the message may sit
        // in either.
        msgQueue.removeMessage(message.getMessageID());
        msgQueue.removeAcknowledge(message.getMessageID());
        stats.expired(message);
    }

    void onException(SubscriptionMessage message) {
        msgQueue.removeMessage(message.getMessageID());
        msgQueue.removeAcknowledge(message.getMessageID());
        stats.exception(message);
    }

    public void onException(Exception exception) {
        // On a consumer exception every unacknowledged message goes back to the queue.
        msgQueue.returnUnackedMessages();
    }

    void onPoison(SubscriptionMessage message) {
        msgQueue.removeMessage(message.getMessageID());
        msgQueue.removeAcknowledge(message.getMessageID());
        stats.poisoned(message);
    }

    void onDone(SubscriptionMessage message) {
        SubscriptionMessageEventListener eventListener = SubscriptionMessage.getSubscriptionMessageEventListener();
        if (eventListener != null) {
            eventListener.onBeforeDone(message);
        }
        // The store records completion before the status is set to 6 and the message is detached
        // from its ServerMessage.
        storeAdaptor.done(message);
        message.getSubscriptionStatus().setCurrent((short) 6);
        message.removeSubscriptionMessage();
        if (eventListener != null) {
            eventListener.onAfterDone(message);
        }
    }

    synchronized AbstractConsumer getMessageConsumer() {
        // Null whenever inactive, so callers never dispatch to a closed consumer or after
        // shutdown.
        return isActive() ? consumer : null;
    }

    protected synchronized void resetMessageConsumer() {
        // The old consumer is told its subscription closed before the reference is dropped.
        if (consumer != null)
            consumer.subscriptionClosed();

        consumer = null;
        subscriberName = createName();
    }

    public int getMaxPendingLimit() {
        return maxPendingLimit;
    }

    public void setMaxPendingLimit(int maxPendingLimit) {
        this.maxPendingLimit = maxPendingLimit;
    }

    public float getResumeDispatchFactor() {
        return resumeDispatchFactor;
    }

    public void setResumeDispatchFactor(float resumeDispatchFactor) {
        this.resumeDispatchFactor = resumeDispatchFactor;
    }

    synchronized boolean isActive() {
        return !shutdown.get() && consumer != null && !consumer.isClosed();
    }

    synchronized boolean isSyncDispatchable() {
        return !shutdown.get() && consumer != null && msgQueue.syncRequested();
    }

    synchronized boolean isAsyncDispatchable() {
        return !shutdown.get() && consumer != null && consumer.isAsyncDispatchable();
    }

    synchronized boolean isDispatchable() {
        // True if either the sync or the async condition holds, under the same shutdown and
        // consumer checks.
        return !shutdown.get() && consumer != null && (msgQueue.syncRequested() || consumer.isAsyncDispatchable());
    }

    boolean isXAParticipant() {
        synchronized (participatingLock) {
            return participating != null && !participating.isEmpty();
        }
    }

    public void enlisted(XAParticipant src) {
        synchronized (participatingLock) {
            if (participating == null) {
                participating = new HashSet<XAParticipant>();
            }
            participating.add(src);
        }
    }

    public void delisted(XAParticipant src) {
        synchronized (participatingLock) {
            if (participating == null) {
                return;
            }
            participating.remove(src);
        }
    }

    public Set<XAParticipant> getEnlistedXAParticipants() {
        synchronized (participatingLock) {
            // Returns a copy, so callers can iterate without holding participatingLock.
            return participating != null ? new HashSet<XAParticipant>(participating) : Collections.<XAParticipant>emptySet();
        }
    }

    public void checkTransactionInProgress() throws TransactionInProgressException {
        // Fails while any XA participant is still enlisted.
        if (isXAParticipant())
            throw new TransactionInProgressException("subscription is particiating in transaction");
    }

    public void consumerClosed() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6090_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6090_LEVEL, JeusMessage_JMS5._6090, this);
        }

        resetMessageConsumer();
        msgQueue.consumerClosed();
    }

    public void shutdown() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6091_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6091_LEVEL, JeusMessage_JMS5._6091, this);
        }
        // Same steps as consumerClosed plus the flag; compareAndSet leaves an already-set flag
        // unchanged, so repeated calls are harmless.
        shutdown.compareAndSet(false, true);
        resetMessageConsumer();
        msgQueue.consumerClosed();
    }

    public void dispatchCompleted() {
        // If shutdown happened during a dispatch, the consumer reset and queue close run again
        // once it finishes.
        if (shutdown.get()) {
            shutdown();
        }
    }

    public int getMessageNumber() {
        return msgQueue.getQueueSize();
    }

    public void refesh() {
        // Copies the current queue size into the pending message count stat.
        stats.setPendingMessageCount(msgQueue.getQueueSize());
    }

    public void setSuspend(boolean suspend) {
        msgQueue.setSuspend(suspend);
    }

    public boolean isSuspended() {
        return msgQueue.isSuspended();
    }

    public boolean isDurable() {
        return false;
    }

    public DestinationStatsProvider getMessageStatsProvider() {
        return stats;
    }

    abstract String createName();

    public abstract SubscriptionStatus createSubscriptionStatus(ServerMessage message);

    public abstract XAConsumption createXAConsumption(MessageID messageID);

    public String toString() {
        return subscriberName;
    }

    public void setNotification(SubscriptionGroupManager subscriptionGroupManager) {
        this.listener = subscriptionGroupManager;
    }
}
