package jeus.jms.client.facility.pool;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSession;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.Freezer;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.common.destination.JeusTemporaryQueue;
import jeus.jms.common.destination.JeusTemporaryTopic;
import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.MessageHandler;
import jeus.util.message.JeusMessage_JMS;

/**
 * Represents a {@link jeus.jms.client.facility.connection.JeusConnection} that can be pooled.
 */
public class JeusPooledConnection extends JeusConnection implements JeusPooledFacility {

    /**
     * Whether this connection is bad in the sense that it cannot be pooled again on close.
     * <p>
     * In following situations, this connection will be labeled dirty
     * <ul>
     * <li> on receiving an exception or being frozen
     * <li> when clientID or exceptionListener is set
     * <li> on creation of session / connectionConsumer, other than NON_TRANSACTED session
     * <li> on creation of a temporary queue or topic
     * </ul>
     */
    private volatile boolean dirty;

    /**
     * The last time when this connection was released to the pool.
     */
    private long lastReleased;

    /**
     * The pool to which this connection belongs.
     */
    private final LinkedList<JeusPooledConnection> connectionPool;

    /**
     * Maps ackmode and session type to session pool.
     */
    private final ConcurrentHashMap<Integer, LinkedList<JeusPooledSession>> sessionPoolMap;

    /**
     * Whether this connection is pooled.
     */
    private boolean pooled = false;

    /**
     * connectionPool is the list shared with the factory for one key. This connection appends
     * itself to it on a clean close, and that list is also the lock guarding pooled and
     * lastReleased.
     */
    public JeusPooledConnection(LinkedList<JeusPooledConnection> connectionPool, JMSServerEntry serverEntry,
            String clientID, boolean fixedClientID, int type) {
        super (serverEntry, clientID, fixedClientID, type);
        this.connectionPool = connectionPool;
        this.sessionPoolMap = new ConcurrentHashMap<Integer, LinkedList<JeusPooledSession>> ();
    }

    public boolean isPooled () {
        // Read under the pool's lock so the flag agrees with list membership, which is changed
        // under the same lock.
        synchronized (connectionPool) {
            return pooled;
        }
    }

    /**
     * Called right after the connection is taken off connectionPool, inside that list's lock, so
     * no thread sees it off the list yet still flagged as pooled.
     */
    public void removedFromPool () {
        synchronized (connectionPool) {
            pooled = false;
        }
    }

    /**
     * This method checks if this connection is closed or has been pooled.
     */
    protected void checkClosed () throws JMSException {
        // Use is allowed only while open and either dirty or checked out. A clean connection
        // sitting in the pool counts as closed, so a handle kept after close() cannot drive a
        // connection that may be handed to another client.
        if (!isClosed () && (dirty || !isPooled ())) {
            return;
        }
        throw JMSExceptionFactory.createJMSException (JeusMessage_JMS._4272, 1);
    }

    /**
     * Routes the exception to the client,
     * and removes this connection from the pool.
     */
    public boolean exceptionOccurred (MessageHandler messageHandler, JMSException e) {
        // Removal and the dirty flag are set together under the pool lock, so the pool never hands
        // out a connection that has failed; isPooled re-enters the same lock. The listener is
        // notified after the lock is released.
        synchronized (connectionPool) {
            if (isPooled ()) {
                connectionPool.remove (this);
                pooled = false;
            }
            dirty = true;
        }

        return super.exceptionOccurred (messageHandler, e);
    }

    /**
     * Closes this connection if it is dirty.
     * <p>Otherwise this method stops this connection and returns it back to the pool.
     */
    public void closeFacility (boolean isInit) throws JMSException {
        // If the connection is dirty, close the connection.
        if (dirty) {
            // Dirty connections are really closed and never returned to the pool.
            super.closeFacility (isInit);
            return;
        }

        // Inside the lock: stop, stamp lastReleased, append, then ensure a janitor is pending.
        // Stopping first means the next user gets a connection that delivers nothing until
        // started.
        synchronized (connectionPool) {
            // This connection has already been closed. Do nothing.
            if (pooled) {
                // A repeated close() on a connection already returned is a no-op, so it never
                // enters the list twice.
                return;
            }

            // Stop the connection.
            stopFacility (false);
            dirty = false;

            // Returns this connection to the pool.
            lastReleased = System.currentTimeMillis ();
            // Appended at the tail while createConnection takes from the head, so the connection
            // idle longest is reused first.
            connectionPool.addLast (this);
            pooled = true;

            // The janitor stops rescheduling itself once all pools are empty, so each return makes
            // sure one is pending again.
            JeusPooledConnectionFactory.scheduleJanitor ();
        }
    }

