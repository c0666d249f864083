/*
 * Base for persisted transfer records: it holds the peer name, the coordination target, and the
 * store reference the record is saved under. Subclasses call writeCommonContentForStore first and
 * then write their own fields. The buffer-reading constructor reads the peer name, the target type
 * name and the target key in that same order, so both sides must change together. Strings are
 * stored as an int byte length followed by the bytes.
 */
package jeus.jms.server.cluster;

import java.nio.ByteBuffer;

import javax.jms.JMSException;

import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.cluster.config.DestinationInfo;
import jeus.jms.server.cluster.config.DurableSubscriptionInfo;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.store.journal.JournalStoreReference;

public abstract class TransmitStatus implements PersistenceStoreData<StoreReference> {
    private final String peerName;
    private final CoordinationTarget coordinationTarget;
    /**
     * Null for a record built at run time until setStoreReference is called; set straight away
     * when the record is loaded from the journal.
     */
    private StoreReference storeRef;

    protected TransmitStatus(String peerName, CoordinationTarget coordinationTarget) {
    	this.peerName = peerName;
        this.coordinationTarget = coordinationTarget;
    }

    protected TransmitStatus(JournalStoreReference ref, ByteBuffer buf) {
    	storeRef = ref;
    	peerName = readStringContentForStore(buf);
        // valueOf throws IllegalArgumentException if the stored type name does not match a Type
        // constant.
        CoordinationTarget.Type coordinationType = CoordinationTarget.Type.valueOf(readStringContentForStore(buf));
        // Only QUEUE and DURABLE_SUBSCRIPTION keys are rebuilt; a TOPIC type leaves the target
        // null.
        switch (coordinationType) {
            case QUEUE:
                DestinationInfo.Key tempCoordinationTarget = null;

                try {
                    // If the queue key fails to parse, the JMSException is dropped and the target
                    // stays null.
                    tempCoordinationTarget = DestinationInfo.Key.valueOf(readStringContentForStore(buf));
                } catch (JMSException ignore)
                { /* ignore */ }

                coordinationTarget = tempCoordinationTarget;
                break;
            case DURABLE_SUBSCRIPTION:
                coordinationTarget = DurableSubscriptionInfo.Key.valueOf(readStringContentForStore(buf));
                break;
            default:
                coordinationTarget = null;
        }
    }

    protected void writeCommonContentForStore(ByteBuffer buffer) {
        writeStringContentForStore(peerName, buffer);
        // The type name comes first so that the reader knows which Key.valueOf to apply to the
        // target's toString; a key's toString must therefore parse back into an equal key.
        writeStringContentForStore(coordinationTarget.getType().toString(), buffer);
        writeStringContentForStore(coordinationTarget.toString(), buffer);
    }

    public String getPeerName() {
        return peerName;
    }

    public CoordinationTarget getCoordinationTarget() {
        return coordinationTarget;
    }

    public abstract ByteBuffer getMagicByteBuffer();

    public StoreReference getStoreReference() {
        return storeRef;
    }

    public void setStoreReference(StoreReference storeRef) {
        this.storeRef = storeRef;
    }

    @Override
    public String toString() {
        return new StringBuilder(TransmitStatus.class.getSimpleName()).append('[').append(peerName).append(':')
                .append(coordinationTarget).append(':').append((storeRef == null) ? "" : storeRef.getId().toString()).toString();
    }

    protected static void writeStringContentForStore(String str, ByteBuffer buf) {
        // getBytes and new String both use the platform default charset, so a stored string reads
        // back unchanged only under the same charset.
        byte[] bytes = str.getBytes();
        buf.putInt(bytes.length);
        buf.put(bytes);
    }

    protected static String readStringContentForStore(ByteBuffer buf) {
        // Reads the length prefix and then exactly that many bytes; a BufferUnderflowException
        // follows if fewer bytes remain.
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        return new String(bytes);
    }
}
