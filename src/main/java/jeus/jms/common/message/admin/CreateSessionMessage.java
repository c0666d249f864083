/*
 * Admin message with operation ID 9 whose whole request payload sits in inherited flags: the
 * acknowledge mode in the integer flag and a recover marker in the boolean flag. The allocated
 * session ID is written into the meta header.
 */
package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

public class CreateSessionMessage extends AdminMessage {
    /**
     * Shorthand for a session that is not a recover session.
     */
    public CreateSessionMessage(int ackMode){
        this(ackMode, false);
    }
    
    public CreateSessionMessage(int ackMode, boolean recover) {
        super((byte) 9);
        setIntegerFlag(ackMode);
        setBooleanFlag(recover);
    }
    
    public CreateSessionMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 9);
    }

    public int getAckMode(){
        return getIntegerFlag();
    }
    
    public boolean isRecover() {
        return getBooleanFlag();
    }
    
    public void setAllocatedSessionID(int id){
        metaHeader.setSessionID(id);
    }
    
    public String toString(){
        return super.toString() + "{ACK:" + getIntegerFlag() + "}";
    }
}
