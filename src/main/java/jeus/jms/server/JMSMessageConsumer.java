/*
 * Session-scoped consumer. Messages are stamped with target 31 and the consumer ID and sent
 * through the owning session. Acknowledgements are either enlisted in the session's transaction or
 * applied at once, and failed transacted requests mark the session transaction as failed.
 * Statistics are registered under the session's bean when one exists, or built standalone
 * otherwise. Either way they are added to the session when registered and removed from it after
 * the bean is destroyed.
 */
package jeus.jms.server;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.InstanceAlreadyExistsException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.mbean.JMSConsumerResource;
import jeus.jms.server.mbean.JMSSessionResource;
import jeus.jms.server.mbean.stats.JMSEndpointStats;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSMessageConsumer extends JMSConsumer {
    private final JMSSession session;

    public JMSMessageConsumer(SubscriptionManager subscription, JMSSession session, long entryID, int connectionID, int consumerID) {
        super(subscription, entryID, connectionID, consumerID);
        this.session = session;
        // The name is the session's string form plus ".C" and the consumer ID, e.g.
        // "<session>.C4".
        consumerName = session + ".C" + consumerID;
    }

    public JMSSession getSession() {
        return session;
    }

    /*
     * Handles exception for an administration message and fails the
     * session transaction when the failed request was transacted
     */
    public void handleException(MessageContainer packet, JMSException exception) {
        // The packet must be an AdminMessage, since the cast below is unconditional.
        super.handleException(packet, exception);

        switch (((AdminMessage)packet).getOperationID()) {
            // Only operations 50 and 66 inspect the transacted flag; any other operation gets only
            // the parent's handling.
            case 50:
            case 66:
                boolean isTransacted = ((AdminMessage)packet).getBooleanFlag();
                if (isTransacted) {
                    session.failedTransaction();
                }
                break;
        }
    }

    void handleAcknowlege(boolean transacted, MessageID id) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5941_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._5941_LEVEL, JeusMessage_JMS5._5941, new Object[]{
                            (transacted ? "transacted " : ""), id});

        // Transacted acknowledgements hand the ID and subscription manager to the session, while
        // others are acknowledged immediately.
        if (transacted) {
            session.enlistConsumer(id, manager);
        } else {
            acknowledge(id);
        }
    }

    public void closeConsumer() {
        shutdown();
        // The consumer is shut down before the session forgets its ID.
        session.removeConsumer(consumerID);
    }

    void registerMBean() throws JMSException {
        JMSSessionResource sessionResource = session.getMBeanObject();
        // The session bean is fetched again inside the call; the null check guards only the first
        // fetch.
        if (sessionResource != null) {
            try {
                mbean = JMSConsumerResource.createMBean(consumerName, session.getMBeanObject(), this);
                stats = (JMSEndpointStats)mbean.getstats();
            } catch (InstanceAlreadyExistsException e) {
                throw new ResourceAllocationException("exception occurred creating mbean for " + this);
            }
        } else {
            SubscriptionManager sub = getSubscriptionManager();
            // Standalone stats also record whether the subscription is durable.
            stats = JMSConsumerResource.createStats(consumerName, sub.getDestinationName(), sub.isDurable());
        }
        session.addJMSConsumerStats(stats);
    }

    void destroyMBean() {
        // Unlike the connection consumer, the parent destroys the bean first and the session drops
        // the stats afterwards.
        super.destroyMBean();
        session.removeJMSConsumerStats(stats);
    }

    void sendData(MessageContainer message) throws JMSException {
        message.setTargetID((byte) 31);
        message.setConsumerID(consumerID);
        session.sendMessage(message);
    }

}
