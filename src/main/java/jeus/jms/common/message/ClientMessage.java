/*
 * Abstract base for client-side messages. It adds transient consumer-side references and a body
 * wire format that can deflate whatever the subclass marshals. writeBody writes a compress flag
 * and then either the raw marshalled body or its original length, compressed length and deflated
 * bytes. readBody reverses that, inflating into memory before unmarshal runs. The consumption
 * calls pass work to the acknowledge manager or session set beforehand, and most of them do
 * nothing for temporary destinations.
 */
package jeus.jms.common.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.ServerSession;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.session.SessionFacility;
import jeus.jms.client.message.ClientMessageFactory;
import jeus.jms.common.JMSEntry;
import jeus.jms.common.message.admin.MessageHandleEvent;
import jeus.jms.common.util.AcknowledgeManager;
import jeus.jms.common.util.JMSByteArrayOutputStream;

public abstract class ClientMessage extends UserMessage implements Cloneable {

    /**
     * Consumer session responsible for acknowledge.
     */
    private transient SessionFacility session;
    /**
     * Only stored and returned by the accessors in this class.
     */
    private transient ServerSession serverSession;
    private transient AcknowledgeManager ackManager;
    private transient MessageListener listener;

    /**
     * Only stored and returned by the accessors in this class.
     */
    private transient boolean returnBack;

    public ClientMessage(byte type) {
        super(type);
    }

    public ClientMessage(MetaHeader header) {
        super(header);
    }

    public AcknowledgeManager getAckManager() {
        return ackManager;
    }

    /**
     * Builds a fresh header from the old header's message type alone, so every other meta field
     * returns to its default.
     */
    public void resetMetaHeader() {
        metaHeader = new MetaHeader(metaHeader.getMessageType());
    }

    /**
     * An explicit user choice (userCompaction) leaves the compress flag alone. Otherwise, with
     * global compression on, the body is compressed only when the estimate exceeds the threshold.
     * The base estimate of 0 never exceeds a threshold of zero or more.
     */
    public void checkAutoCompaction() {
        if (userCompaction()) {
            return;
        } else if (JMSServerEntry.USE_COMPRESS) {
           long estimated = getEstimatedLength();
           setCompress(estimated > JMSServerEntry.COMPRESS_THRESHOLD);
        }
    }

    /**
     * Subclasses override this to feed checkAutoCompaction; the base value disables size-based
     * compression.
     */
    public long getEstimatedLength() {
        return 0;
    }

    /**
     * Turns a relative delay into an absolute time, e.g. 5000 plus timestamp 1000000 gives
     * 1005000. Each call adds the timestamp again, so it must run once per message.
     */
    public void checkScheduledTime() {
        if (isScheduled()) {
            setScheduledTime(getScheduledTime() + getJMSTimestamp());
        }
    }

    @Override
    public void writeBody(DataOutput out) throws IOException {
        // Written first so readBody knows which layout follows.
        out.writeBoolean(compress);
        if (compress) {
            JMSByteArrayOutputStream bos = new JMSByteArrayOutputStream(1024);
            DataOutputStream dos = new DataOutputStream(bos);
            marshal(dos);
            byte[] input = bos.getBuffer();
            // Only the first offset bytes of the backing array are valid, so the array length
            // can't bound the input.
            int offset = bos.getValidBytesCount();
            // Starts with 256 bytes of headroom over the input; both loops double the array
            // whenever it is full.
            byte[] output = new byte[offset + 256];
            int compressed = 0;
            Deflater deflater = new Deflater();
            deflater.setInput(input, 0, offset);
            // Deflates until all input is consumed.
            for (;;) {
                if (compressed == output.length)
                    output = Arrays.copyOf(output, output.length * 2);
                int l = deflater.deflate(output, compressed, output.length - compressed);
                compressed += l;
                if (deflater.needsInput())
                    break;
            }
            // After finish(), the second loop drains the remaining compressed data and the stream
            // trailer until finished() reports the end.
            deflater.finish();
            for (;;) {
                if (compressed == output.length)
                    output = Arrays.copyOf(output, output.length * 2);
                int l = deflater.deflate(output, compressed, output.length - compressed);
                compressed += l;
                if (deflater.finished())
                    break;
            }
            // readBody expects the original length, then the compressed length, then exactly that
            // many bytes.
            out.writeInt(offset);
            out.writeInt(compressed);
            out.write(output, 0, compressed);
        } else {
            marshal(out);
        }
    }

