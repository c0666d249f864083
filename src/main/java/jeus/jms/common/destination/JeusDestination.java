/*
 * Adds broker-side settings to a destination identity: a numeric id, an export name, consumer and
 * message count limits, pending-divert limits and runtime state flags. writeExternal extends the
 * identity layout with the export name and the four limits. The pending limit, the resume factor,
 * the id and the transient flags are not part of that layout. getReference builds a JNDI Reference
 * by letting the subclass choose the class and factory in createReference, then appending the name
 * entries through addReferenceInfo.
 */
package jeus.jms.common.destination;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.naming.Reference;
import javax.naming.Referenceable;

import jeus.jms.common.util.ProtocolUtil;

/** 
 * <PRE> 
 *  JMS Destination의 기본 구현 클래스
 * </PRE> 
 * 
 */
public abstract class JeusDestination extends DestinationIdentity implements Referenceable, Cloneable {
	/**
	 * 최대 divert 제한을 설정하지 않은 경우의 limit 
	 */
	public static final int DEFAULT_MAX_PENDING_LIMIT = Integer.MAX_VALUE;
	/**
	 * 최대 divert 제한에 따라 메시지를 destination으로 다시 디스패치하기 시작하는 factor
	 */
	public static final float DEFAULT_RESUME_DISPATCH_FACTOR = 0.4F;
	
	/**
	 * Null Destination인 경우의 Destination Id 값 
	 */
	public static final long NULL_DESTINATION_ID = -1L;
	/**
	 * Null Destination을 나타내기 위한 Name
	 */
	public static final String NULL_DESTINATION_NAME ="__NULL__";

	/**
	 * These defaults apply to every new instance, and the matching setters below accept any int
	 * without a range check.
	 */
	private static final int consumerLimitDefault = Integer.MAX_VALUE;
	private static final int lowMarkDefault = 0;
	private static final int highMarkDefault = 805306367;
	private static final int limitDefault = 1073741823;
	
	private long id;
	private String exportName;
	
	private int consumerLimit = consumerLimitDefault;
	private int lowMark = lowMarkDefault;
	private int highMark = highMarkDefault;
	private int limit = limitDefault;
	
	private int maxPendingLimit = Integer.MAX_VALUE;
	private float resumeDispatchFactor = 0.4f;
	
	/**
	 * Transient fields are skipped by Java serialization and are not written by writeExternal, so
	 * they never reach another copy.
	 */
	private transient boolean valid = true;
	private transient long leastValidID;
	private transient boolean recovered = false;
	
	private transient boolean dynamic = false;

	public JeusDestination() {}
	
	public JeusDestination(byte type) { super(type); }
	
	public JeusDestination(byte type, String brokerName, String name) {
		super(type, brokerName, name);
	}
	
	public long getId() { return id; }
	
	public void setId(long id) { this.id = id; }
	
	public long getLeastValidID() { return leastValidID; }
	
	public void setLeastValidID(long leastValidID) { this.leastValidID = leastValidID; }
    
    public boolean isDynamic() { return dynamic; }
    
    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }
    
    public String getExportName() { return exportName; }
    
    public void setExportName(String exportName) { this.exportName = exportName; }

    public int getConsumerLimit() { return consumerLimit; }
    
    public void setConsumerLimit(int consumerLimit) {
        this.consumerLimit = consumerLimit;
    }
    
    public int getLowMark() { return lowMark; }
    
    public void setLowMark(int lowMark) { this.lowMark = lowMark; }
    
    public int getHighMark() { return highMark; }
    
    public void setHighMark(int highMark) { this.highMark = highMark; }
    
    public int getLimit() { return limit; }
    
    public void setLimit(int limit) { this.limit = limit; }
	
	public float getResumeDispatchFactor() { return resumeDispatchFactor; }
	
	public void setResumeDispatchFactor(float resumeDispatchFactor) {
		// Zero or a negative factor throws IllegalArgumentException and leaves the previous value
		// in place.
		if(resumeDispatchFactor <= 0) {
			throw new IllegalArgumentException("Resume dispatch factory must be greater than zero.");
		}
		
		this.resumeDispatchFactor = resumeDispatchFactor;
	}
	
	public int getMaxPendingLimit() { return maxPendingLimit; }
	
	public void setMaxPendingLimit(int maxPendingLimit) {
		// A limit of zero or less throws IllegalArgumentException and leaves the previous limit in
		// place.
		if(maxPendingLimit <= 0) {
			throw new IllegalArgumentException("Maximum pending limit must be greater than zero.");
		}
		this.maxPendingLimit = maxPendingLimit;
	}
	
	public boolean isValid() { return valid; }
	
	public void setValid(boolean valid) { this.valid = valid; }
	
	public boolean isRecovered() { return recovered; }
	
	public void setRecovered(boolean recovered) { this.recovered = recovered; }
	
	public void readExternal(DataInput in) throws IOException {
		super.readExternal(in);
		
		// Must read fields in exactly the order writeExternal writes them, after the identity
		// fields.
		exportName = ProtocolUtil.readString(in);
		consumerLimit = in.readInt();
		lowMark = in.readInt();
		highMark = in.readInt();
		limit = in.readInt();
		// A string-list slot follows the limits. Its contents are read and dropped here, and
		// writeExternal fills the slot with null, so the two layouts stay aligned.
		ProtocolUtil.readStringList(in);
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		super.writeExternal(out);
		
		ProtocolUtil.writeString(exportName, out);
		out.writeInt(consumerLimit);
		out.writeInt(lowMark);
		out.writeInt(highMark);
		out.writeInt(limit);
		ProtocolUtil.writeStringList(null, out);
	}
	
	public Reference getReference() {
		// createReference fixes the class and factory names; addReferenceInfo, which JeusQueue
		// overrides, then appends the address entries in order.
		Reference ref = createReference();
		addReferenceInfo(ref);
		return ref;
	}
	
	protected abstract Reference createReference();
	
	public Object clone() throws java.lang.CloneNotSupportedException {
		// Object.clone gives a shallow field-by-field copy, and that copy includes the transient
		// state.
		Object obj = super.clone();	    	
		return obj;
	}

	public String toString() {
		// Includes the id between the type and the names; for example, id 7, broker b1 and queue
		// orders give Q(7:b1:orders).
		return getDestinationType() + '(' + getId() + ':'
			+ getBrokerName() + ':'
			+ getLocalName() + ')';
	}
}
