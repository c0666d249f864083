/*
 * Admin message with operation ID 25 that names a destination and carries a delivery count as a
 * long. Instances built locally set target ID 15, and the decoding constructor leaves the target
 * to the header. After AdminMessage's part the body holds the destination name and then the count.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class DeliveryCountMessage extends AdminMessage {
    private String destName;
    private long deliveryCount;
    
    /**
     * destName stays null here and is written as null by writeBody.
     */
    public DeliveryCountMessage() {
        super((byte) 25);
        setTargetID((byte) 15);
    }
    
    public DeliveryCountMessage(String destName) {
        super((byte) 25);
        this.destName = destName;
        setTargetID((byte) 15);
    }
    
    public DeliveryCountMessage(MetaHeader metaHeader) {
        super(metaHeader, (byte) 25);
    }

    public String getDestName() {
        return destName;
    }

    public void setDeliveryCount(long deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public long getDeliveryCount() {
        return deliveryCount;
    }
    
    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        destName = ProtocolUtil.readString(in);
        deliveryCount = in.readLong();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(destName, out);
        out.writeLong(deliveryCount);
    }
    
    /**
     * The output contains ",{," before destName, because the opening brace is followed by a part
     * that starts with its own comma.
     */
    public String toString(){
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",{");
        b.append(",destName={").append(destName).append('}');
        b.append(",deliveryCount={").append(deliveryCount).append('}');
        b.append("}");
        return b.toString();
    }
}
