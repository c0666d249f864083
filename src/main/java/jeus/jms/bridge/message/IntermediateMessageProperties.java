/*
 * Carries the JMS headers that a bridge copy preserves as fields and the message's user properties
 * as map entries. MessageConverter fills both, and MessageTarget copies both onto the outgoing
 * message.
 */
package jeus.jms.bridge.message;

import java.util.HashMap;

/**
 * Because HashMap is Serializable, these extra fields go through default serialization when
 * IntermediateMessage writes this object. HashMap equals and hashCode, however, compare only the
 * entries.
 */
public class IntermediateMessageProperties extends HashMap<String, Object> {
	private int jmsDeliveryMode;
	private long jmsExpiration;
	private int jmsPriority;
	private long jmsTimestamp;
	private String jmsCorrelationID;
	private String jmsType;
	private boolean jmsRedelivered;

	public int getJMSDeliveryMode() {
		return jmsDeliveryMode;
	}

	public void setJMSDeliveryMode(int jmsDeliveryMode) {
		this.jmsDeliveryMode = jmsDeliveryMode;
	}

	public long getJMSExpiration() {
		return jmsExpiration;
	}

	public void setJMSExpiration(long jmsExpiration) {
		this.jmsExpiration = jmsExpiration;
	}

	public int getJMSPriority() {
		return jmsPriority;
	}

	public void setJMSPriority(int jmsPriority) {
		this.jmsPriority = jmsPriority;
	}

	public long getJMSTimestamp() {
		return jmsTimestamp;
	}

	public void setJMSTimestamp(long jmsTimestamp) {
		this.jmsTimestamp = jmsTimestamp;
	}

	public String getJMSCorrelationID() {
		return jmsCorrelationID;
	}

	public void setJMSCorrelationID(String jmsCorrelationID) {
		this.jmsCorrelationID = jmsCorrelationID;
	}

	public String getJMSType() {
		return jmsType;
	}

	public void setJMSType(String jmsType) {
		this.jmsType = jmsType;
	}

	public boolean getJMSRedelivered() {
		return jmsRedelivered;
	}

	public void setJMSRedelivered(boolean jmsRedelivered) {
		this.jmsRedelivered = jmsRedelivered;
	}
}
