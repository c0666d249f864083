/*
 * Creates server entries, choosing an in-process pair when the context has a local broker address
 * and failover is off, and a remote entry otherwise. The local path wires a JMSLocalServerEntry
 * and a JMSLocalClientEntry to each other and starts the server side first; the remote path runs
 * init then start on a JMSRemoteServerEntry. A failure in either path surfaces as a JMSException
 * with the cause linked.
 */
package jeus.jms.client;

import javax.jms.JMSException;

import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.server.JMSLocalClientEntry;
import jeus.jms.server.JMSLocalServerEntry;

public class DedicatedJMSServerEntryFactory extends JMSServerEntryFactory {
    @Override
    public JMSServerEntry createServerEntry(JMSServerEntryContext entryContext) throws JMSException {
        if (entryContext.hasLocalBrokerAddress() && !entryContext.isFailoverEnabled()) {
            JMSLocalServerEntry serverEntry = new JMSLocalServerEntry(entryContext);
            JMSLocalClientEntry clientEntry = new JMSLocalClientEntry(serverEntry);
            // The two entries reference each other: the client entry receives the server in its
            // constructor, and the server receives the client here.
            serverEntry.setMessagePeer(clientEntry);
            try {
                serverEntry.start();
                clientEntry.start();

                return serverEntry;
            } catch (Exception e) {
                JMSException jmsEx = new JMSException("exception occurred connecting to local server");
                jmsEx.setLinkedException(e);
                throw jmsEx;
            }
        }

        final JMSRemoteServerEntry entry = new JMSRemoteServerEntry(entryContext);
        try {
            entry.init();
            entry.start();
        } catch (Exception e) {
            // The partly started remote entry is shut down before the exception is thrown.
            entry.shutdown();
            JMSException jmsEx = new JMSException("exception occurred connecting to server");
            jmsEx.setLinkedException(e);
            throw jmsEx;
        }

        return entry;
    }

    public void destoryServerEntry(JMSServerEntry entry) {
        entry.shutdown();
    }

    /**
     * Closing a connection has no effect on entries made by this factory.
     */
    public void connectionClosed(JMSServerEntry entry) {
    }
}
