/*
 * Point-to-point variant in which at most one local consumer receives each message. A message that
 * arrives with no consumer set, or that the consumer rejects through isAcceptable, is held in a
 * list. In that case distribute returns false, and it returns true for a delivered message. When a
 * non-null consumer is set, the held messages are passed to the Distributor through recover, the
 * list is cleared, and execution is restarted so delivery resumes.
 */
package jeus.jms.client.facility;

import java.util.LinkedList;

import javax.jms.JMSException;

import jeus.jms.client.facility.consumer.LocalMessageConsumerFacility;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.ClientMessage;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class TemporaryQueueManager extends TemporaryDestinationManager {
    private LinkedList messages = new LinkedList();
    
    private LocalMessageConsumerFacility consumer;
    
    public TemporaryQueueManager(TemporaryDestination dest) {
        super(dest);
    }
    
    /**
     * Synchronized on the manager, like setConsumer, so a message cannot be added to the held list
     * while held messages are being handed back.
     */
    synchronized boolean distribute(ClientMessage message) throws JMSException {
        if (consumer != null && consumer.isAcceptable(message)) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2112_LEVEL)) LogUtils.log(logger, JeusMessage_JMS2._2112_LEVEL, JeusMessage_JMS2._2112, new Object[] { message.getMessageID(), consumer });
            
            consumer.handleMessage(message);
            
            return true;
        }
        
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2111_LEVEL)) { LogUtils.log(logger, JeusMessage_JMS2._2111_LEVEL, JeusMessage_JMS2._2111, message.getMessageID()); };
        
        messages.add(message);
        return false;
    }
    
    public synchronized void setConsumer(LocalMessageConsumerFacility consumer) {
        this.consumer = consumer;
        
        if (consumer != null) {
            // Only a non-null consumer with held messages triggers the requeue. The list is
            // cleared right after recover, so each held message is handed back once.
            if (!messages.isEmpty()) {
                execution.recover(messages);
                messages.clear();
                execution.startExecution();
                
                return;
            }
        }
    }
    
    public synchronized void unsetConsumer() {
        consumer = null;
    }
    
    public void addConsumer(LocalMessageConsumerFacility consumer) {
        setConsumer(consumer);
    }
    
    /**
     * Ignores the argument, so any remove call detaches whichever consumer is currently set.
     */
    public void removeConsumer(LocalMessageConsumerFacility consumer) {
        unsetConsumer();
    }
    
    public synchronized boolean consumerAttatched() {
        return consumer != null;
    }
}
