/*
 * Session-scoped producer that gives each incoming message a unique ID from its destination
 * manager. It then either enlists the message in the session's transaction or produces it at once,
 * firing the returned emitter only after success is recorded. It flags messages for client routing
 * (temporary destination) or server routing (another broker) and forwards client-routed messages
 * through the session. Admin replies go out through the session with the request flag cleared. The
 * last reply and delivery reply it was given are kept in volatile fields and resent on failover.
 */
package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.util.EventEmitter;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSProducer extends AbstractProducer implements FailoverListener {
    private final JMSSession session;
    private volatile AdminMessage reply;
    private volatile MessageHandleEvent deliveryReply;

    JMSProducer(JMSSession session, String destName, long connectionID, int producerID) throws JMSException {
        super(destName, connectionID, producerID);
        this.session = session;
        this.producerName = session + ".P" + producerID;
        // session is assigned before registerMBean, which adds the stats to the session.
        registerMBean();
    }

    public void handleException(MessageContainer packet, JMSException exception) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7251_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7251_LEVEL, JeusMessage_JMS5._7251, packet, exception);

        // Admin packets get a failure reply carrying the exception, and an error sending that
        // reply is only logged. Any other packet is treated as a ServerMessage and failed.
        if (packet.isAdminMessage()) {
            try {
                sendFailure(packet, exception);
            } catch (JMSException _e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7252_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7252_LEVEL, JeusMessage_JMS5._7252, packet, _e);
            }
        } else {
            failedMessage((ServerMessage)packet, exception);
        }
    }

    void deliverDestination(ServerMessage message) throws JMSException {
        DestinationIdentity destinationInfo = message.getDestination();
        DestinationManager topicManager = DestinationUtil.getDestinationManager(destinationInfo);
        // The unique ID is assigned before enlisting or producing, so both paths carry it.
        message.setId(topicManager.createUniqueID());

        EventEmitter emitter = null;
        if (message.isTransacted()) {
            session.enlistProducer(message, topicManager);
        } else {
            // The emitter returned by produce may be null, which the check below allows for.
            emitter = topicManager.produce(message, false);
        }

        // succeededMessage runs before the emitter fires, and also runs for transacted messages,
        // which have no emitter.
        succeededMessage(message);

        if (emitter != null) {
            emitter.emit();
        }
    }

    void clientRouting(ServerMessage message) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7253_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7253_LEVEL, JeusMessage_JMS5._7253, message);
        }

        prepareClientRouting(message);

        // A transacted routed message is enlisted and acknowledged at once with a clone of its
        // meta header, while a non-transacted one is sent as a routing request through the
        // session.
        if (message.isTransacted()) {
            session.enlistTemporaryProducer(message);
            acknowledge((MetaHeader)message.getMetaHeader().clone(), message.getMessageID());
        } else {
            session.sendRoutingRequest(this, message);
        }
    }

    /**
     * Decides whether the message is routed to a client (temporary destination)
     * or to another broker.
     */
    void checkMessageRouting(ServerMessage message) throws JMSException {
        DestinationIdentity destinationInfo = message.getDestination();

        // if destination is temporary
        message.setClientRouting(destinationInfo.isTemporary());

        // if destination belongs to a broker other than the local one
        String brokerName = destinationInfo.getBrokerName();
        // True only for a broker name that is non-null, non-empty and not the local broker's.
        // Null, "" or the local name all give false. Client and server routing are set
        // independently, so both can be true.
        message.setServerRouting(
                (brokerName != null && !"".equals(brokerName) && !JMSClusterService.LOCAL_BROKER_NAME.equals(brokerName)));

    }

    void failedMessage(ServerMessage message, JMSException throwable) {
        // A failed transacted message marks the session transaction failed before the parent's
        // handling.
        if (message.isTransacted()) {
            session.failedTransaction();
        }

        super.failedMessage(message, throwable);
    }

    void registerMBean() throws JMSException {
        super.registerMBean();
        session.addJMSProducerStats(stats);
    }

    void destroyMBean() {
        super.destroyMBean();
        session.removeJMSProducerStats(stats);
    }

    void stopProducer(AdminMessage message) throws JMSException {
        if (message.isRequestMessage()) {
            // Stopping only sends a reply, and only for request messages.
            sendReplyMessage(message);
        }
    }

    void closeProducer(AdminMessage message) throws JMSException {
        // Order is shutdown, removal from the session, then the optional reply.
        shutdown();
        session.removeProducer(producerID);

        if (message.isRequestMessage()) {
            sendReplyMessage(message);
        }
    }

    void increateMessageCounter() {
        super.increateMessageCounter();
        session.increaseMessage();
    }

    void sendReplyMessage(AdminMessage reply) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7255_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7255_LEVEL, JeusMessage_JMS5._7255, reply);
        }

        // Clearing the request flag turns the message into a reply before the session sends it.
        reply.setRequestFlag(false);
        session.sendMessage(reply);
    }

    J2EEManagedObject getParentMBeanObject() {
        return session.getMBeanObject();
    }

    private void sendFailure(MessageContainer packet, JMSException throwable) throws JMSException {
        // The failure reply reuses the failed packet's meta header.
        AdminMessage reply = MessageUtil.createAdminMessage(packet.getMetaHeader());
        reply.setException(throwable);
        sendReplyMessage(reply);
    }

    public void setReply(AdminMessage reply) {
        this.reply = reply;
    }

    public void setDeliveryReply(MessageHandleEvent deliveryReply) {
        this.deliveryReply = deliveryReply;
    }

    public void onFailover() {
        try {
            // Each stored reply has its sent flag cleared before being resent. A JMSException on
            // the first skips the second and is swallowed. The fields are not cleared, so a later
            // failover resends them again.
            if (reply != null) {
                reply.setSent(false);
                sendReplyMessage(reply);
            }
            if (deliveryReply != null) {
                deliveryReply.setSent(false);
                sendReplyMessage(deliveryReply);
            }
        } catch (JMSException _e) {
            // ignored
        }
    }

    public void onException(Exception ex) {
        // ignored
    }

}
