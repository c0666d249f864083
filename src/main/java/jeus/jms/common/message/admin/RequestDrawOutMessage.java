/*
 * Carries one message ID after the superclass body, with readBody and writeBody keeping the same
 * field order.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class RequestDrawOutMessage extends AdminMessage {
    /**
     * The ID is kept as a string, not as a MessageID object, and travels in ProtocolUtil's string
     * form.
     */
    private String messageID;

    public RequestDrawOutMessage() {
        super((byte) 69);
    }

    public RequestDrawOutMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 69);
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageID() {
        return messageID;
    }

    /**
     * The header constructor leaves messageID unset until this read fills it.
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        messageID = ProtocolUtil.readString(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(messageID, out);
    }

    public String toString() {
        return super.toString() + " {" + messageID + "}";
    }
}
