package jeus.jms.client.facility.consumer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.TemporaryDestinationManager;
import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.message.selector.BooleanExpression;
import jeus.jms.common.message.selector.grammar.SelectorParser;
import jeus.jms.common.util.AcknowledgeManager;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

/**
 * Consumer on a temporary destination, fed by its TemporaryDestinationManager. A message goes to a
 * waiting synchronous receive request if there is one. Otherwise it is queued, and a set listener
 * drains the queue.
 */
public class JeusLocalMessageConsumer extends ClientMessageQueue implements LocalMessageConsumerFacility {

	// Sync request sequence number factory
	private AtomicInteger sequencer;

	// Client Facility Status
	private ClientFacilityStatus status;
	
	// Temporary Destination
	private final TemporaryDestination destination;

	// Temporary Destination Manager	
	private final TemporaryDestinationManager manager;
	
	// Local Consumer identifier
	private int consumerID;

	// Session
	private JeusSession session;

	// AcknowledgeHandler
	private AcknowledgeManager ackManager;

	// Synchronous Receive Request
	private List requests;

	// Consumer name
	private String consumerName;
	
	// Message selector
	private String selector;
	
	// NoLocal mode
	private boolean noLocal;
	
	// MessageListener
	private MessageListener listener;
	
	// Message selector expression
	private BooleanExpression selectable;

	// Logger 
	protected static final JeusLogger logger =
		LogUtils.getLogger(JeusLocalMessageConsumer.class);

	public JeusLocalMessageConsumer(Session session,
		TemporaryDestinationManager manager, String selector,
		boolean noLocal) {

		// Local Managers
		this.manager = manager;

		// Basic Message Customer settings 
		this.selector = trimSelector(selector);
		this.noLocal = noLocal;

		// Reference
		this.session = (JeusSession) session;
		// The destination is used for the noLocal check in isAcceptable and for unregistering in
		// shutdown.
		this.destination = manager.getDestination();
		
		// Facility Load
		initialize();
	}

	/**
	 * Initialize Local Consumer
	 */
	void initialize() {
		// Sync request sequence
		sequencer = new AtomicInteger(0);
		// Acknowledge Manager
		ackManager = new AcknowledgeManager(session.getSessionID(), this);
		// Sync Request
		requests = new LinkedList();
		// Client Facility Status
		status = session.getConnection().createClientFacilityStatus();
		// checkClosed and closeFacility rely on this status; it changes only to closed, in
		// closeFacility.
		status.setInitiated();
	}

	/**
	 * Initialize Message Selector
	 * 
	 * @exception JMSException on error
	 * 
	 */
	void initializeSelector() throws JMSException {
		// Any parser failure is rethrown as InvalidSelectorException with the same message text;
		// the original exception is not attached.
		try {
			SelectorParser parser = new SelectorParser();
			selectable = parser.parse(selector);
		} catch (Exception ex) {
			// Selector parsing error
			throw new InvalidSelectorException(ex.getMessage());
		}
	}

	public void createFacility() throws JMSException {
		// Temporary Consumer ID
		consumerID = session.getTemporaryConsumerID();
		// For example, facility name "S", identity ".LMC" and ID 3 give "S.LMC3". Subclasses swap
		// the middle part.
		consumerName = session.getFacilityName() + getPartialIdentity() + consumerID;
		// Facility registration
		session.addedConsumer(consumerID, this);
		// trimSelector turned blank selectors into null, so selectable stays null and isAcceptable
		// accepts every message.
		if (selector != null) {
			initializeSelector();
		}
		
	}

	public int getFacilityID() {
		return consumerID;
	}
	
	public AdminMessage sendAdminMessage(AdminMessage packet) throws JMSException {
		throw new UnsupportedOperationException("send is not supported operation.");
	}

	public AdminMessage sendAdminMessage(byte opcode) throws JMSException {
		throw new UnsupportedOperationException("send is not supported operation.");
	}

	public void recoverFacility() {
		recoverFacility(false);
	}

