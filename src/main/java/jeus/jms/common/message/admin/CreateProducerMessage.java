/*
 * Admin message with operation ID 10 that asks for a producer on a destination name and carries
 * back an assigned producer ID plus bidirectional and durable flags. Instances built from a name
 * or a DestinationIdentity also set target ID 15. The identity constructor reduces the identity to
 * its local name. All four values go into the body in declaration order after the AdminMessage
 * body, and readBody reads them back in that order.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CreateProducerMessage extends AdminMessage {
    private String destination;
    private int producerID;
    private boolean bidirectional;
    private boolean durable;
    
    public CreateProducerMessage(String destination) {
        super((byte) 10);
        this.destination = destination;
        setTargetID((byte) 15);
    }
    
    public CreateProducerMessage(DestinationIdentity destination) {
        // A null identity gives a null destination name instead of throwing.
        this(destination == null ? null : destination.getLocalName());
    }
    
    /**
     * Decoding constructor: the target ID is not set here, and the fields come from readBody.
     */
    public CreateProducerMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 10);
    }

    public String getDestination() {
        return destination;
    }
    
    /**
     * The producer ID is kept in this message's body and sent by writeBody, unlike the connection,
     * session and consumer IDs that other messages here put in the meta header.
     */
    public void setAssignedProducerID(int producerID) {
        this.producerID = producerID;
    }
    
    public int getAssignedProducerID() {
        return producerID;
    }

    public boolean isBidirectional() {
        return bidirectional;
    }

    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }

    public boolean isDurable() {
        return durable;
    }

    public void setDurable(boolean durable) {
        this.durable = durable;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        destination = ProtocolUtil.readString(in);
        producerID = in.readInt();
        bidirectional = in.readBoolean();
        durable = in.readBoolean();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(destination, out);
        out.writeInt(producerID);
        out.writeBoolean(bidirectional);
        out.writeBoolean(durable);
    }
    
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",producerID={").append(producerID).append('}');
        b.append(",destination={").append(destination).append('}');
        b.append(",cluster{").append(bidirectional).append(',').append(durable).append('}');
        return b.toString();
    }
}
