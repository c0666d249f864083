/*
 * Carries a topic name to a broker and a consumer count back on the same message type. writeBody
 * appends the topic name and then the count after the superclass body, and readBody reads them in
 * that same order, so the two methods must change together.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class RequestConsumerCountMessage extends AdminMessage{
    private String topicName;
    private int consumerCount;

    public RequestConsumerCountMessage() {
        super((byte) 24);
        setTargetID((byte) 15);
    }

    /**
     * the constructor which accepts a topic name
     * @param topicName The topic name
     */   
    public RequestConsumerCountMessage(String topicName) {
        super((byte) 24);
        this.topicName = topicName;
        setTargetID((byte) 15);
    }

    /**
     * constructor
     * @param metaHeader meta header of message
     */
    public RequestConsumerCountMessage(MetaHeader metaHeader) {
        // The header form sets no target ID here, unlike the other two constructors.
        super(metaHeader, (byte) 24);
    }

    public String getTopicName() {
        return topicName;
    }

    public void setConsumerCount(int consumerCount) {
        this.consumerCount = consumerCount;
    }

    /**
     * Returns the negation of the inherited boolean flag, so setting that flag to true makes this
     * return false.
     */
    public boolean checkActiveConsumer() {
        return (!getBooleanFlag());
    }

    public int getConsumerCount() {
        return consumerCount;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);
        topicName = ProtocolUtil.readString(in);
        // The count is on the wire even in a request, where it stays 0 unless set, so the layout
        // is the same in both directions.
        consumerCount = in.readInt();
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);
        ProtocolUtil.writeString(topicName, out);
        out.writeInt(consumerCount);
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(super.toString());
        b.append(",{");
        // For topic T and count 3 this adds ",{,topicName={T},consumerCount={3}}" after the
        // superclass text.
        b.append(",topicName={").append(topicName).append('}');
        b.append(",consumerCount={").append(consumerCount).append('}');
        b.append("}");
        return b.toString();
    }
}
