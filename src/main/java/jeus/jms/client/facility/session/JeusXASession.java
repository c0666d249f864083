/*
 * Implements a JMS session that is also an XA queue and topic session and its own XAResource.
 * enlistGlobalTransaction enlists the TransactionProvider's resource into the current JTA
 * transaction, and preShutdown delists it while an own branch is enlisted. The XA methods track
 * the one branch this session started itself in xaXid, xaEnlisted, xaParticipant and xaRdonly. For
 * any other Xid they send a GlobalTransactionMessage with an operation code to the server and map
 * the reply to XAException codes. The packet version recorded at start is rechecked at prepare and
 * one-phase commit to detect a broken connection, and afterCompletion resets the branch state.
 */
package jeus.jms.client.facility.session;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XAQueueSession;
import javax.jms.XATopicSession;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.external.TransactionProvider;
import jeus.jms.client.facility.connection.JeusXAConnection;
import jeus.jms.common.message.LinkedAdminMessage;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.message.admin.GlobalTransactionCommitMessage;
import jeus.jms.common.message.admin.GlobalTransactionMessage;
import jeus.jms.common.message.admin.GlobalTransactionRecoverMessage;
import jeus.jms.common.message.admin.OnePhaseCommitMessage;
import jeus.jms.common.util.JMSXid;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS2;

public class JeusXASession extends JeusSession implements XAQueueSession, XATopicSession, XAResource {

    /**
     * Typed connection used for naming, work notices, the server entry and the request blocking
     * time.
     */
    private JeusXAConnection connection;

    /**
     * Supplies the current JTA Transaction and the XAResource to enlist or delist.
     */
    private TransactionProvider transactionProvider;

    /**
     * prepare acts on FAILURE_ON_PREPARE, while commit and rollback act on FAILURE_ON_DECISION.
     */
    public static final int FAILURE_ON_PREPARE = 1;
    public static final int FAILURE_ON_DECISION = 2;

    /**
     * Zero means no injected failure; throwFailure resets it to zero, so each setting fires once.
     */
    private int failurePhase = 0;

    /**
     * Entry packet version read when this session starts its own branch; checkXAFailure treats a
     * negative value or a later change as a broken connection.
     */
    private int xaStartVersion;
    /**
     * True from start of the own branch until it completes through a read-only prepare, commit,
     * rollback or afterCompletion.
     */
    private boolean xaParticipant;

    /**
     * True only between start and end of the own branch.
     */
    private boolean xaEnlisted;

    public JeusXASession(JeusXAConnection connection, int type) {
        super(connection, 1, type);

        this.connection = connection;

        // Field initializers run before this body, so this replaces the TX_MESSAGE_TIMEOUT
        // default; the value is in milliseconds.
        xaTimeout = this.connection.getRequestBlockingTime();
        transactionProvider = TransactionProvider.getTransactionProvider();
    }

    @Override
    public void afterCompletion(int status) {
        // Clearing the branch fields after the superclass runs makes the old Xid stop matching and
        // lets the next start take a new branch.
        super.afterCompletion(status);

        xaParticipant = false;
        xaEnlisted = false;
        xaRdonly = false;
        xaXid = null;
    }

    @Override
    void setFacilityName() {
        sessionName = connection.getFacilityName() + ".XS" + sessionID;
    }

    /**
     * @see jeus.jms.client.facility.session.AbstractSession#sessionEngaged()
     */
    @Override
    void sessionEngaged() {
        // sessionReleased reverses these two steps: the consumer is delisted, then the connection
        // is told the work completed.
        enlistConnectionConsumer();
        connection.workStarted(this);
    }

    /**
     * @see jeus.jms.client.facility.session.AbstractSession#sessionReleased()
     */
    @Override
    void sessionReleased() {
        delistConnectionConsumer();
        connection.workCompleted(this);
    }

