/*
 * Handles failures for the client-side NIO writer much like the blocking writer, with two
 * differences. Under failover it recovers every packet that is not a request message, and it never
 * notifies the packet's event listener. Without failover the failure reaches the entry as a
 * JMSException and then the parent handler.
 */
package jeus.jms.client.comm;

import javax.jms.JMSException;

import jeus.jms.client.JMSRemoteServerEntry;
import jeus.jms.common.comm.NIOMessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.transport.MessageTransport;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class ClientNIOMessageWriter extends NIOMessageWriter<JMSRemoteServerEntry> {
	
	public ClientNIOMessageWriter(JMSRemoteServerEntry entry, MessageTransport transport) {
		super(entry, transport);
	}
    
    public void executionFailed(MessageContainer packet, Throwable t) {
        /*
         * If the client is responsible for detecting JMSServer crash, serious error
         * related to JMSServer crash has to be excluded from JMSException messages.
         */
        if (entry.isFailoverEnabled()) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2082_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS2._2082_LEVEL, JeusMessage_JMS2._2082, new Object[] {packet, entry}, t);
            }
            // Request messages are excluded from recovery and are only logged when failover is on.
            if (packet.isRequestMessage() == false) {
                recover(packet);
            }
        } else {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2081_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS2._2081_LEVEL, JeusMessage_JMS2._2081, new Object[] {packet, entry}, t);
            }
            // The entry is told of the failure before super.executionFailed runs.
            JMSException ex = new JMSException("failed to send message for " + t.toString());
            entry.failedMessage(packet, ex);
            super.executionFailed(packet, t);
        }
    }
}
