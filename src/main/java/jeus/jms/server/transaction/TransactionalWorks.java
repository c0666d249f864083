/*
 * Collects the works of one JMS transaction (producer sends, consumer acknowledgements and sends
 * to temporary destinations) and drives them through a storage transaction context, for either XA
 * or local transactions. For XA, end() runs each work's prepare inside a global context started
 * with the xid, prepare() asks the storage to prepare, and commit() or rollback() finishes the
 * storage side and then commits or rolls back each work in the order it was added. For local
 * transactions, commitLocalTransaction() prepares, commits and finishes the works in one call
 * against a local context. The state field holds javax.transaction.Status codes and is read and
 * changed under the instance lock. completed() empties the work list and cancels any timeout task,
 * which would otherwise roll the works back when it fires.
 */
package jeus.jms.server.transaction;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

import javax.jms.JMSException;
import javax.jms.TransactionRolledBackException;
import javax.transaction.Status;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.JMSXid;
import jeus.jms.server.JMSConnection;
import jeus.jms.server.manager.Scheduler;
import jeus.jms.server.manager.StorageManager;
import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.manager.TransactionalDestination;
import jeus.jms.server.manager.TransactionalEntity;
import jeus.jms.server.manager.TransactionalSubscription;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.persistence.GlobalTransactionContext;
import jeus.jms.server.persistence.LocalTransactionContext;
import jeus.jms.server.persistence.Storage;
import jeus.jms.server.persistence.StorageException;
import jeus.jms.server.persistence.StorageTransactionContext;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStoreAdaptor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * A transaction is "active" after start() and "completed" after commit() or rollback().
 * TransactionalWorks is a container object for TransactionalWork objects.
 */
public class TransactionalWorks implements Status {
    private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms");

    public static final int PREPARE = 0;
    public static final int COMMIT = 1;
    public static final int ROLLBACK = 2;

    /**
     * Extra state codes set above the javax.transaction.Status range, which ends at 9, so
     * getString can name them without clashing with a standard status.
     */
    public static final int END_STATUS_NONE = -1;
    public static final int END_STATUS_SUCCESS = 10;
    public static final int END_STATUS_FAIL = 11;
    public static final int END_STATUS_SUSPEND = 12;

    /**
     * Starts at 0, which is STATUS_ACTIVE, so a new instance reports itself active until prepare,
     * commit or a rollback moves it on.
     */
    private int state;
    /**
     * A synchronized list, so single add, clear and isEmpty calls are atomic; the order of adds is
     * the order in which works are prepared, committed and rolled back.
     */
    private final List<TransactionalWork> works;
    private final TransactionStoreAdaptor storeAdaptor; // StoreAdaptor from the PersistenceStoreManager
    /**
     * The timeout in milliseconds last passed to the storage context; it stays 0 until
     * checkTimeout sees a different value.
     */
    private long timeout = 0L;
    /**
     * The pending timeout task, if any; it is cancelled when checkTimeout replaces it and when
     * completed() runs.
     */
    private TimerTask timeoutTask;
    /**
     * Set by start() and used by checkTimeout to measure the time elapsed since the transaction
     * began.
     */
    private long startTime;
    /**
     * Counts works whose prepare finished in end(); executePrepare uses it to decide whether to
     * report read-only, and rollback uses it to decide whether storage and works need undoing.
     */
    private int executedWorks;
    /**
     * Set from the storage's prepare vote, or set to true when prepare finds no works; when true,
     * executeCommit and rollback skip the storage step.
     */
    private boolean readOnly = false;

    public TransactionalWorks() {
        works = Collections.synchronizedList(new LinkedList<>());
        storeAdaptor = PersistenceStoreManager.getInstance().createTransactionStoreAdaptor();
    }

    public boolean isXa() {
        return false;
    }

    /**
     * Adds a TransactionalWork object to the TransactionalWork list.
     *
     * @param work TransactionalWork
     */
    public void addWork(TransactionalWork work) {
        works.add(work);
    }

    /**
     * Appends all given works after the existing ones, keeping their order.
     */
    public void addWorks(List<TransactionalWork> works) {
        this.works.addAll(works);
    }

