/*
 * Client-side half of the in-process link: a server entry bound to the local broker's fixed ID and
 * name. It exchanges messages with a paired peer entry instead of a network connection.
 * setMessagePeer must be called before any send, because it builds the serial handler and copies
 * the peer's ID. Outgoing messages are stamped with entry and broker IDs and queued, and
 * non-transacted client messages are cloned before the peer receives them. Incoming file messages
 * are stored through an assembler before the base class handles them.
 */
package jeus.jms.server;

import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.comm.JMSServerEntryContext;
import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.comm.FileMessageAssembler;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.cluster.facility.JMSClusterService;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSLocalServerEntry extends JMSServerEntry {
    private MessageHandlerImpl sendQueue;

    public JMSLocalServerEntry(JMSServerEntryContext context) {
        super(context);

        brokerID = JMSClusterService.LOCAL_BROKER_ID;
        brokerName = JMSClusterService.LOCAL_BROKER_NAME;

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7191_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7191_LEVEL, JeusMessage_JMS5._7191, new Object[]{new Short(brokerID), brokerName});
        }
    }

    public Version getVersion() {
        return Version.PROVIDER_VERSION;
    }

    public boolean isLessVersion() {
        return false;
    }

    public boolean isLessVersion(int major, int minor) {
        return false;
    }

    /**
     * Does nothing, since the entry stays bound to the local broker ID set in the constructor.
     */
    protected void switchover(short brokerID) {
        // do nothing
    }

    public void setMessagePeer(JMSBaseEntry channel) {
        sendQueue = new MessageHandlerImpl(channel);
        // The entry takes the peer's ID, so both halves of the link share one ID.
        setId(channel.getId());
    }

    public void sendData(MessageContainer message) throws JMSException {
        // The IDs are stamped before logging and queueing, so the handler sees a fully addressed
        // message.
        message.setEntryID(id);
        message.setBrokerID(brokerID);

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7192_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7192_LEVEL, JeusMessage_JMS5._7192, new Object[]{message, this});
        }

        // Asynchronous path. sendDirect runs the handler on the caller's thread and wraps any
        // failure in a JMSException with the cause's text.
        internalExecutor.execute(sendQueue, message);
    }

    public void sendDirect(MessageContainer message) throws JMSException {
        try {
            sendQueue.process(message);
        } catch (Exception e) {
            throw new JMSException("failed to send for " + e.toString());
        }
    }

    public void recvData(MessageContainer message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7193_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7193_LEVEL, JeusMessage_JMS5._7193, new Object[]{message, this});
        }

        if (message instanceof FileMessageImpl) {
            try {
                // Same storing step as the client entry, but with the assembler flag false. An
                // IOException is printed and rethrown unchecked.
                FileMessageAssembler assembler = new FileMessageAssembler(false);
                message = assembler.storeFileMessage((FileMessageImpl)message);
            } catch (IOException _e) {
                _e.printStackTrace();
                throw new RuntimeException(_e.toString());
            }
        }
        super.recvData(message);
    }

    public void prepareShutdown() {
        // Only the first call proceeds. The send queue's startExecution runs before the close
        // message is sent, and a JMSException from sending is logged, not thrown.
        if (!closed.compareAndSet(false, true))
            return;
        sendQueue.startExecution();
        try {
            sendCloseMessage();
        } catch (JMSException e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7194_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7194_LEVEL, JeusMessage_JMS5._7194, e);
        }
    }

    public boolean isRemote() {
        return false;
    }

    public class MessageHandlerImpl extends MessageSerialExecutable<MessageContainer> {
        private JMSBaseEntry peer;

        public MessageHandlerImpl(JMSBaseEntry channel) {
            peer = channel;
        }

        public boolean process(MessageContainer message) throws Exception {
            ClientMessage clone;

            // Transacted client messages pass as the same object, and other client messages are
            // cloned, so the peer gets its own instance. Admin messages pass unchanged. Exceptions
            // from the peer propagate; otherwise this returns true.
            if (!message.isAdminMessage()) {
                ClientMessage clientMessage = (ClientMessage)message;
                if (clientMessage.isTransacted()) {
                    clone = clientMessage;
                } else {
                    clone = (ClientMessage)clientMessage.clone();
                }
                message = clone;
            }
            peer.recvData(message);
            return true;
        }

        public boolean postProcess(MessageContainer message, int flag) {
            // When the flag is 0, the message's sent flag is cleared before the parent's
            // postProcess runs.
            if (0 == flag) {
                message.setSent(false);
            }
            return super.postProcess(message, flag);
        }
    }
}
