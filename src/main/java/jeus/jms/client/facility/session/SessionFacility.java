/*
 * Declares what a client session offers the rest of the client: its connection and ID, client
 * acknowledgement, transaction flush, clear and completion, XA checks, consumer registration,
 * finish work and started state.
 */
package jeus.jms.client.facility.session;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.transaction.xa.XAException;

import jeus.jms.client.facility.ClientFacility;
import jeus.jms.client.facility.MessageSender;
import jeus.jms.client.facility.connection.ConnectionFacility;

public interface SessionFacility extends ClientFacility, MessageSender {
    ConnectionFacility getConnection();

    void clientAcknowledge() throws JMSException;

    void addFinishWork(Runnable work);

    void checkXATransaction() throws XAException;

    /**
     * JeusXASession.end keeps this result as its read-only flag.
     */
    boolean flushTransaction() throws JMSException;

    void clearTransaction() throws JMSException;

    void afterCompletion(int condition);

    void addedConsumer(int consumerID, MessageConsumer consumer);

    void removedConsumer(int consumerID);

    boolean isStarted();

    int getSessionID();
}
