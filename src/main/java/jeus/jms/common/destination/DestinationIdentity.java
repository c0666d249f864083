/*
 * Identifies a JMS destination by a type byte, a broker name and a local name, plus a temporary id
 * pair. It supports two binary layouts: readExternal and writeExternal always carry the id pair,
 * while readIdentity and writeIdentity carry it only for temporary types. Each reader must
 * therefore be paired with its matching writer. getDestination turns the identity back into a
 * concrete queue, topic or temporary destination, and addReferenceInfo supplies the name entries
 * that DestinationOF reads back.
 */
package jeus.jms.common.destination;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import javax.jms.Destination;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jms.common.message.ISerializable;
import jeus.jms.common.util.ProtocolUtil;

/** 
 * <PRE> 
 *  JMS Destination Identity에 대한 구현(Virtual Destination에 해당)
 * </PRE> 
 * 
 */
public class DestinationIdentity implements ISerializable, Destination, Serializable {
	private static final long serialVersionUID = 3288398860483353516L;
	public static final String DEAD_LETTER_QUEUE_NAME = "JEUSMQ_DLQ";
	
	public static final String BROKER_NAME = "brokerName";
	public static final String LOCAL_NAME = "localName";
	
	private byte type;
	private String brokerName;
	private String localName;
	/**
	 * Both ids stay -1 until a temporary destination assigns them.
	 */
	private long tempId = -1;
	private int tempConnectionId = -1;
	
	public DestinationIdentity() {}
	
	public DestinationIdentity(byte type) { this.type = type; }
	
	public DestinationIdentity(byte type, String brokerName, String name) {
		this.type = type;
		this.brokerName = brokerName;
		this.localName = name;
	}
	
	public String getLocalName() { return localName; }
	
	public String getBrokerName() { return brokerName; }
	
	public byte getType() { return type; }
	
	public long getEntryID() { return tempId; }
	
	public long getTemporaryID() { return tempId; }
	
	public void setTemporaryID(long id) { tempId = id; }
	
	public int getTemporaryConnectionID() { return tempConnectionId; }
	
	public void setTemporaryConnctionID(int controlInfo) {
		tempConnectionId = controlInfo;
	}
	
	public boolean isTemporary() {
		// Only types 113 and 116 count as temporary; these are the types getDestination maps to
		// JeusTemporaryQueue and JeusTemporaryTopic.
		return type == 113 ||
			type == 116;
	}

	public boolean isDeadLetterQueue() {
		return localName.equals(DEAD_LETTER_QUEUE_NAME);
	}
	
	public void readExternal(DataInput in) throws IOException {
		type = in.readByte();
		brokerName = ProtocolUtil.readString(in);
		localName = ProtocolUtil.readString(in);
		tempId = in.readLong();
		tempConnectionId = in.readInt();
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeByte(type);
		ProtocolUtil.writeString(brokerName, out);
		ProtocolUtil.writeString(localName, out);
		out.writeLong(tempId);
		out.writeInt(tempConnectionId);
	}
	
	public final void readIdentity(DataInput in) throws IOException {
		type = in.readByte();
		brokerName = ProtocolUtil.readString(in);
		localName = ProtocolUtil.readString(in);
		
		// The type byte read first decides whether the id pair follows, just as writeIdentity
		// decides whether to write it, so the order of these reads must match that method.
		if(isTemporary()) {
			tempId = in.readLong();
			tempConnectionId = in.readInt();
		}
	}

	public final void writeIdentity(DataOutput out) throws IOException {
		out.writeByte(getType());
		ProtocolUtil.writeString(brokerName, out);
		ProtocolUtil.writeString(localName, out);
		
		if(isTemporary()) {
			out.writeLong(tempId);
			out.writeInt(tempConnectionId);
		}
	}
	
	public Destination getDestination() {
		Destination destination;
		
		switch(type) {
		case 81:
			destination = new JeusQueue(brokerName, localName);
			break;
		case 84:
			destination = new JeusTopic(brokerName, localName);
			break;
		case 113:
			destination = new JeusTemporaryQueue(brokerName, localName, tempId, tempConnectionId);
			break;
		case 116:
			destination = new JeusTemporaryTopic(brokerName, localName, tempId, tempConnectionId);
			break;
		default:
			// Any type other than 81, 84, 113 or 116 gives null.
			return null;
		}
		
		return destination;
	}

	public String getDestinationType() {
		switch(type) {
		case 81:
			return "Q";
		case 84:
			return "T";
		case 113:
			return "TQ";
		case 116:
			return "TT";
		default:
			return "D";
		}
	}
	
	public int addReferenceInfo(Reference ref) {
		int n = 0;
		ref.add(n++, new StringRefAddr(BROKER_NAME, brokerName));
		ref.add(n++, new StringRefAddr(LOCAL_NAME, localName));
		
		// Returns the next free position, 2, so that subclasses can append their own entries after
		// these two.
		return n;
	}
	
	/**
	 * Equality compares only the local and broker names; the type and the temporary ids are
	 * ignored, so a queue and a topic with the same names are equal. Hashing on localName alone
	 * stays consistent with that: for example, Q(b1:orders) and Q(b2:orders) share a hash code but
	 * are not equal.
	 */
	public int hashCode() {
		return localName.hashCode();
	}
	
	public boolean equals(Object obj) {
		if(!(obj instanceof DestinationIdentity)) return false;
		
		DestinationIdentity target = (DestinationIdentity)obj;
		
		if(localName.equals(target.localName) ) {
			if(brokerName == null && target.brokerName == null) {
				return true;
			}
			else if(brokerName != null
					&& brokerName.equals(target.brokerName)) {
				return true;
			}
		}
		
		return false;
	}
	
	public String toString() {
		return getDestinationType() + '(' + brokerName + ':'
			+ localName + ')';
	}
}