	public void recoverFacility(boolean notify) {
		// Only a recovery without notification is logged; with notification this returns silently.
		if (notify) {
			return;
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2141_LEVEL)){
	        LogUtils.log(logger, JeusMessage_JMS2._2141_LEVEL, JeusMessage_JMS2._2141, this);
        }
	}

	public void suspendFacility() throws JMSException {
		// Temporary Consumer does nothing on suspension
	}

	public void resumeFacility() throws JMSException {
		// Does nothing on resume 
	}
	
	public boolean isAcceptable(ClientMessage message) {
		// The destination's temporary ID is compared with the entry ID carried in the message ID.
		if (noLocal && destination.getTemporaryID() == message.getMessageID().getEntryID()) {
			// Don't accept messages from same JMSConnection object 
			return false;
		}
		// Test message selector
		if (selectable != null) {
			return selectable.matches(message);
		}
		return true;
	}

	public void handleMessage(MessageContainer packet) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2142_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2142_LEVEL, JeusMessage_JMS2._2142, new Object[] {packet, this});
		}
		if (packet.isAdminMessage()) {
			handleAdminMessage((AdminMessage) packet);
		}
		else { // JMSMessage
			handleUserMessage((ClientMessage) packet);
		}
	}

	public void handleException(MessageContainer packet, JMSException exception) {
		// Do nothing for exception
	}
	
	private void handleAdminMessage(AdminMessage message) {
		// No admin operation is handled
		message.getOperationID();
	}
	
	private void handleUserMessage(ClientMessage message) {
		prepareMessage(message);
		enqueueMessage(message);
	}

	public void startFacility() throws JMSException {
		// Default start consumer semantics
		startFacility(false);
	}

	public void startFacility(boolean recover) throws JMSException {
		// Sends a facility start notification to the destination manager
		AdminMessage control = createAdminMessage((byte) 4);
		// The start notification is sent before the local queue resumes.
		sendNotifyMessage(control);
		// Resume local execution queue
		resume();
		// Ensure asynchronous delivery
		if (isAsyncDelivery()) {
			// Without a listener, queued messages stay put for receive calls.
			startExecution();
		}
	}

	public void stopFacility() throws JMSException {
		// Default stop consumer semantics
		stopFacility(false);
	}

	public void stopFacility(boolean recover) throws JMSException {
		// Suspend the local execution queue 
		suspend();
	}

	public void waitFacility(boolean recover) throws JMSException {
		// Nothing to wait for
	}
	
	/**
	 * Temporary consumer does not check reconnection. (Returns the given flag)
	 */
	public boolean checkReconnect(boolean recoverRequired) {
		return recoverRequired;
	}

	public void setMessageListener(MessageListener listener)
		throws JMSException {
		// Ensure not closed
		checkClosed();
		// A listener replaces pending synchronous receives, so they are cancelled. Clearing the
		// listener leaves the requests alone.
		if (listener != null) {
			// if listener exists, cancel sync Requests 
			cancelRequests();
		}
		// Listener
		this.listener = listener;
		// Sync/Async mode
		setAsyncDelivery(listener != null);
		// Remained message after listener set
		if (!isEmpty()) {
			// Ensure asynchronous delivery
			startExecution();
		}
	}

	/**
	 * Assumes a listener has been set; it is not checked here.
	 */
	public void onMessage(Message message) {
		// Delegate directly to the registered listener
		listener.onMessage(message);
	}

	@Override
	public void enqueueMessage(ClientMessage message) {
		// Prevents conflict with AMQ Monitoring Thread
		synchronized (getExecutingLock()) {
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2143_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2143_LEVEL, JeusMessage_JMS2._2143, new Object[] {requests, this});
			}
			// Store message to available request
			JMSSyncRequest request;
			// Each request is removed before it is offered the message. A request that refuses it
			// is dropped, and the next one is tried. If none accepts, the message is queued. Runs
			// under the executing lock so it cannot interleave with registerRequest or
			// cancelRequests.
			for(Iterator iter = requests.iterator(); iter.hasNext(); ) {
				request = (JMSSyncRequest) iter.next();
				// Remove from requests list, then hand over the message to the request
				iter.remove();
				if (request.messageArrived(message)) {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2144_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS2._2144_LEVEL, JeusMessage_JMS2._2144, new Object[] {message.getMessageID(), this});
					}
					return;
				}
			}
			// Enqueue the message
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2145_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2145_LEVEL, JeusMessage_JMS2._2145, new Object[] {message.getMessageID(), this});
			}
			super.enqueueMessage(message);
		}
	}

	private JMSSyncRequest registerRequest(MessageContainer packet) {
		// The sequence number is taken outside the lock; the first request gets 1.
		JMSSyncRequest request = new JMSSyncRequest(sequencer.incrementAndGet(), packet);
		// Prevents conflict with AMQ Monitoring Thread
		synchronized (getExecutingLock()) {
			// Store sync request
			if (isEmpty()) {
				// Enqueue the request
				requests.add(request);
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2146_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2146_LEVEL, JeusMessage_JMS2._2146, new Object[] {request, this});
				}
			} else {
				// Dequeue immediately the message
				ClientMessage message = dequeueMessage();
				request.messageReady(message);
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2147_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2147_LEVEL, JeusMessage_JMS2._2147, new Object[] {message, request});
				}
			}
		}
		return request;
	}

	public Message receive() throws JMSException {
		// 0 is the blocking form and -1 the no-wait form; acquireMessage gives the meaning.
		return receive(0L);
	}

	public Message receiveNoWait() throws JMSException {
		return receive(-1L);
	}

	public Message receive(long timeout) throws JMSException {
		// JMS Specification 6.1.2
		// The MessageConsumer.receive methods cannot be used once a session's 
		// ExceptionListener is called. 
		// To recover from a connection failure, this method must be closed and 
		// a new MessageConsumer created. 
		checkClosed();
		// Fetch up the message
		ClientMessage message = acquireMessage(timeout);
		// Post process & Return message to facility receiver.
		return afterReceive(message);
	}

	/**
	 * Process message before returning the facility receiver.)     <BR>
	 * 
	 * Store identification data of execution session. <BR>
	 * Install acknowledge handling support object. <BR>
	 * Enlisting global transaction session. <BR>
	 * Set message acknowledge mode.
	 */
	private Message afterReceive(ClientMessage message) {
		// A null from a timeout or an empty no-wait receive is returned without enlisting or
		// acknowledging.
		if (message == null) {
			return null;
		}
		// Installs accompanying objects
		prepareMessage(message);
		// Ensure enlisting a global transaction before message consumption
		// (only Session level participation)
		session.enlistGlobalTransaction();
		int ackmode = session.getAcknowledgeMode();
		// Preprocess for test compliance with the acknowledge mode
		message.consuming(ackmode);
		// A failure to record the acknowledgement does not stop the message from being returned.
		try {
			// Ack records	
			message.consumed(ackmode);
		}
		catch (JMSException e) {
			// The failure is only logged
			if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2148_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS2._2148_LEVEL, JeusMessage_JMS2._2148, e);
			}
		}
		return message;
	}

	/**
	 * Install all the necessary accompanying objects involved with message processing. 
	 * Links with session for local ClientMessage, and sets acknowledge handler.
	 */
	private void prepareMessage(ClientMessage message) {
		message.prepareMessage();
		message.setExecutionSession(session);
		message.setExecutionContext(ackManager);
	}
	
	public void recoverConsumed() throws JMSException {
		// With no recorded messages, no remote recovery is issued.
		if (ackManager.isEmpty()) {
			return;
		}
		// Recover on the remote operation for all message recorded for acknowledge handler
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2149_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2149_LEVEL, JeusMessage_JMS2._2149, new Object[] {this, ackManager});
		}
		ackManager.recoverRemote();
	}

	public boolean acknowledgeConsumed(boolean ack) throws JMSException {
		// Acknowledge on ACK records accumulated on acknowledge handler
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2150_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2150_LEVEL, JeusMessage_JMS2._2150, new Object[] {this, ackManager});
		}
		return ackManager.acknowledge(ack);
	}

	public void clearConsumed(boolean ack) {
		// Clear all the Consumed acknowledge handler
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2151_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2151_LEVEL, JeusMessage_JMS2._2151, new Object[] {this, ackManager});
		}
		ackManager.clearConsumed(ack);
	}

	public MessageListener getMessageListener() throws JMSException {
		checkClosed();
		return listener;
	}

	/**
	 * Close the message receiver facility, and stop the execution in order to
	 * pause the message consumption. <BR>
	 * The receiver facility is not usable after closure.
	 */
	public void closeFacility() throws JMSException {
		// Stop the consumer after closing it.
		closeFacility(true);
	}

	/**
	 * Closes this consumer, and destroys all resources registered to session.
	 */
	public void closeFacility(boolean stopFacility) throws JMSException {
		// Duplicated calls are ignored
		if (status.isClosed()) {
			// The closed flag is set before cleanup, so repeated calls return here and other
			// operations fail checkClosed during cleanup.
			return;
		}
		status.setClosed();
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2152_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2152_LEVEL, JeusMessage_JMS2._2152, this);
		}
		if (stopFacility) {
			// Stop the consume execution
			stopFacility(false);
		
			// Wait until termination of executable thread
			waitFacility(false);
		}
		
		// The finally block releases resources and cancels waiting receives even if shutting down
		// the executor throws.
		try {
			// Cleaning the listener thread
			shutdownExecutor();
		} finally {
			// With asynchronous acknowledge and pending ack records, shutdown is deferred to the
			// session's finish work so those records are processed first.
			if (session.asyncAcknowledge() && !ackManager.isEmpty()) {
				// (special issue for asynchronous acknowledge) : final acknowledge processing
				if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2153_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS2._2153_LEVEL, JeusMessage_JMS2._2153, this);
				}
				session.addFinishWork(new ShutdownWork());
			} else {
				// Free all the resources immediately.
				shutdown();
			}
			// Cancel all receiving requests being waited 
			cancelRequests();
		}
	}

	public void close() throws JMSException {
		closeFacility(true);
	}
	
	/**
	 * Free all the resources registered to program environment, and unregister from the temporary destination.
	 */
	void shutdown() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2154_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS2._2154_LEVEL, JeusMessage_JMS2._2154, this);
		}
		// Unregister from the temporary destination
		destination.consumerClosed(this);
		// Release all the remaining acknowledged message info
		ackManager.clearConsumed(false);
		// Remove from session facility management.
		session.removedConsumer(consumerID);
	}
	
	private void cancelRequests() {
		// Prevents conflict with AMQ Monitoring Thread
		synchronized(getExecutingLock()) {
			// Release the reserved messages
			for(int i = 0; i < requests.size(); i++) {
				// Each waiting request is cancelled before the list is cleared, so no blocked
				// receive is left waiting.
				JMSSyncRequest slot = (JMSSyncRequest) requests.get(i);
				slot.cancel();
			}
			requests.clear();
		}
	}
	
	public MessageHandleEvent createMessageEvent(byte operation, ClientMessage message) {
		MessageHandleEvent event =
			MessageUtil.createEventMessage(operation, message);
		setFacilityTarget(event);
		return event;
	}

	public MessageHandleEvent createMessageEvent(byte operation, List messageList) {
		MessageHandleEvent event =
			MessageUtil.createEventMessage(operation, messageList);
		setFacilityTarget(event);
		return event;
	}

	public AdminMessage createAdminMessage(byte operation) {
		AdminMessage message = MessageUtil.createAdminMessage(operation);
		setFacilityTarget(message);
		return message;
	}

	@Override
	protected void setFacilityTarget(AdminMessage message) {
		// consumerID is 0 until createFacility assigns it, so messages built earlier carry 0.
		message.setTargetID((byte) 31);
		message.setConsumerID(consumerID);
	}
	
	public void sendNotifyMessage(MessageContainer packet) {
		// Manager failures are handed back to the manager and are not thrown to the caller.
		try {
			manager.handleMessage(packet);
		} catch (JMSException e) {
			manager.handleException(packet, e);
		}
	}
	
	public JMSSyncRequest sendSyncRequest(MessageContainer packet) {
		// Store sync request
		return registerRequest(packet);
	}

	public void cancelSyncRequest(JMSSyncRequest request) {
		synchronized(getExecutingLock()) {
			// Removal holds the same lock as the iteration in enqueueMessage and cancelRequests.
			requests.remove(request);
		}
	}
	
	private String trimSelector(String selector) {
		// A blank selector is treated as no selector
		return selector != null && selector.trim().equals("") ? null : selector;
	}

	public String getMessageSelector() throws JMSException {
		checkClosed();
		return selector;
	}

	public boolean isClosed() {
		return status.isClosed();
	}
	
	public void checkClosed() throws JMSException {
		if (status.isClosed()) {
			throw JMSExceptionFactory.createJMSException(
				JeusMessage_JMS._4271, 1);
		}
	}

	public String getFacilityName() {
		return consumerName;
	}

	public JeusLogger getLogger() {
		return logger;
	}

	private boolean isAsyncDelivery() {
		return listener != null;
	}

	String getPartialIdentity() {
		return ".LMC";
	}
	
	@Override
	public String toString() {
		return consumerName;
	}
	
	@Override
	public void preProcess(ClientMessage message) {
		message.setMessageListener(listener);
	}
	
	@Override
	public boolean process(ClientMessage message) throws Exception {
		// MessageConsumer mode: Send to the session as asynchronous delivery
		session.enqueueAsyncMessages(
			(byte) 31, message);
		return true;
	}

	@Override
	public void exceptionOccurred(ClientMessage message, JMSException exception) {
		// A failed delivery puts the message back through recover.
		recover(message);
	}
	
	@Override
	public void executeCompleted() {
		super.executeCompleted();
		// Once this queue's execution ends, the session runs to process what was handed to it in
		// process.
		session.run();
	}

	public void freeze(Freezer freezer) {
		// The local consumer does not support freeze
	}
	public void thaw(Freezer freezer) {
		// The local consumer does not support thaw
	}

	@Override
	protected void messageAvailable() {
		// In synchronous mode, queued messages wait for receive unless the consumer is closed.
		if (isAsyncDelivery() || isClosed()) {
			// Deliver the available messages through execution
			startExecution();
		}
	}

    /**
     * Deferred form of shutdown, queued as session finish work when acknowledgements are still
     * pending.
     */
    private class ShutdownWork implements Runnable {
    	public void run() {
    		shutdown();
    	}
    	@Override
    	public String toString() {
    		return "SHUTDOWN " + JeusLocalMessageConsumer.this;
    	}
    }
}
