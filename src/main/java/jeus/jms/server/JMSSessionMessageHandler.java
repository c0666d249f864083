/*
 * Processes messages in one session scope one at a time and routes each by local target to a
 * consumer, a producer or this handler. For messages it keeps, handleMessage dispatches on the
 * operation ID to the session, its connection or JMSClientEntry's global-transaction calls, and it
 * sends the result back when the message is a request. A JMSException from a handler goes to that
 * handler's handleException. exceptionOccurred and executionFailed cover errors raised by the
 * serial executor, sending a failed reply for requests. No session is stored here; each message
 * supplies one through its handle scope.
 */
package jeus.jms.server;

import java.util.logging.Level;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MessageUtil;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.BrowseQueueMessage;
import jeus.jms.common.message.admin.CreateConsumerMessage;
import jeus.jms.common.message.admin.CreateProducerMessage;
import jeus.jms.common.message.admin.DeliveryCountMessage;
import jeus.jms.common.message.admin.DestinationCommandMessage;
import jeus.jms.common.message.admin.GlobalTransactionMessage;
import jeus.jms.common.message.admin.GlobalTransactionRecoverMessage;
import jeus.jms.common.message.admin.MultipleMessageHandleEvent;
import jeus.jms.common.message.admin.RequestConsumerCountMessage;
import jeus.jms.common.message.admin.SingleMessageHandleEvent;
import jeus.jms.common.message.admin.UnsubscribeMessage;
import jeus.jms.common.message.admin.WaitForCompletionMessage;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageHandler;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS;
import jeus.util.message.JeusMessage_JMS5;

final class JMSSessionMessageHandler extends MessageSerialExecutable<MessageContainer> implements MessageHandler {
    private static final JeusLogger logger = LogUtils.getLogger(JMSSessionMessageHandler.class);

    /**
     * The handle scope must be a JMSSession or the cast fails; the message itself is passed on to
     * getConsumer and getProducer.
     */
    public MessageHandler findMessageHandler(MessageContainer message) throws JMSException {
        JMSSession session = (JMSSession) message.getHandleScope();

        // 31 targets a consumer, 47 a producer; anything else is handled by the session itself
        switch (message.getLocalTargetID()) {
            case 31: {
                int consumerId = message.getConsumerID();
                return session.getConsumer(consumerId, message);
            }
            case 47: {
                int producerId = message.getProducerID();
                return session.getProducer(producerId, message);
            }
            default:
                return this;
        }
    }

