/*
 * Abstract admin message that carries a broker name, a destination name, an export name and a
 * multiple-receiver flag after the AdminMessage body. writeBody appends the four values after the
 * superclass body and readBody reads them back in the same order, so the two methods must stay
 * aligned when a field is added. The boolean is sent as text rather than as a single byte.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public abstract class CommandMessage extends AdminMessage {
    private String brokerName;
    private String destName;
    private String exportName;
    private boolean multipleReceiver;

    public CommandMessage(byte operationID, String brokerName, String destName, String exportName, boolean multipleReceiver) {
        super(operationID);
        this.brokerName = brokerName;
        this.destName = destName;
        this.exportName = exportName;
        this.multipleReceiver = multipleReceiver;
    }

    /**
     * Sets only destName; brokerName and exportName stay null and multipleReceiver stays false,
     * and they are written that way by writeBody.
     */
    public CommandMessage(byte operationID, String destName) {
        super(operationID);
        this.destName = destName;
    }

    /**
     * Decoding constructor: the four fields stay unset until readBody fills them.
     */
    public CommandMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getDestName() {
        return destName;
    }

    public String getExportName() {
        return exportName;
    }

    public boolean getMultipleReceiver() {
        return multipleReceiver;
    }
    
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        brokerName = ProtocolUtil.readString(in);
        destName = ProtocolUtil.readString(in);
        exportName = ProtocolUtil.readString(in);
        // Boolean.valueOf(String) gives true only for "true" in any letter case; any other text,
        // or a null result from readString, gives false.
        multipleReceiver = Boolean.valueOf(ProtocolUtil.readString(in));
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(brokerName, out);
        ProtocolUtil.writeString(destName, out);
        ProtocolUtil.writeString(exportName, out);
        // Boolean.toString writes "true" or "false", which Boolean.valueOf in readBody turns back
        // into the same value.
        ProtocolUtil.writeString(Boolean.toString(multipleReceiver), out);
    }

    public String toString() {
        return super.toString() + " {" + brokerName + ":" + destName + ":" + exportName + ":" + multipleReceiver + "}";
    }
}
