/*
 * Represents a JMS queue whose messages can be sorted by a key, in a given direction and with a
 * given key type. The sort settings travel two ways. They go as extra entries in the JNDI
 * reference, which DestinationOF reads back, and as trailing fields after a fixed queue header in
 * writeExternal, which readExternal reads. In both forms, needSort decides whether the direction,
 * key and key type follow.
 */
package jeus.jms.common.destination;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;

import javax.jms.Queue;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import jeus.jms.common.util.ProtocolUtil;
import jeus.jndi.objectfactory.SerializableRefAddr;

/** 
 * <PRE> 
 *  JMS Queue의 구현, 라우팅 정책은 Round-Robin만 지원
 * </PRE> 
 * 
 */
public class JeusQueue extends JeusDestination implements Queue {
	private static final long serialVersionUID = 8715979655109089470L;
	
	private static final byte ROUND_ROBIN = 0x03;
	public static final String NEED_SORT = "needSort";
	public static final String ASCENDING = "ascending";
    public static final String KEY = "key";
    public static final String TYPE = "type";
    
    private boolean permitMultipleReceiver;
    protected boolean needSort = false;
    protected boolean isAscending;
    protected String key;
    protected String keyType;
    
    public JeusQueue() { super((byte) 81); }
    
    public JeusQueue(String brokerName, String queueName) {
    	super((byte) 81, brokerName, queueName);
    }
    
    /**
     * This is the only constructor that turns sorting on.
     */
    public JeusQueue(String brokerName, String queueName, boolean isAscending, String key, String keyType) {
    	super((byte) 81, brokerName, queueName);
    	this.needSort = true;
    	this.isAscending = isAscending;
    	this.key = key;
    	this.keyType = keyType;
    }
	
    public String getQueueName() { return getLocalName(); }
    
    public void setPermitMultipleReceiver(boolean flag) {
    	permitMultipleReceiver = flag;
    }
    
    public boolean isPermitMultipleReceiver() {
    	return permitMultipleReceiver;
    }
    
    public boolean needSort() {
    	return needSort;
    }
    
    public boolean isAscending() {
    	return isAscending;
    }
    
    public String getKey() {
    	return key;
    }
    
    public String getKeyType() {
    	return keyType;
    }
        
	protected Reference createReference() {
		return new Reference(JeusQueue.class.getName(), DestinationOF.class.getName(), null);
	}
	
	public int addReferenceInfo(Reference ref) {
		int n = super.addReferenceInfo(ref);
		
		// The needSort entry is always added as a Boolean, because DestinationOF casts its content
		// to Boolean. When sorting is on, the ascending, key and type entries follow at the next
		// positions.
		ref.add(n++, new SerializableRefAddr(NEED_SORT, needSort ? Boolean.TRUE : Boolean.FALSE));
		
		if(needSort) {
			ref.add(n++, new SerializableRefAddr(ASCENDING, isAscending ? Boolean.TRUE : Boolean.FALSE));
			ref.add(n++, new StringRefAddr(KEY, key));
			ref.add(n++, new StringRefAddr(TYPE, keyType));
		}
		
		return n;
	}
	
	public void readExternal(DataInput in) throws IOException {
		super.readExternal(in);
		
		// header fields are read and discarded
		in.readInt();
		in.readByte();
		in.readByte();
		in.readBoolean();
		
		// A stream that ends after the header is accepted: the EOFException is swallowed, and the
		// sort fields keep their current values.
		try {
			needSort = in.readBoolean();
			if(needSort) {
				isAscending = in.readBoolean();
				key = ProtocolUtil.readString(in);
				keyType = ProtocolUtil.readString(in);
			}
		}
		catch(EOFException ignore) {}
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		super.writeExternal(out);
		
		// Writes the header that readExternal skips: a constant 1, ROUND_ROBIN twice and
		// permitMultipleReceiver. The sort fields follow in the order readExternal expects.
		out.writeInt(1);
		out.writeByte(ROUND_ROBIN);
		out.writeByte(ROUND_ROBIN);
		out.writeBoolean(permitMultipleReceiver);
		out.writeBoolean(needSort);
		
		if(needSort) {
			out.writeBoolean(isAscending);
			ProtocolUtil.writeString(key, out);
			ProtocolUtil.writeString(keyType, out);
		}
	}
}
