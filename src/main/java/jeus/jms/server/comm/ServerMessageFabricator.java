/*
 * Server-side frame decoder. createMessageContainer looks at the received meta header: a frame
 * that is neither admin nor batched becomes a ServerMessage holding the raw packet, while the
 * others are read from a memory stream over the packet, either as an admin message or as a
 * BatchMessage whose entries come from a shared ServerMessageFactory.
 */
package jeus.jms.server.comm;

import java.io.IOException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.FileMessageAssembler;
import jeus.jms.common.comm.MessageFabricator;
import jeus.jms.common.message.BatchMessage;
import jeus.jms.common.message.IntermediateReceivedMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageFactory;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.MemoryBufferInputStream;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.ServerMessageFactory;

/**
 * Turns the frames the server receives into admin messages, batches and server messages; the
 * content of a server message stays in the received buffer.
 */
public class ServerMessageFabricator extends MessageFabricator {
    /**
     * One factory instance is shared by every fabricator and used only for the messages inside
     * batches.
     */
    private static final MessageFactory FACTORY = new ServerMessageFactory();

    public ServerMessageFabricator(JMSRemoteEntry entry) {
        super(entry);
    }

    protected FileMessageAssembler createFileMessageAssembler() {
        return new FileMessageAssembler(true);
    }

    protected MessageContainer createMessageContainer(IntermediateReceivedMessage message) throws IOException {
        MetaHeader metaHeader = message.getMetaHeader();
        // Plain messages skip stream parsing here; the raw packet is handed to the ServerMessage
        // as it is.
        if (!metaHeader.isAdminMessage() && !metaHeader.isBatched())
            return new ServerMessage(metaHeader, message.getRawPacket());

        MemoryBufferInputStream in = new MemoryBufferInputStream(message.getRawPacket());
        try {
            if (metaHeader.isAdminMessage())
                return MessageFactory.createAdminMessage(metaHeader, in);

            BatchMessage batch = new BatchMessage(metaHeader, FACTORY);
            batch.readExternal(in);
            return batch;
        } finally {
            in.close();
        }
    }
}