    /**
     * Gets a copy of TransactionalWork list. The inner list is cleared.
     *
     * @return TransactionalWork list
     */
    public List<TransactionalWork> getWorks() {
        // Locks the list so the copy and the clear happen as one step against other list calls.
        // For an empty list it returns the shared immutable empty list, and for works A and B it
        // returns a new list [A, B] and leaves this list empty.
        synchronized (works) {
            try {
                return works.isEmpty() ? Collections.emptyList() : new LinkedList<>(works);
            } finally {
                works.clear();
            }
        }
    }

    /**
     * Adds a temporary producer(producer = TransactionalWork) to TransactionalWork object.
     *
     * @param message    target server message
     * @param connection target JMSConnection for send
     */
    public void addTemporaryProducer(ServerMessage message, JMSConnection connection) {
        // A temporary-destination send does no storage work; it is sent through the connection
        // only when the transaction commits.
        TransactionalWork producer = new TransactedTemporaryProducer(message, connection);
        addWork(producer);
    }

    /**
     * Adds a producer(= TransactionalWork) to TransactionalWork object.
     *
     * @param message target server message
     * @param manager target TransactionalDestination
     * @throws JMSException An internal error occurs.
     */
    public void addProducer(ServerMessage message, TransactionalDestination manager) throws JMSException {
        TransactionalWork provider = createTransactedProducer(message, manager);
        addWork(provider);
    }

    /**
     * Adds a consumer(= TransactionalWork) to TransactionalWork object.
     *
     * @param messsage target server message
     * @param manager  target TransactionalSubscription
     * @throws JMSException An internal error occurs.
     */
    public void addConsumer(SubscriptionMessage messsage, TransactionalSubscription manager) throws JMSException {
        TransactionalWork consumer = createTransactedConsumer(messsage, manager);
        addWork(consumer);
    }

    /**
     * Adds an acknowledge message to TransactionalWork object.
     *
     * @param messageID  message id
     * @param manager target SubscriptionManager
     * @throws javax.jms.JMSException internal error occurred
     */
    public void addConsumer(MessageID messageID, SubscriptionManager manager) throws JMSException {
        // Looks up the pending acknowledgement for the id and queues it as a consumer work, with
        // the same manager acting as the TransactionalSubscription.
        SubscriptionMessage messsage = manager.getAcknowledge(messageID);
        addConsumer(messsage, manager);
    }

    /**
     * Creates a TransactionalWork object for a message from the producer.
     *
     * @param message message
     * @param manager target TransactionalDestination
     * @return TransactionalWork object
     * @throws javax.jms.JMSException An internal error occurs.
     */
    private TransactionalWork createTransactedProducer(ServerMessage message, TransactionalDestination manager)
            throws JMSException {
        return new TransactionalProducer(message, manager);
    }

    /**
     * Creates a TransactionalWork object for a message from the consumer.
     *
     * @param messsage message
     * @param manager  target TransactionalSubscription
     * @return TransactionalWork object
     * @throws javax.jms.JMSException An internal error occurs.
     */
    private TransactionalWork createTransactedConsumer(SubscriptionMessage messsage, TransactionalSubscription manager)
            throws JMSException {
        return new TransactionalConsumer(messsage, manager);
    }

