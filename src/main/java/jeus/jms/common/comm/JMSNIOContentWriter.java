/*
 * NIO counterpart of the blocking content writer. Message containers become an iterator of
 * ByteBuffer arrays, each led by an 8-byte direct header buffer, and admin messages become
 * piggyback bytes. The iterator requests NIO packets from the message by passing true.
 */
package jeus.jms.common.comm;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.ByteArrayIterator;
import jeus.io.impl.nio.protocol.message.NIOContentWriter;
import jeus.io.impl.nio.util.ByteBufferCreator;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.admin.AdminMessage;

public class JMSNIOContentWriter extends NIOContentWriter {
    public boolean canWriteAsByte(Object toBeWritten) {
        return toBeWritten instanceof MessageContainer;
    }

    public boolean canWritePiggybackDataAsByte(Object piggyData) {
        return piggyData instanceof AdminMessage;
    }

    public byte[] getPiggybackDataBuffer(Object piggyData) throws IOException {
        return MessageFactory.chunkedArrayForWrite((AdminMessage) piggyData);
    }

    public ByteArrayIterator getBufferAsByte(Object toBeWrite, byte[] header) throws IOException {
        MessageContainer message = (MessageContainer) toBeWrite;
        return new IteratorImpl(message.getWritableMessage(true));
    }

    private class IteratorImpl extends BaseByteArrayIterator {
        public IteratorImpl(IntermediateSendMessage message) {
            super(message);
        }

        public Object next() {
            ByteBuffer buffer;
            try {
                buffer = ByteBufferCreator.allocateDirectByteBuffer(8);
                buffer.clear();

                buffer.put(BYTE_MAGIC_BYTE);

                int packetSize = 0;
                ByteBuffer[] instances = new ByteBuffer[jeusBuffers.length + 1];
                instances[0] = buffer;

                for (int i = 0; i < jeusBuffers.length; i++) {
                    ByteBuffer temp = jeusBuffers[i];
                    // Direct buffers are passed through as they are; heap buffers are duplicated,
                    // so writing moves only the duplicate's position and limit, not the
                    // original's.
                    instances[i + 1] = temp.isDirect() ? temp : temp.duplicate();
                    packetSize += instances[i + 1].remaining();
                }
                // The length goes right after the magic bytes, and flip() limits the header to
                // what was put; for example, 100 plus 50 remaining bytes store 150.
                buffer.putInt(packetSize);
                buffer.flip();
                return instances;
            } finally {
                // Clearing jeusBuffers in finally hands out each fetched packet set once, even
                // when building the header throws.
                jeusBuffers = null;
            }
        }

        protected ByteBuffer[] getWritablePacket() throws IOException {
            return message.getWritablePacket(true);
        }
    }
}
