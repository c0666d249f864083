/*
 * Admin message with operation ID 8 that asks for a connection and carries a client ID, user name
 * and password after the AdminMessage body. Whether the client ID is fixed is kept in the
 * inherited boolean flag. The allocated connection ID is written into the meta header, so neither
 * value is part of this class's body. writeBody and readBody handle the three strings in the same
 * order: clientID, userName, password.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CreateConnectionMessage extends AdminMessage {
    private String clientID;
    private String userName;
    private String password;

    public CreateConnectionMessage() {
        super((byte) 8);
    }

    public CreateConnectionMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 8);
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
    
    public String getClientID() {
        return clientID;
    }
    
    /**
     * Stores the value in the inherited boolean flag, so it shares that slot with any other use of
     * setBooleanFlag on this message.
     */
    public void setFixedClientID(boolean auto) {
        setBooleanFlag(auto);
    }
    
    public boolean isFixedClientID() {
        return getBooleanFlag();
    }
    
    /**
     * Writes into the meta header rather than a field here, so the ID travels with the header and
     * not through writeBody.
     */
    public void setAllocatedConnectionID(int connectionID) {
        metaHeader.setConnectionID(connectionID);
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        clientID = ProtocolUtil.readString(in);
        userName = ProtocolUtil.readString(in);
        password = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(clientID, out);
        ProtocolUtil.writeString(userName, out);
        ProtocolUtil.writeString(password, out);
    }
}
