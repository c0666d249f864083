/*
 * Connects a message transport to a single JMS service channel address. It writes the host, base
 * port, virtual ID and a socket thread pool name into the transport's config, then starts the
 * transport with the entry-creation message. Success or failure comes back as a boolean rather
 * than as an exception, and equality, hash and text all derive from the one address.
 */
package jeus.jms.client.comm;

import java.io.Serializable;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.transport.MessageTransport;
import jeus.transport.jeus.JEUSTransportConfig;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class JEUSConnector implements TransportConnector, Serializable {
	
    protected static final JeusLogger logger = LogUtils.getLogger(JEUSConnector.class);
	
	private final JMSServiceChannelAddress addr;
	
	public JEUSConnector(JMSServiceChannelAddress addr) {
		this.addr = addr;
    }
    
    public boolean connect(MessageTransport transport, AdminMessage createEntryMessage) {
        // The transport must carry a JEUSTransportConfig, because any other config type makes this
        // cast throw ClassCastException outside the try block.
        JEUSTransportConfig config = (JEUSTransportConfig) transport.getTransportConfig();
        config.setHost(addr.getHost());
        config.setPort(addr.getBasePort());
        config.setVirtualID(addr.getVirtualID());
        config.setProperty("pool-name", "JEUSMQ_SOCKET_THREAD");

        try {
        	transport.start(new Object[] { createEntryMessage });
            return true;
        } catch (Throwable e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2054_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS2._2054_LEVEL, JeusMessage_JMS2._2054, addr, e);
            }

            // A transport left partly running is stopped so a failed attempt does not stay open,
            // and a failure while stopping is only logged.
            if (transport.isRunning()) {
                try {
                    transport.stop();
                } catch (Throwable e2) {
                	if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2055_LEVEL)) {
                        LogUtils.log(logger, JeusMessage_JMS2._2055_LEVEL, JeusMessage_JMS2._2055, transport, e2);
                	}
                }
            }
            
            return false;
        }
    }
    
    public Object[] getAddresses() {
        return new Object[] { addr };
    }
    
    /**
     * Two connectors are equal when their addresses are equal, and the failover connector relies
     * on this to tell which one is already first.
     */
    public boolean equals(Object obj) {
        if (obj instanceof JEUSConnector == false) {
            return false;
        }
        return addr.equals(((JEUSConnector) obj).addr);
    }
    
    public int hashCode() {
        return addr.hashCode();
    }
    
    public String toString() {
        return addr.toString();
    }
}
