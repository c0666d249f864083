package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

/**
 * The <code>RegisterCallbackMessage</code> class is a message object that a client
 * sends to a broker for asynchronous caller mechanism.
 * 
 */
public class RegisterCallbackMessage extends AdminMessage {
    /**
     * a destination name
     */
    private String destName;

    /**
     * the constructor which accepts a destination name
     * @param destName destination name
     */
    public RegisterCallbackMessage(String destName) {
        // The sending constructor fixes opcode 112 and the destination name. The meta-header
        // constructor leaves destName null until readBody fills it.
        super((byte) 112);
        this.destName = destName;
    }

    /**
     * the constructor
     * @param metaHeader The meta header of the message to be created.
     */
    public RegisterCallbackMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 112);
    }

    /**
     * gets destination name
     * @return string destination name
     */
    public String getDestinationName() {
        return destName;
    }

    /**
     * read information from the DataInput
     * @param in input stream
     */
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        // The destination name is the only body field and is read after the superclass body,
        // matching writeBody.
        destName = ProtocolUtil.readString(in);
    }

    /**
     * write information to the DataOutput
     * @param out output stream
     */
    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(destName, out);
    }

    public String toString() {
        return super.toString() + " {" + destName + "}";
    }
}
