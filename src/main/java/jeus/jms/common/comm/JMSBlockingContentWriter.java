/*
 * Blocking-I/O content writer that decides which outgoing objects the JMS layer serializes itself
 * and turns them into byte arrays. Message containers become an iterator of framed packets, and
 * admin messages become piggyback bytes through MessageFactory. The iterator asks the message for
 * its non-NIO packets, passing false.
 */
package jeus.jms.common.comm;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.ByteArrayIterator;
import jeus.io.impl.blocking.protocol.message.BlockingContentWriter;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.util.ByteArray;
import jeus.util.ByteUtil;

public class JMSBlockingContentWriter extends BlockingContentWriter {
    public boolean canWriteAsByte(Object toBeWritten) {
        return toBeWritten instanceof MessageContainer;
    }

    public boolean canWritePiggybackDataAsByte(Object piggyData) {
        return piggyData instanceof AdminMessage;
    }

    public byte[] getPiggybackDataBuffer(Object piggyData)
            throws IOException {
        return MessageFactory.chunkedArrayForWrite((AdminMessage) piggyData);
    }

    public ByteArrayIterator getBufferAsByte(Object toBeWrite, byte[] header)
            throws IOException {
        MessageContainer message = (MessageContainer) toBeWrite;
        return new IteratorImpl(message.getWritableMessage(false));
    }

    private class IteratorImpl extends BaseByteArrayIterator {
        private long beginTime;
        private long writtenBytes;

        public IteratorImpl(IntermediateSendMessage message) {
            super(message);
        }

        public void beginIteration() {
            beginTime = System.currentTimeMillis();
        }

        public Object next() {
            // Each packet is framed as an 8-byte header, magic bytes first and the payload length
            // as an int at offset 4, followed by ByteArray views built from each buffer's backing
            // array, so the packet buffers must be heap buffers with accessible arrays.
            byte[] header = new byte[8];
            System.arraycopy(BYTE_MAGIC_BYTE, 0, header, 0, BYTE_MAGIC_BYTE.length);
            int packetSize = 0;

            ByteArray[] instances = new ByteArray[jeusBuffers.length + 1];
            instances[0] = new ByteArray(header);

            for (int i = 0; i < jeusBuffers.length; i++) {
                ByteBuffer temp = jeusBuffers[i];
                ByteArray instance = new ByteArray(temp.array(), temp.arrayOffset(), temp.remaining());

                packetSize += instance.getLength();
                instances[i + 1] = instance;
            }
            // The length is filled in after the loop because the header array already sits in slot
            // 0; for example, buffers with 100 and 50 bytes remaining store 150 here and add 158
            // to writtenBytes.
            ByteUtil.putInt(header, 4, packetSize);

            writtenBytes += header.length;
            writtenBytes += packetSize;

            return instances;
        }

        protected ByteBuffer[] getWritablePacket() throws IOException {
            return message.getWritablePacket(false);
        }
    }
}
