package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.jms.JMSException;

import jeus.jms.common.util.JMSExceptionFactory;

/**
 * The identity of a message: the broker and client entry it was created in,
 * its connection and the connection's sequence number. Two flags travel with
 * it: transacted (produced inside a local or global transaction) and persisted
 * (stored by the broker).
 */
public class MessageID implements ISerializable, Serializable, Cloneable {
	private static final long serialVersionUID = -1771389357417442358L;

	private static final String PREFIX = "ID:";
	private static final byte TRANSACTED_FLAG = 1;
	private static final byte PERSISTED_FLAG = 2;

	private short brokerID;
	private long entryID;
	private int connectionID;
	private int sequence;
	private byte flags;
	private transient boolean consumed;

	public MessageID(short brokerID, long entryID, int connectionID, int sequence) {
		this.brokerID = brokerID;
		this.entryID = entryID;
		this.connectionID = connectionID;
		this.sequence = sequence;
	}

	public MessageID(DataInput in) throws IOException {
		readExternal(in);
	}

	/**
	 * Parses what {@link #getJMSMessageID()} returns (the "ID:" prefix may be left out).
	 */
	public static MessageID parseMessageID(String id) throws JMSException {
		try {
			String s = id.startsWith(PREFIX) ? id.substring(PREFIX.length()) : id;
			StringTokenizer t = new StringTokenizer(s, ":");
			MessageID messageID = new MessageID(Short.parseShort(t.nextToken()), Long.parseLong(t.nextToken()),
					Integer.parseInt(t.nextToken()), Integer.parseInt(t.nextToken()));
			if (t.hasMoreTokens())
				throw new IllegalArgumentException(id);
			return messageID;
		} catch (RuntimeException e) {
			throw JMSExceptionFactory.createJMSException("invalid message id " + id, e);
		}
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeShort(brokerID);
		out.writeLong(entryID);
		out.writeInt(connectionID);
		out.writeInt(sequence);
		out.writeByte(flags);
	}

	public void readExternal(DataInput in) throws IOException {
		brokerID = in.readShort();
		entryID = in.readLong();
		connectionID = in.readInt();
		sequence = in.readInt();
		flags = in.readByte();
	}

	public String getJMSMessageID() {
		return PREFIX + brokerID + ':' + entryID + ':' + connectionID + ':' + sequence;
	}

	public short getBrokerID() {
		return brokerID;
	}

	public long getEntryID() {
		return entryID;
	}

	public MessageID getClone() {
		try {
			return (MessageID) clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * The same message under another broker and entry (a message re-sent after
	 * its entry was not recovered by the broker).
	 */
	public MessageID recreate(short brokerID, long entryID) {
		MessageID id = getClone();
		id.brokerID = brokerID;
		id.entryID = entryID;
		return id;
	}

	public boolean isTransacted() {
		return (flags & TRANSACTED_FLAG) != 0;
	}

	public void setTransacted(boolean transacted) {
		flags = (byte) (transacted ? flags | TRANSACTED_FLAG : flags & ~TRANSACTED_FLAG);
	}

	public boolean isPersisted() {
		return (flags & PERSISTED_FLAG) != 0;
	}

	public void setPersisted(boolean persisted) {
		flags = (byte) (persisted ? flags | PERSISTED_FLAG : flags & ~PERSISTED_FLAG);
	}

	public void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof MessageID))
			return false;
		MessageID other = (MessageID) obj;
		return sequence == other.sequence && connectionID == other.connectionID && entryID == other.entryID
				&& brokerID == other.brokerID;
	}

	public int hashCode() {
		return (int) (entryID ^ (entryID >>> 32)) * 31 * 31 + connectionID * 31 + sequence + brokerID;
	}

	public String toString() {
		return getJMSMessageID();
	}
}
