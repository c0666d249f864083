/*
 * Implements a client-side JMS message consumer on top of an inherited client message queue, and
 * hands all server traffic to its JeusSession. createFacility registers the consumer with the
 * server to get an ID, and registers it with the session. User messages are prepared and buffered.
 * They are then taken by synchronous receive calls or, once a listener is set, passed through the
 * session's async queue. Start and stop are serialized by a timed lock on the shared status.
 * Closing stops local delivery, recovers unacknowledged messages and sends a close request,
 * deferring that work to the session when asynchronous acknowledgement still has pending messages.
 */
package jeus.jms.client.facility.consumer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.util.AcknowledgeManager;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

/**
 * The <code>JeusMessageConsumer</code> is the realization of
 * <code>MessageConsumer</code>. It is a client-side facility. It delegates
 * almost methods to the <code>Session</code>.
 * 
 * @see Session
 */
public class JeusMessageConsumer extends ClientMessageQueue implements MessageConsumerFacility {
	/**
	 * Lifecycle state created by the connection; its timed lock serializes start and stop, and
	 * checkClosed and isClosed read it.
	 */
	private ClientFacilityStatus status;
	/**
	 * Assigned from the server reply in createFacility; the very first create request is built
	 * while it still holds the int default 0.
	 */
	private int consumerID;

	private JeusSession session;
	/**
	 * Tracks messages consumed through this consumer; it is set as the execution context of every
	 * prepared message so acknowledge and recover go through it.
	 */
	private AcknowledgeManager ackManager;
	private DestinationIdentity destination;
	/**
	 * Sync requests sent by this consumer, kept so they can be cancelled when a listener is
	 * installed or the consumer closes; synchronized because requests are added and removed from
	 * different calls.
	 */
	private List<JMSSyncRequest> requests;

	private String consumerName;
	private String selector;
	private boolean noLocal;

	/**
	 * A non-null listener switches the consumer to asynchronous delivery, which is all that
	 * isAsyncDelivery checks.
	 */
	private MessageListener listener;
	protected final static JeusLogger logger = LogUtils.getLogger(JeusMessageConsumer.class);

	// Constructors
	/**
	 * Constructs a new <code>JeusMessageConsumer</code> with specified
	 * arguments.
	 */
	public JeusMessageConsumer(Session session, Destination destination, String messageSelector, boolean noLocal) {
		// Precondition: the destination must be a DestinationIdentity and the session a
		// JeusSession, otherwise these casts throw ClassCastException.
		this.destination = (DestinationIdentity) destination;
		this.selector = trimSelector(messageSelector);
		this.noLocal = noLocal;
		this.session = (JeusSession) session;

		// Must run after the session is assigned, because initialize reads the session ID and the
		// connection from it.
		initialize();
	}

	void initialize() {
		this.ackManager = new AcknowledgeManager(this.session.getSessionID(), this);
		this.requests = Collections.synchronizedList(new LinkedList<JMSSyncRequest>());
		this.status = this.session.getConnection().createClientFacilityStatus();
		this.status.setInitiated();
	}

	public DestinationIdentity getDestination() {
		return this.destination;
	}

	public void createFacility() throws JMSException {
		this.consumerID = acquireConsumerID();

		// For example, session facility name "S" + ".MC" + 7 gives "S.MC7"; subclasses change only
		// the middle part via getPartialIdentity.
		this.consumerName = this.session.getFacilityName() + getPartialIdentity() + this.consumerID;
		this.session.addedConsumer(this.consumerID, this);

		// Local delivery starts immediately only when the session is already started; otherwise
		// startFacility begins it later.
		if (this.session.isStarted()) {
			startReceive();
		}
	}

	public int getFacilityID() {
		return this.consumerID;
	}

	public AdminMessage sendAdminMessage(AdminMessage message) throws JMSException {
		// Only negative opcodes are accepted here, so callers cannot send internal operations
		// through this public entry.
		checkPublic(message.getOperationID());

		// Addresses the message at consumer level (31), the same target id that setFacilityTarget
		// uses.
		message.setTargetID((byte) 31);
		return sendAndWaitReply(message);
	}

