/*
 * MessageWriter variant that converts packets with the NIO flag set, the same form
 * JMSNIOContentWriter requests.
 */
package jeus.jms.common.comm;

import java.io.IOException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.transport.MessageTransport;

public abstract class NIOMessageWriter<E extends JMSRemoteEntry> extends MessageWriter<E> {
    public NIOMessageWriter(E entry, MessageTransport transport) {
        super(entry, transport);
    }

    protected IntermediateSendMessage getWritableMessage(MessageContainer packet) throws IOException {
        // Passing true asks the container for its NIO form.
        return packet.getWritableMessage(true);
    }
}
