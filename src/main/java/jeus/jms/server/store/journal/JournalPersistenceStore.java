package jeus.jms.server.store.journal;

import java.nio.ByteBuffer;

import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.store.InvalidRidException;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * An {@link PersistenceStore} implementation for {@link Journal}.
 *
 * @param <T> A type of {@link PersistenceStoreData}.
 *
 * @see PersistenceStoreData
 */
public abstract class JournalPersistenceStore<T extends PersistenceStoreData> extends BasePersistenceStore {
    private static JeusLogger logger = LogUtils.getLogger(JournalPersistenceStore.class);

    /**
     * Guards pendingDelete, the batch currently accepting asynchronous deletes.
     */
    private final Object deleteLock = new Object();
    private JournalBatchDeleteWork<T> pendingDelete;

    /**
     * Taken from the store manager once, at construction.
     */
    protected final StoreConnection journalConnection;

    protected JournalPersistenceStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore) {
        super(storeManager, dependentStore);
        journalConnection = storeManager.getJournalConnection();
    }

    // No physical recovery is needed for the journal store.
    public final void recover() throws Throwable {
    }

    /**
     * See {@link StoreReference} data recovered from underlying store.
     *
     * @param rid recovery id.
     * @param data recovered data.
     */
    public abstract void recovered(StoreRid rid, ByteBuffer data);


    /**
     * See {@link Class data} mapped with arbitrary {@link Integer magic number} to
     * restore from underlying store.
     *
     * @param magicNumber magic number to indicate data content.
     * @return {@link Class data} mapping the given magic number
     */
    public abstract Class getDataClassForMagicNumber(int magicNumber);

    /**
     * See {@link Integer magic number} for {@link Class data}.
     *
     * @return returns magic number.
     *
     * @see PersistenceStoreData
     */
    public abstract int[] getMagicNumbers();

    /**
     * Deletes the {@code data} from {@link JournalStore}.
     * <p>
     * Simple call to {@link #delete(boolean, PersistenceStoreData)} with
     * {@code sync = true}.
     *
     * @param data {@link PersistenceStoreData} to be deleted.
     *
     * @return {@link #delete(boolean, PersistenceStoreData)}.
     *
     * @see #delete(boolean, PersistenceStoreData)
     */
    public boolean delete(T data) {
        return delete(true, data);
    }

    /**
     * Deletes the {@code data} from {@link JournalStore}.
     * <p>
     * If {@code sync = true}, sequential delete operation will be performed by
     * {@link StoreConnection#delete(StoreRid)}; otherwise delayed delete operation
     * will be performed through {@link JournalBatchDeleteWork journal batch delete}
     * in another thread.
     *
     * @param sync synchronizes operation.
     * @param data target {@link PersistenceStoreData}.
     *
     * @return success status of the deletion.
     *
     * @see #delete(PersistenceStoreData)
     * @see JournalBatchDeleteWork
     */
    public boolean delete(boolean sync, T data) {
        checkState(48);

        // A null reference means the data was never stored or is already deleted, which counts as
        // success.
        JournalStoreReference storeRef = (JournalStoreReference) data.getStoreReference();
        if (storeRef == null) {
            return true;
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7541_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7541_LEVEL, JeusMessage_JMS5._7541, data);
        }
        if (sync) {
            try {
                journalConnection.delete(storeRef.getId());
                data.setStoreReference(null);
            } catch (InvalidRidException e) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7542_LEVEL)) {
                    LogUtils.log(logger, JeusMessage_JMS5._7542_LEVEL, JeusMessage_JMS5._7542, storeRef, e);
                }
                return false;
            } catch (StoreException e) {
                handleException(e);
                return false;
            }
        } else {
            JournalBatchDeleteWork<T> toBeExecuted = null;
            synchronized (deleteLock) {
                // With no open batch, or one that refuses the item, a new batch is created. Only a
                // newly created batch is handed to the delete queue; earlier ones were submitted
                // when they were created.
                if ((pendingDelete == null) || !pendingDelete.add(data)) {
                    pendingDelete = new JournalBatchDeleteWork<T>(this, getBatchDeleteName(),
                            journalConnection);
                    pendingDelete.add(data);
                    toBeExecuted = pendingDelete;
                }
            }
            // Submitted outside deleteLock so the lock is not held while queueing. This path
            // returns true before the record is deleted and leaves the data's reference in place.
            if (toBeExecuted != null) {
                storeManager.getDeleteQueue().startExecution(toBeExecuted);
            }
        }
        return true;
    }

    protected abstract String getBatchDeleteName();
}
