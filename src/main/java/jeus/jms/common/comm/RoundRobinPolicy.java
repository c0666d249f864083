/*
 * Selects broker connectors by moving the starting connector with an atomic counter that each call
 * increments and that wraps back to the first connector once it passes the end.
 */
package jeus.jms.common.comm;

import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.jms.client.comm.TransportConnector;

/** 
 * <PRE> 
 *      Brokers 연결을 위한 Round Robin Policy.
 * </PRE> 
 * 
 */
public class RoundRobinPolicy extends BrokerSelectionPolicy {
    private AtomicInteger index = new AtomicInteger(0);
    
    public RoundRobinPolicy(Set<TransportConnector> connectors) {
    	super(connectors);
    }
    
    public Enumeration<TransportConnector> getConnectorEnumeration() {
        TransportConnector[] array = connectors.toArray(new TransportConnector[0]);
        int beginIndex = index.getAndIncrement();
        // Once the counter runs past the last connector, the enumeration starts at the first one
        // and the counter is reset to 0.
        if (beginIndex >= array.length) {
            beginIndex = 0;
            index.set(0);
        }
        
        Enumeration<TransportConnector> enumeration = new ConnectorEnumeration(array, beginIndex);
        return enumeration;
    }
    
    public String getType() {
    	return "round-robin";
    }
}
