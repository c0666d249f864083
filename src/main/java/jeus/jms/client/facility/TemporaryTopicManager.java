/*
 * Publish-subscribe variant: each message goes to every registered consumer that accepts it, in
 * registration order. distribute always returns true, even when no consumer accepts. The consumer
 * list is guarded by the manager's monitor.
 */
package jeus.jms.client.facility;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jeus.jms.client.facility.consumer.JeusLocalMessageConsumer;
import jeus.jms.client.facility.consumer.LocalMessageConsumerFacility;
import jeus.jms.common.destination.TemporaryDestination;
import jeus.jms.common.message.ClientMessage;

public class TemporaryTopicManager extends TemporaryDestinationManager {
    private List consumers = new LinkedList();
    
    public TemporaryTopicManager(TemporaryDestination dest) {
        super(dest);
    }
    
    synchronized boolean distribute(ClientMessage message) {
        Iterator it = consumers.iterator();
        while (it.hasNext()) {
            // Entries are cast to JeusLocalMessageConsumer, so every added consumer must be of
            // that type or a ClassCastException is thrown here.
            JeusLocalMessageConsumer consumer = (JeusLocalMessageConsumer) it.next();
            
            if (consumer.isAcceptable(message)) {
                consumer.handleMessage(message);
            }
        }
        
        return true;
    }
    
    public synchronized void addConsumer(LocalMessageConsumerFacility consumer) {
        // Duplicates are not checked: a consumer added twice receives each message twice, and one
        // remove call drops only one entry.
        consumers.add(consumer);
    }
    
    public synchronized void removeConsumer(LocalMessageConsumerFacility consumer) {
        consumers.remove(consumer);
    }
    
    public synchronized boolean consumerAttatched() {
        return !consumers.isEmpty();
    }
}
