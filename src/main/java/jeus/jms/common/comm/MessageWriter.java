/*
 * Sends outgoing MessageContainers for one remote entry through a MessageTransport as a serial
 * executable. Callers either enqueue packets, which may be merged into a pending batch, and
 * schedule the writer on the entry's internal serial executor, or execute direct packets at once.
 * process hands each packet to the transport, and postProcess marks it sent. A synchronized
 * ConnectionState gates execution: only ACTIVE and CLOSING run, setTransport reactivates the
 * writer, and shutdown drops the transport.
 */
package jeus.jms.common.comm;

import java.io.IOException;

import jeus.jms.common.JMSBaseEntry;
import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.message.BatchMessage;
import jeus.jms.common.message.FileMessageImpl;
import jeus.jms.common.message.IntermediateSendMessage;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.MessageSerialExecutable;
import jeus.jms.server.message.ServerMessage;
import jeus.transport.MessageTransport;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS1;

public abstract class MessageWriter<E extends JMSRemoteEntry> extends MessageSerialExecutable<MessageContainer> {
    protected static final JeusLogger logger = LogUtils.getLogger(MessageWriter.class);
    protected E entry;
    /**
     * Read by postProcess and refreshed by setTransport without locking, so volatile makes a
     * refreshed value visible.
     */
    private volatile int packetVersion;
    private MessageTransport transport;
    private ConnectionState state;
    private final Object pendingLock = new Object();
    /**
     * The batch that new messages are added to; replaced whenever addMessage refuses a message,
     * and guarded by pendingLock.
     */
    private BatchMessage pendingBatchMessage;

    public MessageWriter(E entry, MessageTransport transport) {
        this.state = ConnectionState.ACTIVE;
        this.entry = entry;
        this.transport = transport;

        this.packetVersion = entry.getPacketVersion();
    }

    public void setTransport(MessageTransport transport) {
        // The transport and packet version are swapped and execution resumed only if the current
        // state may change to ACTIVE; otherwise the call has no effect.
        if (changeState(ConnectionState.ACTIVE)) {
            this.transport = transport;
            packetVersion = entry.getPacketVersion();
            resume();
        }

    }

    public boolean isExecutable() {
        return isState(ConnectionState.ACTIVE, ConnectionState.CLOSING) && super.isExecutable();
    }

    /**
     * Direct packets go straight to execute; others are queued and this writer is scheduled on the
     * entry's internal serial executor, which requires the entry to be a JMSBaseEntry.
     */
    public void sendNow(MessageContainer packet) throws IOException {
        if (packet.isDirect()) {
            sendDirect(packet);
        } else {
            enqueue(packet);
            ((JMSBaseEntry) entry).getInternalSerialExecutor().execute(this);
        }
    }

    protected boolean isDirect(MessageContainer packet) {
        return packet.isDirect();
    }

    public void enqueue(MessageContainer packet) throws IOException {
        packet.setSent(false);
        MessageContainer toBeEnqueued = getToBeEnqueued(packet);
        if (toBeEnqueued != null) {
            enqueueMessage(toBeEnqueued);
        }
    }

    public void sendDirect(MessageContainer packet) {
        packet.setSent(false);
        execute(packet);
    }

    /**
     * @param packet
     * @return container which will be enqueued for sending. null returned for no need for enqueue.
     * @throws IOException
     */
    private MessageContainer getToBeEnqueued(MessageContainer packet) throws IOException {
        MessageContainer toBeEnqueued = null;
        if (packet.isWriteOptimize()) {
            IntermediateSendMessage writableMessage = getWritableMessage(packet);

            // Batching applies only when it is enabled, entry.isUpperVersion(2, 3) holds, the
            // packet is not delayed and it allows batching; otherwise the writable message is
            // queued alone.
            if (!JeusJMSProperties.USE_BATCH_MESSAGE || !entry.isUpperVersion(2, 3) || packet.isDelayed() || !packet.canBatch()) {
                toBeEnqueued = writableMessage;
            } else {
                boolean bAddMessage = false;
                synchronized (pendingLock) {
                    if (pendingBatchMessage != null) {
                        bAddMessage = pendingBatchMessage.addMessage(writableMessage);
                    }
                    // When the pending batch accepts the message, null is returned because that
                    // batch is already queued; otherwise a fresh batch carrying the packet's entry
                    // and broker IDs and target 3 takes the message and is queued itself.
                    if (!bAddMessage) {
                        pendingBatchMessage = null;
                        MetaHeader metaHeader = new MetaHeader();
                        metaHeader.setEntryID(packet.getEntryID());
                        metaHeader.setBrokerID(packet.getBrokerID());
                        metaHeader.setTargetID((byte) 3);
                        pendingBatchMessage = new BatchMessage(metaHeader);
                        pendingBatchMessage.addMessage(writableMessage);
                        toBeEnqueued = pendingBatchMessage;
                    }
                }
            }

        } else {
            toBeEnqueued = packet;
        }
        return toBeEnqueued;
    }

