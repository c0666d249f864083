/*
 * Specializes MessageWriter only in how a container becomes a sendable message: every container is
 * asked for its writable form with the flag false.
 */
package jeus.jms.common.comm;

import java.io.IOException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.transport.MessageTransport;

public abstract class BlockingMessageWriter<E extends JMSRemoteEntry> extends MessageWriter<E> {
    public BlockingMessageWriter(E entry, MessageTransport transport) {
        super(entry, transport);
    }

    protected IntermediateSendMessage getWritableMessage(MessageContainer packet) throws IOException {
        return packet.getWritableMessage(false);
    }
}
