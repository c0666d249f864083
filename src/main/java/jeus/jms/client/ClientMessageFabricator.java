/*
 * Client-side message fabricator. It plugs two client-specific pieces into the shared
 * MessageFabricator: a file assembler that stores received files in the client working directory,
 * and a factory that turns each received frame's meta header and raw packet into a client message
 * container.
 */
package jeus.jms.client;

import java.io.IOException;

import jeus.jms.client.message.ClientMessageFactory;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.FileMessageAssembler;
import jeus.jms.common.comm.MessageFabricator;
import jeus.jms.common.message.IntermediateReceivedMessage;
import jeus.jms.common.message.MessageContainer;

/**
 * Turns the frames a client receives into admin, batch and client messages.
 */
public class ClientMessageFabricator extends MessageFabricator {
    public ClientMessageFabricator(JMSRemoteEntry entry) {
        super(entry);
    }

    protected FileMessageAssembler createFileMessageAssembler() {
        // The false argument makes the assembler use the client working directory rather than the
        // server one.
        return new FileMessageAssembler(false);
    }

    protected MessageContainer createMessageContainer(IntermediateReceivedMessage message) throws IOException {
        return ClientMessageFactory.createClientMessage(message.getMetaHeader(), message.getRawPacket());
    }
}