    public void freeze (Freezer freezer) {
        super.freeze (freezer);
        // A frozen connection is marked dirty so close() closes it instead of pooling it.
        dirty = true;
    }

    public Session createSession (boolean transacted, int acknowledgeMode) throws JMSException {
        // Transacted sessions are not pooled, and marking the connection dirty makes close()
        // discard it.
        if (transacted) {
            dirty = true;
            return super.createSession (transacted, acknowledgeMode);
        }

        // Pooling is possible only if the session is NON_TRANSACTED.
        acknowledgeMode = (acknowledgeMode == 0) ? Session.AUTO_ACKNOWLEDGE : acknowledgeMode;
        // Ack mode 0 has already been mapped to AUTO_ACKNOWLEDGE. Type 120 keys a session pool
        // separate from those of queue (81) and topic (84) sessions.
        return createPooledSession (transacted, acknowledgeMode, 120);
    }

    public ConnectionConsumer createConnectionConsumer (Destination destination, String selector,
            ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        // Connection consumers are bound to this connection, so it can no longer be reused.
        dirty = true;
        return super.createConnectionConsumer (destination, selector, sessionPool, maxMessages);
    }

    public ConnectionConsumer createConnectionConsumer (Queue queue, String selector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        dirty = true;
        return super.createConnectionConsumer (queue, selector, sessionPool, maxMessages);
    }

    public ConnectionConsumer createConnectionConsumer (Topic topic, String selector, ServerSessionPool sessionPool,
            int maxMessages) throws JMSException {
        dirty = true;
        return super.createConnectionConsumer (topic, selector, sessionPool, maxMessages);
    }

    public ConnectionConsumer createDurableConnectionConsumer (Topic topic, String subscriptionName, String selector,
            ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        dirty = true;
        return super.createDurableConnectionConsumer (topic, subscriptionName, selector, sessionPool, maxMessages);
    }

    private JeusPooledSession createPooledSession (boolean transacted, int acknowledgeMode, int type)
            throws JMSException {
        // Fails on a closed connection, or on a clean one sitting in the pool, before any session
        // pool is touched.
        checkClosed ();
        acknowledgeMode = checkInvalidAcknowlegeMode (transacted, acknowledgeMode);

        // Finds ackmode-relative session pool.
        LinkedList<JeusPooledSession> sessionPool = null;
        // Lookup and insertion run under one lock, so two threads cannot each install a different
        // list for the same key.
        synchronized (sessionPoolMap) {
            // Packs the ack mode into the low two bits and the low byte of type above them.
            // Example: AUTO_ACKNOWLEDGE (1) with type 81 gives 1 | 324 = 325. Keys stay distinct
            // only while the ack mode is below 4.
            int ackmodeType = acknowledgeMode | (type & 0xFF) << 2;

            sessionPool = sessionPoolMap.get (ackmodeType);
            if (sessionPool == null) {
                sessionPool = new LinkedList<JeusPooledSession> ();
                sessionPoolMap.put (ackmodeType, sessionPool);
            }
        }

        JeusPooledSession pooledSession = null;

        // Try finding a session in the session pool
        synchronized (sessionPool) {
            // Reused sessions are taken from the head; each list is also the lock for its own
            // pool.
            if (!sessionPool.isEmpty ()) {
                pooledSession = sessionPool.removeFirst ();
                pooledSession.removedFromPool ();
            }
        }

        // There is an available session.
        if (pooledSession != null) {
            return pooledSession;
        }

        // Create a new pooled session.
        pooledSession = new JeusPooledSession (sessionPool, this, acknowledgeMode, type);
        // A new session is made only when the pool for this key is empty. It is given the same
        // list it would otherwise have been taken from.
        pooledSession.createFacility ();
        fixClientID ();

        return pooledSession;
    }

