/*
 * Request and reply for browsing a queue: the request carries the queue's local name and a
 * selector, and the reply carries the matching messages in the same class. After the base fields
 * the body holds the queue name, then the selector, then a count-prefixed list of serialized
 * client messages. The static helpers write and read that list.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.jms.client.message.ClientMessageFactory;
import jeus.jms.common.destination.JeusQueue;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class BrowseQueueMessage extends AdminMessage {
    private String queueName;
    private String selector;
    private List messages;

    public BrowseQueueMessage() {
        super(AdminMessageConstants.BROWSE_DESTINATION);

        // Both stream-free constructors route the request to target 15; the MetaHeader constructor
        // leaves the target as the given header has it.
        setTargetID((byte) 15);
    }

    public BrowseQueueMessage(JeusQueue queue, String selector) {
        super(AdminMessageConstants.BROWSE_DESTINATION);

        this.selector = selector;
        // Stores only the local name, so the receiver identifies the queue by that string alone.
        this.queueName = queue.getLocalName();

        setTargetID((byte) 15);
    }

    public BrowseQueueMessage(MetaHeader metaHeader) {
        super(metaHeader, AdminMessageConstants.BROWSE_DESTINATION);
    }

    public String getSelector() {
        return selector;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setMessages(List message) {
        this.messages = message;
    }

    public List getMessages() {
        return messages;
    }

    public void readBody(DataInput in) throws IOException {
        super.readBody(in);

        queueName = ProtocolUtil.readString(in);
        selector = ProtocolUtil.readString(in);
        // A null list on the sending side comes back here as an empty list, not null.
        messages = readMessageImplList(in);
    }

    public void writeBody(DataOutput out) throws IOException {
        super.writeBody(out);

        ProtocolUtil.writeString(queueName, out);
        ProtocolUtil.writeString(selector, out);
        writeMessageImplList(messages, out);
    }

    public String toString() {
        return super.toString()+" {"+messages+"}";
    }

    /**
     * Writes a count, then each message as produced by MessageFactory.chunkedSerialize; a null
     * list writes a count of 0. Each element must be a ClientMessage, or the cast throws
     * ClassCastException.
     */
    static public void writeMessageImplList(List value, DataOutput out)
            throws IOException {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(value.size());
            Iterator iter = value.iterator();
            while(iter.hasNext()) {
                ClientMessage message = (ClientMessage) iter.next();
                ByteBuffer buffer = MessageFactory.chunkedSerialize(message);
                // flip turns the written region into the readable range, so remaining() is the
                // serialized length; array() needs a buffer backed by an accessible array.
                buffer.flip();
                out.write(buffer.array(),
                        buffer.arrayOffset(),
                        buffer.remaining());
            }
        }
    }

    /**
     * Reads the count, then for each entry a MetaHeader followed by the body that
     * ClientMessageFactory.createUserMessage parses; a negative count makes the ArrayList
     * constructor throw IllegalArgumentException.
     */
    static public List readMessageImplList(DataInput in) throws IOException {
        int totalLen = in.readInt();
        ArrayList objReturn = new ArrayList(totalLen);
        for (int i = 0; i < totalLen; i++) {
            MetaHeader metaHeader = new MetaHeader();
            metaHeader.readExternal(in);
            ClientMessage clMsg = ClientMessageFactory.createUserMessage(metaHeader, in);
            objReturn.add(clMsg);
        }
        return objReturn;
    }
}
