/*
 * Tracks delivered but unacknowledged messages for one subscription and applies flow control to
 * dispatch. Each new entry raises a counter and may suspend the subscription queue once the
 * pending limit is reached. Each removal lowers it and may resume the queue, which is then
 * resubmitted to the broker's serial executor. The suspend and resume decisions are made while
 * holding the lock on the subscription manager.
 */
package jeus.jms.server.manager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class AcknowledgeQueue extends ConcurrentHashMap<MessageID, SubscriptionMessage> {
    private static final JeusLogger logger = LogUtils.getLogger(AcknowledgeQueue.class);

    private SubscriptionQueue queue;
    private final int maxPendingLimit; 
    /**
     * Fraction of maxPendingLimit at which dispatch restarts.
     */
    private final float resumeDispatchFactor;
    /**
     * Resume threshold; for example a limit of 100 and factor 0.5 give 50, and the int cast
     * truncates, so factor 0.333 gives 33.
     */
    private final int maxSuspendLimit;
    /**
     * Entry count kept apart from the map size; it changes only when put or putIfAbsent adds a new
     * key or remove deletes an existing one.
     */
    private final AtomicInteger count = new AtomicInteger(0);
    private final SubscriptionManager manager;

    public AcknowledgeQueue(SubscriptionManager manager, SubscriptionQueue queue, int maxPendingLimit, float resumeDispatchFactor) {
        this.manager = manager;
        this.queue = queue;
        this.maxPendingLimit = maxPendingLimit;
        this.resumeDispatchFactor = resumeDispatchFactor;
        this.maxSuspendLimit = ((int)(maxPendingLimit * resumeDispatchFactor));

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6481_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6481_LEVEL, JeusMessage_JMS5._6481,
                                new Object[] {new Integer(this.maxPendingLimit), new Float(this.resumeDispatchFactor)});
        }
    }

    /**
     * Skipped while the queue reports a sync request. The size check runs without a lock; the live
     * count is then read again under the manager lock, and the queue is suspended only if that
     * count is strictly above the limit.
     */
    private void checkSuspend(final int size) {
        if (queue.syncRequested()) return;

        if (maxPendingLimit <= size) {
            synchronized (manager) {
                if (maxPendingLimit < count.get() && queue.setSuspend(true) && LogUtils.isLoggable(logger, JeusMessage_JMS5._6482_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6482_LEVEL, JeusMessage_JMS5._6482,
                                        new Object[] {new Integer(size), new Integer(queue.getQueueSize())});
                }
            }
        }
    }

    /**
     * Mirror of checkSuspend. When the count is at or below the resume threshold and
     * setSuspend(false) reports a change, the queue is submitted to the serial executor so
     * dispatch continues.
     */
    private void checkResume(final int size) {
        if (queue.syncRequested()) return;

        if (maxSuspendLimit >= size) {
            synchronized (manager) {
                if (maxSuspendLimit >= count.get() && queue.setSuspend(false)) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6483_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._6483_LEVEL, JeusMessage_JMS5._6483, new Object[]{new Integer(size), new Integer(queue.getQueueSize())});
                    }
                    if(LogUtils.isLoggable(logger, JeusMessage_JMS5._6484_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._6484_LEVEL, JeusMessage_JMS5._6484);
                    }
                    JMSBroker.getLocalBroker().getInternalSerialExecutor().execute(queue);
                }
            }
        }
    }

    @Override
    public SubscriptionMessage put(MessageID key, SubscriptionMessage value) {
        SubscriptionMessage oldValue = super.put(key, value);
        // Replacing an existing key does not count as a new pending message.
        if (oldValue == null) {
            checkSuspend(count.incrementAndGet());
        }
        return oldValue;
    }

    @Override
    public SubscriptionMessage putIfAbsent(MessageID key, SubscriptionMessage value) {
        SubscriptionMessage oldValue = super.putIfAbsent(key, value);
        if (oldValue == null) {
            checkSuspend(count.incrementAndGet());
        }
        return oldValue;
    }

    @Override
    public SubscriptionMessage remove(Object key) {
        SubscriptionMessage oldValue = super.remove(key);
        // Only a real removal counts down, so removing an unknown ID cannot push the counter below
        // the true number of entries.
        if (oldValue != null) {
            checkResume(count.decrementAndGet());
        }
        return oldValue;
    }
}
