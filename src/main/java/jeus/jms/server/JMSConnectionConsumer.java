/*
 * Server-side consumer owned by a connection rather than a session. Outgoing messages are stamped
 * with a target and this consumer's ID and handed to the owning connection. Statistics are
 * registered under the connection's management bean when it has one, or built standalone
 * otherwise.
 */
package jeus.jms.server;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.JMSConnectionConsumerResource;
import jeus.jms.server.mbean.JMSConnectionResource;
import jeus.jms.server.mbean.stats.JMSEndpointStats;

public class JMSConnectionConsumer extends AbstractConsumer implements MessageHandler {
    private final JMSConnection connection;

    public JMSConnectionConsumer(SubscriptionManager subscription, JMSConnection connection, long entryID, int connectionID, int consumerID) {
        super(subscription, entryID, connectionID, consumerID);
        this.connection = connection;
        // The name is the connection's string form plus ".C" and the consumer ID, e.g. consumer 7
        // gives "<connection>.C7". registerMBean uses it as the bean name.
        consumerName = connection + ".C" + consumerID;
    }

    public void closeConsumer() {
        shutdown();
        // shutdown runs first, so the connection only drops this consumer's ID after the consumer
        // has stopped.
        connection.consumerRemoved(consumerID);
    }

    void registerMBean() throws JMSException {
        JMSConnectionResource connectionResource = connection.getMbeanObject();
        if (connectionResource != null) {
            try {
                mbean = JMSConnectionConsumerResource.createMBean(consumerName, connectionResource, this);
                stats = (JMSEndpointStats)mbean.getstats();
            } catch (InstanceAlreadyExistsException e) {
                // A bean that already exists under this name is reported as a resource allocation
                // failure.
                throw new ResourceAllocationException("exception occurred creating mbean for " + this);
            }
        } else {
            // With no connection bean, standalone stats are built from the name and destination,
            // so stats is set on both branches.
            stats = JMSConnectionConsumerResource.createStats(consumerName, getSubscriptionManager().getDestinationName());
        }
    }

    void destroyMBean() {
        // The stats are detached from the connection before the parent class destroys the bean.
        connection.removeJMSConsumerStats(stats);
        super.destroyMBean();
    }

    void sendData(MessageContainer message) throws JMSException {
        // Target 23 and the consumer ID are stamped before the connection sends the message; the
        // session consumer uses 31 instead.
        message.setTargetID((byte) 23);
        message.setConsumerID(consumerID);
        connection.sendMessage(message);
    }

}
