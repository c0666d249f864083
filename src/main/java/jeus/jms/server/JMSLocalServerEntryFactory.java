/*
 * Builds in-process links. Outside XA recovery, it first checks that the local broker's read lock
 * is free. It then creates a local server entry and a local client entry, pairs them, starts both
 * and returns the server entry. Any failure during construction falls back to the parent factory's
 * entry.
 */
package jeus.jms.server;

import java.util.concurrent.locks.Lock;

import javax.jms.JMSException;

import jeus.jms.client.JMSRemoteServerEntryFactory;
import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.server.comm.JMSBroker;

public class JMSLocalServerEntryFactory extends JMSRemoteServerEntryFactory {

    public JMSLocalServerEntryFactory() {
        super();
    }

    public JMSServerEntry createServerEntry(JMSServerEntryContext context) throws JMSException {

        if (!context.isXaRecovery()) {
            Lock readLock = JMSBroker.getLocalBroker().getLock().readLock();

            // A read lock that cannot be taken at once refuses creation. The lock is released
            // immediately, so this is only a readiness probe, and this JMSException is thrown
            // outside the try below, so it reaches the caller without fallback.
            if (!readLock.tryLock()) {
                throw new JMSException("JMS Server is not prepared yet. Creating new JMSLocalEntry is not allowed.");
            }
            readLock.unlock();
        }

        try {
            JMSLocalServerEntry serverEntry = new JMSLocalServerEntry(context);
            serverEntry.init();

            JMSLocalClientEntry clientEntry = new JMSLocalClientEntry(serverEntry);
            clientEntry.init();

            // Pairing comes after both init calls and before start, so the server entry's send
            // queue exists before either side starts.
            serverEntry.setMessagePeer(clientEntry);

            serverEntry.start();
            clientEntry.start();

            return serverEntry;
        } catch (Throwable e) {
            // Any Throwable, errors included, falls back to the parent's createServerEntry with
            // the same context.
            return super.createServerEntry(context);
        }
    }

}