    @Override
    public void readBody(DataInput in) throws IOException {
        compress = in.readBoolean();
        if (compress) {
            // org is the declared uncompressed size and cur is the compressed size; negative
            // values are rejected before any allocation.
            int org = in.readInt();
            int cur = in.readInt();
            if (org < 0 || cur < 0) {
                throw new IOException("invalid compressed body length: " + org + ", " + cur);
            }
            byte[] input = readCompressed(in, cur);
            // Capacity is capped at 8192, so a large declared org doesn't force a large allocation
            // before data arrives.
            ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(org, 8192));
            byte[] chunk = new byte[4096];
            long uncompressed = 0;
            Inflater inflater = new Inflater();
            try {
                inflater.setInput(input);
                while (!inflater.finished()) {
                    int l;
                    try {
                        l = inflater.inflate(chunk);
                    } catch (DataFormatException dataFormatException) {
                        throw new IOException(dataFormatException.getMessage());
                    }
                    // A zero-byte result while more input or a dictionary is needed means the
                    // compressed bytes ended early; without this check the loop would spin
                    // forever.
                    if (l == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new IOException("incomplete compressed body");
                    }
                    uncompressed += l;
                    // Bounds memory to the declared size: with org 100, a first chunk of 4096
                    // bytes fails at once.
                    if (uncompressed > org) {
                        throw new IOException("compressed body exceeds declared length " + org);
                    }
                    output.write(chunk, 0, l);
                }
            } finally {
                // Releases the inflater's native memory on both success and failure.
                inflater.end();
            }
            in = new DataInputStream(new ByteArrayInputStream(output.toByteArray()));
        }
        // Reads from the raw stream or from the decompressed buffer, depending on the flag.
        unmarshal(in);
    }

    /**
     * Reads in chunks of at most 8192 bytes, so memory grows with data actually received; length
     * 20000 reads 8192, 8192 and 3616. readFully throws EOFException on a short stream, and length
     * 0 returns an empty array.
     */
    private static byte[] readCompressed(DataInput in, int length) throws IOException {
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, n);
            bos.write(chunk, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * The subclass body format; unmarshal must read exactly what this writes.
     */
    abstract void marshal(DataOutput out) throws IOException;

    abstract void unmarshal(DataInput in) throws IOException;

    /**
     * Backs up the contents before locking the body and properties read-only.
     */
    public void prepareMessage() {
        backupContents();
        setReadOnlyBody(true);
        setReadOnlyProperty(true);
    }

    /**
     * The manager used by consuming, onMessage, consumed and runtimeException; it must be set
     * before those are called.
     */
    public void setExecutionContext(AcknowledgeManager handler) {
        ackManager = handler;
    }

    /**
     * The session used by acknowledge.
     */
    public void setExecutionSession(SessionFacility session) {
        this.session = session;
    }

    public ServerSession getServerSession() {
        return serverSession;
    }

    public void setServerSession(ServerSession serverSession) {
        this.serverSession = serverSession;
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the ID consumed before notifying the manager.
     */
    public void consuming(int ackmode) {
        if (!getDestination().isTemporary()) {
            messageID.setConsumed(true);
            ackManager.messageConsuming(ackmode, this);
        }
    }

    /**
     * The manager is told before the listener runs.
     */
    public void onMessage() {
        ackManager.onMessage(listener, this);
        listener.onMessage(this);
    }

    public void consumed(int ackmode) throws JMSException {
        if (!getDestination().isTemporary()) {
            ackManager.messageConsumed(ackmode, this);
        }
    }

    @Override
    public void acknowledge() throws JMSException {
        if (getDestination().isTemporary()) {
            return;
        }
        session.clientAcknowledge();
    }

    public void runtimeException(int ackmode, RuntimeException re) throws JMSException {
        if (getDestination().isTemporary()) {
            return;
        }
        ackManager.handleRuntimeException(ackmode, re, this);
    }

    public boolean isReturnBack() {
        return returnBack;
    }

    public void setReturnBack(boolean returnBack) {
        this.returnBack = returnBack;
    }

    @Override
    public void onReconnect(JMSEntry entry) {
        if (isTransacted()) {
            setIgnored(true);
        }
    }

    /**
     * A sent, non-transacted message whose recovery failed is ignored. An event carrying a cloned
     * header, the redelivery limit and the persisted flag is passed with a MessageSendException.
     * Otherwise the superclass handles recovery, and a failed recovery gets a new ID from the
     * entry's broker and entry IDs.
     */
    @Override
    public void onRecover(boolean recovered, JMSEntry entry) {
        if (isSent() && !recovered && !isTransacted()) {
            setIgnored(true);
            MessageHandleEvent reply =
                    MessageUtil.createEventMessage(
                            (byte) 50,
                            (MetaHeader) getMetaHeader().clone(),
                            getMessageID());
            reply.setIntegerFlag(getRedeliveryLimit());
            reply.setBooleanFlag(isPersisted());
            entry.replyAndFireException(this, reply, new MessageSendException(this));
        } else {
            super.onRecover(recovered, entry);
            if (!recovered) {
                messageID = messageID.recreate(entry.getBrokerID(), entry.getId());
            }
        }
    }

    @Override
    public void onResurrect(boolean recovered, JMSEntry entry) {
    }

    /**
     * Copies clones of the meta header, ID, header and properties into a factory-built instance.
     * Body fields and transient consumer references aren't copied; subclasses add their own body.
     */
    public ClientMessage getMessageClone() {
        ClientMessage message = ClientMessageFactory.createUserMessage(metaHeader.getClone());
        message.messageID = messageID.getClone();
        message.msgHeader = msgHeader.getClone();
        message.properties = properties == null ? null : properties.getClone();

        return message;
    }

    @Override
    public abstract Object clone();

    @Override
    public String toString() {
        // Prefix R: marks a redelivered message and F: a first delivery.
        return (getJMSRedelivered() ? "R:" : "F:") + super.toString();
    }
}
