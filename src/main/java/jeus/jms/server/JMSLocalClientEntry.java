/*
 * Server-side half of an in-process client link. It stands in for a client in the same JVM and
 * delivers outgoing messages to a paired server entry through a serial handler rather than a
 * socket. Incoming client messages are wrapped as server messages, with file messages stored
 * through an assembler first, before the base class handles them. Outgoing messages are either
 * queued on the internal executor or processed on the caller's thread. Expired messages are
 * dropped, and subscription messages are reported to a listener before and after dispatch. The
 * entry registers with its channel on start and unregisters during shutdown.
 */
package jeus.jms.server;

import java.io.IOException;

import javax.jms.JMSException;

import jeus.jms.Version;
import jeus.jms.client.JMSServerEntry;
import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.comm.FileMessageAssembler;
import jeus.jms.common.message.ClientMessage;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.message.SubscriptionMessageEventListener;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JMSLocalClientEntry extends JMSClientEntry {
    /**
     * Together with the port below, getRemoteAddress reports "localhost:-1", since no network peer
     * exists.
     */
    private static final String SAME_VM_ADDR = "localhost";

    private static final int SAME_VM_PORT = -1;

    private JMSServerEntry serverEntry;

    private MessageSerialExecutable writer;

    /**
     * Extracts the numeric ID from names built by createName: "JMSClient-LE42" and "LE42" both
     * give 42, while null, blank or any other prefix gives -1. Text after "LE" that is not numeric
     * makes Long.valueOf throw NumberFormatException.
     */
    public static long parseName(String name) {
        // The name is trimmed in place, so the prefix checks below see the trimmed text.
        if (name == null || (name = name.trim()).length() == 0)
            return -1;
        if (name.startsWith("JMSClient-"))
            name = name.substring("JMSClient-".length());
        if (name.startsWith("LE"))
            return Long.valueOf(name.substring(2));
        else
            return -1;
    }

    public JMSLocalClientEntry(JMSServerEntry serverEntry) throws JMSException {
        // Every local client entry is attached to the local broker's first channel.
        super(JMSBroker.getLocalBroker().getFirstChannel());
        this.serverEntry = serverEntry;
        // serverEntry must be assigned before init, because init builds the writer around it.
        init();

        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6881_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6881_LEVEL, JeusMessage_JMS5._6881, Long.valueOf(id));
        }
    }

    public Version getVersion() {
        return Version.PROVIDER_VERSION;
    }

    /**
     * Both overloads return false, since this entry always reports the provider's own version.
     */
    public boolean isLessVersion() {
        return false;
    }

    public boolean isLessVersion(int major, int minor) {
        return false;
    }

    public void sendData(MessageContainer message) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6882_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6882_LEVEL, JeusMessage_JMS5._6882, new Object[]{message, this});
        }
        // Queued on the internal executor and processed later. sendDirect below runs the same
        // handler on the caller's thread and wraps any failure in a JMSException carrying only the
        // cause's text.
        internalExecutor.execute(writer, message);
    }

    public void sendDirect(MessageContainer message) throws JMSException {
        try {
            writer.process(message);
        } catch (Exception e) {
            throw new JMSException("failed to send for " + e.toString());
        }
    }

    public void recvData(MessageContainer message) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6883_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._6883_LEVEL, JeusMessage_JMS5._6883, new Object[]{message, this});
        }
        // Messages that are not ClientMessage instances reach the base class unchanged.
        if (message instanceof ClientMessage) {
            if (message instanceof FileMessageImpl) {
                try {
                    // A file message is stored through the assembler first. An IOException is
                    // printed and rethrown unchecked, so the message never reaches the base class.
                    FileMessageAssembler assembler = new FileMessageAssembler(true);
                    message = assembler.storeFileMessage((FileMessageImpl)message);
                } catch (IOException _e) {
                    _e.printStackTrace();
                    throw new RuntimeException(_e.toString());
                }
            }
            message = new ServerMessage((ClientMessage)message);
        }
        super.recvData(message);
    }

    public void init() throws JMSException {
        super.init();
        // The writer is rebuilt on every init call, always targeting the current serverEntry.
        writer = new MessageHandlerImpl(serverEntry);
    }

    public void unregisterClientChannel() {
        channel.unregisterClientEntry(this);
    }

    public String createName() {
        return "JMSClient-LE" + id;
    }

    public boolean isRemote() {
        return false;
    }

    public String getRemoteAddress() {
        return SAME_VM_ADDR + ':' + SAME_VM_PORT;
    }

    public void start() {
        channel.registerClientEntry(this);
    }

    public void prepareShutdown() {
        // Only the first call gets past the compareAndSet; repeated calls return at once.
        if (!closed.compareAndSet(false, true))
            return;
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6884_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._6884_LEVEL, JeusMessage_JMS5._6884, this);
        try {
            // A failure here is only logged, so the entry is still unregistered from its channel.
            writer.startExecution();
        } catch (Throwable e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6885_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._6885_LEVEL, JeusMessage_JMS5._6885, new Object[] {this, e.getMessage()}, e);
        }
        unregisterClientChannel();
    }

    public void shutdown() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6887_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._6887_LEVEL, JeusMessage_JMS5._6887, this);
        try {
            // Each step has its own try block, so clearResource still runs when prepareShutdown
            // throws.
            prepareShutdown();
        } catch (Throwable e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6888_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._6888_LEVEL, JeusMessage_JMS5._6888, new Object[] {this, e.getMessage()}, e);
        }
        try {
            clearResource();
        } catch (Throwable e) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6889_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._6889_LEVEL, JeusMessage_JMS5._6889, new Object[] {this, e.getMessage()}, e);
        }
    }

    /**
     * Serial handler that delivers this entry's outgoing messages to the paired server entry.
     */
    public class MessageHandlerImpl extends MessageSerialExecutable<MessageContainer> {
        private JMSBaseEntry peer;

        private MessageHandlerImpl(JMSBaseEntry channel) {
            peer = channel;
        }

        protected void preProcess(MessageContainer message) {
            // Subscription messages notify the listener's onBeforeDispatch before the parent's
            // preProcess runs; the listener may be null.
            if (message.isSubscriptionMessage()) {
                SubscriptionMessageEventListener listener = SubscriptionMessage.getSubscriptionMessageEventListener();
                if (listener != null) {
                    listener.onBeforeDispatch((SubscriptionMessage)message);
                }
            }
            super.preProcess(message);
        }

        public boolean process(MessageContainer message) throws Exception {
            try {
                // Returns true on success. Any exception is logged and rethrown as a JMSException,
                // so callers never see false.
                conveyReference(message);
                return true;
            } catch (Exception _e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6890_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._6890_LEVEL, JeusMessage_JMS5._6890, new Object[] {message, _e}, _e);
                throw JMSExceptionFactory.createJMSException("failed to send message", _e);
            }
        }

        public void exceptionOccurred(MessageContainer message, JMSException e) {
        }

        private void conveyReference(MessageContainer message) throws IOException {
            // A non-admin message must be a ServerMessage. An expired message returns without
            // reaching the peer. Otherwise the peer gets the client copy, and a subscription
            // message is marked DISPATCHED and reported to onAfterDispatch before that delivery.
            // Admin messages are passed on as they are.
            if (!message.isAdminMessage()) {
                ServerMessage serverMessage = (ServerMessage)message;

                if (serverMessage.isExpired())
                    return;

                message = serverMessage.getClientMessageCopy();

                if (serverMessage.isSubscriptionMessage()) {
                    ((SubscriptionMessage)serverMessage).onSubscriptionEvent(SubscriptionEvent.DISPATCHED);
                    SubscriptionMessageEventListener listener = SubscriptionMessage.getSubscriptionMessageEventListener();
                    if (listener != null) {
                        listener.onAfterDispatch((SubscriptionMessage)serverMessage);
                    }
                }
            }

            peer.recvData(message);
        }
    }
}
