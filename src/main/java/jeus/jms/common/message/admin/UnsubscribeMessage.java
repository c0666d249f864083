/*
 * Names a durable subscription to remove; the body is the superclass body followed by the name
 * string.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class UnsubscribeMessage extends jeus.jms.common.message.admin.AdminMessage {
    private String durableName;

    /**
     * The no-argument form leaves durableName null.
     */
    public UnsubscribeMessage() {
        super((byte) 7);
    }       

    public UnsubscribeMessage(String durableName) {
        super((byte) 7);
        this.durableName = durableName;
    }

    /**
     * The header form fills durableName only when readBody runs.
     */
    public UnsubscribeMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 7);
    }

    public String getDurableName() {
        return durableName;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        durableName = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(durableName, out);
    }

}
