/*
 * Carries the short ID of the active broker, written after the superclass body.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;

public class SwitchoverMessage extends jeus.jms.common.message.admin.AdminMessage {
    private short activeBrokerID;
    
    /**
     * Target ID and direct mode are set only here; the header constructor sets neither and takes
     * its opcode from the caller instead of fixing it.
     */
    public SwitchoverMessage(short activeBrokerID) {
        super((byte) 113);
        setTargetID((byte) 3);
        setDirect(true);
        this.activeBrokerID = activeBrokerID;
    }
    
    public SwitchoverMessage(MetaHeader metaHeader, byte opcode) {
        super(metaHeader, opcode);
    }

    public short getActiveBrokerID() {
        return activeBrokerID;
    }
    
    public void setActiveBrokerID(short activeBrokerID) {
        this.activeBrokerID = activeBrokerID;
    }
    
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        // readShort mirrors writeShort, so any value from -32768 to 32767 comes back unchanged.
        activeBrokerID = in.readShort();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        out.writeShort(activeBrokerID);
    }

    public String toString() {
        return super.toString() + " {BROKER_ID=" + activeBrokerID + "}";
    }
}
