/*
 * Records, for the journal store, that a message with a given ID arrived from a peer for a
 * coordination target. One constructor builds the record at run time. The other rebuilds it from a
 * stored buffer: the superclass reads the common peer and target fields, and then the message ID
 * string is read, in the same order that getContentForStore writes them.
 */
package jeus.jms.server.cluster;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.store.journal.JournalStoreReference;

public class TransmitInStatus extends TransmitStatus {
    public final static int MAGIC_NUMBER = 375961682;
    /**
     * Shared four-byte buffer holding MAGIC_NUMBER, flipped so that its position is 0 and its
     * limit is 4; callers get a duplicate so their reads leave the shared position alone.
     */
    public final static ByteBuffer MAGIC_BYTE_BUFFER = ByteBuffer.allocate(4);
    static {
        MAGIC_BYTE_BUFFER.putInt(MAGIC_NUMBER);
        MAGIC_BYTE_BUFFER.flip();
    }

    private final MessageID messageID;

    public TransmitInStatus(String peerName, CoordinationTarget coordinationTarget, MessageID messageID) {
        super(peerName, coordinationTarget);
        this.messageID = messageID;
    }

    public TransmitInStatus(JournalStoreReference ref, ByteBuffer buf) throws JMSException {
        super(ref, buf);
        // If the stored string does not parse as a message ID, the JMSException propagates out of
        // the constructor.
        messageID = MessageID.parseMessageID(readStringContentForStore(buf));
    }

    public MessageID getMessageID() {
        return messageID;
    }

    @Override
    public ByteBuffer getMagicByteBuffer() {
        return MAGIC_BYTE_BUFFER.duplicate();
    }

    @Override
    public ByteBuffer getContentForStore() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        writeCommonContentForStore(buffer);
        writeStringContentForStore(messageID.toString(), buffer);
		// The flip sets the limit to the number of bytes written, so the store takes only the
		// record and not the whole 1024-byte buffer.
		buffer.flip();
		return buffer;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString()).append("IN<").append(messageID).append(">]").toString();
    }
}