    /**
     * Creates a <code>QueueSession</code> object.
     * <p>
     * If <code>transacted</code> is <code>true</code>, the session is not pooled.
     *
     * @param transacted
     *          if true, the session is transacted;
     *          Otherwise, the acknowledge mode is specified by the <code>acknowledgeMode</code> argument.
     * @param acknowledgeMode
     *          indicates whether the consumer or the client will acknowledge any messages it receives;
     * @return a newly created session
     * @throws JMSException
     *          if session is not created because of some internal error
     */
    public QueueSession createQueueSession (boolean transacted, int acknowledgeMode) throws JMSException {
        if (transacted) {
            // Unlike createSession, an ack mode of 0 is passed on unchanged to createPooledSession
            // here.
            dirty = true;
            return super.createQueueSession (transacted, acknowledgeMode);
        }

        // Runs only on the non-transacted path, before any pooled session is looked up.
        confirmQueue ();

        // Pooling is possible only if the session is NON_TRANSACTED.
        return createPooledSession (transacted, acknowledgeMode, 81);
    }

    /**
     * Creates a <code>TopicSession</code> object.
     * <p> If <code>transacted</code> is <code>true</code>, the session is not pooled.
     *
     * @param transacted
     *          if true, this session is transacted;
     *          otherwise the acknowledge mode is specified by the <code>acknowledgeMode</code> argument.
     * @param acknowledgeMode
     *          indicates whether the consumer or the client will acknowledge any messages it receives;
     * @return a newly created session
     * @throws JMSException
     *          if session is not created because of some internal error
     */
    public TopicSession createTopicSession (boolean transacted, int acknowledgeMode) throws JMSException {
        if (transacted) {
            dirty = true;
            return super.createTopicSession (transacted, acknowledgeMode);
        }

        // Runs only on the non-transacted path, before any pooled session is looked up.
        confirmTopic ();

        // Pooling is possible only if the session is NON_TRANSACTED.
        return createPooledSession (transacted, acknowledgeMode, 84);
    }

    /**
     * Sets an exception listener for this connection.
     * 
     * @param exceptionListener
     *            exception listener for this connection;
     * @exception JMSException
     *                if connection cannot be associated with the specified exception listener.
     */
    public void setExceptionListener (ExceptionListener exceptionListener) throws JMSException {
        super.setExceptionListener (exceptionListener);
        // from now on, this connection shall be closed permanently.
        dirty = true;
    }

    /**
     * Sets the client ID of the connection with a client-specified value.
     * 
     * @param clientID
     *            client ID of this connection
     * @exception JMSException
     *                if failed to access the resource
     */
    public void setClientID (String clientID) throws JMSException {
        super.setClientID (clientID);
        // from now on, this connection shall be closed permanently.
        dirty = true;
    }

    /**
     * Creates a unique temporary queue.
     * 
     * @exception JMSException
     *                If a temporary queue cannot be created because of some problem in JMS.
     */
    public JeusTemporaryQueue createTemporaryQueue () throws JMSException {
        // Temporary destinations live as long as the connection that created them, so this
        // connection must not be handed to another client.
        dirty = true;
        return super.createTemporaryQueue ();
    }
    
    /**
     * Creates a unique temporary topic.
     * 
     * @exception JMSException
     *                If a temporary topic cannot be created because of some problem in JMS.
     */
    public JeusTemporaryTopic createTemporaryTopic () throws JMSException {
        dirty = true;
        return super.createTemporaryTopic ();
    }

    public long getLastReleased () {
        // Written under the pool lock in closeFacility and read by the janitor under the same
        // lock.
        return lastReleased;
    }

    public void setDirty (boolean dirty) {
        // The janitor sets this before close(), so the connection is closed rather than returned
        // to the pool.
        this.dirty = dirty;
    }

    public boolean isDirty () {
        return dirty;
    }
}