    @Override
    public boolean process(MessageContainer packet) throws Exception {
        MessageHandler handler = findMessageHandler(packet);
        try {
            handler.handleMessage(packet);
            return true;
        } catch (JMSException e) {
            // The detail is logged only when FINE is enabled and the 5005 level is loggable, so
            // both checks must pass.
            if (logger.isLoggable(Level.FINE)) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5005_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5005_LEVEL, JeusMessage_JMS5._5005, new Object[]{packet, this}, e);
                }
            }
            handler.handleException(packet, e);
            return false;
        }
    }

    @Override
    public void exceptionOccurred(MessageContainer packet, JMSException error) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5006_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5006_LEVEL, JeusMessage_JMS5._5006, new Object[]{packet, this}, error);
        }

        if (packet.isRequestMessage()) {
            try {
                JMSSession session = (JMSSession) packet.getHandleScope();
                session.sendFailedReply(packet, error);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5007_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5007_LEVEL, JeusMessage_JMS5._5007, new Object[]{packet, this}, e);
                }
            }
        }
    }

    @Override
    public void executionFailed(MessageContainer packet, Throwable t) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5008_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5008_LEVEL, JeusMessage_JMS5._5008, new Object[]{packet, this}, t);
        }

        if (packet.isRequestMessage()) {
            JMSException error = new JMSException("internal error by " + (t != null ? t.toString() : null));
            try {
                JMSSession session = (JMSSession) packet.getHandleScope();
                session.sendFailedReply(packet, error);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5009_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5009_LEVEL, JeusMessage_JMS5._5009, new Object[]{packet, this}, e);
                }
            }
        }
    }

    /**
     * The cast assumes only admin messages reach this point, since consumer and producer traffic
     * is routed away in findMessageHandler. The reply is whatever handleAdminMessage returned; for
     * operation 1, the request itself is sent back.
     */
    public void handleMessage(MessageContainer packet) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5010_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5010_LEVEL, JeusMessage_JMS5._5010, new Object[]{packet, this});
        }

        AdminMessage result = handleAdminMessage((AdminMessage) packet);

        if (packet.isRequestMessage()) {
            JMSSession session = (JMSSession) packet.getHandleScope();
            session.sendReply(result);
        }
    }

    /**
     * Public messages are diverted first and always rejected. Other messages go by operation ID to
     * the session, to the connection for unsubscribe, or to JMSClientEntry to prepare, commit,
     * roll back, forget or recover global transactions, while starting and ending them stay on the
     * session. Each case casts to the subtype that operation carries, and an unknown ID raises
     * error 3100 with the ID as text, so ID 3 gives "3".
     */
    private AdminMessage handleAdminMessage(AdminMessage message) throws JMSException {
        if (message.isPublic()) {
            return handlePublicAdminMessage(message);
        }

        JMSSession session = (JMSSession) message.getHandleScope();

        switch (message.getOperationID()) {
            // Needs no work and returns the message unchanged as its own reply.
            case 1: {
                return message;
            }
            case 4: {
                return session.startSession(message);
            }
            case 5: {
                return session.stopSession(message);
            }
            case 6: {
                return session.closeSession(message);
            }
            case 7: {
                return session.getConnection().unsubscribe((UnsubscribeMessage) message);
            }
            case 10: {
                return session.createProducer((CreateProducerMessage) message);
            }
            case 11: {
                return session.createConsumer((CreateConsumerMessage) message);
            }
            case 12: {
                return session.createDurableConsumer((CreateConsumerMessage) message);
            }
            case 22: {
                return session.browseQueue((BrowseQueueMessage) message);
            }
            case 24: {
                return session.requestConsumerCount((RequestConsumerCountMessage) message);
            }
            case 25: {
                return session.getDeliveryCount((DeliveryCountMessage) message);
            }
            case 26: {
                return session.suspendConsumers((DestinationCommandMessage) message);
            }

            // Single and multiple acknowledgements share one method name; the cast picks the
            // overload.
            case 50: {
                return session.acknowledge((SingleMessageHandleEvent) message);
            }
            case 66: {
                return session.acknowledge((MultipleMessageHandleEvent) message);
            }
            case 81: {
                return session.commitLocalTransaction(message);
            }
            case 82: {
                return session.rollbackLocalTransaction(message);
            }
            case 96: {
                return session.startGlobalTransaction((GlobalTransactionMessage) message);
            }
            case 97: {
                return session.endGlobalTransaction((GlobalTransactionMessage) message);
            }
            case 98: {
                return JMSClientEntry.prepareGlobalTransaction(session, (GlobalTransactionMessage) message);
            }
            case 99: {
                return JMSClientEntry.commitGlobalTransaction(session, (GlobalTransactionMessage) message);
            }
            case 100: {
                return JMSClientEntry.rollbackGlobalTransaction(session, (GlobalTransactionMessage) message);
            }
            case 101: {
                return JMSClientEntry.forgetGlobalTransaction(session, (GlobalTransactionMessage) message);
            }
            case 102: {
                return JMSClientEntry.recoverGloabalTransaction(session, (GlobalTransactionRecoverMessage) message);
            }
            case 114: {
                return session.waitForCompletion((WaitForCompletionMessage) message);
            }
            default: {
                throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3100, Byte.toString(message.getOperationID()));
            }
        }
    }

    /**
     * Declared to return AdminMessage but always throws, so handleAdminMessage never returns for a
     * public message.
     */
    private AdminMessage handlePublicAdminMessage(AdminMessage message) throws JMSException {
        // public admin messages are not supported by the session handler
        throw JMSExceptionFactory.createJMSException(JeusMessage_JMS._3100, Byte.toString(message.getOperationID()));
    }

    /**
     * process calls this when this handler itself fails. For requests it builds a fresh admin
     * reply from the packet's meta header, sets the error on it and sends it with sendReply, not
     * sendFailedReply. A send failure is logged with that reply rather than the packet.
     */
    public void handleException(MessageContainer packet, JMSException error) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5011_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._5011_LEVEL, JeusMessage_JMS5._5011, new Object[]{packet, this}, error);
        }

        if (packet.isRequestMessage()) {
            AdminMessage exMessage = MessageUtil.createAdminMessage(packet.getMetaHeader());
            exMessage.setException(error);
            try {
                JMSSession session = (JMSSession) packet.getHandleScope();
                session.sendReply(exMessage);
            } catch (JMSException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5012_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._5012_LEVEL, JeusMessage_JMS5._5012, exMessage, e);
                }
            }
        }
    }

    /**
     * Shows the inherited size(), so three queued messages give SESSION.RCV.QUEUE[3].
     */
    public String toString() {
        return "SESSION.RCV.QUEUE[" + size() + "]";
    }
}
