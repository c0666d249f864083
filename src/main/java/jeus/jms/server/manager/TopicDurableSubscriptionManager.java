/*
 * Runs one durable topic subscription. It builds its message queue, store adaptor and MBean, and
 * moves messages between this broker and other brokers of a cluster. The transmittedQueue holds
 * messages sent to another broker until completeTransmit reports each one as failed or succeeded.
 * The receivedQueue holds messages taken from another broker until transmitConfirm moves them into
 * msgQueue or a cancel marks them done. Pending messages recovered from the store set
 * recoveryLock. While it is set, retrieveMessage hands nothing out; completeRecovery clears it
 * after triggerRecovery has asked the TransmitManager to resolve both queues.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageInfo;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.selector.MessageCheck;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.server.cluster.facility.AbstractTransmitCoordinator;
import jeus.jms.server.cluster.facility.DurableSubscriptionTransmitCoordinator;
import jeus.jms.server.cluster.facility.JMSClusterProperties;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.cluster.facility.TransmitManager;
import jeus.jms.server.cluster.listener.ClusterEventListener;
import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.mbean.JMSDurableSubscriberResource;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAConsumption;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.util.message.JeusMessage_JMS;

/**
 * A durable subscription: keeps its messages (in the store when they are
 * persistent) while no consumer is attached, until it is unsubscribed.
 */
