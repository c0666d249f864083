/*
 * Admin message that carries a broker name, a request ID, an XA recovery flag and, depending on a
 * version check, a UUID string. readBody and writeBody both test the inherited long flag with
 * Version.isLessVersion against 2 and 4, and handle the uuid only when that test is false. Both
 * sides must therefore hold the same long flag for the byte stream to line up. For Java
 * serialization it implements Externalizable by writing the meta header first and then passing the
 * stream to the DataOutput path.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import jeus.jms.Version;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CreateEntryMessage extends AdminMessage implements Externalizable {
    private String brokerName;
    private long requestID;
    private boolean xaRecovery;
    private String uuid;
    
    /**
     * Externalizable needs a public no-argument constructor to build the instance before
     * readExternal fills it.
     */
    public CreateEntryMessage() {
    }

    public CreateEntryMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }

    /**
     * Delegates with xaRecovery false, and uuid stays null.
     */
    public CreateEntryMessage(byte messageType, String broker, long requestID) {
        this(messageType, broker, requestID, false);
    }
    
    public CreateEntryMessage(byte messageType, String broker, long requestID, boolean xaRecovery) {
        super(messageType);
        this.brokerName = broker;
        this.requestID = requestID;
        this.xaRecovery = xaRecovery;
    }
    
    public CreateEntryMessage(byte messageType, String broker, long requestID, boolean xaRecovery, String uuid) {
        super(messageType);
        this.brokerName = broker;
        this.requestID = requestID;
        this.xaRecovery = xaRecovery;
        this.uuid = uuid;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public long getRequestID() {
        return requestID;
    }
    
    public boolean isXaRecovery() {
        return xaRecovery;
    }
    
    public String getUUID() {
    	return uuid;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        brokerName = ProtocolUtil.readString(in);
        requestID = in.readLong();
        xaRecovery = in.readBoolean();
        // When isLessVersion reports the flag as lower than 2, 4, the uuid string is neither read
        // nor written, so this layout matches writeBody for the same flag value.
        if(!Version.isLessVersion(getLongFlag(), 2, 4))
        	uuid = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(brokerName, out);
        out.writeLong(requestID);
        out.writeBoolean(xaRecovery);
        if(!Version.isLessVersion(getLongFlag(), 2, 4))
        	ProtocolUtil.writeString(uuid, out);
    }

    /**
     * Reads the meta header first and then hands the stream to the DataInput overload of
     * readExternal. This order must match writeExternal.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        metaHeader.readExternal(in);
        readExternal((DataInput) in);
    }

    /**
     * Mirror of readExternal: header first, then the DataOutput overload, so the decoded stream is
     * laid out the same way.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        metaHeader.writeExternal(out);
        writeExternal((DataOutput) out);
    }

    public String toString() {
        return super.toString() + "{" + brokerName + ":" + requestID + ":" + xaRecovery + ":" + uuid + "}";
    }
}
