/*
 * Holds the routing header that goes in front of every message, and writes it to and reads it from
 * a compact binary form. Two bit sets drive the layout. metaInfo gates the optional partial, group
 * and observer fields, and targetID gates the broker ID and the entry, connection, session,
 * consumer and producer IDs. writeExternal and readExternal walk the fields in the same fixed
 * order, so a field is present on the wire exactly when its flag is set. The setters that take an
 * ID keep the matching flag in step with it. The four volatile booleans are local state only: they
 * are neither serialized nor copied by copyFrom or clone.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * The meta header is used for routing
 */
public class MetaHeader implements ISerializable,
    Cloneable, Serializable
{
    public static final int MAX_SIZE = 52;
    
    private static final byte NO_ID = (byte)0xFF;
    
    public static final int MAGIC_NUMBER = 0x16696710;
    /**
     * Byte offset of totalLength in the serialized form, because it follows the 4-byte magic
     * number.
     */
    public static final int SIZE_FIELD_INDEX = 4;

	private int totalLength;

    /* meta info */
    public static final short NOT_PARTIAL = 0;
    public static final short NOT_IN_GROUP = 0;

    private static final int OBSERVER_FLAG    =  1 << 0;
    private static final int REQUEST_FLAG     =  1 << 1;
    
    private static final int SERVER_ROUTING_FLAG  = 1 << 2;
    private static final int CLIENT_ROUTING_FLAG  = 1 << 3;
    private static final int AGENCY_FLAG          = 1 << 4;
    
    private static final int GROUP_FLAG    = 1 << 5;
    private static final int PARTIAL_FLAG  = 1 << 6;
    
    private static final int ADMIN_FLAG    = 1 << 7;
    private static final int REDELIVERED_FLAG = 1 << 8;
    private static final int TRANSFORMED_FLAG   = 1 << 9;
    
    private static final int BATCHED_FLAG   = 1 << 10;
    
    private static final int TRANSMITTED_FLAG = 1 << 11;
    
    private int metaInfo;

    private short partialID = NOT_PARTIAL;
    private int partialSeq = 0;

    private short groupID = NOT_IN_GROUP;
    private int groupSeq = 0;

    /**
     * NO_ID is the byte 0xFF, which widens to -1 when stored in this int.
     */
    private int observerID = NO_ID;

    /**
     * Fields are written only when their flag is set, and in a fixed order: partial, then group,
     * then observer. readMetaInfo must read them back in exactly that order, or the fields after
     * them shift.
     */
    private void writeMetaInfo(DataOutput dos) throws IOException
    {
        if (isFlagSet(metaInfo, PARTIAL_FLAG))
        {
            dos.writeShort(partialID);
            dos.writeInt(partialSeq);
        }

        if (isFlagSet(metaInfo, GROUP_FLAG))
        {
            dos.writeShort(groupID);
            dos.writeInt(groupSeq);
        }

        if (isFlagSet(metaInfo, OBSERVER_FLAG))
        {
            dos.writeInt(observerID);
        }
    }

    
    private static boolean isFlagSet(int metaInfo, int FLAG)
    {
        return (metaInfo&FLAG) != 0;
    }
    
    /**
     * Fields whose flag is clear are not read and keep their current values, so a header read into
     * a used object can keep stale values from before.
     */
    private void readMetaInfo(DataInput dis) throws IOException
    {
        if (isFlagSet(metaInfo, PARTIAL_FLAG))
        {
            partialID = dis.readShort();
            partialSeq = dis.readInt();
        }

        if (isFlagSet(metaInfo, GROUP_FLAG))
        {
            groupID = dis.readShort();
            groupSeq = dis.readInt();
        }

        if (isFlagSet(metaInfo, OBSERVER_FLAG))
        {
        	observerID = dis.readInt();
        }
    }

    private void setMetaFlag(int flag, boolean f)
    {
        if (f)
            metaInfo |= flag;
        else
            metaInfo &= ~flag;
    }

    /**
     * The observer flag separates notifications from request/reply traffic; REQUEST_FLAG only
     * matters once the observer flag is set.
     */
    public boolean isNotifyMessage()
    {
        return !(isFlagSet(metaInfo, OBSERVER_FLAG));
    }

    public void setObserved(boolean f)
    {
        setMetaFlag(OBSERVER_FLAG, f);
    }

    public boolean isRequestMessage()
    {
        return isFlagSet(metaInfo, OBSERVER_FLAG) && isFlagSet(metaInfo, REQUEST_FLAG);
    }

    public boolean isReplyMessage()
    {
        return isFlagSet(metaInfo, OBSERVER_FLAG) && !isFlagSet(metaInfo, REQUEST_FLAG);
    }

    public void setRequestFlag(boolean f)
    {
        setMetaFlag(REQUEST_FLAG, f);
    }

    public boolean isRouting()
    {
        return isClientRouting() || isServerRouting();
    }

    public boolean isServerRouting()
    {
        return isFlagSet(metaInfo, SERVER_ROUTING_FLAG);
    }

    public void setServerRouting(boolean f)
    {
        setMetaFlag(SERVER_ROUTING_FLAG, f);
    }
    
    public boolean isClientRouting()
    {
        return isFlagSet(metaInfo, CLIENT_ROUTING_FLAG);
    }

    public void setClientRouting(boolean f)
    {
        setMetaFlag(CLIENT_ROUTING_FLAG, f);
    }

    public boolean isAgency()
    {
        return isFlagSet(metaInfo, AGENCY_FLAG);
    }
    
    /**
     * There is no way to clear the agency flag here, so once set it stays set, except through
     * copyFrom or readExternal.
     */
    public void setAgency()
    {
        setMetaFlag(AGENCY_FLAG, true);
    }
    
    public void setGroup(boolean f)
    {
        setMetaFlag(GROUP_FLAG, f);
    }
    
    public void setPartial(boolean f)
    {
        setMetaFlag(PARTIAL_FLAG, f);
    }
    
    public boolean isAdminMessage()
    {
        return isFlagSet(metaInfo, ADMIN_FLAG);
    }

    public void setAdmin(boolean f)
    {
        setMetaFlag(ADMIN_FLAG, f);
    }

    public boolean isRedelivered()
    {
        return isFlagSet(metaInfo, REDELIVERED_FLAG);
    }

    public void setRedelivered(boolean f)
    {
        setMetaFlag(REDELIVERED_FLAG, f);
    }

    public boolean isTransformed()
    {
        return isFlagSet(metaInfo, TRANSFORMED_FLAG);
    }

    public void setTransformed(boolean f)
    {
        setMetaFlag(TRANSFORMED_FLAG, f);
    }

    public void setBatched(boolean f)
    {
        setMetaFlag(BATCHED_FLAG, f);
    }

    public boolean isBatched()
    {
        return isFlagSet(metaInfo, BATCHED_FLAG);
    }

    public void setTransmitted(boolean f)
    {
    	setMetaFlag(TRANSMITTED_FLAG, f);
    }
    
    public boolean isTransmitted()
    {
    	return isFlagSet(metaInfo, TRANSMITTED_FLAG);
    }
    
    /**
     * Partial state is judged by the ID, not by PARTIAL_FLAG; setPartialID keeps the two
     * consistent.
     */
    public boolean isPartialMessage()
    {
        return getPartialID() != NOT_PARTIAL;
    }

    public boolean isEOF()
    {
        return !isPartialMessage() || isPartialEOF();
    }

    public short getPartialID()
    {
        return partialID;
    }

    public void setPartialID(short id)
    {
        this.partialID = id;
        // Keeps PARTIAL_FLAG in step with the ID, so an ID of NOT_PARTIAL (0) also stops the
        // partial fields from being serialized.
        setPartial(id != NOT_PARTIAL);
    }

    public int getPartialSequence()
    {
        // The top bit of the stored sequence is the EOF marker. Example: sequence 5 followed by
        // setPartialEOF is stored as 0x80000005; this getter returns 5 and isPartialEOF returns
        // true.
        return partialSeq & 0x7FFFFFFF;
    }

    /**
     * Overwrites the whole int, including the EOF bit, so call setPartialEOF after this, not
     * before. The sequence reaches the wire only if a non-zero partial ID has been set.
     */
    public void setPartialSequence(int seq)
    {
        this.partialSeq = seq;
    }

    public boolean isPartialEOF()
    {
        return (partialSeq & 0x80000000) != 0;
    }

    public void setPartialEOF()
    {
        partialSeq |= 0x80000000;
    }

    public short getGroupID()
    {
        return groupID;
    }

    public void setGroupID(short id)
    {
        this.groupID = id;
        setGroup(id != NOT_IN_GROUP);
    }

    public boolean isGroupedMessage()
    {
        return getGroupID() != NOT_IN_GROUP;
    }

    /**
     * Same packing as the partial sequence: bits 0 to 30 hold the sequence and bit 31 holds the
     * group EOF marker.
     */
    public int getGroupSequence()
    {
        return groupSeq & 0x7FFFFFFF;
    }

    public void setGroupSequence(int seq)
    {
        this.groupSeq = seq;
    }

    public boolean isGroupEOF()
    {
        return (groupSeq & 0x80000000) != 0;
    }

    public void setGroupEOF()
    {
        groupSeq |= 0x80000000;
    }

    public int getObserverID()
    {
        return observerID;
    }

    /**
     * Setting an ID also sets the observer flag, so the header stops being a notification and the
     * ID is serialized.
     */
    public void setObserverID(int observerID)
    {
        this.observerID = observerID;
        setObserved(true);
    }

    /*
     * target info including
     * (BROKER_FLAG): brokerID
     * (ENTRY_FLAG)	
     * 								: entryID
     * (CONNECTION_FLAG)
     *								: connectionID
     * (SESSION_FLAG) 			
     *								: sessionID
     * (CONSUMER_FLAG)
     *								: consumerID
     * (PRODUCER_FLAG)				: producerID
     *
     */
    private long entryID = -1;

    private int connectionID = -1;
    private int sessionID = -1;

    private int consumerID = -1;
    private int producerID = -1;

    /**
     * The broker ID comes first when BROKER_FLAG is set. After it, only the local bits are
     * consulted, and RECOVERED_FLAG has no field of its own. Example: a CONSUMER target writes
     * entry (8 bytes), then connection, session and consumer (4 bytes each), 20 bytes in all.
     */
    private void writeTargetInfo(DataOutput dos) throws IOException
    {
        if (isSetBroker())
            dos.writeShort(brokerID);

        /* local message info */
        byte f = getLocalTargetID();
        
        if (isFlagSet(f, ENTRY_FLAG))
        {
            dos.writeLong(entryID);
        }

        if (isFlagSet(f, CONNECTION_FLAG))
        {
            dos.writeInt(connectionID);
        }

        if (isFlagSet(f, SESSION_FLAG))
        {
            dos.writeInt(sessionID);
        }

        if (isFlagSet(f, CONSUMER_FLAG))
        {
            dos.writeInt(consumerID);
        }

        if (isFlagSet(f, PRODUCER_FLAG))
        {
            dos.writeInt(producerID);
        }
    }

    private void readTargetInfo(DataInput dis) throws IOException
    {
        if (isSetBroker())
        {
            brokerID = dis.readShort();
        }

        /* local message info */
        byte f = getLocalTargetID();
        if (isFlagSet(f, ENTRY_FLAG))
        {
            entryID = dis.readLong();
        }

        if (isFlagSet(f, CONNECTION_FLAG))
        {
        	connectionID = dis.readInt();
        }

        if (isFlagSet(f, SESSION_FLAG))
        {
            sessionID = dis.readInt();
        }

        if (isFlagSet(f, CONSUMER_FLAG))
        {
            consumerID = dis.readInt();
        }

        if (isFlagSet(f, PRODUCER_FLAG))
        {
            producerID = dis.readInt();
        }
    }

    /**
     * Bit set of the target kinds below. RECOVERED_FLAG is stored inverted (see isRecovered), and
     * BROKER_FLAG can sit alongside the local bits.
     */
    private byte targetID;

    private void setTargetFlag(int flag, boolean f)
    {
        if (f)
            targetID |= flag;
        else
            targetID &= ~flag;
    }

    /**
     * Resets the five local IDs to -1 but leaves targetID, brokerID and the metaInfo fields as
     * they are.
     */
    public void clear()
    {
        entryID = -1;
        sessionID = -1;
        consumerID = -1;
        producerID = -1;
		connectionID = -1;
    }

    /*
     * cleared when the message is recovered
     */
    private static final byte RECOVERED_FLAG = (byte) (1 << 0);

    /*
     * target is entry
     */
    
    private static final byte ENTRY_FLAG = (byte) (1 << 1);
    
    /*
     * target is connection
     */
    
    private static final byte CONNECTION_FLAG = (byte) (1 << 2);
    
    /*
     * target is session
     */
    
    private static final byte SESSION_FLAG = (byte) (1 << 3);

    /*
     * target is consumer
     */
    
    private static final byte CONSUMER_FLAG = (byte) (1 << 4);

    /*
     * target is producer
     */
    
    private static final byte PRODUCER_FLAG = (byte) (1 << 5);

    /*
     * The existence of this flag means that broker id must subsequently exist.
     */
    private static final byte BROKER_FLAG = (byte) (1 << 6);

    /**
     * Each *_RECOVER constant equals its partner minus RECOVERED_FLAG. Example: CONNECTION is 7
     * and CONNECTION_RECOVER is 6, so a header targeted with the _RECOVER form reports
     * isRecovered() as true.
     */
    public static final byte BROKER             = (byte) (BROKER_FLAG);
    public static final byte ENTRY              = (byte) (RECOVERED_FLAG | ENTRY_FLAG);
    public static final byte CONNECTION_RECOVER           = (byte) (ENTRY_FLAG | CONNECTION_FLAG);
    public static final byte CONNECTION                   = (byte) (RECOVERED_FLAG | ENTRY_FLAG | CONNECTION_FLAG);
    public static final byte SESSION_RECOVER    = (byte) (ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG);
    public static final byte SESSION            = (byte) (RECOVERED_FLAG | ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG);
    public static final byte CONNECTION_CONSUMER_RECOVER  = (byte) (ENTRY_FLAG | CONNECTION_FLAG | CONSUMER_FLAG);
    public static final byte CONNECTION_CONSUMER          = (byte) (RECOVERED_FLAG | ENTRY_FLAG | CONNECTION_FLAG | CONSUMER_FLAG);
    public static final byte CONSUMER_RECOVER   = (byte) (ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG | CONSUMER_FLAG);
    public static final byte CONSUMER           = (byte) (RECOVERED_FLAG | ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG | CONSUMER_FLAG);
    public static final byte PRODUCER_RECOVER   = (byte) (ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG | PRODUCER_FLAG);
    public static final byte PRODUCER           = (byte) (RECOVERED_FLAG | ENTRY_FLAG | CONNECTION_FLAG | SESSION_FLAG | PRODUCER_FLAG);

    public MetaHeader()
    {
    }

    public MetaHeader(byte msgType)
    {
    	this.msgType = msgType;
    }

    /**
     * Fields with a clear flag keep the defaults set in their declarations, such as -1 for the
     * local IDs.
     */
    public MetaHeader(DataInput input) throws IOException
    {
        readExternal(input);
    }

    /**
     * Wire order is: magic number, totalLength, metaInfo, targetID, the flagged meta fields, the
     * target fields, and finally the message type byte. The fixed part before the optional fields
     * is 13 bytes.
     */
    @Override
    public void writeExternal(DataOutput output) throws IOException
    {
		output.writeInt(MAGIC_NUMBER);
    	output.writeInt(this.totalLength);
		output.writeInt(this.metaInfo);
		output.writeByte(this.targetID);
		writeMetaInfo(output);
		writeTargetInfo(output);
		output.writeByte(this.msgType);
    }

    @Override
    public void readExternal(DataInput input) throws IOException
    {
		int magicNumber = input.readInt();
		
		// A stream that does not start with the magic number is rejected before any field of this
		// object is overwritten.
		if (magicNumber != MAGIC_NUMBER)
		{
			throw new InvalidMagicNumberException("invalid magic number " + magicNumber);
		}
		
		this.totalLength = input.readInt();
        this.metaInfo = input.readInt();
        this.targetID = input.readByte();
        readMetaInfo(input);
        readTargetInfo(input);
        this.msgType = input.readByte();
    }

    /**
     * Copies every serialized field, but not direct, delayed, sent or ignored, so those flags are
     * not carried over to the copy.
     */
    public void copyFrom(MetaHeader other)
    {
    	this.totalLength = other.totalLength;
	    this.metaInfo = other.metaInfo;
        this.partialID = other.partialID;
        this.partialSeq = other.partialSeq;

        this.groupID = other.groupID;
        this.groupSeq = other.groupSeq;

        this.observerID = other.observerID;

        this.targetID = other.targetID;
        this.brokerID = other.brokerID;

        this.entryID = other.entryID;
        this.connectionID = other.connectionID;
        this.sessionID = other.sessionID;
        this.consumerID = other.consumerID;
        this.producerID = other.producerID;
        this.msgType = other.msgType;
    }

    public MetaHeader getClone()
    {
    	return (MetaHeader) clone();
    }
    
    /**
     * Builds a new header and copies into it instead of using Object.clone, so the copy starts
     * with the volatile flags false.
     */
    @Override
    public Object clone()
    {
        MetaHeader that = new MetaHeader();
        that.copyFrom(this);
        return that;
    }
    
    /**
     * Example: CONSUMER target (31) with entry 3, connection 1, session 2, consumer 4, no
     * producer, and a request with observer 9 gives "T31:3:1:2:4:x::Q9". Concatenation binds
     * tighter than the ternary, so a notification shows only "x", with no observer ID.
     */
    public String toString()
    {
        StringBuffer b = new StringBuffer(32);
        
        b.append('T').append(getLocalTargetID());
        b.append(isSetBroker() ? "("+this.brokerID+")" : "");
        b.append(":").append(this.entryID < 0 ? "x" : String.valueOf(this.entryID));        
        b.append(":").append(this.connectionID < 0 ? "x" : String.valueOf(this.connectionID));
        b.append(":").append(this.sessionID < 0 ? "x" : String.valueOf(this.sessionID));
        b.append(":").append(this.consumerID < 0 ? "x" : String.valueOf(this.consumerID));
        b.append(":").append(this.producerID < 0 ? "x" : String.valueOf(this.producerID));
        b.append("::").append(isNotifyMessage() ? "x" : (isFlagSet(metaInfo, REQUEST_FLAG) ? "Q" : "A")+this.observerID);
        
        return b.toString();
    }

    public String dumpString()
    {
        StringBuffer buf = new StringBuffer("MetaHeader[");
        buf.append("brokerID=").append(brokerID);
        buf.append(",entryID=").append(entryID);
        buf.append(",connectionID=").append(connectionID);
        buf.append(",sessionID=").append(sessionID);
        buf.append(",consumerID=").append(consumerID);
        buf.append(",producerID=").append(producerID);
        buf.append(",admin=").append(isAdminMessage() ? "true" : "false");
        buf.append("]");

        return buf.toString();
    }

	public int getTotalLength()
	{
		return totalLength;
	}

	public void setTotalLength(int totalLength)
	{
		this.totalLength = totalLength;
	}

	/**
	 * The flag is inverted: a clear RECOVERED_FLAG bit means recovered, so setRecovered(true)
	 * clears the bit.
	 */
	public boolean isRecovered()
	{
		return (targetID & RECOVERED_FLAG) == 0;
	}
	
	public void setRecovered(boolean f)
	{
		setTargetFlag(RECOVERED_FLAG, !f);
	}
	
	/**
	 * When a broker is set, the local bits are hidden and only BROKER is reported; use
	 * getLocalTargetID to see them.
	 */
	public byte getTargetID()
	{
	    if (isSetBroker())
	    {
	        return BROKER;
	    }
	    else
	    {
	        return targetID;
	    }
	}

	/**
	 * A broker flag that is already set survives a new target ID, so the broker ID is still
	 * serialized after the target changes.
	 */
	public void setTargetID(byte targetID)
	{
	    if (isSetBroker())
	    {
	        targetID |= BROKER_FLAG;
	    }

	    this.targetID = targetID;
	}

	public boolean isSetBroker()
	{
		return (targetID & BROKER_FLAG) != 0;
	}

	public byte getLocalTargetID()
	{
	    return (byte) (targetID & ~BROKER_FLAG);
	}
	
	public short getBrokerID()
	{
		return brokerID;
	}
	
	/**
	 * Setting a broker ID always turns on BROKER_FLAG, and nothing here turns it off again except
	 * setTargetID on a header with no broker, copyFrom or readExternal.
	 */
	public void setBrokerID(short brokerID)
	{
		this.brokerID = brokerID;
		setTargetFlag(BROKER_FLAG, true);
	}
	
    /*
     * broker id
     */

    private short brokerID;
    
	public long getEntryID()
	{
		return entryID;
	}
	
	public void setEntryID(long sid)
	{
		this.entryID = sid;
	}

	public int getConnectionID()
	{
		return connectionID;
	}

	public void setConnectionID(int connectionID)
	{
		this.connectionID = connectionID;
	}

	public int getSessionID()
	{
		return sessionID;
	}

	public void setSessionID(int sid)
	{
		this.sessionID = sid;
	}

	public int getConsumerID()
	{
	    return this.consumerID;
	}

	public void setConsumerID(int id)
	{
		this.consumerID = id;
	}
	
	public int getProducerID()
	{
	    return this.producerID;
	}

	public void setProducerID(int producerID)
	{
		this.producerID = producerID;
	}

	private byte msgType;

	public byte getMessageType()
	{
	    return msgType;
	}

	public void setMessageType(byte msgType)
	{
	    this.msgType = msgType;
	}

	/**
	 * These flags are volatile, so a change from one thread is seen by others without locking.
	 * They never appear in the serialized form.
	 */
	private volatile boolean direct;

	private volatile boolean delayed;

	private volatile boolean sent;

	private volatile boolean ignored;

	public boolean isDirect()
	{
		return direct;
	}

	public void setDirect(boolean direct)
	{
		this.direct = direct;
	}

	public boolean isDelayed()
	{
		return delayed;
	}

	public void setDelayed(boolean delayed)
	{
		this.delayed = delayed;
	}

	public boolean isSent()
	{
		return sent;
	}

	public void setSent(boolean sent)
	{
		this.sent = sent;
	}

	public boolean isIgnored()
	{
		return ignored;
	}

	public void setIgnored(boolean ignored)
	{
		this.ignored = ignored;
	}
}
