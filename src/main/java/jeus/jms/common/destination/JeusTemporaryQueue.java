/*
 * Represents a temporary JMS queue of type 113 that is either tied to the connection that created
 * it or carries only the ids copied from one.
 */
package jeus.jms.common.destination;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.TemporaryQueue;

import jeus.jms.client.facility.connection.JeusConnection;

/** 
 * <PRE> 
 *  JMS Temporary Queue 구현
 * </PRE> 
 * 
 */
public class JeusTemporaryQueue extends TemporaryDestination implements TemporaryQueue {
	public JeusTemporaryQueue() { super((byte) 113); }
	
	public JeusTemporaryQueue(String brokerName, String localName) {
		super((byte) 113, brokerName, localName);
	}
	
	public JeusTemporaryQueue(String brokerName, String localName, long id, int connectionId) {
		super((byte) 113, brokerName, localName);
		setTemporaryID(id);
		setTemporaryConnctionID(connectionId);
	}
	
	public JeusTemporaryQueue(String brokerName, String localName, JeusConnection connection) {
		super((byte) 113, brokerName, localName, connection);
	}
    
	/**
	 * A copy without a connection repeats the stored id pair. A copy with a connection goes
	 * through the connection constructor, which reads both ids from that connection again.
	 */
	public Destination getDestination() {
		if(connection == null) {
			return new JeusTemporaryQueue(getBrokerName(), getLocalName(),
					getTemporaryID(), getTemporaryConnectionID());
		}
		else {
			return new JeusTemporaryQueue(getBrokerName(), getLocalName(), connection);
		}
	}
    
	public String getQueueName() throws JMSException { return getLocalName(); }
}
