/*
 * Supplies the JMS-specific reader and writer for a stream handler. Readers are always
 * JMSContentReader, built over a buffer that is passed through contentBufferWrapper when one is
 * set. Writers are picked by selector between the NIO and blocking implementations.
 */
package jeus.jms.common.comm;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.io.handler.StreamContentBuffer;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentWriter;
import jeus.io.impl.StreamHandlerImpl;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.util.JeusRuntimeException;

public class JMSContentHandlerCreator extends ContentHandlerCreator {
    /**
     * Declared final, so subclasses cannot replace the JMS reader.
     */
    public final StreamContentReader createContentReader(StreamHandlerImpl streamHandlerImpl,
                                                         int selector) throws IOException {
        StreamContentBuffer internalContentBuffer = createContentBuffer(selector, streamHandlerImpl);

        if (contentBufferWrapper != null)
            return new JMSContentReader(streamHandlerImpl, contentBufferWrapper.createStreamContentBuffer(selector, internalContentBuffer, streamHandlerImpl));

        return new JMSContentReader(streamHandlerImpl, internalContentBuffer);
    }

    protected StreamContentWriter createContentWriterInternal(int selector, StreamHandlerImpl streamHandlerImpl) {
        // selector types 1, 3 and 4 use the NIO writer, 2 uses the blocking writer
        switch (selector) {
            case 1:
            case 3:
            case 4:
                return new JMSNIOContentWriter();
            case 2:
                return new JMSBlockingContentWriter();
        }
        // Any selector outside 1 to 4 is rejected with a runtime exception instead of falling back
        // to a default writer.
        throw new JeusRuntimeException("no");
    }

    public ByteBuffer createByteBuffer(int capacity) {
        return null;
    }
}
