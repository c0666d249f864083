/*
 * Represents one client connection on the server, inside its client entry. It owns the sessions
 * and connection consumers opened on that connection, each keyed by an int ID, and keeps
 * statistics counters for them. Incoming packets pass through the inner serial handler: packets
 * for target 23 go to a connection consumer, and all others are handled as admin requests chosen
 * by operation ID. The result is sent back through the entry as a reply. Session and consumer IDs
 * come from one shared sequence. Closing runs once, and shutdown, return, exception and failover
 * events reach every session first, then every consumer.
 */
package jeus.jms.server;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.j2ee.statistics.Stats;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.CleanUpDurableSubscriberMessage;
import jeus.jms.common.message.admin.CleanUpQueueMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.CreateSessionMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.SetClientIDMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.message.admin.UnsubscribeMessage;
import jeus.jms.common.util.BoundedInteger;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.manager.ConnectionManager;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.mbean.JMSClientResource;
import jeus.jms.server.mbean.JMSConnectionResource;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.xa.XATemporaryProduction;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Acts as a FailoverListener so that, on failover, it can resend its last registered reply and
 * pass the event on to its sessions and consumers.
 */
public class JMSConnection implements FailoverListener {
    private final int connectionID;
    private final String connectionName;
    private String clientID;
    /**
     * Owning client entry; every outgoing message, async request, routing request and failed reply
     * from this connection goes through it.
     */
    private JMSClientEntry entry;
    /**
     * Switched on by operation 4 and off by operation 5 through compare-and-set, so repeated start
     * or stop requests change nothing.
     */
    private AtomicBoolean started;
    /**
     * Guards close so its cleanup and unregistration from the entry happen at most once.
     */
    private AtomicBoolean closed;
    /**
     * One counter shared by session and connection-consumer IDs, so a fresh session and a fresh
     * consumer draw from the same sequence.
     */
    private BoundedInteger sequence;
    /**
     * Concurrent maps, because admin requests and events such as failover or shutdown may touch
     * them from different threads.
     */
    private Map<Integer, JMSSession> sessions;
    private Map<Integer, JMSConnectionConsumer> consumers;
    private MessageHandlerImpl messageHandler;
    private JMSConnectionResource resource;
    private JMSConnectionStatsImpl stats;
    private CountStatisticImpl transactedSessionCount;
    private CountStatisticImpl sessionCount;
    private CountStatisticImpl connectionConsumerCount;
    /**
     * Last reply registered through setReply; volatile so onFailover sees the latest write even
     * when it runs on another thread.
     */
    private volatile jeus.jms.common.message.admin.AdminMessage reply;
    protected final static JeusLogger logger = LogUtils.getLogger(JMSConnection.class);

