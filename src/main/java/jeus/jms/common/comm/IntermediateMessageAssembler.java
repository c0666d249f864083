package jeus.jms.common.comm;

import java.io.IOException;

import jeus.jms.common.message.IntermediateReceivedMessage;

/**
 * Puts the parts of a message sent in parts together.
 */
public interface IntermediateMessageAssembler {
    /**
     * @return true when the message is complete
     */
    boolean assemble(IntermediateReceivedMessage partial) throws IOException;

    IntermediateReceivedMessage getResult() throws IOException;

    void clear();
}
