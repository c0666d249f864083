/*
 * Gives the transport a factory method that returns a new JMSContentHandlerCreator on every call,
 * so no creator is shared between callers.
 */
package jeus.jms.common.comm;

import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.io.protocol.message.ContentHandlerCreatorFactory;

/**
 * Plugs the JMS framing into the transport.
 */
public class JMSStreamContentHandlerCreatorFactory implements ContentHandlerCreatorFactory {
    public ContentHandlerCreator createContentHandlerCreator() {
        return new JMSContentHandlerCreator();
    }
}