    /**
     * registerMBean runs before initialize, so a duplicate MBean name fails construction with
     * ResourceAllocationException before any maps exist.
     */
    public JMSConnection(JMSClientEntry entry, JMSClientResource clientResource,
        String clientID, int connectionID) throws JMSException {
        this.entry = entry;
        this.clientID = clientID;
        this.connectionID = connectionID;
        // Example: an entry whose string form is E1 and connection ID 3 give the name E1.C3, which
        // is also used for the MBean, the stats and toString.
        connectionName = entry + ".C" + connectionID;
        registerMBean(clientResource);
        initialize();
        
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5711_LEVEL)) {
        	LogUtils.log(logger, JeusMessage_JMS5._5711_LEVEL, JeusMessage_JMS5._5711, this);
        }
    }
    
    private void initialize() {
        messageHandler = new MessageHandlerImpl();
        sessions = new ConcurrentHashMap<Integer, JMSSession>();
        consumers = new ConcurrentHashMap<Integer, JMSConnectionConsumer>();
        sequence = BoundedInteger.getIncrementor();
        started = new AtomicBoolean(false);
        closed = new AtomicBoolean(false);
    }

    /**
     * With a client resource, it creates an MBean and uses that MBean's stats. Without one, it
     * creates standalone stats under the same name. Either way, the three counters are cached and
     * the stats are registered with the entry.
     */
    private void registerMBean(JMSClientResource clientResource) throws JMSException {
        if (clientResource != null) {
            try {
                resource = JMSConnectionResource.createMBean(connectionName, clientResource, this);
                stats = (JMSConnectionStatsImpl) resource.getstats();
            } catch (InstanceAlreadyExistsException e) {
                throw new ResourceAllocationException("exception occurred creating mbean for " + this);
            }
        } else {
            stats = JMSConnectionResource.createStats(connectionName);
        }
        // Cached so that adding and removing sessions and consumers can update the counters
        // without going back through the stats object.
        transactedSessionCount = stats.getTransactedSessionCount();
        sessionCount = stats.getSessionCount();
        connectionConsumerCount = stats.getConnectionConsumerCount();
        entry.registerConnectionStats(stats);
    }

    public MessageSerialExecutable getMessageHandler() {
        return messageHandler;
    }

    public XATemporaryProduction createXATemporaryProduction(ServerMessage message) {
        return new XATemporaryProduction(this, message);
    }

    /**
     * Stamps this connection's ID on the message before handing it to the entry, so the receiving
     * side can tell which connection it belongs to.
     */
    public void sendMessage(MessageContainer message) throws JMSException {
        message.setConnectionID(connectionID);
        forward(message);
    }

    public void sendAsyncRequest(MessageHandler handler, MessageContainer message) throws JMSException {
        message.setConnectionID(connectionID);
        entry.sendAsyncRequest(handler, message);
    }

    public void sendRoutingRequest(MessageHandler handler, MessageContainer message) {
        entry.handleRoutingRequest(handler, message);
    }

    /**
     * Clears the request flag, marking the message as a reply rather than a new request before it
     * goes out through sendMessage.
     */
    private void sendReply(MessageContainer message) throws JMSException {
        message.setRequestFlag(false);
        sendMessage(message);
    }

    /**
     * Also stamps the connection ID, but leaves it to the entry to attach the exception to the
     * failed message.
     */
    public void sendFailedReply(MessageContainer message, JMSException e) throws JMSException {
        message.setConnectionID(connectionID);
        entry.sendFailedReply(message, e);
    }

    private void forward(MessageContainer message) throws JMSException {
        entry.sendData(message);
    }

    /**
     * The transacted counter rises only for local-transacted sessions; sessionRemoved uses the
     * same test, so the two counters stay balanced.
     */
    private void addSession(int id, JMSSession session) {
        sessions.put(new Integer(id), session);
        sessionCount.increase();
        if (session.isLocalTransacted()) {
            transactedSessionCount.increase();
        }
    }

    public JMSSession findSession(int sessionID) {
        return sessions.get(new Integer(sessionID));
    }

    public JMSSession getSession(int sessionID) throws JMSException {
        JMSSession session = findSession(sessionID);
        if (session == null) {
            throw new JMSException("invalid session id " + sessionID);
        }
        return session;
    }
    
    /**
     * Counters drop only when a mapping was actually removed, so removing the same ID twice, or an
     * unknown one, does not push them down further.
     */
    public void sessionRemoved(int sessionID) {
        JMSSession session;
        if ((session = sessions.remove(Integer.valueOf(sessionID))) != null) {
            sessionCount.decrease();
            if (session.isLocalTransacted()) {
                transactedSessionCount.decrease();
            }
        }
    }

    /**
     * Does not touch connectionConsumerCount; the create methods raise it only after the consumer
     * is fully set up.
     */
    private void addConnectionConsumer(int id, JMSConnectionConsumer consumer) {
        consumers.put(new Integer(id), consumer);
    }

    public JMSConnectionConsumer getConsumer(int consumerID) throws JMSException {
        JMSConnectionConsumer consumer = consumers.get(new Integer(consumerID));
        if (consumer == null) {
            throw new JMSException("invalid consumer id " + consumerID);
        }
        return consumer;
    }

    /**
     * As with sessions, the consumer count drops only when a consumer was really present under
     * that ID.
     */
    public void consumerRemoved(int consumerID) {
        if (consumers.remove(new Integer(consumerID)) != null) {
            connectionConsumerCount.decrease();
        }
    }
    
    /**
     * The log line is written on every call, but compare-and-set lets only the first caller clear
     * resources and unregister from the entry.
     */
    public void close() {
    	if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5712_LEVEL)) {
    	    LogUtils.log(logger, JeusMessage_JMS5._5712_LEVEL, JeusMessage_JMS5._5712, this);
    	}
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        clearResource();
        entry.unregisterConnection(connectionID);
    }

    /**
     * Only empties the maps; it does not shut the sessions or consumers down. shutdownAll does
     * that before calling here.
     */
    private void clearResource() {
        sessions.clear();
        consumers.clear();
        unregisterClientID();
        destroyMBean();
    }

    /**
     * A null clientID means none was ever set, so there is nothing to release in
     * ConnectionManager.
     */
    private void unregisterClientID() {
        if (clientID != null) {
            ConnectionManager.unregisterClientID(clientID);
        }
    }

    private void destroyMBean() {
        if (resource != null) {
            resource.destroyMBean();
        }
        entry.unregisterConnectionStats(stats);
    }

    /**
     * Works on a snapshot array and returns true at the first transacted session; with no sessions
     * it returns false.
     */
    public boolean isTransacted() {
        JMSSession[] values = sessions.values().toArray(new JMSSession[0]);
        for (int i = 0; i < values.length; i++) {
            if (values[i].isTransacted()) {
                return true;
            }
        }
        return false;
    }

    public JMSConnectionResource getMbeanObject() {
        return resource;
    }

    public void addJMSSessionStats(Stats stats) {
        this.stats.addJMSSessionStats(stats);
    }

    public void removeJMSSessionStats(Stats stats) {
        this.stats.removeJMSSessionStats(stats);
    }

    /**
     * Consumer stats are filed under the connection-consumer list of this connection's stats.
     */
    public void addJMSConsumerStats(Stats stats) {
        this.stats.addJMSConnectionConsumerStats(stats);
    }

    public void removeJMSConsumerStats(Stats stats) {
        this.stats.removeJMSConnectionConsumerStats(stats);
    }

    /**
     * The request message itself is returned, so it is echoed back as the reply when it was a
     * request.
     */
    private AdminMessage startConnection(AdminMessage message) {
        started.compareAndSet(false, true);
        return message;
    }

    private AdminMessage stopConnection(AdminMessage message) {
        started.compareAndSet(true, false);
        return message;
    }

    /**
     * Closes through the same one-shot path as a direct close, then returns the request so it can
     * still be echoed as the reply.
     */
    private AdminMessage closeConnection(AdminMessage message) {
        close();
        return message;
    }
    
    /**
     * ConnectionManager is updated first; if it throws, the local clientID keeps its old value.
     */
    private AdminMessage setClientID(SetClientIDMessage message) throws JMSException {
        String newClientID = message.getClientID();
        ConnectionManager.updateClientID(clientID, newClientID, entry);
        clientID = newClientID;
        return message;
    }

    /**
     * A recovered session keeps the ID the client already had, and the sequence is raised to at
     * least that ID. Example: sequence 5 and recovered ID 9 set it to 9; if the sequence were
     * already 12, it stays 12.
     */
    private AdminMessage createSession(CreateSessionMessage create) throws JMSException {
        int sessionID;
        if (create.isRecovered()) {
            sessionID = create.getSessionID();
            sequence.set(Math.max(sessionID, sequence.get()));
        } else {
            sessionID = sequence.getNextValue();
        }
        JMSSession session = new JMSSession(this, sessionID, create.getAckMode());
        // a recovering client of version 2.4 or later marks the session's transaction as failed
        if (entry.isUpperVersion(2, 4) && create.isRecover()) {
            session.failedTransaction();
        }
        addSession(sessionID, session);
        // The request object becomes the reply: it carries the allocated ID, target 15 and a
        // direct flag equal to isRecovered. The session keeps it through setReply.
        create.setAllocatedSessionID(sessionID);
        create.setTargetID((byte) 15);
        create.setDirect(create.isRecovered());
        session.setReply(create);
        return create;
    }

    /**
     * Builds a connection consumer on a durable topic subscription for the current clientID.
     * Existing is checked before the subscription is added, so on failure only a subscription
     * created by this call is removed.
     */
    private AdminMessage createDurableConnectionConsumer(CreateConsumerMessage cdt)
        throws JMSException {
        String durableName = cdt.getDurableName();
        boolean existing = SubscriptionUtil.checkDurableSubscription(clientID, durableName);
        String destName = cdt.getDestinationName();
        TopicManager destManager = DestinationUtil.getLocalTopicManager(destName);
        TopicDurableSubscriptionManager subscriptionManager = null;
        JMSConnectionConsumer consumer;
        try {
            String selector = cdt.getSelector();
            boolean noLocal = cdt.getNoLocal();
            boolean started = cdt.getBooleanFlag();
            subscriptionManager = SubscriptionUtil.addDurableSubscription(
                destManager, clientID, durableName, selector, noLocal, null, null, null);
            // A consumer requested in the stopped state starts with its subscription suspended.
            subscriptionManager.setSuspend(!started);
            int consumerID;
            // Recovered consumers reuse their client-side ID and raise the shared sequence, just
            // as in createSession.
            if (cdt.isRecovered()) {
                consumerID = cdt.getConsumerID();
                sequence.set(Math.max(consumerID, sequence.get()));
            } else {
                consumerID = sequence.getNextValue();
            }
            consumer = new JMSConnectionConsumer(subscriptionManager, this, entry.getId(), connectionID, consumerID);
            consumer.activate();
            addConnectionConsumer(consumerID, consumer);
            cdt.setAllocatedConsumerID(consumerID);
        } catch (JMSException ex) {
            // Rollback: a subscription that existed before this request is kept, even though
            // creating the consumer on it failed.
            if (!existing && subscriptionManager != null) {
                SubscriptionUtil.removeDurableSubscription(subscriptionManager.getId());
            }
            throw ex;
        }
        // Reached only on success, so failed attempts never inflate the consumer count.
        connectionConsumerCount.increase();
        // Unlike createSession, the reply is a new admin message built from the request's meta
        // header. Target 23 is the same value findMessageHandler uses to route packets to
        // connection consumers.
        AdminMessage reply = MessageUtil.createAdminMessage(cdt.getMetaHeader());
        reply.setTargetID((byte) 23);
        reply.setDirect(cdt.isRecovered());
        consumer.setReply(reply);
        return reply;
    }

    /**
     * Non-durable variant. The destination's consumer limit is checked before any subscription is
     * made, so an over-limit request leaves nothing to undo.
     */
    private AdminMessage createConnectionConsumer(CreateConsumerMessage cq) throws JMSException {
        String destName = cq.getDestinationName();
        DestinationManager destManager = DestinationUtil.getLocalDestinationManager(destName);
        if (!destManager.receiverRegistable()) {
            throw new JMSException("destination " + destName + " is exceeding consumer limit" + " : " + destManager);
        }
        SubscriptionManager manager = null;
        JMSConnectionConsumer consumer;
        try {
            String selector = cq.getSelector();
            boolean noLocal = cq.getNoLocal();
            boolean started = cq.getBooleanFlag();
            manager = SubscriptionUtil.addSubscription(destManager, selector, noLocal);
            manager.setSuspend(!started);
            int consumerID;
            if (cq.isRecovered()) {
                consumerID = cq.getConsumerID();
                sequence.set(Math.max(consumerID, sequence.get()));
            } else {
                consumerID = sequence.getNextValue();
            }
            consumer = new JMSConnectionConsumer(manager, this, entry.getId(), connectionID, consumerID);
            consumer.activate();
            addConnectionConsumer(consumerID, consumer);
            cq.setAllocatedConsumerID(consumerID);
        } catch (JMSException ex) {
            // Shuts down the subscription created by this call, so it does not stay registered
            // without a consumer.
            if (manager != null) {
                manager.shutdown();
            }
            throw ex;
        }
        connectionConsumerCount.increase();
        AdminMessage reply = MessageUtil.createAdminMessage(cq.getMetaHeader());
        reply.setTargetID((byte) 23);
        reply.setDirect(cq.isRecovered());
        consumer.setReply(reply);
        return reply;
    }

    /**
     * Removes every message from the named local queue and replies with an empty admin message
     * carrying the request's meta header.
     */
    private AdminMessage cleanUpQueue(CleanUpQueueMessage cu) throws JMSException {
        QueueManager queueManager = DestinationUtil.getLocalQueueManager(cu.getQueueName());
        queueManager.removeAllMessages();
        return MessageUtil.createAdminMessage(cu.getMetaHeader());
    }

    /**
     * Drops every stored message for the given client ID and durable name, which come from the
     * message, not from this connection.
     */
    private AdminMessage cleanUpDurableSubscriber(CleanUpDurableSubscriberMessage cd) throws JMSException {
        SubscriptionUtil.removeAllMessage(cd.getClientID(), cd.getDurableName());
        return MessageUtil.createAdminMessage(cd.getMetaHeader());
    }

    /**
     * Unsubscribes the durable name under this connection's current clientID; the catch rethrows
     * the same exception unchanged.
     */
    public AdminMessage unsubscribe(UnsubscribeMessage um) throws JMSException {
        String durableName = um.getDurableName();
        try {
            SubscriptionUtil.unsubscribe(clientID, durableName, true);
        } catch (JMSException ex) {
            throw ex;
        }
        return MessageUtil.createAdminMessage(um.getMetaHeader());
    }

    /**
     * Works on snapshot arrays, shuts down sessions first and then consumers, then clears the
     * maps. Unlike close, it leaves the closed flag alone and does not unregister from the entry.
     */
    public void shutdownAll() {
        Collection collection = sessions.values();
        JMSSession[] jmsSessions = (JMSSession[]) collection.toArray(new JMSSession[collection.size()]);
        for (int i = 0; i < jmsSessions.length; i++) {
            JMSSession session = jmsSessions[i];
            session.shutdownAll();
        }
        collection = consumers.values();
        JMSConnectionConsumer[] consumers = (JMSConnectionConsumer[]) collection.toArray(new JMSConnectionConsumer[collection.size()]);
        for (int i = 0; i < consumers.length; i++) {
            JMSConnectionConsumer consumer = consumers[i];
            consumer.shutdown();
        }
        clearResource();
    }

    public long getEntryID() {
        return entry.getId();
    }

    public boolean isRemote() {
        return entry.isRemote();
    }

    public int getConnectionID() {
        return connectionID;
    }
    
    public String getClientID() {
        return clientID;
    }

    /**
     * Example: connection E1.C3 with no client ID, two sessions and no consumers gives "E1.C3[---]
     * 2 session(s), 0 consumer(s)".
     */
    public String getDigest() {
        return connectionName + "[" + (clientID == null ? "---" : clientID) + "] "
            + sessions.size() + " session(s), " + consumers.size() + " consumer(s)";
    }

    /**
     * Passes the event to every session, then every consumer, over snapshot arrays so that
     * removals during the loop do not affect it.
     */
    protected void returnBack(MultipleMessageHandleEvent message) {
        Collection collection = sessions.values();
        JMSSession[] jmsSessions = (JMSSession[]) collection.toArray(new JMSSession[collection.size()]);
        for (int i = 0; i < jmsSessions.length; i++) {
            JMSSession session = jmsSessions[i];
            session.returnBack(message);
        }
        collection = consumers.values();
        JMSConnectionConsumer[] consumers = (JMSConnectionConsumer[]) collection.toArray(new JMSConnectionConsumer[collection.size()]);
        for (int i = 0; i < consumers.length; i++) {
            JMSConnectionConsumer consumer = consumers[i];
            consumer.returnBack(message);
        }
    }

    protected void returnBack(SingleMessageHandleEvent message) {
        Collection collection = sessions.values();
        JMSSession[] jmsSessions = (JMSSession[]) collection.toArray(new JMSSession[collection.size()]);
        for (int i = 0; i < jmsSessions.length; i++) {
            JMSSession session = jmsSessions[i];
            session.returnBack(message);
        }
        collection = consumers.values();
        JMSConnectionConsumer[] consumers = (JMSConnectionConsumer[]) collection.toArray(new JMSConnectionConsumer[collection.size()]);
        for (int i = 0; i < consumers.length; i++) {
            JMSConnectionConsumer consumer = consumers[i];
            consumer.returnBack(message);
        }
    }

    /**
     * Spreads the exception to all children, sessions first, over snapshots taken when the call
     * starts.
     */
    public void onException(Exception e) {
        Collection collection = sessions.values();
        JMSSession[] jmsSessions = (JMSSession[]) collection.toArray(new JMSSession[collection.size()]);
        for (int i = 0; i < jmsSessions.length; i++) {
            JMSSession session = jmsSessions[i];
            session.onException(e);
        }
        collection = consumers.values();
        JMSConnectionConsumer[] consumers = (JMSConnectionConsumer[]) collection.toArray(new JMSConnectionConsumer[collection.size()]);
        for (int i = 0; i < consumers.length; i++) {
            JMSConnectionConsumer consumer = consumers[i];
            consumer.onException(e);
        }
    }
    
    public void setReply(AdminMessage reply) {
        this.reply = reply;
    }

    /**
     * Resends the last registered reply with its sent flag cleared. A JMSException while resending
     * is swallowed, so sessions and consumers are still notified of the failover.
     */
    public void onFailover() {
        try {
            if (reply != null) {
                reply.setSent(false);
                sendReply(reply);
            }
        } catch (JMSException e) {
        }
        Collection collection = sessions.values();
        JMSSession[] jmsSessions = (JMSSession[]) collection.toArray(new JMSSession[collection.size()]);
        for (int i = 0; i < jmsSessions.length; i++) {
            JMSSession session = jmsSessions[i];
            session.onFailover();
        }
        collection = consumers.values();
        JMSConnectionConsumer[] consumers = (JMSConnectionConsumer[]) collection.toArray(new JMSConnectionConsumer[collection.size()]);
        for (int i = 0; i < consumers.length; i++) {
            JMSConnectionConsumer consumer = consumers[i];
            consumer.onFailover();
        }
    }
    
    @Override
    public String toString() {
        return connectionName;
    }

    /**
     * Receive queue for this connection: it runs packets one after another and also acts as the
     * admin handler for packets that are not sent to a consumer.
     */
    private class MessageHandlerImpl extends MessageSerialExecutable<MessageContainer> implements MessageHandler {
        /**
         * Target 23 routes to the connection consumer named in the packet. An unknown consumer ID
         * throws from getConsumer, and the error leaves process before any handler is chosen.
         */
        private MessageHandler findMessageHandler(MessageContainer message) throws JMSException {
            byte targetID = message.getLocalTargetID();
            if (targetID == 23) { // JMSConnectionConsumer
                int consumerID = message.getConsumerID();
                return JMSConnection.this.getConsumer(consumerID);
            } else {
                return this;
            }
        }

        @Override
        public boolean process(MessageContainer packet) throws Exception {
            MessageHandler handler = findMessageHandler(packet);
            try {
                handler.handleMessage(packet);
                return true;
            } catch (JMSException e) {
                handler.handleException(packet, e);
                return false;
            }
        }

        @Override
        public void exceptionOccurred(MessageContainer packet, JMSException e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5713_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5713_LEVEL, JeusMessage_JMS5._5713, packet, e);
            }
            handleException(packet, e);
        }

        @Override
        public void executionFailed(MessageContainer packet, Throwable t) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5714_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5714_LEVEL, JeusMessage_JMS5._5714, packet, t);
            }
            JMSException ex = new JMSException("internal error for " + t.toString());
            try {
                JMSConnection.this.sendFailedReply(packet, ex);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5715_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5715_LEVEL,JeusMessage_JMS5._5715, e);
                }
            }
        }

        /**
         * Every packet reaching here is cast to AdminMessage. A reply goes out only when the
         * packet is a request, so one-way admin messages get none.
         */
        public void handleMessage(MessageContainer packet) throws JMSException {
        	if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5716_LEVEL)) {
        	    LogUtils.log(logger, JeusMessage_JMS5._5716_LEVEL, JeusMessage_JMS5._5716,packet);
        	}
            AdminMessage result = handleAdminMessage((AdminMessage) packet);
            if (packet.isRequestMessage()) {
                JMSConnection.this.sendReply(result);
            }
        }

        /**
         * Public admin messages use their own operation table. An operation ID not listed falls
         * out of the switch and raises message 3100 with the ID as text, for example "8".
         */
        private AdminMessage handleAdminMessage(AdminMessage message) throws JMSException {
            if (message.isPublic()) {
                return handlePublicAdminMessage(message);
            } else {
                switch (message.getOperationID()) {
                case 4:
                    return JMSConnection.this.startConnection(message);
                case 5:
                    return JMSConnection.this.stopConnection(message);
                case 6:
                    return JMSConnection.this.closeConnection(message);
                case 7:
                    return JMSConnection.this.unsubscribe((UnsubscribeMessage) message);
                case 9:
                    return JMSConnection.this.createSession((CreateSessionMessage) message);
                case 11:
                    return JMSConnection.this.createConnectionConsumer((CreateConsumerMessage) message);
                case 12:
                    return JMSConnection.this.createDurableConnectionConsumer((CreateConsumerMessage) message);
                case 23:
                    return JMSConnection.this.setClientID((SetClientIDMessage) message);
                } // end of switch statement
                throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3100,
                    Byte.toString(message.getOperationID()));
            }
        }

        /**
         * Handles only the two cleanup operations, -3 and -2; any other public operation ID raises
         * the same 3100 error.
         */
        private AdminMessage handlePublicAdminMessage(AdminMessage message) throws JMSException {
            switch (message.getOperationID()) {
            case -3:
                return JMSConnection.this.cleanUpDurableSubscriber((CleanUpDurableSubscriberMessage) message);
            case -2:
                return JMSConnection.this.cleanUpQueue((CleanUpQueueMessage) message);
            }
            throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3100,
                Byte.toString(message.getOperationID()));
        }

        /**
         * Only request packets get an error reply, built from their meta header and carrying the
         * exception. A failure to send that reply is logged and not rethrown.
         */
        public void handleException(MessageContainer packet, JMSException ex) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5717_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._5717_LEVEL, JeusMessage_JMS5._5717, new Object[]{packet, JMSConnection.this}, ex );
            }
            if (packet.isRequestMessage()) {
                AdminMessage reply = MessageUtil.createAdminMessage(packet.getMetaHeader());
                reply.setException(ex);
                try {
                    JMSConnection.this.sendReply(reply);
                } catch (JMSException e) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5718_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS5._5718_LEVEL,JeusMessage_JMS5._5718, e);
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Example: connection E1.C3 gives "E1.C3.RCV.QUEUE[n]", where n is the value size()
            // returns.
            return connectionName + ".RCV.QUEUE[" + size() + "]";
        }
    }
}
