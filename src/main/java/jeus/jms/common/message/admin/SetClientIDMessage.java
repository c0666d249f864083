/*
 * Carries a client ID to a broker, and a reply can mark through the inherited boolean flag whether
 * that ID is permitted. The body is the superclass body followed by the ID string.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class SetClientIDMessage extends AdminMessage {
    private String clientID;

    public SetClientIDMessage() {
        super((byte) 23);
        setTargetID((byte) 7);
    }

    public SetClientIDMessage(String clientID) {
        super((byte) 23);
        this.clientID = clientID;
        setTargetID((byte) 7);
    }

    /**
     * The header form sets no target ID and leaves clientID null until readBody fills it.
     */
    public SetClientIDMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 23);
    }

    public String getClientID() {
        return clientID;
    }

    /**
     * Permission is kept in the inherited boolean flag rather than a field here; readBody and
     * writeBody of this class do not touch it.
     */
    public void setPermitted(boolean isPermitted) {
        setBooleanFlag(isPermitted);
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        clientID = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(clientID, out);
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",{");
        b.append(clientID);
        b.append("}");
        return b.toString();
    }

}
