/*
 * Server-side JMS session that carries out the admin requests a client session sends: it creates
 * consumers and producers, acknowledges messages, browses queues, reports topic counts and drives
 * local and global transactions through JMSTransactionManager. Consumers and producers live in
 * synchronized maps keyed by integer ID, and consumer IDs come from the session's sequencer.
 * Transactional work is enlisted into the participant of the current xid, which is created on
 * demand for local work and cleared by commit, rollback, end or detach. The last transaction reply
 * is kept so onFailover can resend it, and failover, exception and shutdown notices fan out to
 * every registered consumer and producer. Outgoing messages are stamped with the session ID and
 * sent through the owning connection.
 */
package jeus.jms.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.jms.Session;
import javax.jms.TransactionRolledBackException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.j2ee.statistics.JMSEndpointStats;
import javax.transaction.xa.XAException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.BrowseQueueMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.CreateProducerMessage;
import jeus.jms.common.message.admin.DeliveryCountMessage;
import jeus.jms.common.message.admin.DestinationCommandMessage;
import jeus.jms.common.message.admin.GlobalTransactionMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RequestConsumerCountMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.message.admin.WaitForCompletionMessage;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSXid;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.manager.TopicSubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionResource;
import jeus.jms.server.mbean.JMSSessionResource;
import jeus.jms.server.mbean.stats.JMSSessionStatsImpl;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.util.JeusPort;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public final class JMSSession implements FailoverListener {
	/**
	 * Fixed at construction; comparing it with Session.SESSION_TRANSACTED decides whether the
	 * session runs local transactions.
	 */
	private final int ackMode;

	private final int sessionID;

	/**
	 * Built from the connection's string form plus ".S" and the session ID, so session 3 gets
	 * "<connection>.S3"; it names the MBean and stats and is what toString returns.
	 */
	private final String sessionName;

	private final JMSConnection connection;

	/**
	 * Source of consumer IDs; recovered consumers push it up to at least their own ID.
	 */
	private BoundedInteger sequencer;

	/**
	 * Synchronized TreeMap from Integer consumer ID to JMSConsumer; the fan-out loops copy
	 * values() with toArray, which runs under the map's lock, and then call each consumer without
	 * holding that lock.
	 */
	private Map consumerList;

	private Map producerList;

	/**
	 * Lets close run its cleanup and notify the connection only once, even if it is called from
	 * several threads.
	 */
	private AtomicBoolean closed;

	/**
	 * Current transaction branch, null when none is active; set by startGlobalTransaction or
	 * lazily by getCurrentParticipant, and cleared by end, commit, rollback and detach.
	 */
	private JMSXid xid;

	private JMSSessionResource resource;

	private JMSSessionStatsImpl stats;

	/**
	 * The counters below are cached from stats in registerMBean so transaction and subscription
	 * paths can bump them directly.
	 */
	private CountStatisticImpl durableSubscriptionCount;

	private CountStatisticImpl messageCount;

	private CountStatisticImpl commitCount;

	private CountStatisticImpl rollbackCount;

	private CountStatisticImpl transCount;

	/**
	 * Per-session counter for local xids; incrementAndGet means the first local transaction uses
	 * 1.
	 */
	private AtomicLong txIDGenerator = new AtomicLong(0);

	/**
	 * Volatile because it is written by request handling and read by onFailover, which resends it.
	 */
	private volatile AdminMessage reply;

	/**
	 * Serial executor for this session's work; detachCurrentParticipant queues a
	 * WaitForCompletionMessage on it.
	 */
	private MessageSerialExecutable messageHandler;

	protected final static JeusLogger logger = LogUtils.getLogger(JMSSession.class);

	/**
	 * Registers monitoring before the maps and sequencer exist, so a duplicate MBean name fails
	 * construction with a ResourceAllocationException before any other state is built.
	 */
	JMSSession(JMSConnection connection, int sessionID, int ackMode) throws JMSException {
		this.connection = connection;
		this.sessionID = sessionID;
		this.ackMode = ackMode;
		// Must be set before registerMBean, which uses it as the MBean and stats name.
		this.sessionName = connection + ".S" + sessionID;

		registerMBean();
		initialize();
	}

	private void initialize() {
		this.messageHandler = new JMSSessionMessageHandler();
		this.sequencer = BoundedInteger.getIncrementor();
		this.consumerList = Collections.synchronizedMap(new TreeMap());
		this.producerList = Collections.synchronizedMap(new TreeMap());
		if (ackMode == Session.SESSION_TRANSACTED) {
		}
		this.closed = new AtomicBoolean(false);
	}

	/**
	 * With a connection MBean the session registers a child MBean and uses its stats; without one
	 * it only creates standalone stats under the same name.
	 */
	private void registerMBean() throws JMSException {
		JMSConnectionResource connectionResource = connection.getMbeanObject();
		try {
			if (connectionResource != null) {
				resource = JMSSessionResource.createMBean(sessionName, connectionResource, this);
				stats = (JMSSessionStatsImpl) resource.getstats();
			} else {
				stats = JMSSessionResource.createStats(sessionName);
			}
		} catch (InstanceAlreadyExistsException e) {
			throw new ResourceAllocationException(
					"exception occurred creating mbean for " + this);
		}
		durableSubscriptionCount = (CountStatisticImpl) stats
				.getDurableSubscriptionCount();
		messageCount = (CountStatisticImpl) stats.getMessageCount();
		transCount = (CountStatisticImpl) stats.getTransactionCount();
		commitCount = (CountStatisticImpl) stats.getCommitCount();
		rollbackCount = (CountStatisticImpl) stats.getRollbackCount();

		// Paired with removeJMSSessionStats in destroyMBean.
		connection.addJMSSessionStats(stats);
	}

	private void destroyMBean() {
		connection.removeJMSSessionStats(stats);
		if (resource != null)
			resource.destroyMBean();
	}

	public JMSConnection getConnection() {
		return connection;
	}

	/**
	 * The new xid is stored only after start succeeds, so a failed start leaves xid null and the
	 * next call tries again; both an IOException from createLocalXid and a start failure surface
	 * as a JMSException.
	 */
	private XAParticipant getCurrentParticipant() throws JMSException {
		if (xid == null) {
			try {
				JMSXid xid = createLocalXid();
				JMSTransactionManager.getInstance().start(xid);
				this.xid = xid;
			} catch (Exception e) {
				throw new JMSException("failed to create transaction participant.");
			}
		}
		return JMSTransactionManager.getInstance().getXAParticipant(xid);
	}

	/**
	 * Returns the participant of the current xid and clears the field so later enlistments start a
	 * new transaction, or returns null when none is active; a wait that times out raises
	 * XAER_RMERR. The wait is skipped when the request's local target ID is 15.
	 */
	public XAParticipant detachCurrentParticipant(GlobalTransactionMessage xaMessage)
			throws XAException {
		boolean fromNTXAResource = (xaMessage.getLocalTargetID() == 15);

		// wait until the messages already queued for this session have been processed
		if (!fromNTXAResource) {
			WaitForCompletionMessage waitFor = new WaitForCompletionMessage();
			messageHandler.startExecution(waitFor);

			if (!waitFor.waitFor(xaMessage.getTimeout())) {
				throw new XAException(XAException.XAER_RMERR);
			}
		}

		if (xid == null)
			return null;
		XAParticipant participant = JMSTransactionManager.getInstance()
				.getXAParticipant(xid);
		xid = null;
		return participant;
	}

	AdminMessage startSession(AdminMessage message) {
		return message;
	}

	/**
	 * A true flag removes the stats and MBean while the session itself stays open.
	 */
	AdminMessage stopSession(AdminMessage message) {
		if (message.getBooleanFlag())
			destroyMBean();
		return message;
	}

	AdminMessage closeSession(AdminMessage message) {
		close();
		return message;
	}

	/**
	 * The xid is taken from the participant the manager returns; a failure reply carries byte flag
	 * -1, and success carries 0.
	 */
	AdminMessage startGlobalTransaction(GlobalTransactionMessage start) {
		try {
			XAParticipant participant = JMSTransactionManager.getInstance()
					.start(start.getXid());
			xid = participant.getXid();
		} catch (XAException xae) {
			return createTxFailMessage(start, xae);
		}
		return createTxSuccessMessage(start);
	}

	/**
	 * On failure xid is left set, so the branch is still treated as current.
	 */
	AdminMessage endGlobalTransaction(GlobalTransactionMessage end) {
		try {
			JMSTransactionManager.getInstance().end(xid);
			xid = null;
		} catch (XAException xae) {
			return createTxFailMessage(end, xae);
		}
		return createTxSuccessMessage(end);
	}

	/**
	 * Success clears xid and counts a commit; TransactionRolledBackException clears xid, counts a
	 * rollback and is rethrown; other exceptions keep xid. transCount rises in finally for every
	 * attempt, so a commit that rolls back adds one to rollbackCount and one to transCount. Only a
	 * successful commit produces a reply, and that reply is stored for failover.
	 */
	AdminMessage commitLocalTransaction(AdminMessage commit) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5001_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._5001_LEVEL, JeusMessage_JMS5._5001, this);

		try {
			JMSTransactionManager.getInstance().commitLocal(xid);
			xid = null;

			commitCount.increase();
		} catch (TransactionRolledBackException e) {
			xid = null;

			rollbackCount.increase();
			throw e;
		} finally {
			transCount.increase();
		}

		AdminMessage reply = MessageUtil.createAdminMessage(commit);
		setReply(reply);
		return reply;
	}

	/**
	 * Unlike commit, xid is cleared only when the rollback succeeds; transCount still rises on
	 * failure.
	 */
	AdminMessage rollbackLocalTransaction(AdminMessage rollback) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5002_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._5002_LEVEL, JeusMessage_JMS5._5002, this);

		try {
			JMSTransactionManager.getInstance().rollbackLocal(xid);
			xid = null;

			rollbackCount.increase();
		} finally {
			transCount.increase();
		}

		AdminMessage reply = MessageUtil.createAdminMessage(rollback);
		setReply(reply);
		return reply;
	}

	AdminMessage createDurableConsumer(CreateConsumerMessage cdt) throws JMSException {
		String clientID = connection.getClientID();
		String durableName = cdt.getDurableName();

		// Captured before the subscription is added, so cleanup on failure only removes a
		// subscription this call created and leaves an existing one intact.
		boolean existing = SubscriptionUtil.checkDurableSubscription(clientID,
				durableName);

		String destName = cdt.getDestinationName();
		TopicManager tm = DestinationUtil.getLocalTopicManager(destName);

		SubscriptionManager manager = null;
		JMSConsumer consumer = null;

		int consumerID;

		try {
			String selector = cdt.getSelector();
			boolean noLocal = cdt.getNoLocal();
			boolean started = cdt.getBooleanFlag();

			manager = SubscriptionUtil.addDurableSubscription(tm, clientID, durableName,
					selector, noLocal, null, null, null);
			// A consumer created with its start flag false is suspended until it is started.
			manager.setSuspend(!started);

			// A recovered request keeps the client's consumer ID: with ID 7 and the sequencer at 4
			// the sequencer is raised to 7; a value already higher is left alone.
			if (cdt.isRecovered()) {
				consumerID = cdt.getConsumerID();
				sequencer.set(Math.max(consumerID, sequencer.get()));
			} else {
				consumerID = sequencer.getNextValue();
			}

			consumer = new JMSMessageConsumer(manager, this, connection.getEntryID(),
					connection.getConnectionID(), consumerID);

			consumer.activate();

			addConsumer(consumerID, consumer);
			cdt.setAllocatedConsumerID(consumerID);
		} catch (JMSException ex) {
			if (!existing && (manager != null))
				SubscriptionUtil.removeDurableSubscription(manager.getId());
			throw ex;
		}
		// Counted only after the consumer is fully registered, so failed creations are not
		// counted.
		durableSubscriptionCount.increase();

		cdt.setTargetID((byte) 31);
		AdminMessage reply = MessageUtil.createAdminMessage(cdt.getMetaHeader());
		// Recovered consumers get a direct reply; the reply is handed to the consumer rather than
		// stored as the session's reply.
		reply.setDirect(cdt.isRecovered());
		consumer.setReply(reply);
		return reply;
	}

	AdminMessage createConsumer(CreateConsumerMessage cq) throws JMSException {
		String destName = cq.getDestinationName();
		DestinationManager destManager = DestinationUtil.getLocalDestinationManager(destName);
		// Refused before any subscription is created, so hitting the consumer limit leaves nothing
		// to clean up.
		if (!destManager.receiverRegistable()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5003_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._5003_LEVEL, JeusMessage_JMS5._5003, destManager);

			throw new JMSException("destination " + destName +
					" is exceeding consumer limit : " + destManager);
		}

		SubscriptionManager manager = null;
		JMSConsumer consumer = null;

		int consumerID;

		try {
			String selector = cq.getSelector();
			boolean noLocal = cq.getNoLocal();
			boolean started = cq.getBooleanFlag();

			manager = SubscriptionUtil.addSubscription(destManager, selector, noLocal);
			manager.setSuspend(!started);

			if (cq.isRecovered()) {
				consumerID = cq.getConsumerID();
				sequencer.set(Math.max(consumerID, sequencer.get()));
			} else {
				consumerID = sequencer.getNextValue();
			}

			consumer = new JMSMessageConsumer(manager, this, connection.getEntryID(),
					connection.getConnectionID(), consumerID);

			consumer.activate();

			addConsumer(consumerID, consumer);
			cq.setAllocatedConsumerID(consumerID);
		} catch (JMSException ex) {
			// Shuts down the non-durable subscription made here so a failed creation leaves no
			// orphan on the destination.
			if (manager != null) {
				manager.shutdown();
			}
			throw ex;
		}

		cq.setTargetID((byte) 31);
		AdminMessage reply = MessageUtil.createAdminMessage(cq.getMetaHeader());
		reply.setDirect(cq.isRecovered());
		consumer.setReply(reply);
		return reply;
	}

	AdminMessage createProducer(CreateProducerMessage cp) throws JMSException {
		// Producer IDs are assigned by the client, so a reused ID is rejected rather than silently
		// replacing the registered producer.
		int producerID = cp.getAssignedProducerID();
		if (findProducer(producerID) != null) {
			throw new JMSException("producer for id:" + producerID + " is already exists");
		}

		String destination = cp.getDestination();
		JMSProducer producer = new JMSProducer(this, destination, connection
				.getConnectionID(), producerID);

		addProducer(producerID, producer);

		cp.setTargetID((byte) 47);
		AdminMessage reply = MessageUtil.createAdminMessage(cp.getMetaHeader());
		producer.setReply(reply);
		return reply;
	}

	AdminMessage browseQueue(BrowseQueueMessage browse) throws JMSException {
		String queueName = browse.getQueueName();
		String selector = browse.getSelector();

		QueueManager manager = DestinationUtil.getLocalQueueManager(queueName);
		// The request itself carries the matching messages back as the reply.
		List messages = manager.browse(selector);

		browse.setMessages(messages);
		return browse;
	}

	AdminMessage acknowledge(MultipleMessageHandleEvent message) throws JMSException {
		int consumerID = message.getConnectionConsumerID();
		// The consumer is looked up on the connection by its connection-consumer ID, not in this
		// session's map.
		JMSConnectionConsumer consumer = connection.getConsumer(consumerID);

		boolean transacted = message.isTransacted();
		// Transacted acknowledgements are enlisted as consumptions in the current participant,
		// starting a local transaction if none exists; otherwise each message is acknowledged at
		// once.
		if (transacted) {
			SubscriptionManager manager = consumer.getSubscriptionManager();

			Iterator it = message.getMessageIterator();
			while (it.hasNext()) {
				MessageID messageID = (MessageID) it.next();
				enlistConsumer(messageID, manager);
			}
		} else {
			Iterator it = message.getMessageIterator();
			while (it.hasNext()) {
				MessageID messageID = (MessageID) it.next();
				consumer.acknowledge(messageID);
			}
		}

		return MessageUtil.createAdminMessage(message.getMetaHeader());
	}

	AdminMessage acknowledge(SingleMessageHandleEvent message) throws JMSException {
		try {
			int consumerID = message.getConnectionConsumerID();
			JMSConnectionConsumer consumer = connection.getConsumer(consumerID);

			boolean transacted = message.isTransacted();
			MessageID messageID = message.getMessageID();

			if (transacted) {
				SubscriptionManager manager = consumer.getSubscriptionManager();
				enlistConsumer(messageID, manager);
			} else {
				consumer.acknowledge(messageID);
			}
		} catch (JMSException e) {
			if (message.isTransacted()) {
				getCurrentParticipant().setRollbackOnly();
			}
			throw e;
		}
		return MessageUtil.createAdminMessage(message.getMetaHeader());
	}

	/**
	 * Wraps the XA error in a JMSException carried by the reply, and stores the reply for
	 * failover.
	 */
	private AdminMessage createTxFailMessage(AdminMessage request, XAException xae) {
		JMSException ex = JMSExceptionFactory.createJMSException(
				"failed transaction", xae);
		AdminMessage reply = MessageUtil.createAdminMessage(request, ex);
		reply.setByteFlag((byte) -1);
		setReply(reply);
		return reply;
	}

	private AdminMessage createTxSuccessMessage(AdminMessage request) {
		AdminMessage reply = MessageUtil.createAdminMessage(request);
		reply.setByteFlag((byte) 0);
		setReply(reply);
		return reply;
	}

	AdminMessage requestConsumerCount(RequestConsumerCountMessage requestMsg) {
		String destName = requestMsg.getTopicName();
		TopicManager topicManager = DestinationUtil.findLocalTopicManager(destName);

		// -1 tells the requester the topic is not managed locally.
		if (topicManager == null) {
			requestMsg.setConsumerCount(-1);
			return requestMsg;
		}

		// Starts true and is ANDed per subscription, so it stays true only when every subscription
		// is suspended or there are none; three subscriptions with one active give count 3 and
		// flag false.
		boolean suspended = true;
		List subscriptions = topicManager.getSubscriptionManagers();

		for (Iterator it = subscriptions.iterator(); it.hasNext(); ) {
			TopicSubscriptionManager manager = (TopicSubscriptionManager) it.next();
			suspended &= manager.isSuspended();
		}

		requestMsg.setConsumerCount(subscriptions.size());
		requestMsg.setBooleanFlag(suspended);
		return requestMsg;
	}

	/**
	 * Sums the message counts of every subscription on the topic, so counts of 5 and 2 report 7;
	 * -1 means the destination is not found locally, and the flag follows the same all-suspended
	 * rule as requestConsumerCount.
	 */
	AdminMessage getDeliveryCount(DeliveryCountMessage requestMsg) {
		long deliveryCount = 0;
		String destName = requestMsg.getDestName();
		TopicManager destManager = (TopicManager) DestinationUtil
				.findLocalDestinationManager(destName);

		if (destManager == null) {
			requestMsg.setDeliveryCount(-1);
			return requestMsg;
		}

		boolean suspended = true;
		List subscriptions = destManager.getSubscriptionManagers();
		for (Iterator it = subscriptions.iterator(); it.hasNext(); ) {
			TopicSubscriptionManager manager = (TopicSubscriptionManager) it.next();
			deliveryCount += manager.getMessageStatsProvider().getMessageCount()
					.getCount();
			suspended &= manager.isSuspended();
		}

		requestMsg.setDeliveryCount(deliveryCount);
		requestMsg.setBooleanFlag(suspended);
		return requestMsg;
	}

	/**
	 * Suspends every subscription on the named topic; an unknown name is ignored and the request
	 * is returned unchanged.
	 */
	AdminMessage suspendConsumers(DestinationCommandMessage message) {
		String destName = message.getDestName();
		TopicManager destManager = (TopicManager) DestinationUtil
				.findLocalDestinationManager(destName);

		if (destManager != null) {
			List subscriptions = destManager.getSubscriptionManagers();
			Iterator it = subscriptions.iterator();
			while (it.hasNext()) {
				TopicSubscriptionManager manager = (TopicSubscriptionManager) it
						.next();
				manager.setSuspend(true);
			}
		}

		return message;
	}

	/**
	 * When the session's handler reaches this message, completed() releases the thread waiting in
	 * detachCurrentParticipant.
	 */
	AdminMessage waitForCompletion(WaitForCompletionMessage message) {
		message.completed();
		return message;
	}

	public void sendMessage(MessageContainer message) throws JMSException {
		message.setSessionID(sessionID);
		forward(message);
	}

	public void sendAsyncRequest(MessageHandler handler, MessageContainer message)
			throws JMSException {
		message.setSessionID(sessionID);
		connection.sendAsyncRequest(handler, message);
	}

	/**
	 * Unlike the other send paths, this one does not stamp the session ID.
	 */
	public void sendRoutingRequest(MessageHandler handler, MessageContainer message) {
		connection.sendRoutingRequest(handler, message);
	}

	void sendFailedReply(MessageContainer message, JMSException e)
			throws JMSException {
		message.setSessionID(sessionID);
		connection.sendFailedReply(message, e);
	}

	/**
	 * Clearing the request flag marks the message as a reply before it is stamped and sent.
	 */
	void sendReply(MessageContainer message) throws JMSException {
		message.setRequestFlag(false);
		sendMessage(message);
	}

	void forward(MessageContainer message) throws JMSException {
		connection.sendMessage(message);
	}

	/**
	 * Logs on every call, but the compareAndSet lets only the first caller clear resources and
	 * tell the connection.
	 */
	private void close() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5004_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._5004_LEVEL, JeusMessage_JMS5._5004, this);

		if (!closed.compareAndSet(false, true))
			return;
		clearResource();
		connection.sessionRemoved(sessionID);
	}

	private void clearResource() {
		// Any pending local transaction is rolled back before the maps are cleared; consumers and
		// producers are not shut down here, which shutdownAll does first.
		clearLocalTransaction();
		consumerList.clear();
		producerList.clear();
		destroyMBean();
	}

	private void clearLocalTransaction() {
		// Only a local-mode session with an open xid has work to roll back.
		if (this.isLocalTransacted() && xid != null) {
			try {
				JMSTransactionManager.getInstance().rollbackLocal(xid);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	MessageHandler getConsumer(int consumerID, MessageContainer message)
			throws JMSException {
		// An unknown ID yields a stale handler instead of null, so the caller always gets
		// something to dispatch to.
		MessageHandler consumer = findConsumer(consumerID);
		if (consumer == null)
			return new StaleJMSConsumer();
		return consumer;
	}

	MessageHandler getProducer(int producerID, MessageContainer message)
			throws JMSException {
		MessageHandler producer = findProducer(producerID);
		if (producer == null)
			return new StaleJMSProducer();
		return producer;
	}

	private MessageHandler findConsumer(int consumerID) {
		// Keys are boxed Integers, matching how addConsumer and removeConsumer store them.
		return (MessageHandler) consumerList.get(new Integer(consumerID));
	}

	private MessageHandler findProducer(int producerID) {
		return (MessageHandler) producerList.get(new Integer(producerID));
	}

	private void addConsumer(int consumerID, JMSConsumer consumer) {
		consumerList.put(new Integer(consumerID), consumer);
	}

	private void addProducer(int producerID, JMSProducer producer) {
		producerList.put(new Integer(producerID), producer);
	}

	public void removeConsumer(int consumerID) {
		consumerList.remove(new Integer(consumerID));
	}

	public void removeProducer(int producerID) {
		producerList.remove(new Integer(producerID));
	}

	public MessageSerialExecutable getMessageHandler() {
		return messageHandler;
	}

	public JMSSessionResource getMBeanObject() {
		return resource;
	}

	public void addJMSProducerStats(JMSEndpointStats jmsProducerStats) {
		stats.addJMSProducerStats(jmsProducerStats);
	}

	public void addJMSConsumerStats(JMSEndpointStats jmsConsumerStats) {
		stats.addJMSConsumerStats(jmsConsumerStats);
	}

	public void removeJMSProducerStats(JMSEndpointStats jmsProducerStats) {
		stats.removeJMSProducerStats(jmsProducerStats);
	}

	public void removeJMSConsumerStats(JMSEndpointStats jmsConsumerStats) {
		stats.removeJMSConsumerStats(jmsConsumerStats);
	}

	/**
	 * Each enlist call joins the current participant, starting a local transaction first if none
	 * is active.
	 */
	public void enlistProducer(ServerMessage message, DestinationManager manager)
			throws JMSException {
		getCurrentParticipant().addXAObject(manager.createXAProduction(message));
	}

	public void enlistConsumer(MessageID messageID, SubscriptionManager manager)
			throws JMSException {
		getCurrentParticipant().addXAObject(manager.createXAConsumption(messageID));
	}

	public void enlistTemporaryProducer(ServerMessage message) throws JMSException {
		getCurrentParticipant().addXAObject(connection.createXATemporaryProduction(message));
	}

	/**
	 * If no transaction is active, getCurrentParticipant starts a local one, which is then marked
	 * rollback-only.
	 */
	public void failedTransaction() {
		try {
			this.getCurrentParticipant().setRollbackOnly();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	public boolean isLocalTransacted() {
		return ackMode == Session.SESSION_TRANSACTED;
	}

	/**
	 * True in local-transaction mode, or whenever a global branch is associated.
	 */
	public boolean isTransacted() {
		return isLocalTransacted() || xid != null;
	}

	/**
	 * Every consumer sees the returned event; the array copy keeps the map lock out of the
	 * callbacks.
	 */
	protected void returnBack(MultipleMessageHandleEvent message) {
		Collection collection = consumerList.values();
		JMSConsumer[] array = (JMSConsumer[]) collection.toArray(
				new JMSConsumer[collection.size()]);
		for (int i = 0; i < array.length; i++) {
			JMSConsumer consumer = array[i];
			consumer.returnBack(message);
		}
	}

	protected void returnBack(SingleMessageHandleEvent message) {
		Collection collection = consumerList.values();
		JMSConsumer[] array = (JMSConsumer[]) collection.toArray(
				new JMSConsumer[collection.size()]);
		for (int i = 0; i < array.length; i++) {
			JMSConsumer consumer = array[i];
			consumer.returnBack(message);
		}
	}

	public void setReply(AdminMessage reply) {
		this.reply = reply;
	}

	/**
	 * The last stored reply has its sent flag cleared and is resent before consumers and then
	 * producers get their own failover callbacks.
	 */
	public void onFailover() {
		try {
			if (reply != null) {
				reply.setSent(false);
				sendReply(reply);
			}
		} catch (JMSException e) {
		}

		Collection collection = consumerList.values();
		JMSConsumer[] array = (JMSConsumer[]) collection.toArray(
				new JMSConsumer[collection.size()]);
		for (int i = 0; i < array.length; i++) {
			JMSConsumer consumer = array[i];
			consumer.onFailover();
		}

		collection = producerList.values();
		JMSProducer[] arrayP = (JMSProducer[]) collection.toArray(
				new JMSProducer[collection.size()]);
		for (int i = 0; i < arrayP.length; i++) {
			JMSProducer producer = arrayP[i];
			producer.onFailover();
		}
	}

	/**
	 * Shuts down consumers, then producers, then clears resources; the closed flag is not set and
	 * the connection is not told the session was removed.
	 */
	public void shutdownAll() {
		Collection collection = consumerList.values();
		JMSConsumer[] array = (JMSConsumer[]) collection.toArray(
				new JMSConsumer[collection.size()]);
		for (int i = 0; i < array.length; i++) {
			JMSConsumer consumer = array[i];
			consumer.shutdown();
		}

		collection = producerList.values();
		JMSProducer[] arrayP = (JMSProducer[]) collection.toArray(
				new JMSProducer[collection.size()]);
		for (int i = 0; i < arrayP.length; i++) {
			JMSProducer producer = arrayP[i];
			producer.shutdown();
		}

		clearResource();
	}

	public void increaseMessage() {
		messageCount.increase();
	}

	public int getSessionID() {
		return sessionID;
	}

	/**
	 * Global ID is 32 bytes: a 4-byte marker, 8-byte entry ID, 8-byte connection ID, 4-byte
	 * session ID and 8-byte counter, so xids differ across sessions by the session field and
	 * across transactions by the counter; the branch qualifier is empty.
	 */
	public JMSXid createLocalXid() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutput dataOut = new DataOutputStream(out);
		// marker identifying a locally generated transaction id
		dataOut.writeInt(373339584);
		dataOut.writeLong(connection.getEntryID());
		dataOut.writeLong(connection.getConnectionID());
		dataOut.writeInt(getSessionID());
		dataOut.writeLong(txIDGenerator.incrementAndGet());

		byte[] gtid = out.toByteArray();

		return new JMSXid(gtid, new byte[0], JeusPort.JMS);
	}

	public String getDigest() {
		return sessionName + "";
	}

	public String toString() {
		return sessionName;
	}

	public int getAcknowledgeMode() {
		return ackMode;
	}

	/**
	 * The current transaction is marked rollback-only first, starting a local one if none exists,
	 * and then every consumer and producer receives the exception.
	 */
	public void onException(Exception e) {
		failedTransaction();

		Collection collection = consumerList.values();
		JMSConsumer[] array = (JMSConsumer[]) collection.toArray(
				new JMSConsumer[collection.size()]);
		for (int i = 0; i < array.length; i++) {
			JMSConsumer session = array[i];
			session.onException(e);
		}

		collection = producerList.values();
		JMSProducer[] arrayP = (JMSProducer[]) collection.toArray(
				new JMSProducer[collection.size()]);
		for (int i = 0; i < arrayP.length; i++) {
			arrayP[i].onException(e);
		}
	}
}
