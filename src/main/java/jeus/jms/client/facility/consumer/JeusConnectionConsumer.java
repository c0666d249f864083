/*
 * Lets one destination's messages arrive over a shared connection and hands them to sessions taken
 * from a server session pool. createFacility registers the consumer with the server, except for
 * temporary destinations, and starts receiving if the connection is already started. Incoming
 * non-admin messages go into the inherited queue, and the connection's serial executor runs this
 * object when messages are available; preProcess and process are the per-message hooks. Start,
 * stop and close share one status object whose timed lock serializes lifecycle changes, and every
 * request to the server goes through the owning connection.
 */
package jeus.jms.client.facility.consumer;

import java.util.List;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;

import jeus.jms.client.facility.ClientFacilityStatus;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.session.JeusSession;
import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSSyncRequest;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.common.util.SortableImpl;
import jeus.util.Sortable;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS2;

public class JeusConnectionConsumer extends ClientMessageQueue implements ConnectionConsumerFacility {
	private ClientFacilityStatus status;
	/**
	 * Current server session; it is kept across messages until startSession finds the queue empty
	 * and clears it.
	 */
	private ServerSession server;
	/**
	 * Session obtained from the current server session; it receives the queued messages in
	 * process.
	 */
	private JeusSession session;
	private JeusConnection connection;
	/**
	 * Stays at the default 0 for temporary destinations, because createFacility assigns it only
	 * from the server's reply.
	 */
	private int consumerID;
	private DestinationIdentity destination;
	private String consumerName;
	private String selector;
	/**
	 * Caps how many works an XA session collects before process starts it.
	 */
	private int maxMessages;
	private SerialExecutor executor;
	private ServerSessionPool sessionPool;

	protected static final JeusLogger logger = LogUtils.getLogger(JeusConnectionConsumer.class);

    public JeusConnectionConsumer(JeusConnection connection, Destination destination, String selector, ServerSessionPool sessionPool, int maxMessages) {
        super();
        // The cast means a Destination that is not a DestinationIdentity fails here with
        // ClassCastException.
        this.destination = (DestinationIdentity)destination;
        this.selector = trimSelector(selector);
        this.connection = connection;
        this.sessionPool = sessionPool;
        this.maxMessages = maxMessages;
        // Must run after the connection is assigned, since initialize reads the executor and
        // status from it.
        initialize();
    }

    void initialize() {
        executor = connection.getClientExecutor();
        status = connection.createClientFacilityStatus();
        status.setInitiated();
    }

	/**
	 * Temporary destinations only get a name built from the destination itself: there is no server
	 * request, no registration with the connection and no receive start here. Otherwise the
	 * server's reply supplies the consumer ID, so ID 5 gives the name "<facility name>.CC5".
	 */
	public void createFacility() throws JMSException {
        if (destination.isTemporary()) {
            consumerName = connection.getFacilityName()+".CC"+ destination;
        } else {
            CreateConsumerMessage message = getCreateConsumerMessage(false);
            AdminMessage reply = sendAndWaitReply(message);
            consumerID = reply.getConsumerID();
            consumerName = connection.getFacilityName()+".CC"+ consumerID;
            connection.addConsumer(consumerID, this);
            if (connection.isStarted()) {
                startReceive(false);
            }
        }
    }

    public int getFacilityID() {
        return consumerID;
    }

    /**
     * Only negative opcodes pass; the message is then retargeted to 23 and sent synchronously.
     */
    public AdminMessage sendAdminMessage(AdminMessage adminMessage) throws JMSException {
        checkPublic(adminMessage.getOperationID());
        adminMessage.setTargetID((byte) 23);
        return sendAndWaitReply(adminMessage);
    }

    public AdminMessage sendAdminMessage(byte opcode) throws JMSException {
        checkPublic(opcode);
        return sendAndWaitReply(createAdminMessage(opcode));
    }

    /**
     * Opcode -1 passes, while 0 or 4 throws, so non-negative opcodes never reach the server
     * through this consumer.
     */
    private void checkPublic(byte opcode) throws JMSException {
        if (opcode >= 0) {
            throw new JMSException("'" + AdminMessage.getAdminMessageName(opcode) + "' is not a pblic admin message opcode.");
        }
    }

