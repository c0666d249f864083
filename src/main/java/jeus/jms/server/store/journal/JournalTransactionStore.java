/*
 * Persists XA transaction participants in a journal store and rebuilds them at startup. Each
 * participant is written as two buffers: a four-byte magic number, then the participant's own
 * content. Records read back arrive through recovered(StoreRid, ByteBuffer) and wait in a set
 * until resolveInternal reattaches their production and consumption objects from the message
 * stores and hands them to the transaction manager. Insert, update and delete write at once when
 * the participant has no journal synchronization. Otherwise they queue sync entries on it, whose
 * succeed callbacks set or clear the participant's store reference after the batch runs.
 */
package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAObject;
import jeus.jms.server.xa.XAObjectKey;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XASynchronization;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.store.DataUnit;
import jeus.store.InsertUnit;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.store.UpdateUnit;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JournalTransactionStore extends JournalPersistenceStore<XAParticipant> implements TransactionStore
{
    private static JeusLogger logger = LogUtils.getLogger(JournalTransactionStore.class);
    /**
     * Holds the magic number, filled and flipped once in the static block; it is never consumed
     * directly, only duplicated in createStoreData so each write gets its own position over the
     * same four bytes.
     */
    private final static ByteBuffer mnbuffer = ByteBuffer.allocate(4);
    /**
     * Participants read back during recovery, held until resolveInternal passes them on and clears
     * the set.
     */
    private Set<XAParticipant> recovered = new HashSet<XAParticipant>();

    static
    {
        mnbuffer.putInt(373387277);
        mnbuffer.flip();
    }

    public JournalTransactionStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore)
    {
        super(storeManager, dependentStore);
    }

    /**
     * The transaction manager's resolve is called only after this store's own prepare and resolve
     * have returned.
     */
    protected void startInternal() throws Throwable
    {
        prepare();
        resolve();
        JMSTransactionManager.getInstance().resolve();
    }

    /**
     * Only the participant magic number maps to XAParticipant; any other value yields
     * Object.class.
     */
    public Class getDataClassForMagicNumber(int magicNumber)
    {
        if (magicNumber == 373387277)
            return XAParticipant.class;
        return Object.class;
    }

    public void recovered(StoreRid storeRid, ByteBuffer byteBuffer)
    {
        try
        {
            // Skips the four-byte magic number written by createStoreData, so the slice handed to
            // XAParticipant starts at the participant content.
            byteBuffer.getInt();
            XAParticipant participant = new XAParticipant(new JournalStoreReference(storeRid), byteBuffer.slice());
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7671_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7671_LEVEL, JeusMessage_JMS5._7671, participant);
            recovered(participant.getId());
            recovered.add(participant);
        }
        catch (IOException e)
        {
            // A record that fails to parse is reported and never added to the set, so it is not
            // resolved.
            handleException(e);
        }
    }

    protected void resolveInternal() throws Throwable
    {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7672_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7672_LEVEL, JeusMessage_JMS5._7672);
        for (XAParticipant participant : recovered)
        {
            for (XAObjectKey xaObjectKey : participant.getXAObjectKeys())
            {
                XAObject xaObject = null;
                // Type 1 is recovered from the message store, 2 from the queue subscription store
                // and 4 from the durable subscription store; any other type leaves xaObject null.
                switch (xaObjectKey.getType())
                {
                    case 1:
                        xaObject = storeManager.getMessageStore().recoverXAProduction((XAProductionKey) xaObjectKey);
                        break;
                    case 2:
                        xaObject = storeManager.getQueueSubscriptionMessageStore().recoverXAConsumption((XAQueueConsumptionKey) xaObjectKey);
                        break;
                    case 4:
                        xaObject = storeManager.getDurableSubscriptionMessageStore().recoverXAConsumption((XATopicDurableSubscriptionKey) xaObjectKey);
                        break;
                }

                if (xaObject != null)
                {
                    participant.addXAObject(xaObject);
                }
                else
                {
                    // A key whose object cannot be recovered marks a prepared participant
                    // rollback-only; in any other status the key is skipped without changing the
                    // participant.
                    if (participant.getStatus().equals(XAParticipantStatus.PREPARED))
                    {
                        participant.setRollbackOnly();
                    }
                }
            }
            JMSTransactionManager.getInstance().recovered(participant);
        }
        // Clearing after the handoff keeps a later resolve from passing the same participants to
        // the transaction manager again.
        recovered.clear();
    }

    public int[] getMagicNumbers()
    {
        return new int[]{373387277};
    }

    public boolean insert(XAParticipant participant)
    {
        return insert(true, participant);
    }

    /**
     * Without a synchronization the record is written now and its rid becomes the store reference.
     * Otherwise an insert entry is queued, and the reference is set only when that batch succeeds.
     * Returns false only when the immediate write throws.
     */
    public boolean insert(boolean sync, XAParticipant participant)
    {
        checkState(48);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7673_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7673_LEVEL, JeusMessage_JMS5._7673, participant);
        JournalXASynchronization xaSync = (JournalXASynchronization) participant.getXASynchronization();
        if (xaSync == null)
        {
            try
            {
                ByteBuffer[] data = createStoreData(participant);
                StoreRid rid = journalConnection.insert(sync, true, data);
                participant.setStoreReference(new JournalStoreReference(rid));
                return true;
            }
            catch (IOException e)
            {
                handleException(e);
            }
            catch (StoreException e)
            {
                handleException(e);
            }
            return false;
        }
        xaSync.add(new XAParticipantInsertSyncData(participant));
        return true;
    }

    public boolean update(XAParticipant participant)
    {
        return update(true, participant);
    }

    /**
     * Only prepared participants are written; any other status returns true with no change. With
     * no store reference yet, the first queued data-unit insert found gets this update unit
     * attached and the update entry is queued too; if no queued insert exists, it falls back to
     * insert.
     */
    public boolean update(boolean sync, XAParticipant participant)
    {
        checkState(48);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7674_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7674_LEVEL, JeusMessage_JMS5._7674, participant);
        if (participant.getStatus() == XAParticipantStatus.PREPARED)
        {
            JournalXASynchronization xaSync = (JournalXASynchronization) participant.getXASynchronization();
            XAParticipantUpdateSyncData syncData = new XAParticipantUpdateSyncData(participant);
            JournalStoreReference storeRef = (JournalStoreReference) participant.getStoreReference();
            if (storeRef == null)
            {
                // exec is null when no insert or update has been queued yet; the loop is then
                // skipped and insert is used.
                Iterator<DataUnitSyncData> i = xaSync.exec == null ? null : xaSync.exec.getIterator();
                while (i != null && i.hasNext())
                {
                    DataUnitSyncData data = i.next();
                    if (data instanceof XAParticipantInsertSyncData)
                    {
                        try
                        {
                            InsertUnit insertUnit = (InsertUnit) ((XAParticipantInsertSyncData) data).getDataUnit();
                            insertUnit.setUpdateUnit((UpdateUnit) syncData.getDataUnit());
                            xaSync.add(syncData);
                            return true;
                        }
                        catch (IOException e)
                        {
                            handleException(e);
                            return false;
                        }
                    }
                }
                return insert(sync, participant);
            }
            // With a store reference already set, the queued update targets that rid when the
            // synchronization flushes.
            xaSync.add(syncData);
        }
        return true;
    }

    /**
     * A participant with no store reference was never written, so there is nothing to delete and
     * true is returned. With a synchronization the delete is queued; otherwise the inherited
     * delete runs now.
     */
    public boolean delete(boolean sync, XAParticipant participant)
    {
        JournalXASynchronization xaSync = null;
        JournalStoreReference storeRef = (JournalStoreReference) participant.getStoreReference();
        if (storeRef == null)
        {
            return true;
        }
        xaSync = (JournalXASynchronization) participant.getXASynchronization();
        if (xaSync != null)
        {
            xaSync.add(new XAParticipantDeleteSyncData(participant));
            return true;
        }
        else
        {
            return super.delete(sync, participant);
        }
    }

    protected String getBatchDeleteName()
    {
        return "BATCH_XA_PARTICIPANT_DELETE";
    }

    /**
     * Status value 3 gets a synchronization that flushes after prepare, 4 one that flushes after
     * commit, and any other value one that flushes after rollback.
     */
    public XASynchronization createXASynchronization(XAParticipantStatus status)
    {
        switch (status.getValue())
        {
            case 3:
                return new JournalXASynchronization.Prepare(this, journalConnection);
            case 4:
                return new JournalXASynchronization.Commit(this, journalConnection);
            default:
                return new JournalXASynchronization.Default(this, journalConnection);

        }
    }

    public XASynchronization createXASynchronization()
    {
        return new JournalXASynchronization(this, journalConnection);
    }
    
    /**
     * Duplicating the shared magic buffer means writing it does not move that buffer's position,
     * so every record starts with the same four bytes.
     */
    private static ByteBuffer[] createStoreData(XAParticipant xaParticipant) throws IOException
    {
        ByteBuffer data = xaParticipant.getContentForStore();
        ByteBuffer magic = mnbuffer.duplicate();
        return new ByteBuffer[]{magic, data};
    }

    /**
     * Builds its InsertUnit lazily and caches it. update can then attach an update unit to the
     * same object the batch later writes. On success the returned rid becomes the participant's
     * store reference.
     */
    private class XAParticipantInsertSyncData implements DataUnitSyncData
    {
        private final XAParticipant xaParticipant;
        private DataUnit unit;

        private XAParticipantInsertSyncData(XAParticipant xaParticipant)
        {
            this.xaParticipant = xaParticipant;
        }

        public DataUnit getDataUnit() throws IOException
        {
            if (unit == null)
            {
                unit = new InsertUnit(createStoreData(xaParticipant));
            }
            return unit;
        }

        public void succeed(StoreRid rid)
        {
            xaParticipant.setStoreReference(new JournalStoreReference(rid));
        }

        public void failed(Throwable e)
        {
        }
    }

    private class XAParticipantUpdateSyncData implements DataUnitSyncData
    {
        private final XAParticipant xaParticipant;
        private DataUnit unit;

        private XAParticipantUpdateSyncData(XAParticipant xaParticipant)
        {
            this.xaParticipant = xaParticipant;
        }

        /**
         * The unit is built once. When there is no store reference, its target rid is null; that
         * is the case where update attaches it to a queued insert.
         */
        public DataUnit getDataUnit() throws IOException
        {
            if (unit == null)
            {
                StoreReference storeRef = xaParticipant.getStoreReference();
                if (storeRef == null)
                {
                    unit = new UpdateUnit(null, createStoreData(xaParticipant));
                }
                else
                {
                    unit = new UpdateUnit(((JournalStoreReference) storeRef).getId(), createStoreData(xaParticipant));
                }
            }
            return unit;
        }

        public void succeed(StoreRid rid)
        {
        }

        public void failed(Throwable e)
        {
        }
    }

    /**
     * Deletes the participant's current record; success clears the store reference, so a later
     * delete call returns true without writing.
     */
    private class XAParticipantDeleteSyncData implements DeleteSyncData
    {
        private final XAParticipant xaParticipant;

        private XAParticipantDeleteSyncData(XAParticipant xaParticipant)
        {
            this.xaParticipant = xaParticipant;
        }

        public StoreRid getRid()
        {
            return ((JournalStoreReference) xaParticipant.getStoreReference()).getId();
        }

        public void succeed(StoreRid rid)
        {
            xaParticipant.setStoreReference(null);
        }

        public void failed(Throwable e)
        {
        }
    }
}
