/*
 * Implements a client-side JMS session that registers with the server through a create-session
 * request and then routes every packet the connection delivers to it. Admin packets carrying an
 * exception mark the session rollback-only, while ordinary messages go onto a dispatcher that the
 * connection's shared executor drains serially into the consumer found by ID. Messages for a
 * session-level MessageListener use a separate async queue whose run engages the session with its
 * connection consumer and releases it afterwards. Produced messages are either sent at once or, in
 * a transacted session, cloned into a queue drained only by commit or flushTransaction. Local
 * commit requires the connection's packet version to be unchanged since the transaction began,
 * acknowledges consumed messages, flushes queued sends and then sends the commit.
 */
package jeus.jms.client.facility.session;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.TransactionRolledBackException;
import javax.transaction.Status;
import javax.transaction.xa.XAException;

import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.consumer.ConnectionConsumerFacility;
import jeus.jms.client.facility.consumer.JeusConnectionConsumer;
import jeus.jms.client.facility.consumer.JeusMessageConsumer;
import jeus.jms.client.util.ClientMessageSerialExecutable;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageEventListener;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateSessionMessage;
import jeus.jms.common.message.admin.LocalTransactionCommitMessage;
import jeus.jms.common.message.admin.LocalTransactionRollbackMessage;
import jeus.jms.common.util.AcknowledgeManager;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.common.util.SortableImpl;
import jeus.util.Deque;
import jeus.util.MultipleSortedViewDeque;
import jeus.util.Sortable;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS1;
import jeus.util.message.JeusMessage_JMS2;

public class JeusSession extends AbstractSession {
	/** the connection consumer that uses this session */
	private ConnectionConsumerFacility consumer;

	/** the dispatcher that handle message */
	private Dispatcher dispatcher;

	/** the executor that processes session work */
	private SerialExecutor executor;

	/** work queue to execute MessageListener asynchronously */
	private AsyncMessageQueue asyncQueue;

	/** manager to do post-consume/produce works */
	private AcknowledgeManager ackManager;

	/** queue to lazy sending transacted messages */
	private TransactedMessageQueue txMsgQueue;

	/** marked as rollback only */
	private boolean rollbackOnly;

	/** default message listener */
	private MessageListener listener;

	/** status of session */
	protected ClientFacilityStatus status;

	/**
	 * Packet version of the connection entry taken when the current local transaction began;
	 * commit succeeds only if this is non-negative and still equals the current version, and
	 * afterCompletion takes a fresh baseline.
	 */
	private int localStartVersion;

	public JeusSession(Connection connection, int ackMode, int type) {
		super(connection, ackMode, type);
		initialize();
	}

	@Override
	void initialize() {
		super.initialize();

		// The executor comes from the connection, so the dispatcher scheduled by execute shares
		// threads with the connection's other work.
		executor = connection.getClientExecutor();
		asyncQueue = new AsyncMessageQueue();
		txMsgQueue = new TransactedMessageQueue();
		dispatcher = new Dispatcher();
		// Only the transacted queue is resumed at creation; the dispatcher and async queue are
		// resumed by a non-forced startFacility.
		txMsgQueue.resume();
		status = connection.createClientFacilityStatus();
		status.setInitiated();

		// First transaction baseline, read with the connection's request blocking time as the wait
		// limit.
		localStartVersion = connection.getEntry().getPacketVersion(connection.getRequestBlockingTime());
	}

	/**
	 * The server must answer the create-session request before anything else happens, because the
	 * session ID in the reply is needed for the name, for registration and for every later packet
	 * this session stamps.
	 */
	public void createFacility() throws JMSException {
		AdminMessage response = null;

		AdminMessage createSession = getCreateSessionMessage(false);
		try {
			response = sendAndWaitReply(createSession);

			sessionID = response.getSessionID();
			setFacilityName();
			registerSession();
		} catch (JMSException je) {
			throw je;
		} catch (Exception e) {
			// Non-JMS failures from the round trip are wrapped, so callers only ever see a
			// JMSException from this method.
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4201, null, e);
		}

		// A session created on an already started connection starts itself; otherwise the
		// connection's own start will start it.
		if (connection.isStarted())
			startFacility();