    @Override
    void preShutdown(boolean selfclose, AdminMessage closeMessage) {
        // The associated LinkedAdminMessage is detached for the delist and reattached in finally,
        // even when delisting throws, before the superclass shutdown runs.
        if (isXAEnlisted()) {
            LinkedAdminMessage oldBound = LinkedAdminMessage.deassociateLinkedAdminMessage();
            try {
                delistXAResource();
            } finally {
                LinkedAdminMessage.associateLinkedAdminMessage(oldBound);
            }
        }

        super.preShutdown(selfclose, closeMessage);
    }

    /**
     * @see javax.jms.XASession#getSession()
     */
    public Session getSession() throws JMSException {
        return this;
    }

    /**
     * @see javax.jms.XAQueueSession#getQueueSession()
     */
    public QueueSession getQueueSession() throws JMSException {
        return this;
    }

    /**
     * @see javax.jms.XATopicSession#getTopicSession()
     */
    public TopicSession getTopicSession() throws JMSException {
        return this;
    }

    @Override
    public boolean supportXA() {
        return true;
    }

    /**
     * <pre>
     * In this case,
     * XA transaction is bound several paths.
     * In fact, XA transaction is just enlisted to the one path. (First to second)
     * Other path is implicitly enlisted to the one path.
     *
     * 1. XA consumer
     * 2. self managed consumer
     * 3. producer (producer transaction)
     *
     * This method go through TransactionProvider.
     * </pre>
     */
    @Override
    public void enlistGlobalTransaction() {
        // isSharedResource is false in this class, so only an enlisted own branch skips the
        // enlist; delistGlobalTransaction mirrors these cases.
        if (isSharedResource()) {
            // It is already bound by ConnectionConsumer
        } else if (isXAEnlisted()){
            // Implicit enlist by ConsumerTransaction
        } else {
            enlistXAResource();
        }
    }

    @Override
    public void delistGlobalTransaction() {
        if (isSharedResource()) {
            // It is already unbound by ConnectionConsumer
        } else if (isXAEnlisted()){
            // Implicit delist by ConusmerTransaction
        } else {
            delistXAResource();
        }
    }

    public XAResource getXAResource() {
        return transactionProvider.getXAResource(this);
    }

