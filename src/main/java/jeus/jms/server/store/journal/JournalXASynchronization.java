/*
 * Collects the journal writes made inside one XA transaction and flushes them as batches at a
 * single phase. Inserts and updates share one executor and deletes another. Each executor is
 * created on first use and kept in a sequence ordered by which kind was queued most recently. The
 * base callbacks do nothing. The Prepare, Commit and Default subclasses run doSync after prepare,
 * commit or rollback, respectively. A failed batch reports to the store, calls failed on every
 * entry and throws XAException with XAER_RMERR.
 */
package jeus.jms.server.store.journal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.transaction.xa.XAException;

import jeus.jms.server.xa.XASynchronization;
import jeus.store.DataUnit;
import jeus.store.StoreConnection;
import jeus.store.StoreRid;

public class JournalXASynchronization implements XASynchronization
{
    private final JournalPersistenceStore store;
    private final StoreConnection connection;

    protected DataUnitSyncExecutor exec;
    protected DeleteSyncExecutor dexec;
    /**
     * Holds at most two executors, exec and dexec, each at most once, because checkLast removes an
     * executor before re-adding it.
     */
    protected final LinkedList<SyncExecutor> sequence;


    public JournalXASynchronization(JournalPersistenceStore store, StoreConnection connection)
    {
        this.store = store;
        this.connection = connection;
        sequence = new LinkedList<SyncExecutor>();
    }

    public void add(DataUnitSyncData insert)
    {
        if (exec == null)
        {
            exec = new DataUnitSyncExecutor(store, connection);
            sequence.addLast(exec);
        }

        exec.add(insert);
        checkLast(exec);
    }

    public void add(DeleteSyncData delete)
    {
        if (dexec == null)
        {
            dexec = new DeleteSyncExecutor(store, connection);
            sequence.addLast(dexec);
        }
        dexec.add(delete);
        checkLast(dexec);
    }

    /**
     * Example: queue an insert, then a delete, then an insert; the sequence goes [data], [data,
     * delete], then [delete, data]. All deletes then run before all data units, including the
     * first insert.
     */
    private void checkLast(SyncExecutor exec)
    {
        if (sequence.getLast() != exec)
        {
            sequence.remove(exec);
            sequence.addLast(exec);
        }
    }

    public void beforePrepare() throws XAException
    {
    }

    public void afterPrepare() throws XAException
    {
    }

    public void beforeCommit() throws XAException
    {
    }

    public void afterCommit() throws XAException
    {
    }

    public void beforeRollback() throws XAException
    {
    }

    public void afterRollback() throws XAException
    {
    }

    public void beforeDone() throws XAException
    {
    }

    public void afterDone() throws XAException
    {
    }

    /**
     * The first executor that throws ends the loop, so executors after it in the sequence do not
     * run.
     */
    protected final void doSync() throws XAException
    {
        for (SyncExecutor exec : sequence)
        {
            exec.doExecute();
        }
    }

    public abstract static class SyncExecutor<T extends JournalSyncData>
    {
        protected final JournalPersistenceStore store;
        protected final StoreConnection connection;
        protected final List<T> dataList;

        protected SyncExecutor(JournalPersistenceStore store, StoreConnection connection)
        {
            this.store = store;
            this.connection = connection;
            this.dataList = new ArrayList<T>();
        }

        public abstract void doExecute() throws XAException;

        public void add(T data)
        {
            dataList.add(data);
        }

        public Iterator<T> getIterator()
        {
            return dataList.iterator();
        }
    }

    public static class DataUnitSyncExecutor extends SyncExecutor<DataUnitSyncData>
    {
        public DataUnitSyncExecutor(JournalPersistenceStore store, StoreConnection connection)
        {
            super(store, connection);
        }

        /**
         * Units are collected in list order and written in one batchExecute call. Each entry then
         * gets the rid of the unit at its own index. An empty list writes nothing.
         */
        public void doExecute() throws XAException
        {
            if (dataList.isEmpty())
                return;
            try
            {
                DataUnit[] units = new DataUnit[dataList.size()];
                int index = 0;
                for (DataUnitSyncData dataUnitSyncData : dataList)
                {
                    units[index++] = dataUnitSyncData.getDataUnit();
                }
                connection.batchExecute(units);
                index = 0;
                for (DataUnitSyncData dataUnitSyncData : dataList)
                {
                    DataUnit unit = units[index++];
                    dataUnitSyncData.succeed(unit.getRid());
                }
            }
            catch (Throwable e)
            {
                // Any throwable lands here, including one from getDataUnit or a succeed callback.
                // Every entry then gets failed, even those whose succeed already ran.
                store.handleException(e);
                for (DataUnitSyncData insert : dataList)
                {
                    insert.failed(e);
                }
                throw new XAException(XAException.XAER_RMERR);
            }
        }
    }

    public static class DeleteSyncExecutor extends SyncExecutor<DeleteSyncData>
    {

        private DeleteSyncExecutor(JournalPersistenceStore store, StoreConnection connection)
        {
            super(store, connection);
        }

        public void doExecute() throws XAException
        {
            if (dataList.isEmpty())
                return;
            try
            {
                StoreRid[] deleteRids = new StoreRid[dataList.size()];
                int index = 0;
                for (DeleteSyncData delete : dataList)
                {
                    deleteRids[index++] = delete.getRid();
                }
                // succeed is given the rid fetched again from getRid after the batch, so each
                // entry must still resolve to the same rid at that point.
                connection.batchDelete(deleteRids);
                for (DeleteSyncData delete : dataList)
                {
                    delete.succeed(delete.getRid());
                }
            }
            catch (Throwable e)
            {
                store.handleException(e);
                for (DeleteSyncData delete : dataList)
                {
                    delete.failed(e);
                }
                throw new XAException(XAException.XAER_RMERR);
            }
        }
    }

    public static class Prepare extends JournalXASynchronization
    {
        public Prepare(JournalPersistenceStore store, StoreConnection connection)
        {
            super(store, connection);
        }

        public void afterPrepare() throws XAException
        {
            doSync();
        }
    }

    public static class Commit extends JournalXASynchronization
    {

        public Commit(JournalPersistenceStore store, StoreConnection connection)
        {
            super(store, connection);
        }

        public void afterCommit() throws XAException
        {
            doSync();
        }
    }

    public static class Default extends JournalXASynchronization
    {
        public Default(JournalPersistenceStore store, StoreConnection connection)
        {
            super(store, connection);
        }

        public void afterRollback() throws XAException
        {
            doSync();
        }
    }
}
