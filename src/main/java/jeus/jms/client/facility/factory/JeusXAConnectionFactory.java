package jeus.jms.client.facility.factory;

import java.util.HashMap;
import java.util.HashSet;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.ServerSessionPool;
import javax.jms.TopicConnection;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.connection.JeusXAConnection;
import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.pool.JeusXAServerSessionPool;
import jeus.jms.common.pool.SessionPoolManager;

/**
 * Comparing to JeusConnectionFactory, JeusXAConnectionFactory creates
 * connection with xaSupport being set as 'true'.
 */
public class JeusXAConnectionFactory extends JeusConnectionFactory implements XAQueueConnectionFactory,
                                                                              XATopicConnectionFactory {

    /**
     * Every constructor sets xaSupport to true after delegating to the matching base constructor.
     * A constructor added here must do the same, or the flag keeps whatever the base constructor
     * left.
     */
    public JeusXAConnectionFactory() {
        super ();
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(JMSServiceChannelAddress address) {
        super (address);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(JMSServiceChannelAddress active, JMSServiceChannelAddress standby) {
        super (active, standby);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(String factoryName, JMSServiceChannelAddress address) {
        super (factoryName, address);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(String factoryName, JMSServiceChannelAddress active, JMSServiceChannelAddress standby) {
        super (factoryName, active, standby);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(String factoryName, int factoryType, HashSet addresses, String policyType,
            int maxThread, String clientID, boolean fixed, boolean ssl) {
        super (factoryName, factoryType, addresses, policyType, maxThread, clientID, fixed, ssl);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(String factoryName, int factoryType, HashSet activeAddresses,
            HashMap standbyAddresses, String policyType, int maxThread, String clientID, boolean fixed, boolean ssl) {
        super (factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed, ssl);
        this.xaSupport = true;
    }

    public JeusXAConnectionFactory(String factoryName, int factoryType, HashSet activeAddresses,
            HashMap standbyAddresses, String policyType, int maxThread, String clientID, boolean fixed, boolean ssl,
            long requestBlockingTime, boolean reconnectEnabled, long reconnectPeriod, long reconnectInterval) {
        super (factoryName, factoryType, activeAddresses, standbyAddresses, policyType, maxThread, clientID, fixed, ssl,
                requestBlockingTime, reconnectEnabled, reconnectPeriod, reconnectInterval);
        this.xaSupport = true;
    }

    /**
     * Creates an XA connection with the default user identity,
     * using the type of this connection factory.
     *
     * @return the connection
     * @throws JMSException Could not initiate XAConnection because of some problem.
     */
    public XAConnection createXAConnection() throws JMSException {
        // With no arguments the user identity is null, and the connection type comes from this
        // factory's factoryType rather than being fixed to queue or topic.
        return createXAConnection(null, null, this.factoryType);
    }

    /**
     * Creates an XA connection
     */
    public XAConnection createXAConnection(String userName, String password) throws JMSException {
        return createXAConnection(userName, password, this.factoryType);
    } 

    /**
     * Creates an XA connection of the given type (queue or topic).
     */
    public XAConnection createXAConnection(String userName, String password, int type) throws JMSException {
        // createJMSServerEntry is called on every request. The connection is returned only after
        // createConnection succeeds; a JMSException from it propagates with nothing returned.
        JMSServerEntry jmsServerEntry = createJMSServerEntry();

        // clientID and fixed come from the factory, so every connection made here starts with the
        // same client ID settings.
        JeusXAConnection con = new JeusXAConnection(jmsServerEntry, clientID, fixed, type);
        con.createConnection(userName, password);

        return con;
    }

    public boolean hasLocalAddress () {
        // Only the active addresses are checked; standby addresses are not consulted here.
        return JMSServiceChannelAddress.hasLocalAddress(activeAddresses);
    }

    /**
     * Creates an XA server session pool for use in a Java EE (Enterprise Edition) application server.
     */
    public ServerSessionPool createXASessionPool(SessionPoolManager pool, String userName, String password,
            int type) throws JMSException {

        // Same steps as createXAConnection, but the result is a JeusXAServerSessionPool bound to
        // the given SessionPoolManager. The credentials are used to open its connection.
        JMSServerEntry jmsServerEntry = createJMSServerEntry();
        JeusXAServerSessionPool con = new JeusXAServerSessionPool(jmsServerEntry, pool, clientID, fixed, type);
        con.createConnection(userName, password);

        return con;
    }

    /**
     * Creates an XA queue connection with the default user identity.
     *
     * @return the queue connection
     * @throws JMSException Could not initiate XAQueueConnection because of some problem.
     */
    public XAQueueConnection createXAQueueConnection() throws JMSException {
        // 81 is the type passed for queue connections, whatever this factory's own factoryType is.
        // The cast relies on the connection created for that type implementing XAQueueConnection.
        return (XAQueueConnection) createXAConnection(null, null, 81);
    }

    /**
     * Creates an XA queue connection with the given user identity.
     *
     * @param userName     User identity for creating Connection.
     * @param password     Password of the user identity for creating Connection.
     * @return the queue connection
     * @throws JMSException Could not initiate XAQueueConnection because of some problem.
     */
    public XAQueueConnection createXAQueueConnection(String userName, String password) throws JMSException {
        return (XAQueueConnection) createXAConnection(userName, password, 81);
    }
    /**
     * Creates an XA topic connection with the default user identity.
     *
     * @return the topic connection
     * @throws JMSException Could not initiate XATopicConnection because of some problem.
     */
    public XATopicConnection createXATopicConnection() throws JMSException {
        // 84 is the type passed for topic connections, likewise independent of factoryType.
        return (XATopicConnection) createXAConnection(null, null, 84);
    }

    /**
     * Creates an XA topic connection with the given user identity.
     *
     * @param userName     User identity for creating Connection.
     * @param password     Password of the user identity for creating Connection.
     * @return the topic connection
     * @throws JMSException Could not initiate XATopicConnection because of some problem.
     */
    public XATopicConnection createXATopicConnection(String userName, String password) throws JMSException {
        return (XATopicConnection) createXAConnection(userName, password, 84);
    }

    public Connection createConnection() throws JMSException {
        // When JMSServerEntry.RI_COMPATIBLE is set, even plain connection requests return XA
        // connections; otherwise the base factory handles them. The same switch guards each
        // create*Connection override below.
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXAConnection();
        }
        return super.createConnection();
    }

    public Connection createConnection(String userName, String password) throws JMSException {
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXAConnection(userName, password);
        }
        return super.createConnection(userName, password);
    }

    public QueueConnection createQueueConnection() throws JMSException {
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXAQueueConnection();
        }
        return super.createQueueConnection();
    }

    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXAQueueConnection(userName, password);
        }
        return super.createQueueConnection(userName, password);
    }

    public TopicConnection createTopicConnection() throws JMSException {
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXATopicConnection();
        }
        return super.createTopicConnection();
    }

    public TopicConnection createTopicConnection(String userName, String password) throws JMSException {
        if (JMSServerEntry.RI_COMPATIBLE) {
            return createXATopicConnection(userName, password);
        }
        return super.createTopicConnection(userName, password);
    }

    public String toString () {
        StringBuffer buffer = new StringBuffer ();
        // Example: a factory whose factoryType is 81 prints "XACF(81)" followed by
        // getDescription().
        buffer.append ("XACF(").append (factoryType).append (")").append (getDescription ());
        return buffer.toString ();
    }
}
