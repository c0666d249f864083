package jeus.jms.common.comm;

import jeus.transport.jeus.SocketIDFactory;

/**
 * The socket id of JMS connections: a JMS client asks for the JMS service channel of the given
 * virtual id (or for the JMS listener of a port of its own).
 */
public class JMSSocketIDFactory implements SocketIDFactory {
    public String getSocketID(String virtualID) {
        return virtualID == null ? "JMS" : "JMS/" + virtualID;
    }
}