public class TopicDurableSubscriptionManager
		extends TopicSubscriptionManager<TopicDurableSubscription, DurableSubscriptionMessageStoreAdaptor> {
	/**
	 * When this is null, prepareTransmit and completeTransmit skip their before and after
	 * callbacks.
	 */
	protected ClusterEventListener clusterEventListener;

	/**
	 * Holds messages given to another broker until it reports them. prepareTransmit and
	 * completeTransmit both lock on this queue, so a completion never scans a half-added batch.
	 */
	private final SubscriptionMessageQueue transmittedQueue = new SubscriptionMessageQueue();
	/**
	 * Holds messages from another broker. They stay out of msgQueue, and so out of a consumer's
	 * reach, until they are confirmed or cancelled.
	 */
	private final SubscriptionMessageQueue receivedQueue = new SubscriptionMessageQueue();
	/**
	 * Set by recoverTransmitted or recoverReceived and cleared only by completeRecovery.
	 * compareAndSet leaves it true when it is already set.
	 */
	private final AtomicBoolean recoveryLock = new AtomicBoolean(false);
	/**
	 * Created lazily by getCoordinator. Reach it only through that method, because the field
	 * starts null.
	 */
	private DurableSubscriptionTransmitCoordinator coordinator;
	/**
	 * Stays null when the topic has no ObjectName, and again after unregisterMBean.
	 */
	private JMSDurableSubscriberResource resource;

	public TopicDurableSubscriptionManager(TopicDurableSubscription subscription) throws JMSException {
		super(subscription);
		initialize();
		// Throws ResourceAllocationException when an MBean already exists for the same durable
		// name and client id under the topic.
		registerMBean();
	}

	@Override
	protected DurableSubscriptionMessageStoreAdaptor createSubscriptionMessageStore() {
		return PersistenceStoreManager.getInstance().createDurableSubscriptionMessageStoreAdaptor(this);
	}

	@Override
	void initializeMsgQueue() {
		// With sorting configured, the queue orders by the subscription's key and type, ascending
		// or descending. Otherwise the queue is built from the manager alone.
		if (subscription.needSort())
			msgQueue = new SubscriptionQueue(this, subscription.isAscending(), subscription.getKey(), subscription.getType());
		else
			msgQueue = new SubscriptionQueue(this);
	}

	@Override
	public SubscriptionStatus createSubscriptionStatus(ServerMessage message) {
		// The status starts as ARRIVED with the subscription's least valid id at that moment, and
		// has no store reference yet.
		return new TopicDurableSubscriptionStatus(message.getId(), getId(), SubscriptionStatus.ARRIVED,
				subscription.getLeastValidID(), null);
	}

	@Override
	public XAConsumption createXAConsumption(MessageID messageID) {
		// Only a message still awaiting acknowledgement gets an XA consumption; any other id
		// yields null.
		SubscriptionMessage message = findAcknowledge(messageID);
		return message != null ? new XATopicDurableSubscription(this, message) : null;
	}

	@Override
	public boolean isDurable() {
		return true;
	}

	@Override
	public boolean isDurableSubscription() {
		return true;
	}

	public String getTopicName() {
		return getDestinationName();
	}

	/**
	 * A consumer attaches to the existing subscription.
	 */
	public void attachConsumer(boolean noLocal) {
		// Attaching only records noLocal; dispatch starts separately through startDistribution.
		this.noLocal = noLocal;
	}

	public void checkConsumer() throws JMSException {
		// A subscription that is already active refuses a second consumer.
		if (isActive())
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4167);
	}

	public void startDistribution() {
		executeDispatch();
	}

	/**
	 * The brokers of a cluster share their durable subscriptions: this one takes
	 * the messages produced here, and those another broker keeps for it by demand.
	 */
	@Override
	public boolean enqueueMessage(ServerMessage message) {
		// While isDistributedTopicSubscription is false, as it is in this class, a message whose
		// id carries another broker's id returns false and is not queued. Such messages arrive
		// only through handleTransmittedMessages.
		if (!isDistributedTopicSubscription() && message.getMessageID().getBrokerID() != JMSClusterService.LOCAL_BROKER_ID)
			return false;
		return super.enqueueMessage(message);
	}

	@Override
	public void syncRequest(AdminMessage request) {
		// A null answer means the queue could not serve the request at once. If the cluster is
		// running, other brokers are then asked for messages.
		if (msgQueue.handleSyncRequest(new SubscriptionSyncMessageRequest(msgQueue, request)) == null
				&& JMSClusterService.isInitialized() && JMSClusterService.getInstance().isStarted())
			getCoordinator().scheduleDemand();
	}

	/**
	 * The consumer left: the messages it has not acknowledged are kept for
	 * the next one.
	 */
	@Override
	public void consumerClosed() {
		super.consumerClosed();
		// The pending demand is cancelled before the unacknowledged messages go back to the queue
		// for the next consumer.
		getCoordinator().cancelDemand();
		msgQueue.returnUnackedMessages();
	}

	/**
	 * Ends the subscription for good (unsubscribe).
	 */
	@Override
	public void shutdown() {
		super.shutdown();
		// Removing the manager from the topic stops new messages from being distributed to it.
		subscription.getDestinationManager().removeSubscriber(getId());
		unregisterMBean();
	}

	public void unsubscribe() throws JMSException {
		SubscriptionUtil.removeDurableSubscription(getId());
	}

	public int removeAllMessages() {
		msgQueue.setSuspend(true);
		try {
			// Queued and unacknowledged messages are counted before removal while dispatch is
			// suspended. For example, 5 queued and 2 unacked returns 7, and the finally block
			// resumes the queue even if removal throws.
			int size = msgQueue.getQueueSize() + msgQueue.ackQueue.size();
			removeQueuedMessages();
			return size;
		} finally {
			msgQueue.setSuspend(false);
		}
	}

	public List getMessageInfo(String selector) throws JMSException {
		MessageCheck check = new MessageCheck(selector);
		List<MessageInfo> result = new ArrayList<MessageInfo>();
		// Only messages still in the queue are listed; those awaiting acknowledgement are not.
		for (SubscriptionMessage message : msgQueue.getQueue()) {
			if (check.isSelectedMessage(message))
				result.add(MessageInfo.createMessageInfo(message.getMessageType(), message));
		}
		return result;
	}

	// ---------- management

	public void registerMBean() throws JMSException {
		ObjectName parent = subscription.getDestinationManager().getObjectName();
		// Without a parent ObjectName no MBean is made, and resource stays null.
		if (parent == null)
			return;

		try {
			// The MBean name is the durable name and client id joined by a dash, so "sub1" and
			// "c7" give "sub1-c7".
			resource = JMSDurableSubscriberResource.createMBean(
					subscription.getDurableName() + "-" + subscription.getClientID(), parent, this);
		} catch (InstanceAlreadyExistsException e) {
			throw new ResourceAllocationException("durable subscriber " + subscription.getIdentity() + " already exists");
		}
	}

	public void unregisterMBean() {
		if (resource != null)
			resource.destroyMBean();
		resource = null;
	}

	// ---------- transmit to other brokers

	public synchronized AbstractTransmitCoordinator getCoordinator() {
		// Creation happens under the manager's lock, so concurrent callers share one coordinator.
		if (coordinator == null)
			coordinator = new DurableSubscriptionTransmitCoordinator(this);
		return coordinator;
	}

	public boolean isDistributedTopicSubscription() {
		return false;
	}

	public List<ServerMessage> retrieveMessage() {
		List<ServerMessage> result = new LinkedList<ServerMessage>();
		// Nothing leaves while recovery is pending or a local consumer is active. Otherwise at
		// most MESSAGES_PER_REQUEST messages go out, fewer if msgQueue runs out first.
		if (recoveryLock.get() || isActive())
			return result;

		for (int i = 0; i < JMSClusterProperties.MESSAGES_PER_REQUEST; i++) {
			SubscriptionMessage message = msgQueue.retrieveMessage();
			if (message == null)
				break;
			result.add(message);
		}
		return result;
	}

	public void prepareTransmit(List<SubscriptionMessage> messages) {
		synchronized (transmittedQueue) {
			// Under the queue lock, each message is marked TRANSMITTED and then recorded in the
			// store. Only after that does it become visible in transmittedQueue, so a completion
			// cannot find it before it is stored.
			for (SubscriptionMessage message : messages)
				message.getSubscriptionStatus().setCurrent(SubscriptionStatus.TRANSMITTED);

			List<ServerMessage> serverMessages = new ArrayList<ServerMessage>(messages);
			if (clusterEventListener != null)
				clusterEventListener.onBeforeTransmit(serverMessages);

			SubscriptionMessage[] array = messages.toArray(new SubscriptionMessage[messages.size()]);
			storeAdaptor.transmitted(array);

			if (clusterEventListener != null)
				clusterEventListener.onAfterTransmit(serverMessages);

			transmittedQueue.enqueueMessages(array);
		}
	}

	public void completeTransmit(List<MessageID> failed, List<MessageID> succeeded) {
		List<SubscriptionMessage> failedMessages = new LinkedList<SubscriptionMessage>();
		List<SubscriptionMessage> succeededMessages = new LinkedList<SubscriptionMessage>();
		List<ServerMessage> allMessages = new LinkedList<ServerMessage>();

		synchronized (transmittedQueue) {
			// Messages named in neither list stay pending for a later completion or for
			// recoverFailedTransmit. contains is a linear scan of each list.
			for (SubscriptionMessage message : transmittedQueue.getQueue()) {
				if (failed.contains(message.getMessageID()))
					failedMessages.add(message);
				else if (succeeded.contains(message.getMessageID()))
					succeededMessages.add(message);
				else
					continue;
				allMessages.add(transmittedQueue.removeMessage(message.getMessageID()));
			}
		}

		// The listener calls and the status changes run outside the queue lock.
		if (clusterEventListener != null)
			clusterEventListener.onBeforeComplete(allMessages);

		// transmitted messages are done here: the other broker has them now
		for (SubscriptionMessage message : succeededMessages)
			onSubscriptionEvent(message, SubscriptionEvent.DONE);

		if (clusterEventListener != null)
			clusterEventListener.onAfterComplete(allMessages);

		// Failed messages return to this subscription's queue for local delivery or a later
		// transmit.
		returnTransmitted(failedMessages);
	}

	public void recoverFailedTransmit() {
		// Returns every message still pending in transmittedQueue as if its transmit had failed.
		returnTransmitted(transmittedQueue.removeQueuedMessages());
	}

	private void returnTransmitted(List<SubscriptionMessage> messages) {
		if (messages.isEmpty())
			return;

		// The store rollback comes first. Each message is then marked ARRIVED again and
		// re-dispatched as a recovery enqueue.
		storeAdaptor.rollback(messages.toArray(new SubscriptionMessage[messages.size()]));
		for (SubscriptionMessage message : messages) {
			message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
			msgQueue.dispatchMessage(message, DispatchMessageQueue.EnqueueType.RECOVER);
		}
	}

	public List getPendingTransmitted() {
		return transmittedQueue.getQueue();
	}

	public void recoverTransmitted(SubscriptionMessage message) {
		message.addSubscriptionMessage(message);
		transmittedQueue.enqueueMessage(message);
		// Blocks retrieveMessage until completeRecovery, so a recovered message is not handed out
		// twice.
		recoveryLock.compareAndSet(false, true);
	}

	// ---------- messages transmitted from other brokers

	/**
	 * Keeps messages another broker transmitted for this subscription until it
	 * confirms them.
	 */
	public void handleTransmittedMessages(List<ServerMessage> messages) throws JMSException {
		TopicManager topicManager = subscription.getDestinationManager();
		// A closed topic throws here, before any message is changed or stored.
		topicManager.checkClosed();

		SubscriptionMessage[] received = new SubscriptionMessage[messages.size()];
		// Each message is bound to this topic with a fresh status, then wrapped as a RECEIVED
		// delivery linked back from the message.
		for (int i = 0; i < received.length; i++) {
			ServerMessage message = messages.get(i);
			message.setDestinationManager(topicManager);
			message.setStatus(new MessageStatus(false));
			received[i] = new SubscriptionMessage(message, this);
			received[i].getSubscriptionStatus().setCurrent(SubscriptionStatus.RECEIVED);
			message.addSubscriptionMessage(received[i]);
		}

		// The topic store records the messages before the subscription store records the
		// deliveries. The demand is cancelled because messages have now come.
		topicManager.storeAdaptor.received(messages.toArray(new ServerMessage[messages.size()]));
		storeAdaptor.received(received);
		receivedQueue.enqueueMessages(received);
		getCoordinator().cancelDemand();
	}

	/**
	 * The sending broker has completed the transmit: the messages arrive here.
	 */
	public void transmitConfirm(List<MessageID> messageIDs) {
		// Ids no longer pending are skipped. Each match becomes ARRIVED, is stored, counted, and
		// dispatched as a normal enqueue.
		for (SubscriptionMessage message : removeReceived(messageIDs)) {
			message.getSubscriptionStatus().setCurrent(SubscriptionStatus.ARRIVED);
			storeAdaptor.arrivedAfterTransmit(message);
			stats.arrived(message);
			msgQueue.dispatchMessage(message, DispatchMessageQueue.EnqueueType.ENQUEUE);
		}
	}

	public void cancelReceivedMessages(List<MessageID> messageIDs) {
		// Cancelled deliveries end as DONE and are not dispatched.
		for (SubscriptionMessage message : removeReceived(messageIDs))
			onSubscriptionEvent(message, SubscriptionEvent.DONE);
	}

	public void cancelAllReceivedMessages() {
		for (SubscriptionMessage message : receivedQueue.removeQueuedMessages())
			onSubscriptionEvent(message, SubscriptionEvent.DONE);
	}

	private List<SubscriptionMessage> removeReceived(List<MessageID> messageIDs) {
		List<SubscriptionMessage> removed = new LinkedList<SubscriptionMessage>();
		for (MessageID messageID : messageIDs) {
			SubscriptionMessage message = receivedQueue.removeMessage(messageID);
			// Unknown ids are dropped, so ids [a, b] with only a pending return [a].
			if (message != null)
				removed.add(message);
		}
		return removed;
	}

	public List getPendingReceived() {
		return receivedQueue.getQueue();
	}

	public void recoverReceived(SubscriptionMessage message) {
		message.addSubscriptionMessage(message);
		receivedQueue.enqueueMessage(message);
		recoveryLock.compareAndSet(false, true);
	}

	public void triggerRecovery() {
		// Without a cluster service, pending queues are left as they are.
		if (!JMSClusterService.isInitialized())
			return;

		TransmitManager tm = JMSClusterService.getInstance().getEntry().getTransmitManager();
		// Only a non-empty queue is passed to the TransmitManager for resolution.
		if (transmittedQueue.getQueueSize() > 0)
			tm.resolvePendingTransmitted(this);
		if (receivedQueue.getQueueSize() > 0)
			tm.resolvePendingReceived(this);
	}

	public void completeRecovery() {
		recoveryLock.set(false);
	}

	@Override
	String createName() {
		StringBuffer buf = new StringBuffer(96);
		// Gives names such as "DSM[id:destination:identity:NL][consumer]". ":NL" appears only with
		// noLocal, and "---" stands in when no consumer is attached.
		buf.append("DSM[").append(getId()).append(':').append(subscription.getDestination()).append(':');
		buf.append(subscription.getIdentity()).append(noLocal ? ":NL" : "").append(']');
		buf.append('[').append(consumer == null ? "---" : consumer.toString()).append(']');
		return buf.toString();
	}
}
