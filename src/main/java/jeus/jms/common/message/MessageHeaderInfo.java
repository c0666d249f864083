/*
 * Takes a snapshot of a MessageHeader for the management view and turns the destinations into
 * strings, so every field is a String or a primitive. The redelivery limit is not in the header
 * and stays 0 until setRedeliveryLimit is called.
 */
package jeus.jms.common.message;

import java.io.Serializable;

/**
 * A copy of the header fields of a message, for the management view.
 */
public class MessageHeaderInfo implements Serializable {
	private static final long serialVersionUID = -6262046745398766021L;

	private final String destination;
	private final String replyTo;
	private final int deliveryMode;
	private final int priority;
	private final long timestamp;
	private final long expiration;
	private final String correlationID;
	private final String type;
	private int redeliveryLimit;

	public MessageHeaderInfo(MessageHeader header) {
		// A missing destination or reply-to stays null rather than becoming the text "null".
		destination = header.getDestination() == null ? null : header.getDestination().toString();
		replyTo = header.getReplyTo() == null ? null : header.getReplyTo().toString();
		deliveryMode = header.getJMSDeliveryMode();
		priority = header.getJMSPriority();
		timestamp = header.getJMSTimestamp();
		expiration = header.getJMSExpiration();
		correlationID = header.getJMSCorrelationID();
		type = header.getJMSType();
	}

	public void setRedeliveryLimit(int redeliveryLimit) {
		this.redeliveryLimit = redeliveryLimit;
	}

	/**
	 * Lists the fields under their JMS header names for display.
	 */
	public String toString() {
		return "JMSDestination=" + destination + ", JMSReplyTo=" + replyTo + ", JMSDeliveryMode=" + deliveryMode
				+ ", JMSPriority=" + priority + ", JMSTimestamp=" + timestamp + ", JMSExpiration=" + expiration
				+ ", JMSCorrelationID=" + correlationID + ", JMSType=" + type + ", RedeliveryLimit=" + redeliveryLimit;
	}
}