		enlistGlobalTransaction();
	}

	/**
	 * Sets session name.
	 */
	void setFacilityName() {
		// Name is the connection's facility name plus ".S" and the session ID, e.g. facility "C1"
		// with session ID 3 gives "C1.S3"; before this runs, toString returns null.
		StringBuffer sb = new StringBuffer(connection.getFacilityName());
		sb.append(".S");
		sb.append(sessionID);
		this.sessionName = sb.toString();
	}

	public void recoverFacility() throws JMSException {
		recoverFacility(false);
	}

	public void recoverFacility(boolean onlySession) throws JMSException {
		// Order matters: the session is re-created on the server before consumers and producers
		// recover, and async listener work is dropped last.
		recoverSession(onlySession);
		recoverAttendents(onlySession);
		asyncQueue.clearMessages();
	}

	public void suspendFacility() throws JMSException {
		MessageConsumer[] consumers = getConsumerArray();
		for (MessageConsumer mc : consumers) {
			((ClientFacility) mc).suspendFacility();
		}

		MessageProducer[] producers = getProducerArray();
		for (MessageProducer mp : producers) {
			((ClientFacility) mp).suspendFacility();
		}
	}

	public void resumeFacility() throws JMSException {
		MessageConsumer[] consumers = getConsumerArray();
		for (MessageConsumer mc : consumers) {
			((ClientFacility) mc).resumeFacility();
		}

		MessageProducer[] producers = getProducerArray();
		for (MessageProducer mp : producers) {
			((ClientFacility) mp).resumeFacility();
		}
	}

	AdminMessage getCreateSessionMessage(boolean recover) {
		AdminMessage packet = new CreateSessionMessage(ackMode, recover);
		// Recovery and first creation use different target IDs, 15 and 7; the recover flag is
		// stored both in the message constructor and on the packet.
		packet.setTargetID(recover ? (byte) 15 : (byte) 7);
		packet.setRecovered(recover);
		return packet;
	}

	void recoverSession(boolean onlySession) throws JMSException {
		// Pending dispatcher messages are dropped even when onlySession is true and nothing is
		// sent.
		dispatcher.clearMessages();

		/* if server holds the state, do not send message */
		if (onlySession) return;

		AdminMessage createSession = getCreateSessionMessage(true);
		// The recovery request is marked direct and waits at most the connection's request
		// blocking time.
		createSession.setDirect(true);
		sendAndWaitReply(createSession, connection.getRequestBlockingTime());
		
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2321_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2321_LEVEL, JeusMessage_JMS2._2321, this);
		}
	}

	void registerSession() {
		connection.registerSession(sessionID, this);
	}

	public void handleMessage(MessageContainer packet) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2322_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2322_LEVEL, JeusMessage_JMS2._2322, new Object[] {packet, this});
		}

		if (packet.isAdminMessage()) {
			handlAdminMessage((AdminMessage) packet);
		} else {
			int consumerID = packet.getConsumerID();
			// The consumer is looked up only to choose the ordering key; a packet for an unknown
			// consumer is still enqueued and handled by Dispatcher.process.
			ClientFacility consumer = findConsumer(consumerID);
			if (consumer instanceof JeusMessageConsumer) {
				Destination dest = ((JeusMessageConsumer) consumer).getDestination();
				// For a JeusQueue that needs sorting, the message is queued under a Sortable built
				// from that queue's key, key type and direction, so its ordering is independent of
				// other destinations; all other messages use the anonymous sortable.
				if (dest instanceof JeusQueue && ((JeusQueue) dest).needSort()) {
					JeusQueue queue = (JeusQueue) dest;
					Sortable sortable = new SortableImpl(queue.getKey(), queue.getKeyType(), queue.isAscending());
					dispatcher.enqueueMessage(sortable, (ClientMessage) packet);
				} else {
					dispatcher.enqueueMessage((ClientMessage) packet);
				}
			} else {
				dispatcher.enqueueMessage((ClientMessage) packet);
			}

			// The dispatcher is handed to the executor on every arrival; its own queue and lock
			// decide whether a run is already in progress.
			execute(dispatcher);
		}
	}

	public void execute(MessageSerialExecutable executable) {
		executor.execute(executable);
	}

	public void handleException(MessageContainer packet, JMSException e) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2323_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2323_LEVEL, JeusMessage_JMS2._2323, packet, e);
		}
	}

	private void sendBackMessage(ClientMessage message) throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2324_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2324_LEVEL, JeusMessage_JMS2._2324, message);
		}

		connection.sendBackMessage(message);
	}

	private void handlAdminMessage(AdminMessage packet) {
		// Only local target IDs 15, 31 and 47 are inspected, and only their attached exception;
		// every other admin packet is ignored.
		switch (packet.getLocalTargetID()) {
		case 15:
		case 31:
		case 47:
			JMSException ex = packet.getException();
			if (ex != null) {
				connection.exceptionOccurred(this, ex);
				// Once set, the rollback-only flag stays set until afterCompletion clears it, even
				// if later packets carry no exception.
				rollbackOnly = (rollbackOnly || isTransactionParticipant());
			}
			break;
		}
		return;
	}

	public boolean asyncConsumeMessage(ClientMessage message) throws Exception {
		// A message that reaches a closed session is sent back to the server and reported as not
		// consumed; a failed send-back is only printed.
		if (isClosed()) {
			try {
				sendBackMessage(message);
			} catch (JMSException e) {
				e.printStackTrace();
			}
			return false;
		}

		enlistGlobalTransaction();

		int ackmode = getAcknowledgeMode();

		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2325_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2325_LEVEL, JeusMessage_JMS2._2325, new Object[] {message, ackmode});
		}

		// The ack manager's lock is held across consuming, the listener call and consumed, so code
		// synchronizing on that lock sees this message either before or after its whole consume
		// step.
		Object lock = message.getAckManager().getLock();
		synchronized (lock) {
			message.consuming(ackmode);
			try {
				message.onMessage();
				message.consumed(ackmode);
			} catch (RuntimeException re) {
				try {
					message.runtimeException(ackmode, re);
				} catch (JMSException e) {
					e.setLinkedException(re);
					throw e;
				}
				throw re;
			}
		} 

		return true;
	}

	/**
	 * Called when asynchronous delivery starts on this session.
	 */
	void sessionEngaged() {
		// Called from AsyncMessageQueue.executeStarted; the session joins its connection consumer
		// before the connection is told the work started.
		enlistConnectionConsumer();
		connection.workStarted(this);
	}

	/**
	 * Called when asynchronous delivery on this session has completed.
	 */
	void sessionReleased() {
		// Mirror of sessionEngaged, called from AsyncMessageQueue.executeCompleted.
		delistConnectionConsumer();
		connection.workCompleted(this);
	}

	/**
	 * enlist this session to the connection consumer for
	 * recover-acknowledge-clear.
	 */
	void enlistConnectionConsumer() {
		// consumer stays null until assignConnectionConsumer, in which case enlisting does
		// nothing.
		if (consumer != null) {
			consumer.registerSession(sessionID, this);
		}
	}

	/**
	 * delist this session to the connection consumer for
	 * recover-acknowledge-clear.
	 */
	void delistConnectionConsumer() {
		if (consumer != null) {
			consumer.unregisterSession(sessionID);
		}
	}

	public void recover() throws JMSException {
		checkClosed();

		// Sessions taking part in a transaction cannot recover; they must roll back instead.
		if (isTransactionParticipant()) throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3104, 1);

		// When the server entry passes isUpperVersion(2, 4), a linked admin message is made
		// current so the recover requests issued by recoverAll can be gathered and sent in one
		// round trip.
		boolean usingLA = connection.getEntry().isUpperVersion(2, 4);
		if( usingLA ) {
			LinkedAdminMessage la = new LinkedAdminMessage((byte) 1);
			la.setTargetID((byte) 15);
			LinkedAdminMessage.associateLinkedAdminMessage(la);
		}

		recoverAll();

		if( usingLA ) {
			try {
				LinkedAdminMessage la = LinkedAdminMessage.getCurrentLinkedAdminMessage();
				// The batch is sent only when something was linked into it, and it is deassociated
				// in the finally block even if the send fails.
				if (la.getLinkedMessagesSize() > 0) {
					sendAndWaitReply(la, connection.getRequestBlockingTime());
				}
			} finally {
				LinkedAdminMessage.deassociateLinkedAdminMessage();
			}
		}

	}

	public void commit() throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2326_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2326_LEVEL, JeusMessage_JMS2._2326, new Object[] {txMsgQueue, this});
		}

		checkClosed();
		checkTransactionStatus();
		checkRollbackOnly();
		// Each check may end the transaction: rollback-only and a changed packet version both roll
		// back before throwing TransactionRolledBackException.
		int version = checkLocalTxFailure();

		// The commit message carries the packet version verified just above.
		LocalTransactionCommitMessage commit = new LocalTransactionCommitMessage(version);

		// Consumed messages are acknowledged before the queued transacted sends are released and
		// before the commit is sent.
		acknowledgeAll();

		flushTransacted();

		try {
			sendTransactionCommit(commit);
			afterCompletion(Status.STATUS_COMMITTED);
		} catch (TransactionRolledBackException tre) {
			// A rolled-back commit still resets session state through afterCompletion before the
			// exception reaches the caller.
			afterCompletion(Status.STATUS_ROLLEDBACK);
			throw tre;
		}
	}

	public void rollback() throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2327_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2327_LEVEL, JeusMessage_JMS2._2327, new Object[] {txMsgQueue, this});
		}

		checkClosed();
		checkTransactionStatus();

		LocalTransactionRollbackMessage rollback = new LocalTransactionRollbackMessage();
		// The rollback message is current while queued sends are dropped and acknowledgements
		// issued, then detached before being sent itself.
		LinkedAdminMessage.associateLinkedAdminMessage(rollback);

		try {
			clearTransacted();

			acknowledgeAll();
		} finally {
			LinkedAdminMessage.deassociateLinkedAdminMessage();
		}

		try {
			sendTransactionRollback(rollback);
		} finally {
			// afterCompletion runs in the finally block, so the session is reset even when sending
			// the rollback fails.
			afterCompletion(Status.STATUS_ROLLEDBACK);
		}
	}

	private void checkRollbackOnly() throws JMSException {
		if (rollbackOnly) {
			// Rolls back first, so the caller gets a cleaned-up session along with the exception.
			rollback();
			throw new TransactionRolledBackException("transaction is marked rollback only");
		}
	}

	private int checkLocalTxFailure() throws JMSException {
		int currentVersion = connection.getEntry().getPacketVersion(connection.getRequestBlockingTime());

		// Example: started at version 4 and still at 4 returns 4; a current version of 5, or a
		// start version below zero, rolls back and throws.
		if (localStartVersion >= 0 && currentVersion == localStartVersion) {
			return currentVersion;
		}

		rollback();

		throw new TransactionRolledBackException("failure occured while processing transactional data."); 
	}

	/**
	 * @throws XAException
	 *             XAException.XAER_PROTO if this session is marked rollback
	 *             only.
	 */

	public void checkXATransaction() throws XAException {
		if (rollbackOnly) {
			throw new XAException(XAException.XAER_PROTO);
		}
	}

	/**
	 * flush transaction
	 */
	public boolean flushTransaction() throws JMSException {

		// Non-short-circuit & makes both steps run; the result is true only when nothing was
		// queued and nothing needed acknowledging.
		return (flushTransacted() & acknowledgeAll());
	}

	/**
	 * clear transaction
	 */
	public void clearTransaction() throws JMSException {
		// Drops unsent transacted messages, then recovers consumed ones so they can be
		// redelivered.
		clearTransacted();
		recoverAll();
	}

	public void afterCompletion(int status) {
		// Clears rollback-only and consumed state, runs finish works and takes a new version
		// baseline with the overload that has no timeout argument.
		rollbackOnly = false;
		clearAll();
		doFinishWorks();

		localStartVersion = connection.getEntry().getPacketVersion();
	}

	public boolean flushTransacted() {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2328_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2328_LEVEL, JeusMessage_JMS2._2328, new Object[] {txMsgQueue, this});
		}

		// An empty queue means a read-only transaction; execution starts only when there is
		// something to send.
		boolean rdonly = txMsgQueue.isEmpty();
		if (!rdonly) txMsgQueue.startExecution();
		return rdonly;
	}

	public void clearTransacted() {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2329_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2329_LEVEL, JeusMessage_JMS2._2329, new Object[] {txMsgQueue, this});
		}

		txMsgQueue.clearMessages();
	}

	public void startFacility() throws JMSException {
		startFacility(false);
	}

	public void startFacility(boolean force) throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2330_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2330_LEVEL, JeusMessage_JMS2._2330, new Object[] {this, txMsgQueue});
		}

		// A non-forced start is a no-op when already started; a forced start skips this guard and
		// does not resume the dispatcher or async queue.
		if (!force && status.isStarted()) return;

		if (!force) {
			// Enlisting happens before the queues resume so delivery begins with the session
			// already enlisted.
			enlistGlobalTransaction();

			dispatcher.resume();
			asyncQueue.resume();
		}

		// The force flag is passed on to the status and to every consumer and producer.
		status.setStarted(force);
		startAttendents(force);
	}

	public void stopFacility() throws JMSException {
		stopFacility(false);
	}

	public void stopFacility(boolean force) throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2331_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2331_LEVEL, JeusMessage_JMS2._2331, new Object[] {this, txMsgQueue});
		}

		// Stopping only stops consumers and producers and updates the status; the dispatcher and
		// async queue are not paused here.
		if (!force && !status.isStarted()) return;

		stopAttendents(force);
		status.setStoppedd(force);
	}

	public void waitFacility(boolean force) throws JMSException {
		MessageConsumer[] consumers = getConsumerArray();
		for (MessageConsumer mc : consumers) {
			// Each failure is printed and skipped, so one attendant's error does not stop waiting
			// on the rest.
			try {
				((ClientFacility) mc).waitFacility(force);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		MessageProducer[] producers = getProducerArray();
		for (MessageProducer mp : producers) {
			try {
				((ClientFacility) mp).waitFacility(force);
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
	}

	public void closeFacility() throws JMSException {
		closeFacility(true);
	}

	public void closeFacility(boolean user) throws JMSException {
		// Returning when closed or close-prepared makes repeated close calls do nothing.
		if (status.isClosed() || status.isClosePrepared()) return;

		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2332_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2332_LEVEL, JeusMessage_JMS2._2332, this);
		}

		// Only a user close stops delivery and waits for in-flight work before tearing down.
		if (user) {
			stopFacility();
			waitFacility(false);
		}

		AdminMessage packet = null;
		if (user) {
			// For a user close the close message becomes the current linked admin message, so
			// close requests raised by closeAttendents can be attached to it.
			LinkedAdminMessage close = createCloseMessage();
			LinkedAdminMessage.associateLinkedAdminMessage(close);
			packet = LinkedAdminMessage.getCurrentLinkedAdminMessage();
		} else {
			// An internal close uses a plain admin message built with type 6 instead of a linked
			// one.
			packet = createAdminMessage((byte) 6);

		}

		try {
			closeAttendents();
		} finally {
			if (user) {
				LinkedAdminMessage.deassociateLinkedAdminMessage();
			}
		}

		// If shutdown reports nothing was sent, the session is left close-prepared instead of
		// closed.
		boolean sent = shutdown(user, packet);

		if( !sent ) {
			status.setClosePrepared();
		}
	}

	@Override
	protected void postShutdown() {
		status.setClosed();
	}

	public void close() throws JMSException {
		closeFacility(true);
	}

	public boolean hasPendingWorks() {
		// Queued listener work counts as pending before the superclass check is consulted.
		if (!asyncQueue.isEmpty()) {
			return true;
		}else {
			return super.hasPendingWorks();
		}
	}

	@Override
	void preShutdown(boolean propagate, AdminMessage closeMessage) {
		// Only local transacted sessions and those with ack mode 2 need their consumed and queued
		// state undone before close.
		if (isLocalTransacted() || ackMode == 2) {
			LinkedAdminMessage old = LinkedAdminMessage.getCurrentLinkedAdminMessage();

			if( propagate )
				LinkedAdminMessage.associateLinkedAdminMessage((LinkedAdminMessage) closeMessage);
			clearTransacted();
			try {
				recoverAll();
			} catch (JMSException e) {
				// A recover failure is printed so doFinishWorks still runs.
				e.printStackTrace();
			}
			try {
				doFinishWorks();
			} finally {
				if( propagate ) {
					LinkedAdminMessage.deassociateLinkedAdminMessage();
					LinkedAdminMessage.associateLinkedAdminMessage(old);
				}
			}
		}

		status.setClosePrepared();
	}

	public boolean checkReconnect(boolean recovered) {
		MessageConsumer[] consumers = getConsumerArray();
		for (MessageConsumer mc : consumers) {
			// Returns false at the first consumer or producer that refuses; later ones are not
			// checked.
			if (!((ClientFacility) mc).checkReconnect(recovered)) return false;
		}

		MessageProducer[] producers = getProducerArray();
		for (MessageProducer mp : producers) {
			if (!((ClientFacility) mp).checkReconnect(recovered)) return false;
		}
		return true;
	}

	/**
	 * Gets the message listener if its session has a MessageListener registered
	 */
	public MessageListener getMessageListener() throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2333_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2333_LEVEL, JeusMessage_JMS2._2333, new Object[] {this, listener});
		}

		checkClosed();
		return listener;
	}

	/**
	 * Sets the message listener if its session has a MessageListener
	 * registered.
	 */
	public void setMessageListener(MessageListener listener) throws JMSException {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2334_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2334_LEVEL, JeusMessage_JMS2._2334, new Object[] {this, listener});
		}

		checkClosed();
		this.listener = listener;
	}

	public void producedMessage(ClientMessage message) throws JMSException {
		setMessageID(message);
		enlistGlobalTransaction();

		// Transacted messages are only queued here; the server sees them when commit flushes the
		// queue.
		if (isTransacted()) {
			enqueueMessage(message);
		} else {
			boolean sync = true;
			// Message type 70 is always sent synchronously; ack mode -1 or the OPTIMIZED_PRODUCE
			// property switch other messages to direct one-way sends; everything else waits for a
			// reply.
			if (message.getMessageType() == 70) {
				sync = true;
			} else if (ackMode == -1 || JeusJMSProperties.OPTIMIZED_PRODUCE) {
				sync = false;
				message.setDirect(true);
			}

			sendMessage(message, sync);
		}
	}

	/**
	 * Assigns a new message ID to the message.
	 */
	private void setMessageID(ClientMessage message) {
		MessageID id = connection.getNextMessageID();
		message.setJMSMessageID(id.getJMSMessageID());
		message.setMessageID(id);
	}

	private void enqueueMessage(ClientMessage message) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2335_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2335_LEVEL, JeusMessage_JMS2._2335, new Object[] {message, txMsgQueue, this});
		}

		// A clone is queued rather than the caller's object, so the caller's own message object is
		// not the one sent at commit.
		message = (ClientMessage) message.clone();
		txMsgQueue.enqueueMessage(message);
	}

	boolean isServerSession() {
		// A session counts as a server session exactly when a session MessageListener has been
		// set.
		return (listener != null);
	}

	public int getEnqueuedWorks() {
		return asyncQueue.size();
	}

	public void enqueueAsyncMessages(byte destType, ClientMessage message) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2336_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2336_LEVEL, JeusMessage_JMS2._2336, new Object[] {message, asyncQueue, this});
		}

		// Only destination type 23 gets the session listener and ack manager attached here; the
		// Sortable overload below attaches them to every message.
		if (destType == 23) {
			message.setMessageListener(listener);
			message.setExecutionContext(ackManager);
		}
		asyncQueue.enqueueMessage(message);
	}

	public void enqueueAsyncMessages(Sortable sortable, ClientMessage message) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2336_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2336_LEVEL, JeusMessage_JMS2._2336, new Object[] {message, asyncQueue, this});
		}

		message.setMessageListener(listener);
		message.setExecutionContext(ackManager);
		asyncQueue.enqueueMessage(sortable, message);
	}

	public void run() {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2337_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2337_LEVEL, JeusMessage_JMS2._2337, new Object[] {this, new Integer(asyncQueue.queuedMessages())});
		}

		// Starts draining the async queue; its executeStarted and executeCompleted engage and
		// release the session around the run.
		asyncQueue.startExecution();
	}

	/**
	 * Sends a produced message, either waiting for the reply or as a notification.
	 */
	private void sendMessage(ClientMessage msg, boolean isSync) throws JMSException {
		msg.setSessionID(sessionID);

		if (isSync) {
			AdminMessage response = sendAndWaitReply(msg);
			// The reply's boolean flag decides the recorded delivery mode: true gives PERSISTENT,
			// false NON_PERSISTENT.
			msg.setJMSDeliveryMode(response.getBooleanFlag() ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT);
		} else {
			sendNotifyMessage(msg);
		}
	}

	public void recover(AdminMessage packet) throws JMSException {
		// Passes true as the connection's third argument, which this method uses as the recover
		// flag.
		packet.setSessionID(sessionID);
		connection.sendAndWaitReply(packet, connection.getRequestBlockingTime(), true);
	}

	public AdminMessage sendAndWaitReply(MessageContainer packet) throws JMSException {
		// Uses the packet's own direct flag.
		return sendAndWaitReply(packet, packet.isDirect());
	}

	public AdminMessage sendAndWaitReply(MessageContainer packet, boolean direct) throws JMSException {
		// Every send helper stamps the session ID before handing the packet to the connection.
		packet.setSessionID(sessionID);
		// The direct flag fills the same argument slot that the timeout overloads use for recover.
		return connection.sendAndWaitReply(packet, connection.getRequestBlockingTime(), direct);
	}

	public void sendAndWaitWhile(MessageContainer packet) {
		packet.setSessionID(sessionID);
		connection.sendAndWaitWhile(packet);
	}

	public AdminMessage sendAndWaitReply(MessageContainer packet, long timeout) throws JMSException {
		// Always passes false as the third connection argument.
		return sendAndWaitReply(packet, timeout, false);
	}

	public AdminMessage sendAndWaitReply(MessageContainer packet, long timeout, boolean recover) throws JMSException {
		packet.setSessionID(sessionID);
		return connection.sendAndWaitReply(packet, timeout, recover);
	}

	public JMSSyncRequest sendSyncRequest(MessageContainer packet) throws JMSException {
		packet.setSessionID(sessionID);
		return connection.sendSyncRequest(packet);
	}

	public void cancelSyncRequest(JMSSyncRequest request) {
		connection.cancelSyncRequest(request);
	}

	public void sendNotifyMessage(MessageContainer packet) throws JMSException {
		packet.setSessionID(sessionID);
		connection.sendNotifyMessage(packet);
	}

	public void flushWorks() {
		connection.flushWorks();
	}

	/**
	 * send transaction operations
	 */
	private void sendTransactionCommit(LocalTransactionCommitMessage packet) throws JMSException {
		sendAndWaitReply(packet, connection.getRequestBlockingTime());
		// A commit packet whose operation ID is 82 after the reply is treated as rolled back.
		if (packet.getOperationID() == 82)
			throw new TransactionRolledBackException("occurred failure while sending commit message.");
	}

	private void sendTransactionRollback(LocalTransactionRollbackMessage packet) throws JMSException {
		sendAndWaitReply(packet, connection.getRequestBlockingTime());
	}

	private void checkTransactionStatus() throws JMSException {
		// Commit and rollback are allowed only in a locally transacted session that is not an XA
		// participant; a closed session also fails, since isLocalTransacted is false then.
		if (isXAParticipant() || !isLocalTransacted()) throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3105, 1);
	}

	/**
	 * Does nothing here; called after creation, on start, before async consumption and before each
	 * produce.
	 */
	public void enlistGlobalTransaction() {
	}

	public void delistGlobalTransaction() {
	}

	/**
	 * Checks if this session supports global(user) transaction by XAResource
	 * Interface.
	 */
	public boolean supportXA() {
		return false;
	}

	public void clientAcknowledge() throws JMSException {
		checkClosed();
		// Acknowledges only in ack mode 2; any other mode returns after the closed check.
		if( ackMode == 2 ) {
			boolean usingLA = connection.getEntry().isUpperVersion(2, 4);
			if( usingLA ) {
				final LinkedAdminMessage la = new LinkedAdminMessage((byte) 1);
				la.setTargetID((byte) 15);
				LinkedAdminMessage.associateLinkedAdminMessage(la);
			}

			try {
				acknowledgeAll();
				doFinishWorks();

				// As in recover, the batched message is sent only if something was linked into it.
				if( usingLA ) {
					final LinkedAdminMessage la = LinkedAdminMessage.getCurrentLinkedAdminMessage();
					if( la.getLinkedMessagesSize() > 0 ) {
						sendAndWaitReply(la, connection.getRequestBlockingTime());
					}
				}
			} finally {
				if( usingLA ) {
					LinkedAdminMessage.deassociateLinkedAdminMessage();
				}
			}
		}
	}

	public boolean acknowledgeAll() throws JMSException {
		// Consumers are acknowledged first; their result becomes the return value unless the
		// connection-consumer path runs.
		boolean rdonly = acknowledgeConsumers();

		/* send acknowledge operation to the server only */
		if (consumer != null) {
			// With a connection consumer and pending ack entries, the manager acknowledges
			// remotely using the transacted flag and the method returns false, since work was
			// done.
			if (!ackManager.isEmpty()) {
				ackManager.acknowledge(isTransacted());
				return false;
			}
		}
		return rdonly;
	}

	public void recoverAll() throws JMSException {
		recoverConsumers();

		if (consumer != null) {
			if (!ackManager.isEmpty()) {
				// Remote recovery happens only through a connection consumer and only when the
				// manager holds entries.
				ackManager.recoverRemote();
			}
		}
	}

	public void clearAll() {
		clearConsumers();

		if (consumer != null) {
			if (!ackManager.isEmpty()) {
				// Consumed entries are cleared locally; the false argument is passed as given.
				ackManager.clearConsumed(false);
			}
		}
	}


	public void assignConnectionConsumer(JeusConnectionConsumer consumer) {
		// A new AcknowledgeManager is built on first assignment or when the consumer changes;
		// reassigning the same consumer keeps the existing manager and its entries.
		if (ackManager == null || consumer != this.consumer) {
			ackManager = new AcknowledgeManager(sessionID, consumer);
		}

		this.consumer = consumer;
	}


	/* qualifiers */
	@Override
	public boolean isLocalTransacted() {
		// A closed session never reports itself as locally transacted.
		return (!isClosed() && super.isLocalTransacted());
	}

	public boolean isClosed() {
		// Closed state is tested by comparing the status with code 5.
		return (status.compare(5));
	}

	public int getSessionID() {
		return sessionID;
	}

	public int getFacilityID() {
		// The session ID also serves as the facility ID.
		return sessionID;
	}

	public String toString() {
		return sessionName;
	}

	/****************************************************************
	 * Helper Threads or Classes for Dispatching.
	 ****************************************************************/

	private class Dispatcher extends ClientMessageSerialExecutable {

		protected void init() {
			// A multiple-sorted-view deque lets each Sortable key keep its own order inside one
			// queue.
			messages = (Deque) new MultipleSortedViewDeque();
		}

		public void enqueueMessage(Sortable sortable, ClientMessage message) {
			// Enqueueing and the listener's onEnqueued callback run under the executing lock; the
			// timestamp and availability signal follow outside it.
			synchronized (getExecutingLock()) {
				if(LogUtils.isLoggable(logger, JeusMessage_JMS1._1202_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS1._1202_LEVEL, JeusMessage_JMS1._1202,
							new Object[] {message, this, messages.size(), isExecuting(), getExecutingThread()});
				}
				((MultipleSortedViewDeque) (messages)).enqueueLast(sortable, message);
				MessageEventListener listener = message.getEventListener();
				if( listener != null ) {
					listener.onEnqueued(message);
				}
			}
			message.setEnqueuedTime(System.currentTimeMillis());
			messageAvailable();
		}

		public void enqueueMessage(ClientMessage message) {
			enqueueMessage(MultipleSortedViewDeque.ANONYMOUS_SORTABLE, message);
		}

		public void executeStarted() {
			super.executeStarted();
			if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2338_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2338_LEVEL, JeusMessage_JMS2._2338, new Object[] {this, JeusSession.this});
			}
		}

		public boolean process(ClientMessage message) throws Exception {
			int consumerID = message.getConsumerID();
			ClientFacility consumer = findConsumer(consumerID);
			// A consumer gone since the message arrived causes the message to be sent back and
			// reported as not processed.
			if (consumer == null)
			{
				sendBackMessage(message);
				return false;
			} else {
				consumer.handleMessage(message);
			}
			return true;
		}

		public void exceptionOccurred(ClientMessage message, JMSException e) {
			if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2339_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2339_LEVEL, JeusMessage_JMS2._2339, message, e);
			}
		}

		public void executionFailed(ClientMessage message, Throwable t) {
			if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2340_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2340_LEVEL, JeusMessage_JMS2._2340, message, t);
			}
		}

		public void executeCompleted() {
			if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2341_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2341_LEVEL, JeusMessage_JMS2._2341, new Object[] {this, JeusSession.this});
			}
		}
	}

	/**
	 * Runs session MessageListener deliveries through asyncConsumeMessage, using the same sortable
	 * queue as the dispatcher.
	 */
	private class AsyncMessageQueue extends ClientMessageSerialExecutable {

		protected void init() {
			messages = (Deque) new MultipleSortedViewDeque();
		}

		public void enqueueMessage(Sortable sortable, ClientMessage message) {
			synchronized (getExecutingLock()) {
				if(LogUtils.isLoggable(logger, JeusMessage_JMS1._1202_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS1._1202_LEVEL, JeusMessage_JMS1._1202,
							new Object[] {message, this, messages.size(), isExecuting(), getExecutingThread()});
				}
				((MultipleSortedViewDeque) (messages)).enqueueLast(sortable, message);
				MessageEventListener listener = message.getEventListener();
				if( listener != null ) {
					listener.onEnqueued(message);
				}
			}
			message.setEnqueuedTime(System.currentTimeMillis());
			messageAvailable();
		}

		public void enqueueMessage(ClientMessage message) {
			enqueueMessage(MultipleSortedViewDeque.ANONYMOUS_SORTABLE, message);
		}

		public void executeStarted() {
			super.executeStarted();
			sessionEngaged();
		}

		public void preProcess(ClientMessage message) {
			// Each message learns which session executes it before being consumed.
			message.setExecutionSession(JeusSession.this);
		}

		public boolean process(ClientMessage message) throws Exception {
			return asyncConsumeMessage(message);
		}

		public void exceptionOccurred(ClientMessage message, JMSException e) {
			super.exceptionOccurred(message, e);

			// Recovers the listener's RuntimeException that asyncConsumeMessage linked into a
			// JMSException.
			Exception ex = e.getLinkedException();
			if (ex instanceof RuntimeException) {
				handleAsyncConsumeRuntimeException((RuntimeException) ex);
			}
		}

		public void executionFailed(ClientMessage message, Throwable t) {

			if(t instanceof RuntimeException) {
				handleAsyncConsumeRuntimeException((RuntimeException) t);
			} else if(t instanceof Error) {
				// Throwables other than RuntimeException and Error are not passed to either hook.
				handleAsyncConsumeError((Error) t);
			}
		}

		public void executeCompleted() {
			sessionReleased();
			// The session is released from its connection consumer before finish works run.
			doFinishWorks();
		}
	}

	/**
	 * Empty hook, called for listener runtime exceptions during async consumption.
	 */
	protected void handleAsyncConsumeRuntimeException(RuntimeException re) {

	}

	/**
	 * Empty hook, called for Errors raised during async consumption.
	 */
	protected void handleAsyncConsumeError(Error err) {

	}

	/**
	 * Holds transacted sends until flushTransacted starts execution; it keeps the superclass's
	 * default message container.
	 */
	private class TransactedMessageQueue extends ClientMessageSerialExecutable {

		public void preProcess(ClientMessage message) {
			// Each message is marked transacted and delayed immediately before it is sent.
			message.setTransacted(true);
			message.setDelayed(true);
		}

		public boolean process(ClientMessage message) throws Exception {
			// Flushed messages are sent one-way without waiting for a reply; commit's own round
			// trip follows.
			sendMessage(message, false);
			return true;
		}
	}
}
