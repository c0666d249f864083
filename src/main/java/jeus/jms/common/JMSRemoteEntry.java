package jeus.jms.common;

import jeus.jms.common.comm.IntermediateMessageAssembler;
import jeus.transport.MessageTransport;
import jeus.transport.Transport;

/**
 * An entry whose peer is reached through a message transport: it keeps the assemblers of the
 * partial messages being received and takes the transport's messages and failures.
 */
public interface JMSRemoteEntry extends JMSEntry {

    String getRemoteAddress();

    String getUUID();

    boolean isRecovered();

    IntermediateMessageAssembler getMessageAssembler(int partialID);

    void addMessageAssembler(int partialID, IntermediateMessageAssembler assembler);

    void removeMessageAssembler(int partialID);

    MessageTransport getTransport();

    void setTransport(MessageTransport transport) throws Throwable;

    boolean isTransportUpdatable();

    boolean isTransportConnected();

    void onMessage(Transport transport, Object message) throws Exception;

    void onException(Transport transport, Exception exception);
}
