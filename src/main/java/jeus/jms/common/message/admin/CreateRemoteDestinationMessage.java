/*
 * Command message with operation ID 18 that asks a broker to create a destination. It carries a
 * user name and password after the CommandMessage fields, with the export name null and
 * multipleReceiver false. Whether the destination is a queue is kept in the inherited boolean flag
 * rather than in the body.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CreateRemoteDestinationMessage extends CommandMessage {
    private String userName;
    private String password;

    public CreateRemoteDestinationMessage(String brokerName, String destName, String userName, String password) {
        super((byte) 18, brokerName, destName, null, false);
        this.userName = userName;
        this.password = password;
    }    
    
    public CreateRemoteDestinationMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 18);
    }
    
    public String getUserName() {
        return userName;
    }
    
    public String getPassword() {
        return password;
    }
    
    /**
     * The value goes into the inherited boolean flag, and isQueue reads the same flag back.
     */
    public void setDestinationType(boolean isQueue) {
        setBooleanFlag(isQueue);
    }
    
    public boolean isQueue() {
        return getBooleanFlag();
    }
    
    /**
     * Credentials are read after CommandMessage's four fields, in the same order writeBody writes
     * them.
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        userName = ProtocolUtil.readString(in);
        password = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(userName, out);
        ProtocolUtil.writeString(password, out);
    }
}
