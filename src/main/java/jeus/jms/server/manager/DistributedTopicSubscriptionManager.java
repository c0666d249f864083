/*
 * Stands in for a durable topic subscription held for another broker. Dispatched messages are not
 * delivered locally; they are batched into transmit requests and sent one way over the target
 * broker's transport. Each sent message is first marked transmitted in the store and kept in
 * transmittedQueue until the cluster reports its outcome. completeTransmit then acknowledges
 * successes and rolls back and recovers failures, while recoverFailedTransmit rolls back
 * everything outstanding. A CountDownLatch serializes sends: each send waits on it and arms a new
 * one, and releaseLatch opens it only when transmittedQueue is empty.
 */
package jeus.jms.server.manager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.cluster.facility.TopicTransmitCoordinator;
import jeus.jms.server.cluster.facility.TransmitManager;
import jeus.jms.server.cluster.facility.message.TransmitRequestMessage;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.transport.MessageTransport;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSCluster;

public class DistributedTopicSubscriptionManager extends
		TopicDurableSubscriptionManager {

	/**
	 * Serial executor whose items are transmit batches; dispatch fills them and schedules this
	 * sender on internalExecutor.
	 */
	private final class RequestSender extends
			MessageSerialExecutable<TransmitRequestMessage> {
		@Override
		protected void preProcess(TransmitRequestMessage message) {
			// Shares the lock with enqueue, so closing a batch cannot interleave with a message
			// being added to it.
			synchronized (pendingRequestLock) {
				message.close();
			}
		}

		public void enqueue(SubscriptionMessage message) {
			synchronized (pendingRequestLock) {
				// A new batch is started and queued when none exists or the current one refuses
				// the message.
				if ((pendingRequestMessage == null)
						|| (!pendingRequestMessage.addMessage(message))) {
					pendingRequestMessage = new TransmitRequestMessage(target,
							message);
					enqueueMessage(pendingRequestMessage);
				}
			}
		}

		@Override
		public boolean process(TransmitRequestMessage message) throws Exception {
			Map<String, MessageTransport> brokers = JMSClusterService
					.getBrokerTransportMap();
			MessageTransport transport = brokers.get(targetBrokerName);
			// With no transport for the target broker the batch is not sent and false is returned.
			if (transport == null) {
				return false;
			}

			// Try to prevent duplicat messages when a node failure is
			// occured while balancing, which is balancing not completed
			// yet and queues are recoverd subsequently at another node.
			//

			// if there are pending messages in queue, CountDownlatch
			// should be called to prevent further transmiting messages
			// when a node failure is occured
			latch.await();
			// The await above waits until the previous batch's outcome has emptied
			// transmittedQueue; the latch starts at zero, so the first send passes straight
			// through.
			latch = new CountDownLatch(1);
			// here, first enqueue and then send should be performed
			// since later the enqueued might be obtained when a node
			// failed to send duplicated messages
			List<ServerMessage> messages = message.getMessages();
			List<SubscriptionMessage> submessages = new LinkedList<SubscriptionMessage>();
			for (ServerMessage m : messages) {
				submessages.add((SubscriptionMessage) m);
			}
			if (clusterEventListener != null) {
				clusterEventListener.onBeforeTransmit(messages);
			}
			storeAdaptor.transmitted(submessages
					.toArray(new SubscriptionMessage[submessages.size()]));
			if (clusterEventListener != null) {
				clusterEventListener.onAfterTransmit(messages);
			}
			// Holding this monitor keeps completeTransmit from seeing the batch only partly added.
			synchronized (transmittedQueue) {
				for (ServerMessage m : message.getMessages()) {
					transmittedQueue.enqueueMessage((SubscriptionMessage) m);
				}
			}

			// partial ordering for special case - failure occurs while
			// sending message
			transport.oneway(message);

			return true;
		}
	}

	private boolean dispatchable;
	private final SubscriptionMessageQueue transmittedQueue;
	private final Object pendingRequestLock = new Object();
	private TransmitRequestMessage pendingRequestMessage;
	private RequestSender requestSender;
	private String targetBrokerName;
	private CoordinationTarget target;
	/**
	 * Replaced by a count-one latch on each send and in recoverTransmitted.
	 */
	private CountDownLatch latch = new CountDownLatch(0);
	private TopicTransmitCoordinator coordinator;
	private TopicManager manager;

	public DistributedTopicSubscriptionManager(String brokerName,
			TopicDurableSubscription subscription) throws JMSException {
		super(subscription);
		targetBrokerName = brokerName;
		target = new DestinationInfo(subscription.getDestination())
				.getCoordinationTarget();
		dispatchable = false;
		transmittedQueue = new SubscriptionMessageQueue();
		requestSender = new RequestSender();

		coordinator = new TopicTransmitCoordinator(this);
		manager = subscription.getDestinationManager();
	}

	@Override
	void initializeMsgQueue() {
		msgQueue = new SubscriptionQueue(this);
	}

	@Override
	public void registerMBean() throws JMSException {
		// do not register mbean
		return;
	}

	public String getBrokerName() {
		return targetBrokerName;
	}

	@Override
	public TopicTransmitCoordinator getCoordinator() {
		return coordinator;
	}

	@Override
	public boolean isDistributedTopicSubscription() {
		return true;
	}

	// ---------- Dispatch Operation
	@Override
	boolean dispatch(SubscriptionMessage message) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMSCluster._6001_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSCluster._6001_LEVEL,
					JeusMessage_JMSCluster._6001, new Object[]{message, getBrokerName()});
		}
		// The message joins the open batch before the sender is scheduled, so one run can carry
		// several messages; true is returned whatever the send's outcome.
		requestSender.enqueue(message);
		internalExecutor.execute(requestSender, true);
		return true;
	}

	@Override
	boolean isDispatchable() {
		return dispatchable;
	}

	public void setDispatchable(boolean d) {
		dispatchable = d;
		if (d) {
			internalExecutor.execute(msgQueue, true);
		}
	}

	// ---------- Message Reception
	@Override
	public void recoverFailedTransmit() {
		// Drains all outstanding transmitted messages, rolls back their transmitted state in the
		// store and recovers each by ID; with the queue now empty, releaseLatch lets the next send
		// go.
		List<ServerMessage> messages = new LinkedList<ServerMessage>();
		List<SubscriptionMessage> submessages = transmittedQueue.removeQueuedMessages();
		for (SubscriptionMessage m : submessages) {
			messages.add(m);
		}
		storeAdaptor.rollback(submessages
				.toArray(new SubscriptionMessage[messages.size()]));
		for (ServerMessage message : messages) {
			recover(message.getMessageID());
		}
		releaseLatch();
	}

	@Override
	public void completeTransmit(List<MessageID> fails, List<MessageID> successes) {
		// Messages in neither list stay pending and keep the latch closed. Example: transmitted A,
		// B, C with fails [A] and successes [B]: A is rolled back and recovered, B acknowledged, C
		// stays, so releaseLatch does nothing.
		List<SubscriptionMessage> failmessages = new LinkedList<SubscriptionMessage>();
		List<SubscriptionMessage> succmessages = new LinkedList<SubscriptionMessage>();
		List<ServerMessage> requests = new LinkedList<ServerMessage>();
		synchronized (transmittedQueue) {
			for (SubscriptionMessage m : transmittedQueue.getQueue()) {
				if (fails.contains(m.getMessageID())) {
					failmessages.add(m);
					requests.add(transmittedQueue.removeMessage(m
							.getMessageID()));
				} else if (successes.contains(m.getMessageID())) {
					succmessages.add(m);
					requests.add(transmittedQueue.removeMessage(m
							.getMessageID()));
				}
			}
			if (clusterEventListener != null) {
				clusterEventListener.onBeforeComplete(requests);
			}
			if (failmessages.size() > 0) {
				storeAdaptor.rollback(failmessages
						.toArray(new SubscriptionMessage[failmessages.size()]));
			}
			for (SubscriptionMessage m : succmessages) {
				acknowledge(m.getMessageID());
			}

			if (clusterEventListener != null) {
				clusterEventListener.onAfterComplete(requests);
			}
			for (ServerMessage m : failmessages) {
				recover(m.getMessageID());
			}

			releaseLatch();
		}
	}

	@Override
	public void handleTransmittedMessages(List<ServerMessage> messages)
			throws JMSException {
		manager.handleTransmittedMessages(messages);
		return;
	}

	@Override
	public void transmitConfirm(List<MessageID> messages) {
		manager.transmitConfirm(messages);
	}

	@Override
	public void cancelReceivedMessages(List<MessageID> messages) {
		manager.cancelReceivedMessages(messages);
	}

	@Override
	public List getPendingTransmitted() {
		return transmittedQueue.getQueue();
	}

	@Override
	public void recoverTransmitted(SubscriptionMessage m) {
		// Arms the latch before re-adding the message, so no new batch is sent until this pending
		// transmit is resolved.
		latch = new CountDownLatch(1);
		transmittedQueue.enqueueMessage(m);
	}

	@Override
	public void triggerRecovery() {
		// Does nothing before the cluster service is initialized or when nothing is pending.
		if (!JMSClusterService.isInitialized()) {
			return;
		}
		TransmitManager tm = JMSClusterService.getInstance().getEntry()
				.getTransmitManager();
		if (transmittedQueue.getQueueSize() > 0) {
			tm.resolvePendingTransmitted(this);
		}
	}

	@Override
	public void completeRecovery() {
		manager.completeRecovery();
		releaseLatch();
	}

	/**
	 * Checks emptiness under the transmittedQueue monitor, like completeTransmit; counting down an
	 * already open latch has no effect.
	 */
	private void releaseLatch() {
		synchronized (transmittedQueue) {
			if (transmittedQueue.getQueueSize() == 0) {
				latch.countDown();
			}
		}
	}
}
