/*
 * Delivers messages for a temporary destination inside the client. Non-transacted messages are
 * submitted to the connection's SerialExecutor together with the Distributor, which calls the
 * subclass's distribute. When postProcess gets result 0, the Distributor parks the message in an
 * ack queue keyed by message ID. Transacted sends and acknowledgements are buffered per session ID
 * and replayed on commitTransacted. Admin events then either acknowledge a message, which drops it
 * from the ack queue, or recover it, which removes it and hands it back to the Distributor for
 * redelivery.
 */
package jeus.jms.client.facility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.jms.JMSException;

import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.consumer.LocalMessageConsumerFacility;
import jeus.jms.client.util.ClientMessageSerialExecutable;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.SerialExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public abstract class TemporaryDestinationManager implements MessageHandler {
    JeusConnection connection;
    
    TemporaryDestination destination;
    
    /**
     * Package-visible so subclasses can reach it; TemporaryQueueManager uses it to requeue held
     * messages.
     */
    Distributor execution;
    
    private SerialExecutor executor;
    
    /**
     * Maps a session ID, boxed as an Integer, to that session's list of pending TransactionalWork;
     * a list is created the first time a session is used.
     */
    private Map transacted;
    
    protected static final JeusLogger logger = LogUtils.getLogger(TemporaryDestinationManager.class);
    
    public TemporaryDestinationManager(TemporaryDestination dest) {
        destination = dest;
        initialize();
    }
    
    /**
     * The connection must be read from the destination first, because the executor is fetched from
     * it. The Distributor is resumed before any message can be submitted.
     */
    private void initialize() {
        connection = destination.getConnection();
        executor = connection.getClientExecutor();
        execution = new Distributor();
        transacted = new HashMap();
        execution.resume();
    }
    
    public TemporaryDestination getDestination() {
        return destination;
    }
    
    /**
     * Entry point for a local producer; it routes the message the same way as a user message
     * arriving through handleMessage.
     */
    public void produce(ClientMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2461_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS2._2461_LEVEL, JeusMessage_JMS2._2461, message.getMessageID());
        
        handleUserMessage(message);
    }
    
    public void handleMessage(MessageContainer packet) throws JMSException {
        if (packet.isAdminMessage()) {
            handleAdminMessage((AdminMessage) packet);
        } else {
            handleUserMessage((ClientMessage) packet);
        }
    }
    
    public void handleException(MessageContainer packet, JMSException e) {
        e.printStackTrace();
    }
    
    private void handleUserMessage(ClientMessage message) {
        // Transacted messages wait in the session's list until commit; all others are submitted at
        // once to the shared executor with this manager's Distributor.
        if (message.isTransacted()) {
            int sessionID = message.getSessionID();
            addTransactedProducer(sessionID, message);
        } else {
            executor.execute(execution, message);
        }
    }
    
    private void addTransactedProducer(int sessionID, ClientMessage message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2462_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS2._2462_LEVEL, JeusMessage_JMS2._2462, new Object[]{new Integer(sessionID), message.getMessageID()});
        
        List list = getTransactedQueue(sessionID);
        list.add(new TransactionalProducer(message));
    }
    
    private void addTransactedConsumer(int sessionID, MessageID messageID) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2463_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS2._2463_LEVEL, JeusMessage_JMS2._2463, new Object[]{new Integer(sessionID), messageID});
        
        List list = getTransactedQueue(sessionID);
        list.add(new TransactionalConsumer(messageID));
    }
    
    /**
     * Synchronized on the manager so the lookup and the lazy creation happen together. The first
     * call for a session ID adds an empty list that then stays in the map.
     */
    private synchronized List getTransactedQueue(int sessionID) {
        Integer key = new Integer(sessionID);
        List list = (List) transacted.get(key);
        
        if (list == null) {
            list = new LinkedList();
            transacted.put(key, list);
        }
        
        return list;
    }
    
    /**
     * Replays the session's buffered work in arrival order: producers enqueue their message into
     * the Distributor, and consumers remove their ID from the ack queue. The list is then emptied
     * but kept. A session with no work gets an empty list created and then cleared.
     */
    public void commitTransacted(int sessionID) {        
        List list = getTransactedQueue(sessionID);
        
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TransactionalWork work = (TransactionalWork) it.next();
            work.commit();
        }
        list.clear();
    }
    
    /**
     * Buffered sends are dropped and buffered acknowledgements are discarded, so those messages
     * remain in the ack queue for a later acknowledge or recover.
     */
    public void rollbackTransacted(int sessionID) {
        List list = getTransactedQueue(sessionID);
        
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TransactionalWork work = (TransactionalWork) it.next();
            work.rollback();
        }
        list.clear();
    }
    
    // dispatches on the admin operation ID
    private void handleAdminMessage(AdminMessage packet) {
        // Operation 33 is ignored. Operations 35 and 49 recover one message and 64 and 65 recover
        // several; 50 acknowledges one message and 66 several. Any other ID falls through with no
        // effect.
        switch (packet.getOperationID()) {
        case 33:
            return;
            
        case 35:
        case 49:
            recover((SingleMessageHandleEvent) packet);
            return;
            
        case 50:
            acknowledge((SingleMessageHandleEvent) packet);
            return;
            
        case 64:
        case 65:
            recover((MultipleMessageHandleEvent) packet);
            return;
            
        case 66:
            acknowledge((MultipleMessageHandleEvent) packet);
            return;
        }
    }
    
    private void acknowledge(MultipleMessageHandleEvent message) {
        // Each ID is either buffered under the event's session until commit or removed from the
        // ack queue right away.
        boolean transacted = message.isTransacted();
        
        Iterator it = message.getMessageIterator();
        while (it.hasNext()) {
            MessageID messageID = (MessageID) it.next();
            if (transacted) {
                addTransactedConsumer(message.getSessionID(), messageID);
            } else {
                acknowledge(messageID);
            }
        }
    }
    
    private void acknowledge(SingleMessageHandleEvent message) {
        boolean transacted = message.isTransacted();
        
        MessageID messageID = message.getMessageID();
        if (transacted) {
            addTransactedConsumer(message.getSessionID(), messageID);
        } else {
            acknowledge(messageID);
        }
    }
    
    private void recover(MultipleMessageHandleEvent message) {
        // Walks the IDs from last to first, so for IDs A, B, C the messages are handed back in the
        // order C, B, A.
        ListIterator it = message.getInverseMessageIterator();
        while (it.hasPrevious()) {
            MessageID messageID = (MessageID) it.previous();
            
            recover(messageID);
        }
    }
    
    private void recover(SingleMessageHandleEvent message) {
        recover(message.getMessageID());
    }
    
    private void acknowledge(MessageID messageID) {
        execution.removeFromAckqueue(messageID);
    }
    
    private void recover(MessageID messageID) {
        // An ID not in the ack queue, for example one already acknowledged, yields null and is
        // skipped, so a recover after an acknowledge does nothing.
        ClientMessage message = execution.removeFromAckqueue(messageID);
        
        if (message != null) {
            execution.recover(message);
        }
    }
    
    public void shutdown() {
        execution.shutdown();
    }
        
    /**
     * Delivers one message to local consumers; the returned boolean is the Distributor's process
     * result.
     */
    abstract boolean distribute(ClientMessage message) throws JMSException;
    
    public abstract void addConsumer(LocalMessageConsumerFacility consumer);
    
    public abstract void removeConsumer(LocalMessageConsumerFacility consumer);
    
    public abstract boolean consumerAttatched();
    
    class Distributor extends ClientMessageSerialExecutable {
        /**
         * Insertion-ordered map of delivered but unacknowledged messages by ID. It is guarded by
         * its own monitor because postProcess and the acknowledge and recover paths all touch it.
         */
        private LinkedHashMap ackQueue = new LinkedHashMap();
        
        public Distributor() {            
        }
        
        public boolean process(ClientMessage message) throws JMSException {
            return TemporaryDestinationManager.this.distribute(message);
        }
        
        /**
         * Result 0 keeps the message for a later acknowledge or recover and reports true; any
         * other result is left to the base class.
         */
        public boolean postProcess(ClientMessage message, int result) {
            if (result == 0) {
                synchronized (ackQueue) {
                    ackQueue.put(message.getMessageID(), message);
                }
                
                return true;
            }
            
            return super.postProcess(message, result);
        }
        
        public ClientMessage removeFromAckqueue(MessageID messageID) {
            synchronized (ackQueue) {
                return (ClientMessage) ackQueue.remove(messageID);
            }
        }
        
        /**
         * Clears pending messages through the base class first, then forgets every unacknowledged
         * one, so later recover events find nothing.
         */
        public void shutdown() {
            clearMessages();
            synchronized (ackQueue) {
                ackQueue.clear();
            }
        }
    }
    
    private interface TransactionalWork {
        void commit();
        
        void rollback();
    }
    
    private class TransactionalProducer implements TransactionalWork {
        private ClientMessage message;
        
        TransactionalProducer(ClientMessage message) {
            this.message = message;
        }
        
        /**
         * On commit, the message goes into the Distributor's queue; rollback leaves it unsent.
         */
        public void commit() {
            execution.enqueueMessage(message);
        }
        
        public void rollback() {
        }
    }
    
    private class TransactionalConsumer implements TransactionalWork {
        private MessageID messageID;
        
        TransactionalConsumer(MessageID messageID) {
            this.messageID = messageID;
        }
        
        /**
         * On commit, the acknowledgement takes effect by dropping the message from the ack queue.
         */
        public void commit() {
            execution.removeFromAckqueue(messageID);
        }
        
        public void rollback() {
        }
    }
}