    private void enlistXAResource() {
        Transaction currentTransaction = transactionProvider.getTransaction();
        if (currentTransaction == null) {
            // There is no active transaction
            return;
        }

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2271_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2271_LEVEL, JeusMessage_JMS2._2271);
        }

        // Unchecked exceptions pass through unchanged; checked ones are wrapped in
        // IllegalStateException because this method declares none.
        try {
            XAResource xaResource = getXAResource();
            currentTransaction.enlistResource(xaResource);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void delistXAResource() {
        Transaction currentTransaction = transactionProvider.getTransaction();
        if (currentTransaction == null) {
            return ;
        }

        try {
            XAResource xaResource = getXAResource();
            // Any delist exception is printed and swallowed, so preShutdown continues.
            currentTransaction.delistResource(xaResource, XAResource.TMSUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleAsyncConsumeRuntimeException(RuntimeException e) {
        Transaction currentTransaction = transactionProvider.getTransaction();
        // Without a current transaction the exception is dropped here; handleAsyncConsumeError
        // treats an Error the same way.
        if (currentTransaction != null) {
            // Throw back for setting rollback-only
            throw e;
        }
    }

    @Override
    protected void handleAsyncConsumeError(Error err) {
        Transaction currentTransaction = transactionProvider.getTransaction();
        if (currentTransaction != null) {
            throw err;
        }
    }

    /**
     * Set from flushTransaction by end(TMSUCCESS); when true, prepare votes XA_RDONLY without the
     * server and commit sends nothing.
     */
    private boolean xaRdonly = false;
    /**
     * Milliseconds to wait on each XA request; the value is also sent inside each transaction
     * message.
     */
    private long xaTimeout = JMSServerEntry.TX_MESSAGE_TIMEOUT;
    /**
     * Xid of the branch this session started itself, or null, in which case the private
     * equals(Xid) matches nothing.
     */
    private Xid xaXid;

    private boolean equals(Xid other) {
        return (xaXid != null && xaXid.equals(other));
    }

    public void setFailurePhase(int phase) {
        failurePhase = phase;
    }

    /**
     * Clears failurePhase, blocks until standard input yields a byte or ends, then throws
     * XAER_RMFAIL.
     */
    private void throwFailure() throws XAException {
        failurePhase = 0;

        // For waiting
        try {
            System.in.read();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        throw new XAException(XAException.XAER_RMFAIL);
    }

    /**
     * For normal XA transaction start operation
     *
     * Xid (JMSXid) is given by application.
     */
    public void start(Xid xid, int flag) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2272_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2272_LEVEL, JeusMessage_JMS2._2272, new Object[] { this, Integer.toHexString(flag), xid.getClass().getName() });
        }

        // Examples: with nothing enlisted myXa is true and the session adopts the Xid; enlisted
        // with the same Xid throws DUPID; enlisted with another Xid sends the start to the server.
        boolean myXa = equals(xid) || !xaEnlisted;

        if (myXa && xaEnlisted) {
            // XAER_PROTO does not capture the situation.
            throw new XAException(XAException.XAER_DUPID);
        }

        // Only TMNOFLAGS passes, so TMJOIN and TMRESUME get XAER_INVAL; this is checked after the
        // duplicate test.
        switch(flag) {
        case XAResource.TMNOFLAGS:
            break;
        default:
            throw new XAException(XAException.XAER_INVAL);
        }

        if (!myXa) {
            // Operation 96 carries the flag; a reply byte flag of -1 becomes XAER_RMERR and any
            // other value counts as success.
            AdminMessage result = requestXATransaction((byte) 96, xid, flag);
            switch (result.getByteFlag()) {
            case -1:
                throw new XAException(XAException.XAER_RMERR);
            }
        } else {
            xaXid = xid;
            xaParticipant = true;
            xaEnlisted = true;

            xaStartVersion = connection.getEntry().getPacketVersion(xaTimeout);
        }
    }

    public void end(Xid xid, int flag) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2273_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2273_LEVEL, JeusMessage_JMS2._2273, new Object[] { this, Integer.toHexString(flag), xid.getClass().getName() });
        }

        boolean myXa = equals(xid);

        if (myXa && !xaEnlisted) {
            throw new XAException(XAException.XAER_NOTA);
        }

        switch (flag) {
        case XAResource.TMSUCCESS:
            // The flushTransaction result becomes xaRdonly; a JMSException linked to an
            // IOException maps to XAER_RMFAIL, any other to XAER_RMERR.
            if (myXa) {
                try {
                    xaRdonly = flushTransaction();
                } catch (JMSException je) {
                    Exception linkedException = je.getLinkedException();
                    if (linkedException instanceof IOException) {
                        throw new XAException(XAException.XAER_RMFAIL);
                    } else {
                        throw new XAException(XAException.XAER_RMERR);
                    }
                }
            }
            break;
        // TMFAIL ends without flushing and leaves xaRdonly unchanged.
        case XAResource.TMFAIL:
            break;
        default:
            throw new XAException(XAException.XAER_INVAL);
        }

        if (!myXa) {
            // Foreign Xids are ended on the server as operation 97.
            AdminMessage result = requestXATransaction((byte) 97, xid, flag);
            switch (result.getByteFlag()) {
            case -1:
                throw new XAException(XAException.XAER_RMERR);
            }
        } else {
            // xaParticipant stays true, so isXAEnded now holds.
            xaEnlisted = false;
        }
    }

    public int prepare(Xid xid) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2274_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2274_LEVEL, JeusMessage_JMS2._2274, new Object[] { this, xid.getClass().getName() } );
        }

        boolean myXa = equals(xid);

        if (myXa && !xaParticipant) {
            throw new XAException(XAException.XAER_NOTA);
        }

        // Ending first with TMSUCCESS flushes the work and settles xaRdonly before the vote.
        if (myXa && xaEnlisted) {
            end(xid, XAResource.TMSUCCESS);
        }

        if (myXa && failurePhase == FAILURE_ON_PREPARE) {
            throwFailure();
        }

        int result;

        if (myXa && xaRdonly) {
            /*
             * Read-Only optimization
             */
            result = XAResource.XA_RDONLY;
        } else {
            // The reply's integer flag to operation 98 is the vote.
            AdminMessage response = requestXATransaction((byte) 98, xid);
            result = response.getIntegerFlag();
        }

        // XA ended -> RDONLY
        if (myXa && result == XAResource.XA_RDONLY) {
            // The own branch is cleared as committed here, so later calls with this Xid no longer
            // match locally.
            xaParticipant = false;
            afterCompletion(Status.STATUS_COMMITTED);
        }

        if (result == XAResource.XA_RDONLY) {
            // Do not check failure
            return result;
        }

        // Other votes require the packet version to still equal the start version, else
        // XAER_RMERR; foreign Xids are checked against this session's start version too.
        checkXAFailure(xid, false, XAException.XAER_RMERR);

        return result;
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2275_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2275_LEVEL, JeusMessage_JMS2._2275, new Object[] { this, xid.getClass().getName() });
        }

        boolean myXa = equals(xid);

        // A one-phase commit of a still-enlisted own branch ends it first so its work is flushed.
        if (myXa && onePhase && xaEnlisted) {
            end(xid, XAResource.TMSUCCESS);
        }

        // An injected decision failure blocks, then throws XAER_RMFAIL before any request.
        if (myXa && failurePhase == FAILURE_ON_DECISION) {
            throwFailure();
        }

        if (myXa && xaRdonly) {
            // Just ignore commit
            return;
        }

        GlobalTransactionMessage request;
        // One-phase commit checks the connection first: a changed version rolls the branch back
        // and throws XA_RBROLLBACK; otherwise that version travels in the OnePhaseCommitMessage.
        if (onePhase) {
            int version = checkXAFailure(xid, true, XAException.XA_RBROLLBACK);
            request = new OnePhaseCommitMessage(version, new JMSXid(xid), xaTimeout);
        } else
            request = new GlobalTransactionCommitMessage(new JMSXid(xid), xaTimeout);

        try {
            AdminMessage response = requestXATransaction(request);
            // A -1 flag rethrows the server's XAException from the reply; flags other than -1 and
            // XA_OK become XAER_PROTO.
            switch(response.getByteFlag()) {
            case -1:
                throw (XAException) response.getException().getLinkedException();
            case XAResource.XA_OK:
                if (myXa) {
                    // Operation ID 100, the code rollback sends, is reported as XA_RBROLLBACK;
                    // otherwise the own branch is cleared as committed.
                    if (request.getOperationID() == 100) {
                        throw new XAException(XAException.XA_RBROLLBACK);
                    } else {
                        xaParticipant = false;
                        afterCompletion(Status.STATUS_COMMITTED);
                    }
                }
                break;
            default:
                throw new XAException(XAException.XAER_PROTO);
            }
        } catch (XAException xe) {
            // A failed two-phase commit leaves the branch state unchanged.
            if (myXa && onePhase) {
                xaParticipant = false;
                afterCompletion(Status.STATUS_ROLLEDBACK);
            }

            throw xe;
        }
    }

    /**
     * Example: start recorded 5 and now reads 5, so 5 is returned; now 6, or a start of -1, throws
     * errcode, rolling back first when committing.
     */
    private int checkXAFailure(Xid xid, boolean isCommit, int errcode) throws XAException {
        int currentVersion = connection.getEntry().getPacketVersion(xaTimeout);

        // Check version
        if (xaStartVersion < 0 || currentVersion != xaStartVersion) {
            // Connection is broken
            // Due to broken connection, transction always needed rollback
            if (isCommit) {
                // If this rollback throws, that exception propagates instead of errcode.
                rollback(xid);
            }

            throw new XAException(errcode);
        }

        return currentVersion;
    }

    public void rollback(Xid xid) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2276_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2276_LEVEL, JeusMessage_JMS2._2276, new Object[] { this, xid.getClass().getName() });
        }

        boolean myXa = equals(xid);

        if (myXa && failurePhase == FAILURE_ON_DECISION) {
            throwFailure();
        }

        XAException rbException = null;

        // Example: start followed by rollback without end sends no server request and only clears
        // local state below.
        if (myXa && (!isXAEnded() || xaRdonly)) {
            // For read-only optimization
            // rollback is not needed
        } else {

            try {
                // The boolean flag is xaParticipant, which for a foreign Xid is this session's own
                // flag.
                AdminMessage response = requestXATransaction((byte) 100, xid, xaParticipant);
                switch(response.getByteFlag()) {
                case -1:
                    throw (XAException) response.getException().getLinkedException();
                case XAResource.XA_OK:
                    if (myXa) {
                        xaParticipant = false;
                    }
                    break;
                default:
                    throw new XAException(XAException.XAER_PROTO);
                }
            } catch (XAException xe) {
                // XAER_RMFAIL skips the local cleanup below; other errors are held until cleanup
                // finishes.
                switch(xe.errorCode) {
                case XAException.XAER_RMFAIL:
                    throw xe;
                }
                rbException = xe;
            }
        }

        if (myXa) {
            try {
                // A failure here gives XAER_RMERR only when no server error is pending; finally
                // always clears the branch as rolled back.
                clearTransaction();
            } catch (JMSException je) {
                if (rbException == null) {
                    rbException = new XAException(XAException.XAER_RMERR);
                }
            } finally {
                xaParticipant = false;
                afterCompletion(Status.STATUS_ROLLEDBACK);
            }
        }

        if (rbException != null) {
            throw rbException;
        }
    }

    public void forget(Xid xid) throws XAException {

        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2277_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2277_LEVEL, JeusMessage_JMS2._2277, new Object[] { this, xid.getClass().getName() });
        }

        // Operation 101; on XA_OK an own branch is also cleared locally.
        AdminMessage response = requestXATransaction((byte) 101, xid);
        switch(response.getByteFlag()) {
        case -1:
            throw (XAException) response.getException().getLinkedException();
        case XAResource.XA_OK:
            if (equals(xid)) {
                afterCompletion(Status.STATUS_NO_TRANSACTION);
            }
            return;
        default:
            throw new XAException(XAException.XAER_PROTO);
        }
    }

    public int getTransactionTimeout() throws XAException {
        // The cast applies before the division, so xaTimeout is narrowed to int first; 30000 ms
        // gives 30.
        return (int) xaTimeout/1000;
    }

    public boolean isSameRM(XAResource xares) {
        if (!(xares instanceof JeusXASession))
            return false;

        JMSServerEntry another = (JMSServerEntry) ((JeusXASession) xares).getConnection().getEntry();
        JMSServerEntry mine = (JMSServerEntry) connection.getEntry();
        // With recovery on both entries, this entry's active addresses must include all of the
        // other's, a one-way test; otherwise the session names must match.
        if (another.isXaRecovery() && mine.isXaRecovery()) {
            return mine.getEntryContext().getActiveAddresses().containsAll(another.getEntryContext().getActiveAddresses());
        } else {
            return this.sessionName.equals(((JeusXASession) xares).sessionName);
        }
    }

    public Xid[] recover(int flag) throws XAException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2278_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS2._2278_LEVEL, JeusMessage_JMS2._2278, new Object[] { this, Integer.toHexString(flag) });
        }

        // The scan flag travels as the integer flag; a JMSException is logged and becomes
        // XAER_RMERR.
        GlobalTransactionRecoverMessage recover = new GlobalTransactionRecoverMessage();
        recover.setIntegerFlag(flag);

        try {
            recover = (GlobalTransactionRecoverMessage) request(recover, xaTimeout);
            return recover.getXidList();
        } catch (JMSException je) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2279_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS2._2279_LEVEL, JeusMessage_JMS2._2279, this, je);
            }
            throw new XAException(XAException.XAER_RMERR);
        }
    }

    public boolean setTransactionTimeout(int seconds) throws XAException {
        // Example: 30 sets 30000 ms; 0 restores the connection's blocking time; negative values
        // fail.
        if (seconds < 0) {
            throw new XAException(XAException.XAER_INVAL);
        }
        xaTimeout = (seconds == 0 ? connection.getRequestBlockingTime() : seconds*1000);
        return true;
    }

    /**
     * The overloads default the integer flag to 0 and the boolean flag to false.
     */
    private AdminMessage requestXATransaction(byte operation, Xid xid) throws XAException {
        return requestXATranasction(operation, xid, 0, false);
    }

    private AdminMessage requestXATransaction(byte operation, Xid xid, int flag) throws XAException {
        return requestXATranasction(operation, xid, flag, false);
    }

    private AdminMessage requestXATransaction(byte operation, Xid xid, boolean bflag) throws XAException {
        return requestXATranasction(operation, xid, 0, bflag);
    }

    /**
     * start, end, prepare, commit, rollback and forget all send through here: the target is set,
     * then the call waits up to xaTimeout. A linked IOException becomes XAER_RMFAIL, and other
     * failures without an XAException cause become XAER_RMERR.
     */
    private AdminMessage requestXATransaction(GlobalTransactionMessage request) throws XAException {
        // Set target
        request.setTargetID(getXARequestTargetID());

        try {
            return request(request, xaTimeout);
        } catch (JMSException je) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS2._2280_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS2._2280_LEVEL, JeusMessage_JMS2._2280, je);
            }

            // the reply's exception carries the server's XAException
            if (je.getCause() instanceof XAException) {
                throw (XAException) je.getCause();
            }

            Exception linkedException = je.getLinkedException();
            if (linkedException instanceof IOException) {
                throw new XAException(XAException.XAER_RMFAIL);
            } else {
                throw new XAException(XAException.XAER_RMERR);
            }

        }
    }

    private AdminMessage requestXATranasction(byte operation, Xid xid, int flag, boolean bflag) throws XAException {
        GlobalTransactionMessage request = new GlobalTransactionMessage(operation, new JMSXid(xid), xaTimeout);
        request.setIntegerFlag(flag);
        request.setBooleanFlag(bflag);

        return requestXATransaction(request);
    }

    protected AdminMessage request(AdminMessage req, long tout) throws JMSException {
        return sendAndWaitReply(req, tout);
    }

    private byte getXARequestTargetID() {
        JMSServerEntry entry = (JMSServerEntry) connection.getEntry();
        // Newer servers without XA recovery take the request on a separate target
        if (!entry.isXaRecovery() && !entry.isLessVersion(2, 3)) {
            return 15;
        } else {
            // Entries with XA recovery, or where isLessVersion(2, 3) is true, use target 3.
            return 3;
        }
    }

    @Override
    public boolean isXA() {
        return true;
    }

    @Override
    public boolean isXAEnlisted() {
        // a XA participant can be started. So it is enlisted,
        // and also, a XA participant can be ended.
        // So, when a XA participant is ended, it isn't XA enlisted.
        return xaEnlisted && xaParticipant;
    }

    @Override
    public boolean isXAParticipant() {
        return xaParticipant;
    }

    /**
     * Ended means after end and before completion: participating but not enlisted.
     */
    public boolean isXAEnded() {
        return (!xaEnlisted && xaParticipant);
    }

    /**
     * Being false here lets the enlisted state alone decide enlist and delist.
     */
    public boolean isSharedResource() {
        return false;
    }
}
