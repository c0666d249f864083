/*
 * Represents a temporary JMS topic of type 116 that is either tied to the connection that created
 * it or carries only the ids copied from one.
 */
package jeus.jms.common.destination;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.TemporaryTopic;

import jeus.jms.client.facility.connection.JeusConnection;

/** 
 * <PRE> 
 *  JMS Temporary Topic 구현
 * </PRE> 
 * 
 */
public class JeusTemporaryTopic extends TemporaryDestination implements TemporaryTopic {
	public JeusTemporaryTopic() { super((byte) 116); }
	
	public JeusTemporaryTopic(String brokerName, String localName) {
		super((byte) 116, brokerName, localName);
	}
	
	public JeusTemporaryTopic(String brokerName, String localName, long id, int connectionId) {
		super((byte) 116, brokerName, localName);
		setTemporaryID(id);
		setTemporaryConnctionID(connectionId);
	}
	
	public JeusTemporaryTopic(String brokerName, String localName, JeusConnection connection) {
		super((byte) 116, brokerName, localName, connection);
	}
    
	/**
	 * A copy without a connection repeats the stored id pair. A copy with a connection goes
	 * through the connection constructor, which reads both ids from that connection again.
	 */
	public Destination getDestination() {
		if(connection == null) {
			return new JeusTemporaryTopic(getBrokerName(), getLocalName(),
					getTemporaryID(), getTemporaryConnectionID());
		}
		else {
			return new JeusTemporaryTopic(getBrokerName(), getLocalName(), connection);
		}
	}
    
	public String getTopicName() throws JMSException { return getLocalName(); }   
}
