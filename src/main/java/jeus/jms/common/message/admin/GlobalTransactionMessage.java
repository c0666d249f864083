/*
 * Admin message for a global transaction operation that carries a JMSXid and a long timeout after
 * the AdminMessage body. The remote flag is set only in readBody, so it separates a decoded
 * instance from one built locally. isXAExecutable returns true only for operation IDs 98 to 102.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.JMSXid;

public class GlobalTransactionMessage extends AdminMessage {
    private JMSXid xid;
    private long timeout;
    private boolean remote;
    
    public GlobalTransactionMessage(byte operationID, JMSXid xid, long timeout) {
        super(operationID);
        this.xid = xid;
        this.timeout = timeout;
    }
    
    public GlobalTransactionMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
    
    public JMSXid getXid() {
        return xid;
    }

    public void setXid(JMSXid xid) {
        this.xid = xid;
    }
    
    public boolean isRemote() {
        return remote;
    }
    
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        // JMSXid builds itself from the stream, matching the xid.writeExternal call in writeBody.
        xid = new JMSXid(in);
        timeout = in.readLong();
        // Marks instances that came from the stream; both constructors leave remote false.
        remote = true;
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        // Precondition: xid must be set before writing, since writeExternal is called on it
        // directly.
        xid.writeExternal(out);
        out.writeLong(timeout);
    }
    
    /**
     * Operation IDs 98, 99, 100, 101 and 102 return true; any other ID falls out of the switch and
     * returns false.
     */
    public boolean isXAExecutable() {
        switch (getOperationID()) {
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
                return true;
        }
        
        return false;
    }
    
    public String toString(){
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",{");
        b.append("timeout=").append(timeout).append(",");
        b.append(xid);
        b.append("}");
        return b.toString();
    }
}
