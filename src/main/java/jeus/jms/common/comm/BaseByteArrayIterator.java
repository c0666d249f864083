package jeus.jms.common.comm;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.ByteArrayIterator;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MetaHeader;

/**
 * Iterates the frames of one message: each frame is an 8-byte header (the magic and the length)
 * followed by the buffers of one packet. A message sent in parts (a file message) yields one frame
 * per part.
 */
public abstract class BaseByteArrayIterator implements ByteArrayIterator {
    protected static final byte[] BYTE_MAGIC_BYTE = {
            (byte) (MetaHeader.MAGIC_NUMBER >>> 24), (byte) (MetaHeader.MAGIC_NUMBER >>> 16),
            (byte) (MetaHeader.MAGIC_NUMBER >>> 8), (byte) MetaHeader.MAGIC_NUMBER};

    protected IntermediateSendMessage message;
    protected ByteBuffer[] jeusBuffers;
    private boolean started;

    protected BaseByteArrayIterator(IntermediateSendMessage message) {
        this.message = message;
    }

    public void beginIteration() {
    }

    public boolean hasNext() throws IOException {
        if (started && !message.hasOneMore())
            return false;
        started = true;
        jeusBuffers = getWritablePacket();
        return jeusBuffers != null;
    }

    protected abstract ByteBuffer[] getWritablePacket() throws IOException;
}
