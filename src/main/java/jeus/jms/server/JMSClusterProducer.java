/*
 * A cluster-side producer bound to one JMSClusterEntry takes incoming packets through the
 * superclass handleMessage and turns any JMSException into a failure report. A message can go one
 * of three ways: deliverDestination hands it to the local destination manager, while clientRouting
 * and serverRouting prepare it and pass it back to the entry's routing handler. Admin replies,
 * including error replies, also leave through the entry. The entry field is shared by routing,
 * replies and MBean parenting, so it must be set before any of these run.
 */
package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.message.ServerMessage;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSClusterProducer extends AbstractProducer {

    protected JMSClusterEntry entry;

    /**
     * The producer name joins the entry name and connection ID, so entry "b1" with connId 5 gives
     * "b1.P5". registerMBean runs only after entry and producerName are assigned.
     */
    public JMSClusterProducer(String destName, JMSClusterEntry entry, long connId) throws JMSException {
        super(destName, connId, -1);

        this.entry = entry;
        producerName = entry.getName() + ".P" + connId;

        registerMBean();
    }

    /**
     * A JMSException from superclass processing is not propagated to the caller; it is turned into
     * a failure report here.
     */
    public void handleMessage(MessageContainer packet) {
        try {
            super.handleMessage(packet);
        } catch (JMSException e) {
            handleException(packet, e);
        }
    }

    /**
     * An admin packet gets a reply that carries the exception, built from the packet's meta
     * header. Any other packet is cast to ServerMessage and marked failed. If the error reply
     * itself cannot be sent, that failure is only logged.
     */
    public void handleException(MessageContainer packet, JMSException exception) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6791_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6791_LEVEL, JeusMessage_JMS5._6791, packet, exception);
        }

        // report to administrative message send request
        if (packet.isAdminMessage()) {
            AdminMessage reply = MessageUtil.createAdminMessage(packet.getMetaHeader());
            reply.setException(exception);

            try {
                sendReplyMessage(reply);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6792_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._6792_LEVEL, JeusMessage_JMS5._6792, reply, e);
                }
            }
        } else {
            failedMessage((ServerMessage) packet, exception);
        }
    }

    void deliverDestination(ServerMessage packet) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6793_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6793_LEVEL, JeusMessage_JMS5._6793, packet);
        }

        // The message is flagged for local consumption before the destination manager sees it.
        // succeededMessage is reached only if produce does not throw.
        packet.setLocalConsume(true);

        DestinationIdentity dest = packet.getDestination();
        DestinationManager manager = DestinationUtil.getDestinationManager(dest);
        manager.produce(packet);

        succeededMessage(packet);
    }

    /**
     * Client and server routing differ only in the prepare step; both return the message to the
     * entry together with this producer.
     */
    void clientRouting(ServerMessage packet) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6794_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6794_LEVEL, JeusMessage_JMS5._6794, packet);
        }

        prepareClientRouting(packet);
        entry.handleRoutingRequest(this, packet);
    }

    void serverRouting(ServerMessage packet) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6795_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6795_LEVEL, JeusMessage_JMS5._6795, packet);
        }

        prepareServerRouting(packet);
        entry.handleRoutingRequest(this, packet);
    }

    void sendReplyMessage(AdminMessage reply) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6796_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6796_LEVEL, JeusMessage_JMS5._6796, reply);
        }

        reply.setTargetID((byte) 3);
        entry.sendReplyMessage(reply);
    }

    void stopProducer(AdminMessage reply) throws JMSException {
        // do nothing
    }

    /**
     * The reply argument is not used; closing just shuts the producer down.
     */
    void closeProducer(AdminMessage reply) throws JMSException {
        shutdown();
    }

    /**
     * This producer's MBean is parented under the entry's managed object.
     */
    J2EEManagedObject getParentMBeanObject() {
        return entry.getMBeanObject();
    }

}