    public void recoverFacility() throws JMSException {
        recoverFacility(false);
    }

    /**
     * Queued messages are always dropped. When recovered is true nothing more happens; otherwise
     * the create request is resent in recover mode, marked direct, and its wait is bounded by the
     * connection's request blocking time.
     */
    public void recoverFacility(boolean recovered) throws JMSException {
        clearMessages();
        if (recovered) {
            return;
        }
        CreateConsumerMessage message = getCreateConsumerMessage(true);
        message.setDirect(true);
        connection.sendAndWaitReply(message, connection.getRequestBlockingTime());
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2241_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2241_LEVEL, JeusMessage_JMS2._2241, this);
        }
    }

    public void suspendFacility() throws JMSException {
        sendSuspendMessage(true);
    }

    public void resumeFacility() throws JMSException {
        sendResumeMessage(true);
    }

    /**
     * Uses target 23 when recovering and 7 for a first creation. On a first creation the allocated
     * ID sent is still 0, because consumerID has not been assigned yet.
     */
    CreateConsumerMessage getCreateConsumerMessage(boolean recover) {
        CreateConsumerMessage message = new CreateConsumerMessage(destination.getLocalName());
        message.setTargetID(recover ? (byte) 23 : (byte) 7);
        message.setBooleanFlag(connection.isStarted());
        message.setAllocatedConsumerID(consumerID);
        message.setSelector(selector);
        message.setRecovered(recover);
        return message;
    }

    /**
     * Admin packets are dropped here; every other packet is treated as a ClientMessage, prepared,
     * and queued for the executor.
     */
    public void handleMessage(MessageContainer packet) {
        if (packet.isAdminMessage()) {
            return;
        }
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2242_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2242_LEVEL, JeusMessage_JMS2._2242, new Object[] {packet, this});
        }
        ClientMessage message = (ClientMessage) packet;
        message.prepareMessage();
        enqueueMessage(message);
    }

    public void handleException(MessageContainer packet, JMSException ex) {
    }

    public void startFacility() throws JMSException {
        startFacility(false);
    }

    /**
     * The timed lock keeps start and stop from interleaving. A plain start on an already started
     * consumer returns without sending. A recover start always resends the start message, marked
     * direct.
     */
    public void startFacility(boolean recover) throws JMSException {
        try {
            if (!status.tryLock(connection.getRequestBlockingTime())) {
                throw new JMSException("blocking time is out.");
            }
        } catch (InterruptedException e) {
            throw new JMSException("start operation is interrupted.");
        }
        try {
            if(!recover && status.isStarted()) {
                return;
            }
            AdminMessage start = createAdminMessage((byte) 4);
            start.setDirect(recover);
            sendNotifyMessage(start);
            startReceive(recover);
            status.setStarted(recover);
        } finally {
            status.unlock();
        }
    }

    /**
     * The queue is resumed before async delivery is enabled. If enabling fails it is suspended
     * again, leaving the earlier state, and the error is rethrown. Only on success is the consumer
     * scheduled on the executor.
     */
    private void startReceive(boolean recover) throws JMSException {
        resume();
        try {
            setAsyncDelivery(true, recover);
        } catch (JMSException e) {
            suspend();
            throw e;
        }
        executor.execute(this);
    }

    public void stopFacility() throws JMSException {
        stopFacility(false);
    }

    /**
     * The stopped check runs before the lock, so a repeated plain stop returns quickly. A recover
     * stop leaves the local queue running and only notifies the server.
     */
    public void stopFacility(boolean recover) throws JMSException {
        if(!recover && status.isStopped()) {
            return;
        }
        try {
            if (!status.tryLock(connection.getRequestBlockingTime())) {
                throw new JMSException("blocking time is out.");
            }
        } catch (InterruptedException e) {
            throw new JMSException("stop operation is interrupted.");
        }
        try {
            if (!recover) {
                suspend();
            }
            sendSuspendMessage();
            status.setStoppedd(recover);
        } finally {
            status.unlock();
        }
    }

    public void waitFacility(boolean recover) throws JMSException {
    }

    public void closeFacility() throws JMSException {
        closeFacility(true);
    }

    /**
     * A self close first stops the consumer. It then binds a linked close message to the current
     * thread for the duration of prepareShutdown and unbinds it in finally. Any other close sends
     * a plain opcode 6 message. The status moves to close-prepared before shutdown and to closed
     * only if shutdown returns normally.
     */
    public void closeFacility(boolean selfclose) throws JMSException {
        if(LogUtils.isLoggable(logger, JeusMessage_JMS2._2243_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2243_LEVEL, JeusMessage_JMS2._2243, this);
        }
        if (status.isClosed()) {
            return;
        }
        if(selfclose) {
            stopFacility(false);
            waitFacility(false);
        }
        AdminMessage closeMessage;
        if(selfclose) {
            LinkedAdminMessage.associateLinkedAdminMessage(createCloseMessage());
            closeMessage = LinkedAdminMessage.getCurrentLinkedAdminMessage();
        } else {
            closeMessage = createAdminMessage((byte) 6);
        }
        try {
            prepareShutdown();
        } finally {
            if (selfclose) {
                LinkedAdminMessage.deassociateLinkedAdminMessage();
            }
        }
        status.setClosePrepared();
        shutdown(selfclose, closeMessage);
        status.setClosed();
    }

    protected void prepareShutdown() throws JMSException {
        shutdownExecutor();
    }

    public void close() throws JMSException {
        closeFacility(true);
    }

    /**
     * The connection stops routing this consumer ID only after the close message has gone out.
     */
    private void shutdown(boolean selfclose, AdminMessage closeMessage) throws JMSException {
        sendCloseMessage(selfclose, closeMessage);
        connection.removeConsumer(consumerID);
    }

    public boolean checkReconnect(boolean enabled) {
        return enabled;
    }

    public ServerSessionPool getServerSessionPool() {
        return sessionPool;
    }

    /**
     * A self close blocks on the reply for up to the request blocking time; any other close is
     * sent without waiting.
     */
    void sendCloseMessage(boolean selfclose, AdminMessage closeMessage) throws JMSException {
        if(selfclose) {
            JMSSyncRequest request = sendSyncRequest(closeMessage);
            request.waitResult(connection.getRequestBlockingTime());
        } else {
            sendNotifyMessage(closeMessage);
        }
    }

    public MessageHandleEvent createMessageEvent(byte opcode, ClientMessage message) {
        MessageHandleEvent event = MessageUtil.createEventMessage(opcode, message);
        setEventTarget(opcode, event);
        return event;
    }

    public MessageHandleEvent createMessageEvent(byte opcode, List works) {
        MessageHandleEvent event = MessageUtil.createEventMessage(opcode, works);
        setEventTarget(opcode, event);
        return event;
    }

    public AdminMessage createAdminMessage(byte opcode) {
        AdminMessage admin = MessageUtil.createAdminMessage(opcode);
        setFacilityTarget(admin);
        return admin;
    }

    private LinkedAdminMessage createCloseMessage() {
        LinkedAdminMessage close = new LinkedAdminMessage((byte) 6);
        setFacilityTarget(close);
        return close;
    }

    /**
     * Opcode 50 events go to target 15 carrying the connection consumer ID; every other opcode
     * goes to target 23 with the consumer ID.
     */
    private void setEventTarget(byte opcode, MessageHandleEvent event) {
        if (opcode == 50) {
            setSessionTarget(event);
        } else {
            setFacilityTarget(event);
        }
    }

    protected void setFacilityTarget(AdminMessage event) {
        event.setTargetID((byte) 23);
        event.setConsumerID(consumerID);
    }

    private void setSessionTarget(MessageHandleEvent event) {
        event.setTargetID((byte) 15);
        event.setConnectionConsumerID(consumerID);
    }

    public void sendNotifyMessage(MessageContainer packet) throws JMSException {
        connection.sendNotifyMessage(packet);
    }

    public void sendAndWaitWhile(MessageContainer packet) {
        connection.sendAndWaitWhile(packet);
    }

    public AdminMessage sendAndWaitReply(MessageContainer packet) throws JMSException {
        return connection.sendAndWaitReply(packet);
    }

    public AdminMessage sendAndWaitReply(MessageContainer packet, long time) throws JMSException {
        return connection.sendAndWaitReply(packet, time);
    }

    public JMSSyncRequest sendSyncRequest(MessageContainer packet) throws JMSException {
        return connection.sendSyncRequest(packet);
    }

    public void cancelSyncRequest(JMSSyncRequest request) {
        connection.cancelSyncRequest(request);
    }
    
    /**
     * "   " and "" become null, null stays null, and a selector such as " a = 1 " is kept as
     * given, without trimming.
     */
    private String trimSelector(String selector) {
        return (selector != null && selector.trim().equals("")) ? null : selector;
    }

	public String getMessageSelector() throws JMSException {
        checkClosed();
        return selector;
    }

    public boolean isClosed() {
        return status.isClosed();
    }

    public void checkClosed() throws JMSException {
        if(status.isClosed()) {
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._4271, 1);
        }
    }
    
    public void registerSession(int sessionID, Session session) {
    }
    
    public void unregisterSession(int sessionID) {
    }

    public boolean isStarted() {
        return connection.isStarted();
    }

    public String getFacilityName() {
        return consumerName;
    }

    public JeusLogger getLogger() {
		return logger;
	}

    public String toString() {
        return consumerName;
    }
    
	/**
	 * A message that arrives after close is marked for return instead of getting a server session.
	 * If acquiring a session fails, the message goes to executionFailed.
	 */
	public void preProcess(ClientMessage message) {
        message.setReturnBack(isClosed());
        if (! message.isReturnBack()) {
            try {
                acquireServerSession();
            } catch (JMSException e) {
                executionFailed(message, e);
            }
        }
	}

	/**
	 * A message marked for return is sent back to the connection and yields false. Queues that
	 * need sorting enqueue with a Sortable built from the queue's key, key type and direction.
	 * Otherwise the plain target 23 is used.
	 */
	public boolean process(ClientMessage message) throws JMSException {
        if(message.isReturnBack()) {
            connection.sendBackMessage(message);
            return false;
        }
        if (destination instanceof JeusQueue && ((JeusQueue)destination).needSort()) {
            JeusQueue queue = ((JeusQueue)destination);
            Sortable sortable = new SortableImpl(queue.getKey(), queue.getKeyType(), queue.isAscending());
            session.enqueueAsyncMessages(sortable, message);
        } else {
            session.enqueueAsyncMessages((byte) 23, message);
        }
		// With XA, starting is deferred while more messages wait and the session holds fewer than
		// maxMessages works. For example, with maxMessages 10 and 3 works enqueued and a non-empty
		// queue, the next message joins the same session.
		if (session.isXA() && (!isEmpty() && session.getEnqueuedWorks() < maxMessages)) {
		    return true;
		}
		startSession();
		return true;
    }

	/**
	 * The failed message is handed to the inherited recover.
	 */
	public void exceptionOccurred(ClientMessage message, JMSException e) {
        recover(message);
    }

    /**
     * A new server session is taken from the pool only when none is held. Every call re-binds this
     * consumer to the session, including reuse.
     */
    private void acquireServerSession() throws JMSException {
        if (server == null) {
            server = sessionPool.getServerSession();
            session = getExecutableSession();
        }
        session.assignConnectionConsumer(this);
    }

    private JeusSession getExecutableSession() throws JMSException {
        if (server == null) {
            throw new javax.jms.IllegalStateException("invalid executable session from session pool");
        }
        return (JeusSession)server.getSession();
    }

    /**
     * The finally block clears the server session when the queue is empty, even if start throws,
     * so the next message takes a fresh one from the pool. While messages remain, the same server
     * session is kept.
     */
    private void startSession() throws JMSException {
        try {
            server.start();
        } finally {
            if (isEmpty()) {
                server = null;
            }
        }
    }
    
	/**
	 * The executor is also run after close, so queued messages reach preProcess and are marked for
	 * return.
	 */
	protected void messageAvailable() {
        if (connection.isStarted() || isClosed()) {
            executor.execute(this);
        }
	}

    public void freeze(Freezer freezer) {
    }

    public void thaw(Freezer freezer) {
    }
}