    /**
     * Only the two final outcomes count, so a transaction that is still preparing, committing or
     * rolling back is not completed.
     */
    public synchronized boolean isCompleted() {
        return state == STATUS_COMMITTED || state == STATUS_ROLLEDBACK;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Final or rolling-back states are left as they are; any other state becomes
     * STATUS_MARKED_ROLLBACK, which makes prepare, commit and commitLocalTransaction roll back and
     * throw instead of going ahead.
     */
    public synchronized void setRollbackOnly() {
        switch (state) {
            case STATUS_COMMITTED:
            case STATUS_ROLLEDBACK:
            case STATUS_ROLLING_BACK:
                break;
            default:
                setState(STATUS_MARKED_ROLLBACK);
        }
    }

    /**
     * Records only the start time; end() later compares it with the timeout through checkTimeout.
     */
    protected void start(JMSXid xid, int flag, long timeout) throws XAException {
        startTime = System.currentTimeMillis();
    }

    /**
     * Throws XA_RBTIMEOUT once the elapsed time passes the timeout; otherwise, if the timeout
     * differs from the stored one, it pushes it to the storage and schedules a new task for the
     * remaining time. For example, with a start 5000 ms ago and a timeout of 30000 ms, the context
     * gets 30 seconds and a new task fires after 25000 ms; calling again with the same 30000
     * changes nothing.
     */
    private void checkTimeout(GlobalTransactionContext context, long timeout) throws XAException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7071_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7071_LEVEL, JeusMessage_JMS5._7071,
                    new Object[]{new Long(this.timeout), new Long(timeout)});
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > timeout) {
            throw new XAException(XAException.XA_RBTIMEOUT); // timeout has expired.
        }

        long remainingTimeout = timeout - elapsedTime;
        // The task is only rescheduled when the timeout value changes, so repeated end() calls
        // with the same timeout keep the first task and its original deadline.
        if (this.timeout != timeout) {
            setTransactionTimeout(context, timeout);
            this.timeout = timeout;

            // Cancelling the old task first leaves at most one timer pending for this transaction.
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }

            timeoutTask = new TransactionTimeoutTask(this);
            Scheduler.scheduleTask(timeoutTask, remainingTimeout);
        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so 1500 ms becomes 1 second and
     * anything under 1000 ms becomes 0; a null context is skipped.
     */
    private void setTransactionTimeout(GlobalTransactionContext context, long timeout) throws XAException {
        if (context != null) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7072_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7072_LEVEL, JeusMessage_JMS5._7072,
                        new Integer((int) (timeout / 1000)));
            }
            context.setTransactionTimeout((int) (timeout / 1000));
        }
    }

    /**
     * Runs when the XA branch ends: it prepares every queued work in a global storage context
     * started with the xid and ends that context with success or failure. It has no effect when no
     * works are queued.
     */
    protected void end(JMSXid xid, int flag, long timeout) throws XAException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7073_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7073_LEVEL, JeusMessage_JMS5._7073, xid.toString());
        }

        if (works.isEmpty()) {
            return;
        }

        Storage storage = StorageManager.getCurrentStorage();

        // Gets a tx context for the current global transaction.
        GlobalTransactionContext context = storage.createGlobalTransactionContext(this);

        // If the timeout check or the context start fails, the storage handles the exception and
        // the context is released before the exception is rethrown, so no context is left open.
        try {
            checkTimeout(context, timeout);
            context.start(xid, 0);
        } catch (XAException xae) {
            storage.handleXAException(xae);
            context.releaseResource();
            throw xae;
        }

        // preExecute and the postExecute in the finally block bracket the work loop, so
        // postExecute runs even when a work fails.
        context.preExecute();

        JMSException workException = null;
        try {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7074_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7074_LEVEL, JeusMessage_JMS5._7074, new Integer(works.size()));
            }

            // Stops at the first work whose prepare throws; executedWorks then counts only the
            // works before it, which later decides what rollback has to undo.
            Iterator it = works.iterator();
            while (it.hasNext()) {
                TransactionalWork work = (TransactionalWork) it.next();
                work.prepare(context);
                executedWorks++;
            }
        } catch (JMSException e) {
            e.printStackTrace();
            workException = e;
        } finally {
            context.postExecute();
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7075_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7075_LEVEL, JeusMessage_JMS5._7075, new Integer(executedWorks));
            }
        }

        try {
            // A failed work ends the branch with TMFAIL instead of TMSUCCESS, and the context is
            // released in either case.
            context.end(xid, workException == null ? XAResource.TMSUCCESS : XAResource.TMFAIL);
        } catch (XAException e) {
            storage.handleXAException(e);
            throw e;
        } finally {
            context.releaseResource();
        }

        // The work failure is reported only after the context has ended and been released, as a
        // resource manager error.
        if (workException != null) {
            throw new XAException(XAException.XAER_RMERR);
        }
    }

    /**
     * Runs the prepare phase: a transaction marked rollback-only is rolled back and fails with
     * XA_RBROLLBACK, and an empty one votes read-only and is treated as committed at once.
     */
    public synchronized int prepare(JMSXid xid, long timeout) throws XAException {
        if (state == STATUS_MARKED_ROLLBACK) {
            rollback(xid);
            throw new XAException(XAException.XA_RBROLLBACK);
        }

        if (works.isEmpty()) {
            readOnly = true;
            setState(STATUS_COMMITTED);
            return XAResource.XA_RDONLY;
        }

        // If executePrepare throws, the state stays STATUS_PREPARING; only a normal return reaches
        // STATUS_PREPARED.
        setState(STATUS_PREPARING);

        int result = executePrepare(xid, timeout);

        setState(STATUS_PREPARED);
        // A read-only vote means no commit phase follows, so the state goes straight to committed.
        if (result == XAResource.XA_RDONLY) {
            setState(STATUS_COMMITTED);
        }

        return result;
    }

    /**
     * Returns 0 (XA_OK) unless the storage voted read-only and no work was executed. For example,
     * a read-only storage vote with executedWorks at 2 still returns XA_OK, so commit will run;
     * readOnly stays true, and executeCommit then skips only the storage commit.
     */
    private synchronized int executePrepare(JMSXid xid, long timeout) throws XAException {
        Storage storage = StorageManager.getCurrentStorage();
        GlobalTransactionContext context = storage.createGlobalTransactionContext(this);

        try {
            readOnly = context.prepare(xid) == XAResource.XA_RDONLY;
            int state = 0;

            if (executedWorks == 0 && readOnly) {
                state = XAResource.XA_RDONLY;
            }

            return state;
        } catch (XAException e) {
            storage.handleXAException(e);
            throw e;
        } finally {
            context.releaseResource();
        }
    }

    /**
     * Commits either in one phase or after prepare; when there are no works it returns true
     * without touching the storage.
     */
    public synchronized boolean commit(JMSXid xid, boolean onePhase, long timeout) throws XAException {
        if (getState() == STATUS_MARKED_ROLLBACK) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7076_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7076_LEVEL, JeusMessage_JMS5._7076);
            }
            rollback(xid);
            throw new XAException(XAException.XA_RBROLLBACK);
        }

        setState(STATUS_COMMITTING);

        boolean result;

        try {
            result = works.isEmpty() || (onePhase ? executeOnephaseCommit(xid, timeout) : executeCommit(xid, timeout));
        } catch (XAException xaEx) {
            // Only a rollback outcome moves the state to rolled back; other XA errors leave it at
            // STATUS_COMMITTING.
            if (xaEx.errorCode == XAException.XA_RBROLLBACK) {
                setState(STATUS_ROLLEDBACK);
            }
            throw xaEx;
        }

        setState(STATUS_COMMITTED);
        return result;
    }

    /**
     * The storage commit must succeed before the works commit; a storage failure is handled by the
     * storage, rethrown, and leaves the works queued.
     */
    private synchronized boolean executeOnephaseCommit(JMSXid xid, long timeout) throws XAException {
        Storage storage = StorageManager.getCurrentStorage();
        GlobalTransactionContext context = storage.createGlobalTransactionContext(this);
        try {
            context.commit(xid, true);
        } catch (XAException e) {
            storage.handleXAException(e);
            throw e;
        } finally {
            context.releaseResource();
        }

        // If the works report failure, they are still cleared and the timer cancelled before
        // XA_HEURMIX is thrown.
        if (!commitWorks()) {
            completed();
            throw new XAException(XAException.XA_HEURMIX);
        }
        // Works are still queued at this point, so completed() returns true.
        return completed();
    }

    private synchronized boolean executeCommit(JMSXid xid, long timeout) throws XAException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7077_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7077_LEVEL, JeusMessage_JMS5._7077, Boolean.valueOf(readOnly));
        }

        // A read-only prepare means the storage has nothing to commit, so only the works are
        // committed.
        if (!readOnly) {
            Storage storage = StorageManager.getCurrentStorage();
            GlobalTransactionContext context = storage.createGlobalTransactionContext(this);
            try {
                context.commit(xid, false);
            } catch (XAException xae) {
                switch (xae.errorCode) {
                    // A heuristic outcome from the storage is not rethrown; the works are still
                    // committed below.
                    case XAException.XA_HEURMIX:
                    case XAException.XA_HEURRB:
                    case XAException.XA_HEURCOM:
                        break;

                    default:
                        storage.handleXAException(xae);
                        throw xae;
                }
            } finally {
                context.releaseResource();
            }
        }

        if (!commitWorks()) {
            completed();
            throw new XAException(XAException.XA_HEURMIX);
        }

        return completed();
    }

    /**
     * Commit the works in TransactionalWorks.
     *
     * @return if the operation is successful.
     */
    private boolean commitWorks() {
        // Commits each work in list order with no exception handling, so a runtime exception from
        // one work stops the rest and leaves the list uncleared.
        boolean success = true;
        Iterator it = works.iterator();
        while (it.hasNext()) {
            TransactionalWork work = (TransactionalWork) it.next();
            work.commit();
        }

        return success;
    }

    /**
     * Commits the local transaction.
     *
     * @return if the operation is successful.
     * @throws javax.jms.TransactionRolledBackException your local transaction is rolled back.
     */
    public synchronized boolean commitLocalTransaction() throws JMSException {
        // Commits normally; the overload below can force a rollback after prepare.
        return commitLocalTransaction(false);
    }

    /**
     * With rollback true, every work is prepared against the local context and then a JMSException
     * is thrown, so the storage context and the works are rolled back and
     * TransactionRolledBackException reaches the caller.
     */
    public synchronized boolean commitLocalTransaction(boolean rollback) throws JMSException {
        if (state == STATUS_MARKED_ROLLBACK) {
            rollbackLocalTransaction();
            throw new javax.jms.TransactionRolledBackException("transaction is marked rollback");
        }

        setState(STATUS_COMMITTING);
        try {
            return executeLocalCommit(rollback);
        } finally {
            // Runs whether the commit returns or throws.
            setState(STATUS_COMMITTED);
        }

    }

    /**
     * Without local transaction support in the storage it returns true at once; the works are
     * neither prepared, committed nor cleared here.
     */
    private synchronized boolean executeLocalCommit(boolean rollback) throws JMSException {
        Storage storage = StorageManager.getCurrentStorage();
        if (!storage.supportsLocalTransaction()) {
            // the storage has no local transaction support
            return true;
        }

        LocalTransactionContext context;
        // If no local context can be created, the works are rolled back and the storage error is
        // linked to the TransactionRolledBackException.
        try {
            context = storage.createLocalTransactionContext();
        } catch (StorageException e) {
            rollbackLocalTransaction();
            JMSException rollbackEx = new javax.jms.TransactionRolledBackException(e.getMessage());
            rollbackEx.setLinkedException(e);
            throw rollbackEx;
        }

        try {
            Iterator it = works.iterator();
            while (it.hasNext()) {
                TransactionalWork work = (TransactionalWork) it.next();
                work.prepare(context);
            }

            if (rollback) {
                throw JMSExceptionFactory.createJMSException("Transaction is rolled back.", null);
            }

            // The storage commits only after every work has prepared, and the works commit only
            // after the storage commit returns.
            context.commit();

            Iterator commitIt = works.iterator();
            while (commitIt.hasNext()) {
                TransactionalWork work = (TransactionalWork) commitIt.next();
                work.commit();
            }
        } catch (JMSException e) {
            // A failure while rolling back the storage is only printed, so the works are still
            // rolled back and the first error is still wrapped and thrown.
            try {
                context.rollback();
            } catch (StorageException se) {
                se.printStackTrace();
            }

            rollbackLocalTransaction();
            JMSException rollbackEx = new javax.jms.TransactionRolledBackException(e.getMessage());
            rollbackEx.setLinkedException(e);
            throw rollbackEx;
        } finally {
            context.releaseResource();
        }

        return completed();
    }

    /**
     * Rolls back the global transaction and propagates the rollback request to the storage.
     *
     * @param xid transaction id
     * @return whether the rollback is successful
     * @throws javax.transaction.xa.XAException transaction exception
     */
    public synchronized boolean rollback(JMSXid xid) throws XAException {
        return rollback(null, xid);
    }

    /**
     * Uses the given context, or creates one when it is null, and releases it in every case. The
     * state ends as STATUS_ROLLEDBACK even when an exception is thrown.
     */
    public synchronized boolean rollback(GlobalTransactionContext context, JMSXid xid) throws XAException {
        setState(STATUS_ROLLING_BACK);

        try {
            // If end() executed no work, nothing reached the storage, so the works are dropped
            // through completed() without calling their rollback.
            if (executedWorks > 0) {
                if (!readOnly) {
                    if (context == null) {
                        context = StorageManager.getCurrentStorage().createGlobalTransactionContext(this);
                    }

                    context.rollback(xid);
                }

                return rollbackWorks();
            } else {
                return completed();
            }
        } catch (XAException e) {
            // Heuristic outcomes still roll back the works; any other error is printed and
            // rethrown with the works left queued.
            switch (e.errorCode) {
                case XAException.XA_HEURMIX:
                case XAException.XA_HEURRB:
                case XAException.XA_HEURCOM:
                    return rollbackWorks();

                default:
                    e.printStackTrace();
                    throw e;
            }
        } finally {
            if (context != null) {
                context.releaseResource();
            }
            setState(STATUS_ROLLEDBACK);
        }
    }

    /**
     * Rollback the local transaction.
     *
     * @return the result of local transaction is rolled back.
     */
    public synchronized boolean rollbackLocalTransaction() {
        // Rolls back only the works; no storage context is involved.
        setState(STATUS_ROLLING_BACK);
        try {
            return rollbackWorks();
        } finally {
            setState(STATUS_ROLLEDBACK);
        }
    }

    /**
     * Rollback works in TransactionalWorks.
     *
     * @return the result of rollback.
     */
    private synchronized boolean rollbackWorks() {
        // Each work's rollback runs in list order, then completed() clears the list and cancels
        // the timer; it returns true if there were works.
        Iterator it = works.iterator();
        while (it.hasNext()) {
            TransactionalWork work = (TransactionalWork) it.next();
            work.rollback();
        }

        return completed();
    }

    /**
     * Tells the storage to forget the xid, and only if that succeeds rolls back and clears the
     * works.
     */
    public void forget(JMSXid xid) throws XAException {
        GlobalTransactionContext context = StorageManager.getCurrentStorage().createGlobalTransactionContext(this);
        try {
            context.forget(xid);
        } catch (XAException e) {
            throw e;
        } finally {
            context.releaseResource();
        }

        rollbackWorks();
    }

    /**
     * Clear all the works in TransactionalWorks.
     */
    public synchronized void clearWorks() {
        // Unlike completed(), this does not cancel a pending timeout task.
        works.clear();
    }

    /**
     * Returns whether or not the works is empty.
     *
     * @return empty
     */
    public synchronized boolean isEmpty() {
        return works.isEmpty();
    }

    public synchronized String getStatusString() {
        return getString(state);
    }

    /**
     * Maps standard Status codes and the END_STATUS values to their names; for example, 12 gives
     * "END_STATUS_SUSPEND" and 42 gives "invalid state 42".
     */
    public String getString(int state) {
        switch (state) {
            case STATUS_ACTIVE:
                return "STATUS_ACTIVE";
            case STATUS_MARKED_ROLLBACK:
                return "STATUS_MARKED_ROLLBACK";
            case STATUS_PREPARED:
                return "STATUS_PREPARED";
            case STATUS_COMMITTED:
                return "STATUS_COMMITTED";
            case STATUS_ROLLEDBACK:
                return "STATUS_ROLLEDBACK";
            case STATUS_UNKNOWN:
                return "STATUS_UNKNOWN";
            case STATUS_NO_TRANSACTION:
                return "STATUS_NO_TRANSACTION";
            case STATUS_PREPARING:
                return "STATUS_PREPARING";
            case STATUS_COMMITTING:
                return "STATUS_COMMITTING";
            case STATUS_ROLLING_BACK:
                return "STATUS_ROLLING_BACK";
            case END_STATUS_SUCCESS:
                return "END_STATUS_SUCCESS";
            case END_STATUS_FAIL:
                return "END_STATUS_FAIL";
            case END_STATUS_SUSPEND:
                return "END_STATUS_SUSPEND";
            default:
                return "invalid state " + state;
        }
    }

    /**
     * Clears the works and cancels the timeout task.
     *
     * @return whether there were works before clearing.
     */
    private boolean completed() {
        // The result is computed before the finally block clears the list. With three works it
        // returns true and leaves the list empty; with none it returns false.
        try {
            return !works.isEmpty();
        } finally {
            works.clear();
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
        }
    }

    /**
     * A transacted send to a destination: prepare hands the message to the destination manager,
     * commit finishes it there, and rollback passes it to preRollback.
     */
    protected class TransactionalProducer implements TransactionalWork {
        /**
         * TransactionalDestination which manages JMS producer.
         */
        private TransactionalDestination manager;
        /**
         * producer message
         */
        private ServerMessage message;

        /**
         * Creates TransactionalProducer.
         *
         * @param message   producer message
         * @param manager target TransactionalDestination
         */
        TransactionalProducer(ServerMessage message, TransactionalDestination manager) {
            this.message = message;
            this.manager = manager;

        }

        public void prepare(StorageTransactionContext context) throws JMSException {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7078_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7078_LEVEL, JeusMessage_JMS5._7078, new Long(message.getId()));
            }

            engage();
            manager.prepare(message);
        }

        /**
         * The transacted flag is cleared before the manager sees the message, and release runs
         * even if the manager throws.
         */
        public void commit() {
            try {
                message.setTransacted(false);
                manager.commit(message);
            } finally {
                release();
            }
        }

        public void rollback() {
            try {
                message.setTransacted(false);
                manager.preRollback(message);
            } finally {
                release();
            }
        }

        private void engage() {
        }

        private void release() {
        }

        public TransactionalEntity getTransactionalEntity() {
            return manager;
        }
    }

    /**
     * A transacted receive: the subscription manager prepares the message, and commit and rollback
     * go to preCommit and preRollback after the transacted flag is cleared.
     */
    protected class TransactionalConsumer implements TransactionalWork {
        /**
         * TransactionalSubscription which manages JMS consumer.
         */
        private TransactionalSubscription manager;
        /**
         * subscription message
         */
        private SubscriptionMessage message;

        /**
         * Creates TransactionalConsumer.
         *
         * @param message   subscription message
         * @param manager target TransactionalSubscription
         */
        TransactionalConsumer(SubscriptionMessage message, TransactionalSubscription manager) {
            this.message = message;
            this.manager = manager;
        }

        public void prepare(StorageTransactionContext context) throws JMSException {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7079_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7079_LEVEL, JeusMessage_JMS5._7079, new Long(message.getId()));
            }

            engage();
            manager.prepare(message);
        }

        public void commit() {
            try {
                message.setTransacted(false);
                manager.preCommit(message);
            } finally {
                release();
            }
        }

        public void rollback() {
            try {
                message.setTransacted(false);
                manager.preRollback(message);
            } finally {
                release();
            }
        }

        private void engage() {
        }

        private void release() {
        }

        public TransactionalEntity getTransactionalEntity() {
            return manager;
        }
    }

    /**
     * A send to a temporary destination with no storage role: prepare and rollback do nothing
     * because nothing is sent before commit.
     */
    protected class TransactedTemporaryProducer implements TransactionalWork {
        private JMSConnection connection;
        private ServerMessage message;

        public TransactedTemporaryProducer(ServerMessage message, JMSConnection connection) {
            this.message = message;
            this.connection = connection;
        }

        public void prepare(StorageTransactionContext txCtx) throws JMSException {
        }

        /**
         * A send failure is only printed, so commitWorks goes on with the remaining works.
         */
        public void commit() {
            try {
                connection.sendMessage(message);
            } catch (JMSException e) {
                e.printStackTrace();
            }
        }

        public void rollback() {
        }

        /**
         * There is no transactional entity behind a temporary destination, so null is returned.
         */
        public TransactionalEntity getTransactionalEntity() {
            return null;
        }
    }

    /**
     * Fires when checkTimeout's remaining time runs out. It locks the same monitor as the
     * synchronized methods, so it cannot run in the middle of a prepare, commit or rollback.
     */
    class TransactionTimeoutTask extends TimerTask {
        private TransactionalWorks txWorks;

        public TransactionTimeoutTask(TransactionalWorks txWorks) {
            this.txWorks = txWorks;
        }

        public void run() {
            synchronized (txWorks) {
                // Prepared or finished transactions are left for the coordinator; any other state
                // has its works rolled back locally on the enclosing instance, which is txWorks as
                // created in checkTimeout.
                switch (txWorks.getState()) {
                    case Status.STATUS_PREPARED:
                    case Status.STATUS_COMMITTED:
                    case Status.STATUS_ROLLEDBACK:
                    case Status.STATUS_ROLLING_BACK:
                        break;
                    default:
                        rollbackLocalTransaction();
                }
            }
        }
    }
}
