/*
 * Turns raw received bytes into MessageContainers. Each byte array is parsed into an
 * IntermediateReceivedMessage: the header comes first, then the payload, which is unmarshaled by
 * the configured transformer when the header says so. Partial fragments are routed to a
 * per-partial-ID assembler stored on the remote entry, and whole file messages go through a file
 * assembler, before a subclass builds the container. Assemblers are created, looked up and removed
 * under this object's lock.
 */
package jeus.jms.common.comm;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.MessageTransformer;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.message.IntermediateReceivedMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.MemoryBufferInputStream;
import jeus.jms.common.util.Utility;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public abstract class MessageFabricator {
    protected static final JeusLogger logger = LogUtils.getLogger(MessageFabricator.class);
    protected JMSRemoteEntry entry;

    protected MessageFabricator(JMSRemoteEntry entry) {
        this.entry = entry;
    }

    /**
     * Returns null while a partial message still lacks fragments; the message parsed from data is
     * cleared in finally whether fabrication succeeds or throws.
     */
    public final MessageContainer fabricate(byte[] data) throws IOException {
        IntermediateReceivedMessage message = createMessage(data);

        try {
            return fabricate(message);
        } finally {
            message.clear();
        }
    }

    private MessageContainer fabricate(IntermediateReceivedMessage message) throws IOException {
        if (message.isPartialMessage()) {
            IntermediateMessageAssembler assembler = acquireAssembler(message);

            // False means more fragments are due, so nothing is delivered yet.
            if (!assembler.assemble(message))
                return null;

            message = assembler.getResult();
            // Drops the assembler from the entry and zeroes the partial ID and sequence, so the
            // merged message is handled as a whole message from here on.
            assembleCompleted(message);

            if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1031_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS1._1031_LEVEL, JeusMessage_JMS1._1031, message);
            }
        } else if (!message.isAdminMessage() && message.getMessageType() == 70) {
            // type 70 is a file message
            FileMessageAssembler assembler = createFileMessageAssembler();
            assembler.assemble(message);
            message = assembler.getResult();
        }

        return createMessageContainer(message);
    }

    protected IntermediateReceivedMessage createMessage(ByteBuffer data) throws IOException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1032_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS1._1032_LEVEL, JeusMessage_JMS1._1032, Utility.getDump(data, false));
        }

        MemoryBufferInputStream in = new MemoryBufferInputStream(data);
        MetaHeader metaHeader = new MetaHeader(in);
        in.close();

        ByteBuffer payload;
        MessageTransformer transformer = JeusJMSProperties.getTransformer();

        if (metaHeader.isTransformed()) {
            if (transformer == null) {
                throw new IOException("Transformed message is arrived but has no transformer");
            }
            // The unmarshal covers the backing array from arrayOffset for remaining() bytes; a
            // null result falls back to the untransformed slice.
            byte[] unmarshaled = transformer.unmarshal(data.array(), data.arrayOffset(), data.remaining());
            if (unmarshaled != null) {
                payload = ByteBuffer.wrap(unmarshaled);
            } else {
                payload = data.slice();
            }
            // The header's length and transformed flag are reset to describe the plain payload;
            // for example, a transformer returning 300 bytes sets the total length to 300.
            metaHeader.setTotalLength(payload.remaining());
            metaHeader.setTransformed(false);
        } else {
            payload = data.slice();
        }

        return new IntermediateReceivedMessage(metaHeader, payload);
    }

    private IntermediateReceivedMessage createMessage(byte[] data) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        return createMessage(buffer);
    }

    /**
     * Synchronized so that two fragments with the same partial ID cannot each create and register
     * their own assembler.
     */
    private synchronized IntermediateMessageAssembler acquireAssembler(IntermediateReceivedMessage message) throws IOException {
        int partialID = message.getPartialID();
        IntermediateMessageAssembler assembler = entry.getMessageAssembler(partialID);

        if (assembler == null) {
            // A file message gets a file assembler from the subclass; anything else is merged in
            // memory.
            if (!message.isAdminMessage() && message.getMessageType() == 70)
                assembler = createFileMessageAssembler();
            else
                assembler = new MemoryMessageAssembler();

            entry.addMessageAssembler(partialID, assembler);
        }

        return assembler;
    }

    private synchronized void assembleCompleted(IntermediateReceivedMessage message) {
        int partialID = message.getPartialID();
        entry.removeMessageAssembler(partialID);

        message.setPartialID((short) 0);
        message.setPartialSequence(0);
    }

    protected abstract FileMessageAssembler createFileMessageAssembler();

    protected abstract MessageContainer createMessageContainer(IntermediateReceivedMessage message) throws IOException;

}