    protected abstract IntermediateSendMessage getWritableMessage(MessageContainer packet) throws IOException;

    @Override
    protected void preProcess(MessageContainer message) {
        // A batch is disabled before it is written; once addMessage refuses a message,
        // getToBeEnqueued starts a new batch.
        if (message.isBatched()) {
            ((BatchMessage) message).disable();
        }
    }

    @Override
    public boolean process(MessageContainer message) throws Exception {
        if (message.isExpired()) {
            handleExpired(message);
            return true;
        } else if (message.isIgnored()) {
            handleIgnored(message);
            return true;
        } else {
            handleMessage(message);
            return true;
        }
    }

    @Override
    public boolean postProcess(MessageContainer packet, int result) {
        // A result of 0 marks the packet sent, records the packet version it went out with and
        // calls onWritten with the entry; any other result ends the current execution. The return
        // value is false only for result 3.
        if (0 == result) {
            packet.setSent(true);
            packet.setRefreshedVersion(packetVersion);
            packet.onWritten(entry);
        } else {
            executingCompleted();
        }

        super.postProcess(packet, result);

        return 3 != result;
    }

    public void handleExpired(MessageContainer message) {
    }

    public void handleIgnored(MessageContainer message) {
    }

    @Override
    public void executionFailed(MessageContainer message, Throwable t) {
    }

    public void handleMessage(MessageContainer message) throws IOException {
        sendMessage(message);
    }

    protected void sendMessage(MessageContainer message) throws IOException {
        // Fails with IOException once the state is CLOSED or shutdown has nulled the transport.
        if (isState(ConnectionState.CLOSED) || transport == null) {
            throw new IOException("Connection is closed.");
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS1._1001_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS1._1001_LEVEL, JeusMessage_JMS1._1001, new Object[]{message, this});
        }

        // type 70 is a file message
        if (message instanceof IntermediateSendMessage && message.getMessageType() == 70) {
            MessageContainer messageContainer = ((IntermediateSendMessage) message).getMessageContainer();
            // For a server-side file message, the client copy is sent with setURLOnly(false)
            // instead of the intermediate message.
            if (messageContainer instanceof ServerMessage) {
                FileMessageImpl fileMsg = (FileMessageImpl) ((ServerMessage) messageContainer).getClientMessageCopy();
                fileMsg.setURLOnly(false);
                message = fileMsg;
            }
        }

        transport.oneway(message);
    }

    /**
     * 전송할 메시지가 더 이상 없으면, Completed
     */
    public boolean isCompleted() {
        return isEmpty();
    }

    public boolean resetTransport() {

        // Suspends execution only if the state may move to CLOSED; a false return tells the caller
        // that nothing was reset.
        if (changeState(ConnectionState.CLOSED)) {
            suspend();
            return true;
        } else {
            return false;
        }
    }

    public void prepareShutdown() {
        // setState skips the isChangeableTo check, so the shutdown states are always applied.
        setState(ConnectionState.CLOSING);
    }

    public void shutdown() {
        setState(ConnectionState.CLOSED);
        suspend();
        transport = null;
    }

    public void flush() {
        startExecution();
    }

    public void startRecovery() {
        changeState(ConnectionState.RECOVER);
    }

    public void endRecovery() {
        changeState(ConnectionState.ACTIVE);
    }

    public void failedRecovery() {
        changeState(ConnectionState.CLOSED);
    }


    public synchronized void setState(ConnectionState state) {
        this.state = state;
    }


    public synchronized boolean isState(ConnectionState state) {
        return this.state == state;
    }

    public synchronized boolean isState(ConnectionState state1, ConnectionState state2) {
        return this.state == state1 || this.state == state2;
    }

    public synchronized boolean changeState(ConnectionState change) {
        if (state.isChangeableTo(change)) {
            state = change;
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        return entry + "[" + entry.getRemoteAddress() + "]";
    }
}
