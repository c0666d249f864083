/*
 * Records, for the journal store, a message this broker sent to a peer, identified by a server
 * message ID and a durable subscription ID. Each record has a SENT, COMPLETED or RECOVERED state
 * that may change after creation. The stored layout is the common peer and target fields, then the
 * two longs, then the state name, and the reading constructor consumes them in that order. The
 * ServerMessage itself is not stored, so after a reload it is null until setServerMesage supplies
 * it.
 */
package jeus.jms.server.cluster;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.journal.JournalStoreReference;

public class TransmitOutStatus extends TransmitStatus {
    public final static int MAGIC_NUMBER = 375961688;
    /**
     * Shared magic buffer, flipped once to position 0 and limit 4; getMagicByteBuffer hands out
     * duplicates so the shared position never moves.
     */
    public final static ByteBuffer MAGIC_BYTE_BUFFER = ByteBuffer.allocate(4);
    /**
     * -1 marks a record that has no durable subscription.
     */
    public final static long NO_DURABLE_SUBSCRIPTION_ID = -1;
    static {
        MAGIC_BYTE_BUFFER.putInt(MAGIC_NUMBER);
        MAGIC_BYTE_BUFFER.flip();
    }

    public enum State {SENT, COMPLETED, RECOVERED}

    private final long serverMessageID;
    private final long durableSubscriptionID;
    private State state;
    private ServerMessage serverMessage;

    public TransmitOutStatus(String peerName, CoordinationTarget coordinationTarget, ServerMessage serverMessage,
                             long serverMessageID, long durableSubscriptionID, State state) {
        super(peerName, coordinationTarget);
        this.serverMessage = serverMessage;
        this.serverMessageID = serverMessageID;
        this.durableSubscriptionID = durableSubscriptionID;
        this.state = state;
    }

    public TransmitOutStatus(JournalStoreReference ref, ByteBuffer buf) {
        super(ref, buf);
        this.serverMessageID = buf.getLong();
        this.durableSubscriptionID = buf.getLong();
        // The longs must be read before the state string to match the write order; State.valueOf
        // throws IllegalArgumentException for a name that is not an enum constant.
        this.state = State.valueOf(readStringContentForStore(buf));
    }

    public long getServerMessageID() {
        return serverMessageID;
    }

    public long getDurableSubscriptionID() {
        return durableSubscriptionID;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return this.state;
    }

    public void setServerMesage(ServerMessage serverMessage) {
        this.serverMessage = serverMessage;
    }

    public ServerMessage getServerMessage() {
        return serverMessage;
    }

    @Override
    public ByteBuffer getMagicByteBuffer() {
        return MAGIC_BYTE_BUFFER.duplicate();
    }

    @Override
    public ByteBuffer getContentForStore() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        writeCommonContentForStore(buffer);
        buffer.putLong(serverMessageID);
        buffer.putLong(durableSubscriptionID);
        // An enum's toString returns its constant name here, so State.valueOf on the reading side
        // restores the same state.
        writeStringContentForStore(state.toString(), buffer);
		buffer.flip();
		return buffer;
    }

    @Override
    public String toString() {
        // serverMessage can be null after a reload, in which case an empty string is printed in
        // its place.
        return new StringBuilder(super.toString()).append("OUT<").append(serverMessageID).append(':')
                .append(durableSubscriptionID).append(':').append(state.toString()).append(':')
                .append((serverMessage == null) ? "" : serverMessage.getMessageID().toString()).append(">]").toString();
    }
}
