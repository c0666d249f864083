/*
 * Coordinates pulling messages between brokers for one coordination target. A periodic demand task
 * asks the cluster transmit manager for messages, passing the broker that last sent a confirm.
 * handleDemandRequest answers a demand by retrieving messages through the subclass hook and
 * sending them over the given transport. Replies to received transmissions are re-sent on a fixed
 * period until a matching confirm cancels them, keyed by the set of message IDs involved.
 * Subclasses supply message retrieval and the handling of replies and confirms.
 */
package jeus.jms.server.cluster.facility;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.facility.message.TransmitReplyMessage;
import jeus.jms.server.message.ServerMessage;
import jeus.transport.MessageTransport;
import jeus.transport.TransportException;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;

public abstract class AbstractTransmitCoordinator {

    private final static JeusLogger logger =
            LogUtils.getLogger(AbstractTransmitCoordinator.class);

    private final CoordinationTarget target;
    /**
     * Broker name from the latest confirm; the demand task sends it with the next demand and
     * clears it once that call completes.
     */
    private String lastReceived;
    /**
     * Guards scheduleDemand and cancelDemand so the demand task is scheduled at most once until it
     * is cancelled.
     */
    private final AtomicBoolean demandLock = new AtomicBoolean(false);
    // the reply tasks by the message ids they reply for, until the sender confirms them
    private final Map<Set<MessageID>, ScheduleTask> replyTasks = new ConcurrentHashMap<Set<MessageID>, ScheduleTask>();

    private final ScheduleTask demandTask = new ScheduleTask() {
        public void run() {
            try {
                if (JMSClusterService.isInitialized() &&
                        JMSClusterService.getInstance().isStarted()) {
                    JMSClusterService
                            .getInstance()
                            .getEntry()
                            .getTransmitManager()
                            .demandMessage(target, lastReceived);
                }

                // Cleared even when the cluster service is not running, but not when demandMessage
                // throws. After an IOException the same broker name goes out again with the next
                // demand.
                lastReceived = null;

            } catch (IOException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._3001_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMSCluster._3001_LEVEL,
                            JeusMessage_JMSCluster._3001, e.getMessage());
                }
            }
        }
    };

    AbstractTransmitCoordinator(CoordinationTarget target) {
        this.target = target;
    }

    public void scheduleDemand() {
        if (demandLock.compareAndSet(false, true)) {
            ScheduledExecutor.getInstance().scheduleAtFixedRate(
                    demandTask, 0,
                    JMSClusterProperties.DEMAND_PERIOD);
        }
    }

    public void cancelDemand() {
        if (demandLock.compareAndSet(true, false)) {
            demandTask.cancel();
        }
    }

    protected void handleDemandRequest(final MessageTransport transport) {
        List<ServerMessage> result = retrieveMessage();

        // An empty result sends nothing, so the demanding side gets no transmit request for this
        // round.
        if (result.size() > 0) {
            try {
                if (JMSClusterService.isInitialized() &&
                        JMSClusterService.getInstance().isStarted()) {

                    JMSClusterService
                            .getInstance()
                            .getEntry()
                            .getTransmitManager()
                            .sendTransmitRequestMessage(transport, target, result);
                }
            } catch (IOException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._3002_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMSCluster._3002_LEVEL,
                            JeusMessage_JMSCluster._3002, e.getMessage());
                }
            }
        }
    }

    protected void scheduleTransmitReply(final MessageTransport transport,
                                         final TransmitReplyMessage message) {

        ScheduleTask replyTask = new ScheduleTask() {
            public void run() {
                try {
                    transport.oneway(message);

                } catch (TransportException e) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._3003_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMSCluster._3003_LEVEL,
                                JeusMessage_JMSCluster._3003, e.getMessage());
                    }
                }
            }
        };

        // The key is the union of the succeeded and failed IDs. The task fires at once and repeats
        // every CONFIRM_TIMEOUT until cancelReplyTask removes it.
        replyTasks.put(messageIDs(message.getSucceeded(), message.getFailed()), replyTask);
        ScheduledExecutor.getInstance().scheduleAtFixedRate(replyTask, 0,
                JMSClusterProperties.CONFIRM_TIMEOUT);
    }

    /**
     * Records which broker confirmed, so the next demand carries that name, then stops resending
     * the reply those IDs belong to.
     */
    protected void rememberLastReceived(String brokerName, List<MessageID> confirmed, List<MessageID> canceled) {
        lastReceived = brokerName;
        cancelReplyTask(confirmed, canceled);
    }

    protected void cancelReplyTask(List<MessageID> confirmed, List<MessageID> canceled) {
        // Matches only if confirmed plus canceled equals exactly the set the reply was keyed by,
        // though the split may differ. A reply with succeeded {a, b} and failed {c} is cancelled
        // by confirmed {a} and canceled {b, c}. A confirm covering any other set leaves the reply
        // repeating.
        ScheduleTask replyTask = replyTasks.remove(messageIDs(confirmed, canceled));
        if (replyTask != null)
            replyTask.cancel();
    }

    /**
     * Copies the first list into a new set, so neither argument is modified; an ID present in both
     * lists appears once.
     */
    private static Set<MessageID> messageIDs(List<MessageID> first, List<MessageID> second) {
        Set<MessageID> messageIDs = new HashSet<MessageID>(first);
        messageIDs.addAll(second);
        return messageIDs;
    }

    //------------------------------------------------------------------------------------------------
    // template methods
    //------------------------------------------------------------------------------------------------

    protected abstract List<ServerMessage> retrieveMessage();
    protected abstract void handleTransmitReply(List<MessageID> failed, List<MessageID> succeeded);
    protected abstract void handleTransmitConfirm(String brokerName, List<MessageID> confirmed, List<MessageID> canceled);
}
