/*
 * Selects broker connectors for a connection attempt by starting the enumeration at a randomly
 * chosen connector.
 */
package jeus.jms.common.comm;

import java.util.Enumeration;
import java.util.Random;
import java.util.Set;

import jeus.jms.client.comm.TransportConnector;

/** 
 * <PRE> 
 *      Brokers 연결을 위한 Random Policy.
 * </PRE> 
 * 
 */
public class RandomPolicy extends BrokerSelectionPolicy {
    private final Random random = new Random(System.currentTimeMillis());
    
    public RandomPolicy(Set<TransportConnector> connectors) {
    	super(connectors);
    }
    
    public Enumeration<TransportConnector> getConnectorEnumeration() {
        TransportConnector[] array = connectors.toArray(new TransportConnector[0]);
        // The connector set must not be empty, because Random.nextInt throws
        // IllegalArgumentException for a bound of zero.
        int index = random.nextInt(array.length);
        
        return new ConnectorEnumeration(array, index);
    }
    
    public String getType() {
    	return "random";  	
    }
}
