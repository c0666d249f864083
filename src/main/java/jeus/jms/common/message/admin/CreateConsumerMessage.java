/*
 * Admin message for creating a consumer that carries a destination name, selector, durable name
 * and noLocal flag after the AdminMessage body. The destination-name constructor uses operation
 * 11. The header-plus-operation constructor lets decoding keep another operation ID, such as 12,
 * which onReconnect treats specially by cancelling the outstanding request. The allocated consumer
 * ID goes into the meta header rather than the body.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CreateConsumerMessage extends AdminMessage {
    private String durableName;
    private String destinationName;
    private String selector;
    private boolean noLocal;

    public CreateConsumerMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 11);
    }

    /**
     * Only destinationName is set; selector and durableName stay null and noLocal stays false
     * until their setters run.
     */
    public CreateConsumerMessage(String destinationName){
        super((byte) 11);
        this.destinationName = destinationName;
    }

    public CreateConsumerMessage(MetaHeader metaHeader, byte operationID) {
        super(metaHeader, operationID);
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getDurableName() {
        return durableName;
    }

    public void setDurableName(String durableName) {
        this.durableName = durableName;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public boolean getNoLocal() {
        return noLocal;
    }

    public void setNoLocal(boolean noLocal) {
        this.noLocal = noLocal;
    }

    public void setAllocatedConsumerID(int id) {
        this.metaHeader.setConsumerID(id);
    }

    /**
     * For any operation other than 12 nothing happens on reconnect. For 12 the entry cancels this
     * outbound request with a JMSException that names the destination.
     */
    public void onReconnect(JMSEntry entry) {
        // operation 12: durable subscriber creation
        if (getOperationID() == 12) {
            entry.cancelOutboundRequest(this, 
                new JMSException("Other client may be tring to create durable subscriber for " + getDestinationName() + "."));
        }
    }
    
    /**
     * Read order is destinationName, selector, durableName, then noLocal as a single boolean. This
     * differs from the field declaration order, and writeBody must keep the same sequence.
     */
    public void readBody(DataInput in) throws IOException{
        super.readBody(in);
        destinationName = ProtocolUtil.readString(in);
        selector = ProtocolUtil.readString(in);
        durableName = ProtocolUtil.readString(in);
        noLocal = in.readBoolean();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(destinationName, out);
        ProtocolUtil.writeString(selector, out);
        ProtocolUtil.writeString(durableName, out);
        out.writeBoolean(noLocal);
    }
    
    /**
     * durableName and noLocal are not shown. The text ends with an extra closing brace after the
     * selector part.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",destination={").append(destinationName).append('}');
        b.append(",selector={").append(selector).append('}');
        b.append("}");
        return b.toString();
    }
}
