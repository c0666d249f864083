/*
 * Rebuilds and persists message status records in the journal. Each record is a fixed four-byte
 * magic number followed by the status's own stored content. During recovery, recovered() collects
 * decoded statuses. resolveInternal, which start also runs, then matches each status against the
 * message store's recovered messages: it hands the message to its destination manager, or deletes
 * the status when no message exists or its code calls for removal. Single and batched insert,
 * update and delete write through the shared journal connection and keep each status's store
 * reference equal to its journal record id.
 */
package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.MessageStatusStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.store.InsertUnit;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.store.UpdateUnit;

/**
 * An {@link MessageStatusStore} implementation for {@link Journal}.
 *
 */
public class JournalMessageStatusStore extends JournalPersistenceStore<MessageStatus> implements MessageStatusStore {
    /**
     * A HashSet, so statuses equal under MessageStatus.equals collapse to one, and resolveInternal
     * visits them in no fixed order.
     */
    private final Set<MessageStatus> recovered = new HashSet<MessageStatus>();
    private JournalMessageStore messageStore;
    /**
     * Shared header for every status record; writers pass duplicate() so each write gets its own
     * position and limit over the same bytes, and the shared buffer stays readable from position
     * zero.
     */
    public static final ByteBuffer MAGIC_BYTE_BUFFER = ByteBuffer.allocate(4);

    // Magic number prefixed to every stored message status.
    static {
        MAGIC_BYTE_BUFFER.putInt(376031068);
        MAGIC_BYTE_BUFFER.flip();
    }

    public JournalMessageStatusStore(PersistenceStoreManager storeManager, JournalMessageStore messageStore) {
        super(storeManager, messageStore);
        this.messageStore = messageStore;
    }

    @Override
    protected void startInternal() throws Throwable {
        resolveInternal();
    }

    @Override
    public void recovered(StoreRid rid, ByteBuffer input) {
        // Skips the four-byte magic header so MessageStatus reads its content from the first byte
        // after it.
        input.getInt();
        MessageStatus status = new MessageStatus(new JournalStoreReference(rid), input);
        recovered.add(status);
    }

    @Override
    public Class getDataClassForMagicNumber(int magicNumber) {
        if (magicNumber == 376031068)
            return MessageStatus.class;

        return Object.class;
    }

    @Override
    public int[] getMagicNumbers() {
        return new int[]{376031068};
    }

    @Override
    protected String getBatchDeleteName() {
        return "BATCH_SERVER_MESSAGE_DELETE";
    }

    @Override
    protected void resolveInternal() throws Throwable {
        ServerMessage message;
        // Must run while the message store still holds its recovered messages, since
        // retrieveServerMessage and recoverMessageStatus look them up by message ID.
        for (MessageStatus status : recovered) {
            switch (status.getCurrent()) {
            case 32:
                // retrieveServerMessage removes the message from the message store's recovered
                // map, so that store's own resolve pass no longer sees it.
                message = messageStore.retrieveServerMessage(status);
                if (message != null) {
                    message.getDestinationManager().recoverReceived(message);
                    message.setStatus(status);
                } else {
                    // Cleanup inconsistent status data
                    delete(false, status);
                }
                break;
            case 48:
                message = messageStore.retrieveServerMessage(status);
                if (message != null) {
                    ((QueueManager) message.getDestinationManager()).recoverTransmitted(message);
                    message.setStatus(status);
                } else {
                    // Cleanup inconsistent status data
                    delete(false, status);
                }
                break;
            case 96:
                // Cleanup status to be removed
                delete(false, status);
                break;
            default:
                // Other codes only attach the status to the recovered message, if any, leaving the
                // message for the message store's resolve pass.
                messageStore.recoverMessageStatus(status);
                break;
            }
        }
        DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
        for (DestinationManager manager : managers) {
            manager.triggerRecovery();
        }
    }

    public void insert(MessageStatus status) {
        checkState(48);
        try {
            ByteBuffer data = status.getContentForStore();
            // The journal assigns the record id; on IOException or StoreException the status keeps
            // its previous reference.
            StoreRid rid = journalConnection.insert(new ByteBuffer[]{MAGIC_BYTE_BUFFER.duplicate(), data});
            status.setStoreReference(new JournalStoreReference(rid));
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public void insert(MessageStatus[] statuses) {
        checkState(48);
        InsertUnit[] inserts = new InsertUnit[statuses.length];
        try {
            for (int i = 0; i < statuses.length; i++) {
                inserts[i] = new InsertUnit(new ByteBuffer[]{MAGIC_BYTE_BUFFER.duplicate(),
                        statuses[i].getContentForStore()});
            }

            // All units are written in one call; rids are read back from each InsertUnit only
            // afterwards, in the same order as statuses.
            journalConnection.batchInsert(inserts);

            for (int i = 0; i < statuses.length; i++) {
                statuses[i].setStoreReference(new JournalStoreReference(inserts[i].getRid()));
            }
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public void update(MessageStatus status) {
        checkState(48);
        try {
            JournalStoreReference storeRef = (JournalStoreReference) status.getStoreReference();
            ByteBuffer data = status.getContentForStore();
            // Rewrites the record under the id from the earlier insert, so the status must already
            // hold a JournalStoreReference.
            journalConnection.update(storeRef.getId(), new ByteBuffer[]{MAGIC_BYTE_BUFFER.duplicate(), data});
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public void update(MessageStatus[] statuses, short next) {
        checkState(48);
        UpdateUnit[] updates = new UpdateUnit[statuses.length];
        try {
            for (int i = 0; i < statuses.length; i++) {
                JournalStoreReference storeRef = (JournalStoreReference) statuses[i].getStoreReference();
                // The new code is set before serializing so the stored content carries it; the
                // in-memory change stays even if batchUpdate throws.
                statuses[i].setCurrent(next);
                updates[i] = new UpdateUnit(storeRef.getId(), new ByteBuffer[]{MAGIC_BYTE_BUFFER.duplicate(), statuses[i]
                        .getContentForStore()});
            }
            journalConnection.batchUpdate(updates);
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public boolean delete(MessageStatus[] statuses) {
        checkState(48);
        List<StoreRid> rids = new LinkedList<StoreRid>();
        try {
            for (MessageStatus status : statuses) {
                rids.add(((JournalStoreReference) status.getStoreReference()).getId());
            }
            // References are cleared only after the batch returns, so on a StoreException every
            // status keeps its reference and false is returned.
            journalConnection.batchDelete(rids.toArray(new StoreRid[rids.size()]));
            for (MessageStatus status : statuses) {
                status.setStoreReference(null);
            }
            return true;
        } catch (StoreException e) {
            handleException(e);
            return false;
        }
    }
}
