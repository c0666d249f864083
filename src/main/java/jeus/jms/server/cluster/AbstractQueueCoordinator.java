/*
 * Coordinates one clustered queue target with its peers: it sends messages to peers, reconciles
 * the outcomes, and pulls messages from the busiest peer. On the sending path, transmitMessages
 * calls ClusterService, and syncTransmitOutMessages does the same later as a follow-up. Either
 * way, succeeded IDs are removed from the peer's transmit-out state and completed by the subclass,
 * and failed IDs are removed and handed back for recovery. Adding consumers starts a repeating
 * demand task. DemandingTaskTimer both serializes the demand work and counts the consumers that
 * keep the task alive. Most cluster operations return early when the server is not clustered.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.ClusterTransmitStoreAdaptor;
import jeus.server.cluster.JEUSGMSException;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

abstract class AbstractQueueCoordinator {
	/**
	 * Timeout for a transmit request. The same value is reused as the delay before the follow-up
	 * sync when the request yields no result.
	 */
	private static final long TRANSMIT_MESSAGE_REQUEST_TIMEOUT = 3000; // 3sec
	/**
	 * Delay before the public schedulePeerTransmitSync() fans out per-peer sync scheduling.
	 */
	private static final long SYNC_TRANSMIT_TASK_DELAY = 3000; // 3sec
	/**
	 * Timeout for a sync request, and also the delay before retrying when a sync yields no result.
	 */
	private static final long SYNC_TRANSMIT_REQUEST_TIMEOUT = 3000; // 3sec
	
	/**
	 * Fixed rate of the demanding task; each run counts the timer down once.
	 */
	private static final int DEMANDING_TASK_TIMER_PERIOD = 300; // 300 msec
	/**
	 * Runs between demands after a reset: 10 runs at 300 ms each gives a demand roughly every 3000
	 * ms while consumers remain.
	 */
	private static final int DEMANDING_TASK_TIMER_COUNT_DOWN = 10; // 10 * DEMANDING_TASK_TIMER_PERIOD
	
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.cluster");
	
	/**
	 * Key for this queue in every per-peer transmit state and in the cluster-wide count lookups.
	 */
	private final CoordinationTarget coordinationTarget;
	/**
	 * Besides holding the countdown and the consumer count, this object is the lock for all demand
	 * scheduling and demand work.
	 */
	private final DemandingTaskTimer demandingTaskTimer;
	/**
	 * Set when the consumer count goes from zero to one, and cancelled and cleared when it drops
	 * back to zero.
	 */
	private ScheduleTask demandingTask;
	/**
	 * Local message count, guarded by this object's monitor rather than by demandingTaskTimer.
	 * demandMessages uses it as the bar a peer must beat.
	 */
	private int numOfMessages;
	
	protected AbstractQueueCoordinator(CoordinationTarget coordinationTarget) {
		this.coordinationTarget = coordinationTarget;
		demandingTaskTimer = new DemandingTaskTimer(coordinationTarget, DEMANDING_TASK_TIMER_COUNT_DOWN);
	}
	
	// transmit message
	public final void transmitMessages(String peerName, List<ServerMessage> messageList) {
		if (!ClusterService.isClustered()) return;
		
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7746_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7746_LEVEL, JeusMessage_JMS5._7746, new Object[] { coordinationTarget, peerName, messageList });
		}
		
		// A null result means no per-message outcome is applied. Instead, a sync for this peer is
		// scheduled after the same 3000 ms.
		TransmitResult transmitResult = ClusterService.getInstance().
			transmitMessages(peerName, coordinationTarget, messageList, 
					TRANSMIT_MESSAGE_REQUEST_TIMEOUT);
		if (transmitResult == null) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7747_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7747_LEVEL, JeusMessage_JMS5._7747, new Object[] { peerName, TRANSMIT_MESSAGE_REQUEST_TIMEOUT, messageList });
			}
			schedulePeerTransmitSync(peerName, TRANSMIT_MESSAGE_REQUEST_TIMEOUT);
			return;
		}
		
		// Succeeded and failed lists are handled independently, so one result may carry both. A
		// list that is null or empty is skipped.
		Vector<MessageID> succeededMessageIdList = transmitResult.getSucceededMessageIdList();
		if (succeededMessageIdList != null && !succeededMessageIdList.isEmpty()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7748_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7748_LEVEL, JeusMessage_JMS5._7748, new Object[] { coordinationTarget, peerName, succeededMessageIdList });
			}
			completeTransmitSucceededMessages(peerName, succeededMessageIdList);
		}
		
		Vector<MessageID> failedMessageIdList = transmitResult.getFailedMessageIdList();
		if (failedMessageIdList != null && !failedMessageIdList.isEmpty()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7749_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7749_LEVEL, JeusMessage_JMS5._7749, new Object[] { coordinationTarget, peerName, failedMessageIdList });
			}
			recoverTransmitFailedMessages(peerName, failedMessageIdList);
		}
	}
	
	/**
	 * Schedules a one-shot sync only when the peer is active and its transmit state reports that a
	 * sync is needed. It then marks the state as having one scheduled, and syncTransmitOutMessages
	 * clears that mark when it runs.
	 */
	private void schedulePeerTransmitSync(final String peerName, long delay) {
		if (ClusterService.isClustered() &&
				ClusterService.getInstance().getState().getPeer(peerName).isActive() &&
					ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).
							needToSchedulePeerTransmitSync()) {
			ScheduleTask syncTask = new ScheduleTask() {
				public void run() {
					syncTransmitOutMessages(peerName);
				}
			};
			ScheduledExecutor.getInstance().schedule(syncTask, delay);
			
			ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).
					setScheduledPeerTransmitSync(true);
		}
	}

	/**
	 * Waits SYNC_TRANSMIT_TASK_DELAY, then reads the peer names at that moment and schedules an
	 * immediate sync for each. The per-peer active and needed checks therefore see the state as it
	 * is after the delay.
	 */
	public final void schedulePeerTransmitSync() {
		if (ClusterService.isClustered()) {
			ScheduleTask syncTask = new ScheduleTask() {
				public void run() {
					for (String peerName : ClusterService.getInstance().getState().getPeerNames()) {
						schedulePeerTransmitSync(peerName, 0);
					}
				}
			};
			ScheduledExecutor.getInstance().schedule(syncTask, SYNC_TRANSMIT_TASK_DELAY);
		}
	}
	
	/**
	 * Asks the peer to reconcile every transmit-out ID recorded for this target, then applies the
	 * returned outcome the same way transmitMessages does.
	 */
	private void syncTransmitOutMessages(String peerName) {
		if (!ClusterService.isClustered()) return;
		
		// The scheduled mark is cleared first, so every exit leaves it false unless the retry
		// below sets it again; this includes the early return for an inactive peer.
		ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).
				setScheduledPeerTransmitSync(false);
		
		if (!ClusterService.getInstance().getState().getPeer(peerName).isActive()) return;
		
		TransmitResult transmitResult = ClusterService.getInstance().
			syncMessages(peerName, coordinationTarget,
					ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).getTransmitOutMessageIDs(), 
					SYNC_TRANSMIT_REQUEST_TIMEOUT);
		// With no result, the sync is retried through the same guarded scheduling after
		// SYNC_TRANSMIT_REQUEST_TIMEOUT.
		if (transmitResult == null) {
			schedulePeerTransmitSync(peerName, SYNC_TRANSMIT_REQUEST_TIMEOUT);
			return;
		}
		
		Vector<MessageID> succeededMessageIdList = transmitResult.getSucceededMessageIdList();
		if (succeededMessageIdList != null && !succeededMessageIdList.isEmpty()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7744_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7744_LEVEL, JeusMessage_JMS5._7744, new Object[] { coordinationTarget, peerName, succeededMessageIdList });
			}
			completeTransmitSucceededMessages(peerName, succeededMessageIdList);
		}
		
		Vector<MessageID> failedMessageIdList = transmitResult.getFailedMessageIdList();
		if (failedMessageIdList != null && !failedMessageIdList.isEmpty()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7745_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7745_LEVEL, JeusMessage_JMS5._7745, new Object[] { coordinationTarget, peerName, failedMessageIdList });
			}
			recoverTransmitFailedMessages(peerName, failedMessageIdList);
		}
	}
	
	/**
	 * Removes each ID from the transmit-out state and passes its stored message to the subclass
	 * hook. The removal's result is dereferenced directly, so each ID is expected to be present in
	 * that state.
	 */
	private void completeTransmitSucceededMessages(String peerName, Vector<MessageID> succeededMessageIdList) {
		if (!ClusterService.isClustered()) return;
		
		for (MessageID id : succeededMessageIdList) {
			TransmitOutStatus transmitStatus =
				ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).removeTransmitOutMessage(id);
			ServerMessage serverMessage = transmitStatus.getServerMessage();
			completeTransmitSucceededMessage(serverMessage);
		}
	}
	
	protected abstract void completeTransmitSucceededMessage(ServerMessage serverMessage);
	
	/**
	 * Mirrors the success path, but hands each message back for recovery. It then asks the
	 * subclass to refresh its count once for the whole batch, not once per message.
	 */
	private void recoverTransmitFailedMessages(String peerName, Vector<MessageID> failedMessageIdList) {
		if (!ClusterService.isClustered()) return;
		
		for (MessageID id : failedMessageIdList) {
			TransmitOutStatus transmitStatus = 
				ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).removeTransmitOutMessage(id);
			ServerMessage message = transmitStatus.getServerMessage();
			recoverTransmitFailedMessage(message);
		}
		
		updateMessageCount();
	}
	
	protected abstract void recoverTransmitFailedMessage(ServerMessage message);
	
	protected abstract void updateMessageCount();
	
	// send message
	public final MessageCollator getQueuedMessageRetriever(String peerName) {
		return null;
	}
	
	// update message count
	public final void updateMessageCount(int numOfMessages) {
		// Stores the count locally first, so demandMessages compares against it, then publishes it
		// to the shared cluster state.
		if (!ClusterService.isClustered()) return;
		
		setNumOfMessages(numOfMessages);
		
		ClusterService.getInstance().getState().updateMessageCount(coordinationTarget, numOfMessages);
	}
	
	// demand message
	public final void demandMessages() {
		if (!ClusterService.isClustered()) return;
		
		synchronized (demandingTaskTimer) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7741_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7741_LEVEL, JeusMessage_JMS5._7741, coordinationTarget);
			}
			
			// Picks the non-local peer whose count is strictly higher than the local count and
			// every earlier candidate; ties keep the first peer seen. Example: local 5 with peers
			// A=3, B=8, C=8 selects B. A peer whose count lookup throws is logged and skipped.
			String targetPeerName = null;
			int maxCount = getNumOfMessages();
			for (String peerName : ClusterService.getInstance().getState().getPeerNames()) {
				if (!peerName.equals(ClusterService.LOCAL_BROKER_NAME)) {
					try {
						int count = ClusterService.getInstance().getState().getPeerMessageCount(peerName, coordinationTarget);
						if (count > maxCount) {
							targetPeerName = peerName;
							maxCount = count;
						}
					} catch (JEUSGMSException e) {
						if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7754_LEVEL)) {
							LogUtils.log(logger, JeusMessage_JMS5._7754_LEVEL, JeusMessage_JMS5._7754, new Object[] { peerName, coordinationTarget }, e);
						}
					}
				}
			}
			
			// Nothing is demanded when no peer beats the local count.
			if (targetPeerName != null) {
				ClusterService.getInstance().demandMessages(targetPeerName, coordinationTarget);
			}
			
			// Resetting restarts the countdown at max, so the next automatic demand comes max runs
			// later, even when this call came from outside the task.
			demandingTaskTimer.reset();
		}
	}
	
	// add consumer
	public final void addConsumer(String selector) {
		if (!ClusterService.isClustered()) return;
		
		try {
			// A registration failure is only logged; demand scheduling still proceeds.
			ClusterService.getInstance().getState().addConsumer(coordinationTarget, selector);
		} catch (JEUSGMSException e) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7753_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7753_LEVEL, JeusMessage_JMS5._7753, new Object[] { coordinationTarget, selector }, e);
			}
		}
		
		// DEMAND
		scheduleDemandingMessages();
	}
	
	/**
	 * Counts consumers under the timer lock and creates the repeating task only when the count
	 * goes from zero to one. Later consumers just raise the count.
	 */
	private void scheduleDemandingMessages() {
		synchronized (demandingTaskTimer) {
			demandingTaskTimer.increaseScheduledCount();
			if (demandingTaskTimer.getScheduledCount() > 1) return;
			
			demandingTask = new ScheduleTask() {
				public void run() {
					// Monitors are reentrant, so demandMessages can take the same lock again from
					// inside this block.
					synchronized (demandingTaskTimer) {
						demandingTaskTimer.countDown();
						if (demandingTaskTimer.isExpired()) {
							demandMessages();
						}
					}
				}
			};
			// set() puts the countdown at 1, so the first run, scheduled with zero delay, expires
			// at once and demands immediately. demandMessages then resets the countdown to max.
			demandingTaskTimer.set();
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7743_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7743_LEVEL, JeusMessage_JMS5._7743, new Object[] { demandingTaskTimer, DEMANDING_TASK_TIMER_PERIOD });
			}
			ScheduledExecutor.getInstance().scheduleAtFixedRate(demandingTask, 0, DEMANDING_TASK_TIMER_PERIOD);
		}
	}

	// remove consumer
	public final void removeConsumer(String selector) {
		if (!ClusterService.isClustered()) return;
		
		ClusterService.getInstance().getState().removeConsumer(coordinationTarget, selector);
		
		// UNDEMAND
		unscheduleDemandingMessages();
	}
	
	/**
	 * Cancels the task only when the count reaches zero. A count below zero is logged and raised
	 * back to zero before the cancel.
	 */
	private void unscheduleDemandingMessages() {
		synchronized (demandingTaskTimer) {
			demandingTaskTimer.decreaseScheduledCount();
			if (demandingTaskTimer.getScheduledCount() > 0) return;
			
			if (demandingTaskTimer.getScheduledCount() < 0) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7750_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7750_LEVEL, JeusMessage_JMS5._7750, this);
				}
				demandingTaskTimer.increaseScheduledCount();
			}
			
			// The task may already be null after a corrected underflow or an earlier cancel.
			if (demandingTask != null) {
				demandingTask.cancel();
				demandingTask = null;
			}
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7751_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7751_LEVEL, JeusMessage_JMS5._7751, demandingTaskTimer);
			}
		}
	}

	/**
	 * Receiving side of a transmit. Each message is produced locally through the subclass,
	 * recorded as transmitted in from the peer, and its ID added to the succeeded list. A
	 * JMSException puts the ID in the failed list instead, and processing continues with the next
	 * message. Other exceptions propagate and abort the batch.
	 */
	public final TransmitResult processTransmitRequest(String peerName, List<ServerMessage> messageList) {
		if (!ClusterService.isClustered()) return null;
		
		Vector<MessageID> succeededMessageIdList = new Vector<MessageID>();
		Vector<MessageID> failedMessageIdList = new Vector<MessageID>();
		PeerState.TransmitState transmitState = ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget);
		for (TransmitInStatus inStatus : transmitState.removeAllTransmitInMessages()) {}
		for (ServerMessage serverMessage : messageList) {
			try {
				produceTransmittedMessage(serverMessage);
				
				// Recorded only after a successful produce, so failed messages leave no
				// transmit-in entry.
				TransmitInStatus transmitStatus = new TransmitInStatus(peerName, coordinationTarget, serverMessage.getMessageID());
				transmitState.addTransmitInMessage(transmitStatus);
				
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7742_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7742_LEVEL, JeusMessage_JMS5._7742, new Object[] { serverMessage, peerName, coordinationTarget });
				}
				
				succeededMessageIdList.add(serverMessage.getMessageID());
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7755_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7755_LEVEL, JeusMessage_JMS5._7755, new Object[] { serverMessage, peerName, coordinationTarget }, e);
				}
				
				failedMessageIdList.add(serverMessage.getMessageID());
			}
		}
		
		return new TransmitResult(succeededMessageIdList, failedMessageIdList);
	}
	
	protected abstract void produceTransmittedMessage(ServerMessage serverMessage) throws JMSException;
	
	/**
	 * Delegates the check of the requested IDs to the transmit state kept for this peer and
	 * target; returns null when not clustered.
	 */
	public final TransmitResult processSyncTransmitRequest(String peerName, MessageID[] requestedMessageIdList) {
		if (!ClusterService.isClustered()) return null;
		
		return ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).processSyncTransmitRequest(requestedMessageIdList);
	}
	
	public final synchronized void setNumOfMessages(int numOfMessages) {
		this.numOfMessages = numOfMessages;
	}
	
	public final synchronized int getNumOfMessages() {
		return numOfMessages;
	}

	/**
	 * Delegates lock acquisition to the peer's transmit state for this target, with no clustered
	 * check here.
	 */
	public boolean acquireTransmitLock(String peerName) {
		return ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).acquireTransmitLock();
	}
	
	/**
	 * Collects messages for one peer and target. Each accepted message is marked SENT in the
	 * store, registered in the peer's transmit-out state, and appended to the list that
	 * getMessageList returns.
	 */
	private static final class QueuedMessageRetriever implements MessageCollator {
		private final String peerName;
		private final CoordinationTarget coordinationTarget;
		private final ClusterTransmitStoreAdaptor storeAdaptor;
		
		private final List<ServerMessage> messageList = new LinkedList<ServerMessage>();
		
		QueuedMessageRetriever(String peerName, CoordinationTarget coordinationTarget, ClusterTransmitStoreAdaptor storeAdaptor) {
			this.peerName = peerName;
			this.coordinationTarget = coordinationTarget;
			this.storeAdaptor = storeAdaptor;
		}
		
		public boolean collate(ServerMessage message, long durableSubscriptionId) {
			if (!ClusterService.isClustered()) return false;
			
			// Rejects once two messages are held: sizes 0 and 1 pass, so the third call on the
			// same retriever returns false.
			if (messageList.size() > 1) return false;
			
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7752_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._7752_LEVEL, JeusMessage_JMS5._7752, new Object[] { message, this });
			}
			
			TransmitOutStatus transmitStatus =
				new TransmitOutStatus(peerName, coordinationTarget, message,
						message.getId(), durableSubscriptionId, TransmitOutStatus.State.SENT);
			// The store is updated before the in-memory transmit-out entry, and both happen before
			// the message joins the batch.
			storeAdaptor.sent(transmitStatus);
			ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).
							addTransmitOutMessage(transmitStatus);
			
			messageList.add(message);
			
			return true;
		}

		public List<ServerMessage> getMessageList() { 
			return messageList; 
		}
		
		@Override public String toString() {
			return getClass().getSimpleName() + "[->" + peerName + "/" + coordinationTarget + "]";
		}
	}
	
	/**
	 * Keeps two counters under its own monitor. current is the countdown toward the next demand
	 * and expires exactly at zero; scheduledCount is the number of consumers keeping the demand
	 * task alive.
	 */
	private static final class DemandingTaskTimer {
		private final Serializable coortinationTarget;
		private final int max;
		
		private int scheduledCount;
		private int current;
		
		DemandingTaskTimer(Serializable coortinationTarget, int max) {
			this.coortinationTarget = coortinationTarget;
			this.max = max;
		}
		
		/**
		 * reset allows max runs before the next expiry; set allows one, so the next countDown
		 * expires.
		 */
		synchronized void reset() { current = max; }
		synchronized void set() { current = 1; }
		synchronized void countDown() { --current; }
		synchronized boolean isExpired() { return current == 0; }
		
		synchronized int getScheduledCount() {
			return scheduledCount;
		}
		
		synchronized void increaseScheduledCount() {
			++scheduledCount;
		}

		synchronized void decreaseScheduledCount() {
			--scheduledCount;
		}
		
		@Override
		synchronized public String toString() {
			return "DemandingTaskTimer[" + coortinationTarget + ":" + current + "/" + max + "]";
		}
	}
}
