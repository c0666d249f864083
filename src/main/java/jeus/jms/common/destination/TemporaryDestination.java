/*
 * Base for temporary destinations that may hold the connection that owns them; deleting the
 * destination and reporting closed consumers both go through that connection.
 */
package jeus.jms.common.destination;

import javax.jms.JMSException;

import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.consumer.JeusLocalMessageConsumer;

/** 
 * <PRE> 
 *  JMS Temporary Destination의 기본 구현
 * </PRE> 
 * 
 */
public abstract class TemporaryDestination extends DestinationIdentity {
    /**
     * Transient, so a serialized copy arrives without an owner, and delete then throws.
     */
    protected transient JeusConnection connection;
    
    public TemporaryDestination(byte type) { super(type); }
    
    public TemporaryDestination(byte type, String brokerName, String localName) {
    	super(type, brokerName, localName);
    }
    
    public TemporaryDestination(byte type, String brokerName, String localName, JeusConnection connection) {
		super(type, brokerName, localName);
		this.connection = connection;
		
		// The connection must be non-null; its entry id and connection id become the temporary id
		// pair.
		setTemporaryID(connection.getEntryID());
		setTemporaryConnctionID(connection.getConnectionID());
    }
    
    public JeusConnection getConnection() { return connection; }
    
	public void delete() throws JMSException {
		if(connection == null) {
			throw new JMSException("temporary queue is not owned by current client");
		}
		
		connection.removeTemporaryDestination(this);
	}
    
    public void consumerClosed(JeusLocalMessageConsumer consumer) {
    	connection.consumerClosed(this, consumer);
    }
}
