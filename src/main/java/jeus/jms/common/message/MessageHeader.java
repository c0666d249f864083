/*
 * Holds the header fields of a message and moves them to and from the wire. The DataInput
 * constructor reads the fields in exactly the order writeExternal writes them, so the two must
 * change together. Destinations travel as a presence flag followed by the identity, and strings go
 * through ProtocolUtil. The JMS-style getters and setters work on the same fields as the plain
 * ones. getClone gives a shallow copy that shares the destination identities.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.Message;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.util.ProtocolUtil;

/**
 * The JMS header fields of a message, and JEUS's scheduled delivery time
 * (relative to the timestamp until the message is sent, then absolute).
 */
public class MessageHeader implements Cloneable {
	private DestinationIdentity destination;
	private DestinationIdentity replyTo;
	private int deliveryMode = Message.DEFAULT_DELIVERY_MODE;
	private int priority = Message.DEFAULT_PRIORITY;
	private long timestamp;
	private long expiration;
	private long scheduledTime;
	private int metaInfo;
	private String correlationID;
	private String type;
	private String jmsMessageID;

	public MessageHeader() {
	}

	/**
	 * Field order here mirrors writeExternal; delivery mode and priority come back from a single
	 * signed byte each.
	 */
	public MessageHeader(DataInput in) throws IOException {
		destination = readDestination(in);
		replyTo = readDestination(in);
		deliveryMode = in.readByte();
		priority = in.readByte();
		timestamp = in.readLong();
		expiration = in.readLong();
		scheduledTime = in.readLong();
		metaInfo = in.readInt();
		correlationID = ProtocolUtil.readString(in);
		type = ProtocolUtil.readString(in);
	}

	public void writeExternal(DataOutput out) throws IOException {
		writeDestination(destination, out);
		writeDestination(replyTo, out);
		out.writeByte(deliveryMode);
		out.writeByte(priority);
		out.writeLong(timestamp);
		out.writeLong(expiration);
		out.writeLong(scheduledTime);
		out.writeInt(metaInfo);
		ProtocolUtil.writeString(correlationID, out);
		ProtocolUtil.writeString(type, out);
	}

	/**
	 * A false flag means no destination was written, giving null; otherwise a fresh identity reads
	 * its own fields.
	 */
	private static DestinationIdentity readDestination(DataInput in) throws IOException {
		if (!in.readBoolean())
			return null;
		DestinationIdentity destination = new DestinationIdentity();
		destination.readIdentity(in);
		return destination;
	}

	private static void writeDestination(DestinationIdentity destination, DataOutput out) throws IOException {
		out.writeBoolean(destination != null);
		if (destination != null)
			destination.writeIdentity(out);
	}

	/**
	 * Object.clone copies field by field, so the copy shares the DestinationIdentity objects with
	 * this header; the catch only satisfies the checked exception, since the class implements
	 * Cloneable.
	 */
	public MessageHeader getClone() {
		try {
			return (MessageHeader) clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public DestinationIdentity getDestination() {
		return destination;
	}

	public DestinationIdentity getReplyTo() {
		return replyTo;
	}

	public int getDeliveryMode() {
		return deliveryMode;
	}

	public long getExpiration() {
		return expiration;
	}

	/** @return true if the message has a time to live */
	public boolean isExpire() {
		// Any nonzero value counts, as a time to live has then been set.
		return expiration != 0;
	}

	public boolean isScheduled() {
		// Only a positive time counts as scheduled, so zero or a negative value is treated as not
		// scheduled.
		return scheduledTime > 0;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public int getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(int metaInfo) {
		this.metaInfo = metaInfo;
	}

	public void setJMSMessageID(String id) {
		this.jmsMessageID = id;
	}

	public long getJMSTimestamp() {
		return timestamp;
	}

	public void setJMSTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getJMSCorrelationID() {
		return correlationID;
	}

	public void setJMSCorrelationID(String correlationID) {
		this.correlationID = correlationID;
	}

	public byte[] getJMSCorrelationIDAsBytes() {
		return correlationID == null ? null : correlationID.getBytes(StandardCharsets.ISO_8859_1);
	}

	public void setJMSCorrelationIDAsBytes(byte[] correlationID) {
		this.correlationID = correlationID == null ? null : new String(correlationID, StandardCharsets.ISO_8859_1);
	}

	public Destination getJMSReplyTo() {
		// The stored identity resolves to a Destination through getDestination; with no reply-to
		// the result is null.
		return replyTo == null ? null : replyTo.getDestination();
	}

	/** Destinations of other providers are not kept. */
	public void setJMSReplyTo(Destination replyTo) {
		// Passing a foreign Destination also clears any reply-to set before.
		this.replyTo = replyTo instanceof DestinationIdentity ? (DestinationIdentity) replyTo : null;
	}

	public Destination getJMSDestination() {
		return destination == null ? null : destination.getDestination();
	}

	/** Destinations of other providers are not kept. */
	public void setJMSDestination(Destination destination) {
		this.destination = destination instanceof DestinationIdentity ? (DestinationIdentity) destination : null;
	}

	public int getJMSDeliveryMode() {
		return deliveryMode;
	}

	public void setJMSDeliveryMode(int deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getJMSType() {
		return type;
	}

	public void setJMSType(String type) {
		this.type = type;
	}

	public long getJMSExpiration() {
		return expiration;
	}

	public void setJMSExpiration(long expiration) {
		this.expiration = expiration;
	}

	public int getJMSPriority() {
		return priority;
	}

	public void setJMSPriority(int priority) {
		this.priority = priority;
	}

	public String toString() {
		// The delivery mode is shown as a word by comparing it with PERSISTENT, so any other value
		// prints as non-persistent.
		return "[dest=" + destination + ",replyTo=" + replyTo
				+ (deliveryMode == DeliveryMode.PERSISTENT ? ",persistent" : ",non-persistent") + ",priority=" + priority
				+ ",timestamp=" + timestamp + ",expiration=" + expiration + ",scheduled=" + scheduledTime
				+ ",correlationID=" + correlationID + ",type=" + type + "]";
	}
}
