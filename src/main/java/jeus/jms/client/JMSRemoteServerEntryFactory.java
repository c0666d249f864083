package jeus.jms.client;

import javax.jms.JMSException;

import jeus.jms.client.comm.JMSServerEntryContext;

/**
 * Always builds a remote entry, running init and then start before returning it.
 * destoryServerEntry simply shuts the entry down, and connectionClosed does nothing.
 */
public class JMSRemoteServerEntryFactory extends JMSServerEntryFactory {
    public JMSServerEntry createServerEntry(JMSServerEntryContext entryContext) throws JMSException {
        try {
            JMSRemoteServerEntry entry = new JMSRemoteServerEntry(entryContext);
            entry.init();
            entry.start();

            return entry;
        } catch (Exception e) {
            // The original exception is not linked, and an entry whose init or start failed is not
            // shut down.
            throw new JMSException("exception occurred connecting to server");
        }
    }

    public void destoryServerEntry(JMSServerEntry entry) {
        entry.shutdown();
    }

    public void connectionClosed(JMSServerEntry entry) {
    }
}
