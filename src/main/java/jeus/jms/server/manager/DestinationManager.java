/*
 * Shared handling of a destination's messages, from production or recovery to completion. produce
 * and prepare accept a message (binding it here, giving it a new status, counting its bytes and
 * arrival), store it when persistent and record its status; arrival then raises an event that
 * onMessageEvent turns into a status change and a place in the Distributor queue, drained on the
 * broker's internal serial executor into the subclass's distribute. Messages transmitted by
 * another broker wait in receivedQueue until confirmed or cancelled. Expiry, removal, completion
 * and rollback end in release.
 */
package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.TransactionInProgressException;
import javax.management.ObjectName;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.cluster.listener.ClusterEventListener;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.mbean.JMSDestinationResource;
import jeus.jms.server.mbean.JMSDestinationStatsImpl;
import jeus.jms.server.mbean.JMSResource;
import jeus.jms.server.message.DestinationStatsProvider;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.MessageStatusStoreAdaptor;
import jeus.jms.server.store.MessageStoreAdaptor;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.util.EventEmitter;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAProduction;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * Base of the queue and topic managers: takes produced messages, stores them,
 * hands them to the distribution and follows the events of each message.
 */
public abstract class DestinationManager<D extends JeusDestination, S extends MessageStoreAdaptor>
		implements TransactionalDestination {
	protected static final JeusLogger logger = LogUtils.getLogger(DestinationManager.class);

	/**
	 * Hands queued messages one by one to {@link DestinationManager#distribute(ServerMessage)}.
	 */
	final class Distributor extends DispatchMessageQueue<ServerMessage> {
		void recover(ServerMessage message) {
			recoverMessage(message);
		}

		/**
		 * Walks the list from its last element to its first: for [a, b, c], recoverMessage is
		 * called for c, then b, then a.
		 */
		void recover(List<? extends ServerMessage> messages) {
			for (int i = messages.size() - 1; i >= 0; i--)
				recoverMessage(messages.get(i));
		}

		void preProcess(ServerMessage message) {
		}

		/**
		 * An expired message is not distributed but sent EXPIRED, which onMessageEvent routes to
		 * onExpire; either way true is returned.
		 */
		boolean process(ServerMessage message) throws JMSException {
			if (message.isExpired())
				message.onMessageEvent(MessageEvent.EXPIRED);
			else
				distribute(message);
			return true;
		}

		boolean postProcess(ServerMessage message, int reason) {
			return true;
		}

		void executeCompleted() {
		}

		void exception(ServerMessage message, JMSException e) {
			e.printStackTrace();
		}

		void failed(ServerMessage message, Throwable t) {
			t.printStackTrace();
		}
	}

	protected final D destination;
	protected String managerName;
	protected JMSDestinationResource resource;
	/**
	 * Final, yet createMessageStats points it at a new JMSDestinationStatsImpl on each call, so
	 * resetting swaps the counters behind this same object.
	 */
	protected final DestinationStatsProvider stats = new DestinationStatsProvider();
	protected BoundedRangeStatisticImpl consumerCount;
	protected BoundedRangeStatisticImpl usingBytes;
	protected int consumerLimit;
	protected long highMark;
	/**
	 * Read here only by checkClosed; produce, prepare and transmitted-message handling throw once
	 * it is set.
	 */
	protected final AtomicBoolean closed = new AtomicBoolean(false);
	/**
	 * Raised by recoverReceived, cleared by completeRecovery; compareAndSet only moves it from
	 * false to true.
	 */
	protected final AtomicBoolean recoveryLock = new AtomicBoolean(false);
	protected Distributor distributor;
	protected SerialExecutor internalExecutor;
	protected SerialExecutor endpointExecutor;
	protected S storeAdaptor;
	protected MessageStatusStoreAdaptor statusStoreAdaptor;
	protected ClusterEventListener clusterEventListener;
	/**
	 * Holds messages transmitted by another broker from handleTransmittedMessages until their
	 * confirm or cancel.
	 */
	protected ServerMessageQueue receivedQueue;

	/**
	 * Guarded by its own monitor in enlisted, delisted and checkTransactionInProgress.
	 */
	private final Set<XAParticipant> participating = new HashSet<XAParticipant>();

	/**
	 * Only the destination and name are set here; initialize must run before production, recovery
	 * or events, because it creates the statistics, executors, queues and store adaptors they use.
	 */
	protected DestinationManager(D destination) {
		this.destination = destination;
		this.managerName = destination.getLocalName();
	}

	protected void initialize() {
		// Limits are copied once here, so a later change on the destination is not seen by these
		// fields.
		consumerLimit = destination.getConsumerLimit();
		highMark = destination.getHighMark();

		JMSDestinationStatsImpl destStats = createMessageStats();
		consumerCount = (BoundedRangeStatisticImpl) destStats.createConsumerCount(destination.getConsumerLimit());
		usingBytes = (BoundedRangeStatisticImpl) destStats.createUsingBytes(destination.getLimit());

		internalExecutor = JMSBroker.getLocalBroker().getInternalSerialExecutor();
		endpointExecutor = JMSBroker.getLocalBroker().getEndpointSerialExecutor();
		distributor = new Distributor();
		receivedQueue = new ServerMessageQueue();

		// The subclass's store adaptor is created after the other fields are set.
		storeAdaptor = createMessageStoreAdaptor();
		statusStoreAdaptor = PersistenceStoreManager.getInstance().createMessageStatusStoreAdaptor();
	}

	/**
	 * Builds a new stats object with message, expired, pending, delivered and wait-time counters
	 * and points stats at it; consumer count and using bytes are created only in initialize, on
	 * the object made there.
	 */
	private JMSDestinationStatsImpl createMessageStats() {
		JMSDestinationStatsImpl destStats = new JMSDestinationStatsImpl(destination);
		destStats.createMessageCount();
		destStats.createExpiredMessageCount();
		destStats.createPendingMessageCount();
		destStats.createDeliveredMessageCount();
		destStats.createMessageWaitTime();
		stats.init(destStats);
		return destStats;
	}

	protected abstract S createMessageStoreAdaptor();

	// ---------- identity

	public D getDestination() {
		return destination;
	}

	public String getDestinationName() {
		return destination.getLocalName();
	}

	public long getId() {
		return destination.getId();
	}

	public abstract boolean isQueue();

	/**
	 * IDs come from the store adaptor, so initialize must have run.
	 */
	public long createUniqueID() {
		return storeAdaptor.createUniqueID();
	}

	public ObjectName getObjectName() {
		// Null while resource is unset, including after clearResources.
		return resource == null ? null : resource.getObjectName();
	}

	// ---------- subscriptions

	abstract SubscriptionManager addSubscriber(long id, String selector, boolean noLocal) throws JMSException;

	abstract void removeSubscriber(long id);

	abstract boolean hasConsumers();

	/**
	 * A consumer is attached to the subscription; a destination that keeps
	 * messages no subscription took hands them on now.
	 */
	void activated(SubscriptionManager subscription) {
	}

	public abstract boolean receiverRegistable();

	public abstract List getJMSConsumers();

	// ---------- production

	/**
	 * Produces the message and distributes it at once.
	 */
	public EventEmitter produce(ServerMessage message) throws JMSException {
		return produce(message, true);
	}

	/**
	 * Stores the message when it needs to be persistent.
	 *
	 * @param emit
	 *            distributes the message now; otherwise the caller does it
	 *            through the returned emitter
	 * @return the emitter that distributes the message
	 */
	public EventEmitter produce(final ServerMessage message, boolean emit) throws JMSException {
		// Order matters: accept binds and counts the message before it is stored, and the emitter,
		// which raises ARRIVED or SCHEDULING, runs only after both stores have it. With emit false
		// the message is stored and counted but not distributed until the caller calls emit on the
		// returned emitter.
		checkClosed();

		accept(message);
		// Non-persistent messages skip the message store, but the status store records every
		// produced message.
		if (needPersistent(message))
			storeAdaptor.produce(message);
		statusStoreAdaptor.produce(message.getStatus());

		EventEmitter emitter = new EventEmitter() {
			public void emit() {
				arrive(message);
			}
		};
		if (emit)
			emitter.emit();
		return emitter;
	}

	/**
	 * Takes a message in that has left another destination (e.g. into the
	 * dead letter queue).
	 */
	public void enqueue(ServerMessage message) {
		// A JMSException from produce, such as the one checkClosed throws, is caught here, so
		// callers get no exception.
		try {
			produce(message, true);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each accepted message gets a new MessageStatus(true), replacing any earlier one, and raises
	 * usingBytes, which release lowers again later.
	 */
	private void accept(ServerMessage message) {
		message.setDestinationManager(this);
		message.setStatus(new MessageStatus(true));
		message.setQueuedTime(System.currentTimeMillis());
		usingBytes.increase();
		stats.arrived(message);
	}

	private void arrive(ServerMessage message) {
		// A scheduled message goes through SCHEDULING, which hands it to the Scheduler for a later
		// SCHEDULED event; the others arrive at once.
		message.onMessageEvent(message.isScheduled() ? MessageEvent.SCHEDULING : MessageEvent.ARRIVED);
	}

	public XAProduction createXAProduction(ServerMessage message) {
		return new XAProduction(message, this);
	}

	/**
	 * @return true if the message went to a subscription
	 */
	public abstract boolean distribute(ServerMessage message);

	protected abstract boolean isDistributed(ServerMessage message);

	boolean needPersistent(ServerMessage message) {
		return message.isPersistent();
	}

	public abstract Object getDistributionLock();

	/**
	 * Distributes the messages that wait for it (e.g. recovered ones).
	 */
	public void startDistribution() {
		// The second argument is true only when the distributor already holds messages, such as
		// those queued by recover.
		internalExecutor.execute(distributor, !distributor.isEmpty());
	}

	public int getQueuedWorkSize() {
		return distributor.getQueueSize();
	}

	// ---------- recovery

	/**
	 * Takes a message recovered from the store back into distribution.
	 */
	public void recover(ServerMessage message) {
		// Unlike accept, the recovered message keeps its stored status and is not counted in
		// stats; it is set to ARRIVED, its expiry is scheduled, and it is only queued, so it waits
		// until startDistribution or the next arrival runs the distributor.
		message.setDestinationManager(this);
		usingBytes.increase();
		message.getStatus().setCurrent(MessageStatus.ARRIVED);
		message.scheduleExpiration();
		distributor.enqueueMessage(message);
	}

	public void recoverReceived(ServerMessage message) {
		// A recovered received message waits in receivedQueue for the sending broker's confirm or
		// cancel, and recoveryLock stays raised until completeRecovery.
		message.setDestinationManager(this);
		receivedQueue.enqueueMessage(message);
		recoveryLock.compareAndSet(false, true);
	}

	public void triggerRecovery() {
	}

	public void completeRecovery() {
		recoveryLock.set(false);
	}

	// ---------- messages transmitted from other brokers

	/**
	 * Keeps messages transmitted by another broker until it confirms them.
	 */
	public void handleTransmittedMessages(List<ServerMessage> messages) throws JMSException {
		checkClosed();

		// Each message gets a new MessageStatus(false) set to RECEIVED; both stores record the
		// batch before it enters receivedQueue, and nothing is counted in usingBytes or stats
		// until transmitConfirm.
		MessageStatus[] statuses = new MessageStatus[messages.size()];
		for (int i = 0; i < statuses.length; i++) {
			ServerMessage message = messages.get(i);
			message.setDestinationManager(this);
			message.setStatus(new MessageStatus(false));
			message.getStatus().setCurrent(MessageStatus.RECEIVED);
			statuses[i] = message.getStatus();
		}

		ServerMessage[] array = messages.toArray(new ServerMessage[messages.size()]);
		storeAdaptor.received(array);
		statusStoreAdaptor.received(statuses);
		receivedQueue.enqueueMessages(array);
	}

	/**
	 * The sending broker has completed the transmit: the messages arrive here.
	 */
	public void transmitConfirm(List<MessageID> messageIDs) {
		// IDs with no waiting message are skipped; each confirmed message is then counted and made
		// to arrive as produce does, without being stored again, since handleTransmittedMessages
		// already stored it.
		List<ServerMessage> confirmed = removeReceived(messageIDs);
		statusStoreAdaptor.arrived(getStatuses(confirmed));
		for (ServerMessage message : confirmed) {
			message.setQueuedTime(System.currentTimeMillis());
			usingBytes.increase();
			stats.arrived(message);
			arrive(message);
		}
	}

	public void cancelReceivedMessages(List<MessageID> messageIDs) {
		cancel(removeReceived(messageIDs));
	}

	public void cancelAllReceivedMessages() {
		cancel(receivedQueue.removeQueuedMessages());
	}

	public List checkReceivedMessages(List<MessageID> messageIDs) {
		// Returns the given IDs still waiting in receivedQueue, in the given order: for [m1, m2,
		// m3] with only m2 waiting, the result is [m2].
		List<MessageID> received = new ArrayList<MessageID>();
		for (MessageID messageID : messageIDs) {
			if (receivedQueue.containsMessage(messageID))
				received.add(messageID);
		}
		return received;
	}

	public List getPendingReceived() {
		return receivedQueue.getQueue();
	}

	public long getPendingMessageCount() {
		// The subclass refreshes the statistics first, so the pending count is current.
		refresh();
		return stats.getPendingMessageCount().getCount();
	}

	private List<ServerMessage> removeReceived(List<MessageID> messageIDs) {
		List<ServerMessage> removed = new LinkedList<ServerMessage>();
		for (MessageID messageID : messageIDs) {
			ServerMessage message = receivedQueue.removeMessage(messageID);
			// IDs whose lookup gives null are left out of the result.
			if (message != null)
				removed.add(message);
		}
		return removed;
	}

	private void cancel(List<ServerMessage> messages) {
		// An empty list returns before touching the stores. Cancelled messages were never counted
		// in usingBytes, so they are cleared without release.
		if (messages.isEmpty())
			return;
		storeAdaptor.removed(messages.toArray(new ServerMessage[messages.size()]));
		statusStoreAdaptor.removed(getStatuses(messages));
		for (ServerMessage message : messages)
			message.clearResource(false);
	}

	private static MessageStatus[] getStatuses(List<ServerMessage> messages) {
		MessageStatus[] statuses = new MessageStatus[messages.size()];
		for (int i = 0; i < statuses.length; i++)
			statuses[i] = messages.get(i).getStatus();
		return statuses;
	}

	// ---------- message events

	public void onMessageEvent(ServerMessage message, MessageEvent event) {
		// ARRIVED and SCHEDULED both lead to onArrive, while SCHEDULING only asks the Scheduler to
		// raise SCHEDULED at the scheduled time, so a scheduled message enters distribution once.
		// The switch has no default, so any other event does nothing.
		switch (event) {
		case ARRIVED:
		case SCHEDULED:
			onArrive(message);
			break;
		case SCHEDULING:
			Scheduler.scheduleMessageEventTo(message, MessageEvent.SCHEDULED, message.getScheduledTime());
			break;
		case RECEIVED:
			message.getStatus().setCurrent(MessageStatus.RECEIVED);
			break;
		case DISTRIBUTED:
			message.getStatus().setCurrent(MessageStatus.DISTRIBUTED);
			break;
		case UNDISTRIBUTED:
			onUndistribute(message);
			break;
		case LOCAL_UNDISTRIBUTED:
			onLocalUndistribute(message);
			break;
		case REMOVED:
			onRemove(message);
			break;
		case RECOVERY_REMOVED:
			// Only the message store is told, and the message is cleared with true without
			// lowering usingBytes.
			storeAdaptor.removed(message);
			message.clearResource(true);
			break;
		case EXPIRED:
		case EXPIRED_BY_SCHEDULER:
			// An already completed message ignores expiry.
			if (!message.isCompleted())
				onExpire(message);
			break;
		case EXCEPTION:
			onException(message);
			break;
		case COMPLETED:
			onComplete(message);
			break;
		case POISONED:
			onPoison(message);
			break;
		}
	}

	/**
	 * The message becomes ARRIVED, its expiry is armed, and it is queued before the distributor is
	 * run on the internal serial executor, which passes it to Distributor.process.
	 */
	void onArrive(ServerMessage message) {
		message.getStatus().setCurrent(MessageStatus.ARRIVED);
		message.scheduleExpiration();
		distributor.enqueueMessage(message);
		internalExecutor.execute(distributor);
	}

	void onUndistribute(ServerMessage message) {
		message.getStatus().setCurrent(MessageStatus.ARRIVED);
	}

	void onLocalUndistribute(ServerMessage message) {
		message.getStatus().setCurrent(MessageStatus.ARRIVED);
	}

	void onExpire(ServerMessage message) {
		// When subscriptions already hold the message, each gets EXPIRED and the stores, stats and
		// usingBytes are left to that path; otherwise the message is expired and released here.
		if (isDistributed(message)) {
			// the subscriptions holding it expire it
			for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages())
				subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.EXPIRED);
			return;
		}

		message.getStatus().setCurrent(MessageStatus.EXPIRED);
		stats.expired(message);
		storeAdaptor.expired(message);
		statusStoreAdaptor.expired(message.getStatus());
		release(message);
	}

	/**
	 * Exception and poison events are handled exactly as removal.
	 */
	void onException(ServerMessage message) {
		onRemove(message);
	}

	void onPoison(ServerMessage message) {
		onRemove(message);
	}

	void onRemove(ServerMessage message) {
		// Subscriptions holding the message are told REMOVED before both stores drop it and
		// release lowers usingBytes.
		for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages())
			subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.REMOVED);
		storeAdaptor.removed(message);
		statusStoreAdaptor.removed(message.getStatus());
		release(message);
	}

	void onComplete(ServerMessage message) {
		// The check and the COMPLETED mark happen under the status's monitor, so when two threads
		// complete the same message only the first notifies subscriptions, updates the stores and
		// releases; that work runs after the lock is left.
		synchronized (message.getStatus()) {
			if (message.isCompleted())
				return;
			message.getStatus().setCurrent(MessageStatus.COMPLETED);
		}
		for (SubscriptionMessage subscriptionMessage : message.getSubscriptionMessages())
			subscriptionMessage.onSubscriptionEvent(SubscriptionEvent.DONE);
		storeAdaptor.completed(message);
		statusStoreAdaptor.completed(message.getStatus());
		release(message);
	}

	private void release(ServerMessage message) {
		// Each release lowers usingBytes once, matching the increase made in accept, recover or
		// transmitConfirm.
		usingBytes.decrease();
		message.clearResource(false);
	}

	// ---------- transactions

	public boolean prepare(boolean sync, ServerMessage message) throws JMSException {
		// Like produce but within a transaction: with sync the message is stored fully now,
		// otherwise the store only prepares it; arrival waits for postCommit, and preRollback
		// undoes both stores before postRollback releases it. The result is always true.
		checkClosed();

		accept(message);
		if (needPersistent(message)) {
			if (sync)
				storeAdaptor.produce(message);
			else
				storeAdaptor.prepare(message);
		}
		statusStoreAdaptor.prepare(message.getStatus());
		return true;
	}

	public void preCommit(ServerMessage message) {
	}

	public void postCommit(ServerMessage message) {
		arrive(message);
	}

	public void preRollback(ServerMessage message) {
		storeAdaptor.rollback(message);
		statusStoreAdaptor.rollback(message.getStatus());
	}

	public void postRollback(ServerMessage message) {
		release(message);
	}

	public void enlisted(XAParticipant participant) {
		synchronized (participating) {
			participating.add(participant);
		}
	}

	public void delisted(XAParticipant participant) {
		synchronized (participating) {
			participating.remove(participant);
		}
	}

	public void checkTransactionInProgress() throws TransactionInProgressException {
		synchronized (participating) {
			// Refuses while any participant is enlisted and not yet delisted.
			if (!participating.isEmpty())
				throw new TransactionInProgressException("destination " + this + " is participating in transaction");
		}
	}

	// ---------- checks

	void checkClosed() throws JMSException {
		if (closed.get())
			throw new IllegalStateException("destination " + this + " is already closed");
	}

	public void checkConsumers() throws JMSException {
		if (hasConsumers())
			throw new IllegalStateException("destination " + this + " has active consumers");
	}

	// ---------- management

	abstract void registerMBean(JMSResource parent) throws JMSException;

	/**
	 * Binds the destination under its export name.
	 */
	void bindDestination() throws JMSException {
		// Rebinding replaces any object already bound under the export name.
		AdministeredObjectBinder.rebind(destination.getExportName(), destination);
	}

	public abstract void refresh();

	public JMSDestinationStatsImpl resetMessageStats() {
		// Only the counters built by createMessageStats are replaced; consumerCount and usingBytes
		// keep counting on the stats object from initialize.
		return createMessageStats();
	}

	public long getMessageCount() {
		return stats.getMessageCount().getCount();
	}

	public long getExpiredMessageCount() {
		return stats.getExpiredMessageCount().getCount();
	}

	public long getMessageWaitMaxTime() {
		return stats.getMessageWaitTime().getMaxTime();
	}

	public long getMessageWaitMinTime() {
		return stats.getMessageWaitTime().getMinTime();
	}

	public long getMessageWaitTotalTime() {
		return stats.getMessageWaitTime().getTotalTime();
	}

	public abstract int removeAllMessages() throws JMSException;

	// ---------- shutdown

	public abstract void shutdown();

	public void shutdownForced() {
		shutdown();
	}

	/**
	 * Releases what the destination holds outside: its binding and its MBean.
	 */
	void clearResources() {
		// The distributor is suspended first and then emptied; the binding and MBean are released
		// only when resource is set, and nulling it makes a second call skip them.
		distributor.setSuspend(true);
		distributor.clearAll();
		if (resource != null) {
			AdministeredObjectBinder.unbindGracefully(destination.getExportName());
			resource.destroyMBean();
			resource = null;
		}
	}

	public String toString() {
		return managerName;
	}
}