	public AdminMessage sendAdminMessage(byte operationID) throws JMSException {
		checkPublic(operationID);

		return sendAndWaitReply(createAdminMessage(operationID));
	}

	private void checkPublic(byte operationID) throws JMSException {
		// For example, opcode 6 (used for close) is rejected, while any negative byte such as -5
		// passes.
		if (operationID >= 0) {
			throw new JMSException("'" + AdminMessage.getAdminMessageName(operationID) + "' is not a pblic admin message opcode.");
		}
	}

	/**
	 * Sends a request for creating a consumer to the server. Upon created
	 * consumer, a consumer ID is assigned on the server and returned.
	 * 
	 * @exception JMSException
	 * when some administrative failure occurs or the can not send
	 * a request to the server
	 */
	private int acquireConsumerID() throws JMSException {
		// With recover false the request targets 15 and carries the still-unassigned consumer ID.
		CreateConsumerMessage request = getCreateConsumerMessage(false);

		AdminMessage reply = sendAndWaitReply(request);
		return reply.getConsumerID();
	}

	public void recoverFacility() throws JMSException {
		recoverFacility(false);
	}

	/**
	 * Buffered messages are dropped first because they belonged to the old server-side consumer. A
	 * non-inner call re-registers directly with the server using the recover flag, and a listener
	 * re-enables async delivery either way.
	 */
	public void recoverFacility(boolean inner) throws JMSException {
		clearMessages();

		if (!inner) {
			CreateConsumerMessage request = getCreateConsumerMessage(true);
			request.setDirect(true);
			this.session.sendAndWaitReply(request);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2191_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2191_LEVEL, JeusMessage_JMS2._2191, this);
			}
		}

		if (this.listener != null) {
			setAsyncDelivery(true, true);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2192_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2192_LEVEL, JeusMessage_JMS2._2192, this);
			}
		}
	}

	public void suspendFacility() throws JMSException {
		sendSuspendMessage(true);
	}

	public void resumeFacility() throws JMSException {
		sendResumeMessage(true);
	}

	CreateConsumerMessage getCreateConsumerMessage(boolean recover) {
		CreateConsumerMessage message = new CreateConsumerMessage(this.destination.getLocalName());
		// A new consumer is addressed with target 15, and a recovered one with 31 plus its
		// existing consumer ID.
		message.setTargetID(recover ? (byte) 31 : (byte) 15);
		// The flag carries whether the session is currently started.
		message.setBooleanFlag(this.session.isStarted());
		message.setConsumerID(this.consumerID);
		message.setSelector(this.selector);
		message.setNoLocal(this.noLocal);
		message.setRecovered(recover);
		return message;
	}

	// Messages
	/**
	 * This does to decide how the incoming message is handled.
	 */
	public void handleMessage(MessageContainer message) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2193_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2193_LEVEL, JeusMessage_JMS2._2193, new Object[] { message, this });
		}

		// Admin messages go to handleAdminMessage, which only reads the opcode, while every other
		// container is treated as a ClientMessage and buffered.
		if (message.isAdminMessage()) {
			handleAdminMessage((AdminMessage) message);
		} else {
			handleUserMessage((ClientMessage) message);
		}
	}

	public void handleException(MessageContainer message, JMSException cause) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2194_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2194_LEVEL, JeusMessage_JMS2._2194, message, cause);
		}
	}

	private void handleAdminMessage(AdminMessage message) {
		message.getOperationID();
	}

	private void handleUserMessage(ClientMessage message) {
		// Preparation comes before enqueueing, so a message already carries its session and
		// acknowledge manager when a listener or receive takes it.
		prepareMessage(message);
		enqueueMessage(message);
	}

	// Operation
	public void startFacility() throws JMSException {
		startFacility(false);
	}

	public void startFacility(boolean inner) throws JMSException {
		try {
			// The timed lock uses the connection's request blocking time; both a timeout and an
			// interrupt surface as JMSException, and unlock in the finally below only runs once
			// the lock is held.
			if (!this.status.tryLock(this.session.getConnection().getRequestBlockingTime())) {
				throw new JMSException("blocking time is out.");
			}
		} catch (InterruptedException exception) {
			throw new JMSException("start operation is interrupted.");
		}

		try {
			// A plain start of an already started consumer is a no-op; an inner call always
			// resends, which recovery relies on.
			if (!inner && this.status.isStarted()) {
				return;
			}

			sendStartMessage(inner);
			startReceive();
			this.status.setStarted(inner);

			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2195_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2195_LEVEL, JeusMessage_JMS2._2195, this);
			}
		} finally {
			this.status.unlock();
		}
	}

	private void sendStartMessage(boolean recover) throws JMSException {
		// Opcode 4 is the start request; with recover set it is flagged and marked direct.
		AdminMessage message = createAdminMessage((byte) 4);
		message.setBooleanFlag(recover);
		message.setDirect(recover);
		sendNotifyMessage(message);
	}

	private void startReceive() {
		// Resumes the inherited queue, then, in listener mode, hands this consumer to the
		// session's executor to drain it.
		resume();

		if (isAsyncDelivery()) {
			this.session.execute(this);
		}
	}

	public void stopFacility() throws JMSException {
		stopFacility(false);
	}

	public void stopFacility(boolean inner) throws JMSException {
		try {
			if (!this.status.tryLock(this.session.getConnection().getRequestBlockingTime())) {
				throw new JMSException("blocking time is out.");
			}
		} catch (InterruptedException exception) {
			throw new JMSException("stop operation is interrupted.");
		}

		try {
			// A plain stop does nothing unless the consumer is started and not already stopped.
			if (!inner && (!this.status.isStarted() || this.status.isStopped())) {
				return;
			}

			// Only a plain stop suspends the local queue; an inner stop just notifies the server.
			if (!inner) {
				suspend();
			}

			sendSuspendMessage();
			this.status.setStoppedd(inner);
		} finally {
			this.status.unlock();
		}
	}

	public void waitFacility(boolean inner) throws JMSException {
	}

	// AsyncDelivery
	public void setMessageListener(MessageListener listener) throws JMSException {
		checkClosed();

		if (listener != null) {
			// Installing a listener cancels pending sync requests, because listener delivery and
			// synchronous requests are not used together here.
			cancelRequests();
		}

		this.listener = listener;
		setAsyncDelivery(listener != null);
		// Messages already buffered before the listener was set are pushed to execution right
		// away.
		if (!isEmpty()) {
			startExecution();
		}
	}

	public void onMessage(Message message) {
		this.listener.onMessage(message);
	}

	// Consumption
	/**
	 * Receives the next message produced for this message consumer. It waits
	 * until message is produced or until this message consumer is closed.
	 * 
	 * @exception JMSException
	 * when some error occurs (see <code>receive(long, String)</code>)
	 */
	public Message receive() throws JMSException {
		// 0 means wait until a message arrives or the consumer closes; receiveNoWait passes -1
		// instead.
		return receive(0L);
	}

	public Message receiveNoWait() throws JMSException {
		return receive(-1L);
	}

	public Message receive(long timeout) throws JMSException {
		return receive(timeout, null);
	}

	/**
	 * Receives the message by giving a specific message identifier.
	 * 
	 * @throws JMSException
	 * when some critical error occurs
	 */
	public Message receive(String messageID) throws JMSException {
		return receive(0L, messageID);
	}

	public Message receive(long timeout, String messageID) throws JMSException {
		checkClosed();

		// A suspended (stopped) consumer returns null at once instead of blocking in
		// acquireMessage.
		if (isSuspended()) {
			return null;
		}

		ClientMessage message = acquireMessage(timeout, messageID);
		return afterReceive(message);
	}

	private Message afterReceive(ClientMessage message) throws JMSException {
		if (message == null) {
			return null;
		}

		prepareMessage(message);

		// The receive joins any global transaction before consumption. If consumed fails, the
		// enlistment is undone and the error is rethrown, so no transaction keeps a message that
		// was never handed out.
		this.session.enlistGlobalTransaction();
		int ackmode = this.session.getAcknowledgeMode();
		message.consuming(ackmode);
		try {
			message.consumed(ackmode);
		} catch (JMSException exception) {
			this.session.delistGlobalTransaction();
			throw exception;
		}
		return message;
	}

	private void prepareMessage(ClientMessage message) {
		message.prepareMessage();
		message.setExecutionSession(this.session);
		message.setExecutionContext(this.ackManager);
	}

	/**
	 * Recovers the consumed messages.
	 * 
	 * @exception JMSException
	 * when some critical error occurrs
	 * 
	 * @see Session#recover()
	 */
	public void recoverConsumed() throws JMSException {
		// Holds the manager's lock, so recovery cannot interleave with other work that
		// synchronizes on the same lock; with nothing consumed it returns without contacting the
		// server.
		synchronized (this.ackManager.getLock()) {
			if (this.ackManager.isEmpty()) {
				return;
			}

			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2196_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2196_LEVEL, JeusMessage_JMS2._2196, new Object[] { this, this.ackManager });
			}

			this.ackManager.recoverRemote();
		}
	}

	public boolean acknowledgeConsumed(boolean async) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2197_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2197_LEVEL, JeusMessage_JMS2._2197, new Object[] { this, this.ackManager });
		}
		// Returns the acknowledge manager's result, with the async flag passed through unchanged.
		return this.ackManager.acknowledge(async);
	}

	public void clearConsumed(boolean sync) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2198_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2198_LEVEL, JeusMessage_JMS2._2198, new Object[] { this, this.ackManager });
		}
		this.ackManager.clearConsumed(sync);
	}

	/**
	 * Gets the message listener of this message consumer. If there is no
	 * message listener, then this method returns null.
	 * 
	 * @exception JMSException
	 * when the message consumer is already closed
	 * 
	 * @see MessageConsumer#getMessageListener()
	 */
	public MessageListener getMessageListener() throws JMSException {
		checkClosed();
		return this.listener;
	}

	// Deletion
	/**
	 * Shutdown this facility or not. If we don't request to shutdown this
	 * facility, the parent session will shutdown.
	 */
	public void closeFacility() throws JMSException {
		closeFacility(true);
	}

	public void closeFacility(boolean inner) throws JMSException {
		// Repeated closes return here, so closing is idempotent once the status is closed.
		if (this.status.isClosed()) {
			return;
		}

		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2199_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2199_LEVEL, JeusMessage_JMS2._2199, this);
		}

		// Only close() and closeFacility() pass inner true; they stop delivery before tearing
		// down.
		if (inner) {
			stopFacility(false);
			waitFacility(false);
		}

		AdminMessage message;
		if (inner) {
			// The linked close message is bound to the current thread only for the duration of
			// prepareShutdown, and the finally block unbinds it even if that fails.
			LinkedAdminMessage.associateLinkedAdminMessage(createCloseMessage());
			message = LinkedAdminMessage.getCurrentLinkedAdminMessage();
		} else {
			message = createAdminMessage((byte) 6);
		}

		try {
			prepareShutdown();
		} finally {
			if (inner) {
				LinkedAdminMessage.deassociateLinkedAdminMessage();
			}
		}

		// With async acknowledgement and unacknowledged messages, the real shutdown is queued on
		// the session as finish work. Otherwise it runs now, right after the status is marked
		// close-prepared.
		if (this.session.asyncAcknowledge() && !this.ackManager.isEmpty()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2200_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2200_LEVEL, JeusMessage_JMS2._2200, this);
			}

			this.session.addFinishWork(new ShutdownWork(inner, message));
		} else {
			this.status.setClosePrepared();
			shutdown(inner, message);
		}

		// Status becomes closed here even when shutdown was deferred; ShutdownWork sets it again
		// when it finishes.
		cancelRequests();
		this.status.setClosed();
	}

	protected void prepareShutdown() throws JMSException {
		shutdownExecutor();
	}

	/**
	 * Closes this facility.
	 */
	public void close() throws JMSException {
		closeFacility(true);
	}

	void shutdown(boolean inner, AdminMessage closeMessage) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2201_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2201_LEVEL, JeusMessage_JMS2._2201, this);
		}

		// Saves whatever linked message the thread already carries, so it can be restored after
		// this close message is temporarily bound.
		LinkedAdminMessage oldBound = LinkedAdminMessage.getCurrentLinkedAdminMessage();

		if (inner) {
			// Precondition: an inner close message must be the LinkedAdminMessage built by
			// createCloseMessage, or this cast fails.
			LinkedAdminMessage.associateLinkedAdminMessage((LinkedAdminMessage) closeMessage);
		}

		try {
			recoverConsumed();
		} finally {
			if (inner) {
				LinkedAdminMessage.deassociateLinkedAdminMessage();
				LinkedAdminMessage.associateLinkedAdminMessage(oldBound);
			}
		}

		// The close request is sent only after consumed messages are recovered, and only then is
		// the consumer removed from the session.
		sendCloseMessage(inner, closeMessage);
		this.session.removedConsumer(this.consumerID);
	}

	private void cancelRequests() {
		for (JMSSyncRequest request : this.requests) {
			request.cancel();
		}

		this.requests.clear();
	}

	private LinkedAdminMessage createCloseMessage() {
		LinkedAdminMessage message = new LinkedAdminMessage((byte) 6);
		setFacilityTarget(message);
		return message;
	}

	private void sendCloseMessage(boolean inner, AdminMessage message) throws JMSException {
		if (inner) {
			// An inner close waits for the server reply up to the blocking time, while an outer
			// close only notifies the server.
			JMSSyncRequest request = sendSyncRequest(message);
			request.waitResult(this.session.getConnection().getRequestBlockingTime());
		} else {
			sendNotifyMessage(message);
		}
	}

	// Utilities
	public boolean checkReconnect(boolean registered) {
		return registered;
	}

	public MessageHandleEvent createMessageEvent(byte type, ClientMessage message) {
		MessageHandleEvent at = MessageUtil.createEventMessage(type, message);
		setFacilityTarget(at);
		return at;
	}

	public MessageHandleEvent createMessageEvent(byte type, List works) {
		MessageHandleEvent at = MessageUtil.createEventMessage(type, works);
		setFacilityTarget(at);
		return at;
	}

	public AdminMessage createAdminMessage(byte operationID) {
		AdminMessage messaage;

		// Opcode 69 is built by the draw-out factory and every other opcode by the generic one;
		// either way it is then addressed to this consumer.
		if (operationID == 69) {
			messaage = MessageUtil.createDrawOutMessage();
		} else {
			messaage = MessageUtil.createAdminMessage(operationID);
		}

		setFacilityTarget(messaage);
		return messaage;
	}

	@Override
	protected void setFacilityTarget(AdminMessage message) {
		// Target 31 together with consumerID routes the message to this consumer on the server.
		message.setTargetID((byte) 31);
		message.setConsumerID(this.consumerID);
	}

	public void sendNotifyMessage(MessageContainer container) throws JMSException {
		this.session.sendNotifyMessage(container);
	}

	public void sendAndWaitWhile(MessageContainer container) {
		this.session.sendAndWaitWhile(container);
	}

	public AdminMessage sendAndWaitReply(MessageContainer container) throws JMSException {
		return this.session.sendAndWaitReply(container);
	}

	public AdminMessage sendAndWaitReply(MessageContainer container, long timeout) throws JMSException {
		return this.session.sendAndWaitReply(container, timeout);
	}

	public JMSSyncRequest sendSyncRequest(MessageContainer container) throws JMSException {
		JMSSyncRequest request = this.session.sendSyncRequest(container);
		// Recorded so that cancelRequests can cancel it during close or when a listener is
		// installed.
		this.requests.add(request);
		return request;
	}

	public void cancelSyncRequest(JMSSyncRequest request) {
		this.session.cancelSyncRequest(request);
		this.requests.remove(request);
	}

	private String trimSelector(String selector) {
		// A blank selector becomes null; for example "  " gives null, null stays null, and " a "
		// is kept untrimmed.
		return (selector != null && selector.trim().equals(""))? null : selector;
	}

	// Methods for Appearance
	/**
	 * Obtains the message selector specified at this message consumer.
	 * 
	 * @throws JMSException
	 * if this message consumer is already be closed
	 */
	public String getMessageSelector() throws JMSException {
		checkClosed();
		return this.selector;
	}

	public boolean isClosed() {
		// Reports closed when either the parent session or this consumer itself is closed.
		return this.session.isClosed() || this.status.isClosed();
	}

	/**
	 * Gets value telling whether this message consumer is already started.
	 * 
	 * @return <code>true</code> if that is in started state
	 */
	public boolean isStarted() {
		// Returns true whenever the session is started, whatever this consumer's own status holds.
		return this.session.isStarted() || this.status.compare(2);
	}

	public void checkClosed() throws JMSException {
		if (this.status.isClosed()) {
			throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4271, 1);
		}
	}

	public String getFacilityName() {
		return this.consumerName;
	}

	public JeusLogger getLogger() {
		return logger;
	}

	private boolean isAsyncDelivery() {
		return this.listener != null;
	}

	String getPartialIdentity() {
		// Middle part of consumerName; queue and topic subclasses override it.
		return ".MC";
	}

	@Override
	public String toString() {
		return this.consumerName;
	}

	// Methods from ClientMessageQueue
	@Override
	public void preProcess(ClientMessage message) {
		// Every message entering processing carries the current listener, so a later listener
		// change applies to messages not yet processed.
		message.setMessageListener(this.listener);
	}

	@Override
	public boolean process(ClientMessage message) {
		// Processing only hands the message to the session's async queue under target 31, and
		// always reports success.
		this.session.enqueueAsyncMessages((byte) 31, message);
		return true;
	}

	@Override
	public void exceptionOccurred(ClientMessage message, JMSException cause) {
		// On a delivery failure the message is passed to the inherited recover.
		recover(message);
	}

	/**
	 * Overrides to invoke session.run.
	 */
	@Override
	public void executeCompleted() {
		super.executeCompleted();
		// Because process only enqueues on the session, the session is run after each execution
		// pass of this queue.
		this.session.run();
	}

    public void freeze(Freezer freezer) {
	}

    public void thaw(Freezer freezer) {
    }

	@Override
	protected void messageAvailable() {
		// Buffered messages are pushed to execution only in listener mode or once the consumer is
		// closed; otherwise they wait for receive.
		if (isAsyncDelivery() || isClosed()) {
			startExecution();
		}
	}

	/**
	 * This class represents the shutdown process. When application doesn't
	 * acknowledge the consumed messages, the shutdown is finished
	 * asynchronously.
	 */
	private class ShutdownWork implements Runnable {
		/**
		 * True when the deferred close came from close(), which selects the linked close message
		 * and the waiting send path in shutdown.
		 */
		private final boolean selfclose;
		private final AdminMessage closeMessage;

		private ShutdownWork(boolean selfC, AdminMessage message) {
			this.selfclose = selfC;
			this.closeMessage = message;
		}

		public void run() {
			// Runs later as session finish work. A failing shutdown is only logged, and the
			// consumer is marked closed regardless.
			status.setClosePrepared();

			try {
				shutdown(this.selfclose, this.closeMessage);
			} catch (JMSException exception) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2202_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2202_LEVEL, JeusMessage_JMS2._2202, JeusMessageConsumer.this, exception);
				}
			}

			status.setClosed();
		}

		@Override
		public String toString() {
			return "SHUTDOWN " + JeusMessageConsumer.this;
		}
	}
}
