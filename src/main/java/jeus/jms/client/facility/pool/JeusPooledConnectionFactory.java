package jeus.jms.client.facility.pool;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.client.facility.connection.JeusConnection;
import jeus.jms.client.facility.factory.JeusXAConnectionFactory;
import jeus.jms.common.JeusJMSProperties;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS12;

/**
 * Uses Connection pooling
 * <p>
 * If a moderate number of connections are used repeatedly in succession, then
 * substantial performance gains can be achieved by pooling connections and
 * reusing them.
 * <p>
 * When a client uses a pooled connection, it obtains an unused connection from
 * the pool, or a new one if the pool is empty, uses it, and returns it to the
 * pool on close.
 * <p>
 * Connections that stay unused in the pool longer than
 * JeusJMSProperties.POOLED_CONNECTION_UNUSED_TIMEOUT are closed. The pools are
 * checked every JeusJMSProperties.POOLED_CONNETION_CHECK_PERIOD milliseconds.
 */
public class JeusPooledConnectionFactory extends JeusXAConnectionFactory {

    /**
     * Logger.
     */
    private static final JeusLogger logger = LogUtils.getLogger (JeusPooledConnectionFactory.class);

    /**
     * Pools for QueueConnectionFactory and TopicConnectionFactory.
     */
    private static final ConcurrentHashMap<ConnectionKey, LinkedList<JeusPooledConnection>> poolMap = new ConcurrentHashMap<ConnectionKey, LinkedList<JeusPooledConnection>> ();

    /**
     * This task closes inactive connections in the pools.
     */
    private static Janitor janitor;

    /**
     * Runs once per schedule and reschedules itself only while some pooled connection survives the
     * sweep.
     */
    private static class Janitor extends ScheduleTask {

        public void run () {
            long unusedTimeout = JeusJMSProperties.POOLED_CONNECTION_UNUSED_TIMEOUT;
            LinkedList<JeusPooledConnection> conToBeClosed = new LinkedList<JeusPooledConnection> ();
            int totalConCnt = 0;

            // Prune unused connections.
            synchronized (poolMap) {
                // Cleared first, under the lock scheduleJanitor uses, so a connection returned
                // during or after this sweep can schedule the next run.
                janitor = null;
                Collection<LinkedList<JeusPooledConnection>> pools = poolMap.values ();

                long curr = System.currentTimeMillis ();
                for (LinkedList<JeusPooledConnection> pool : pools) {
                    synchronized (pool) {
                        for (Iterator<JeusPooledConnection> iter = pool.iterator (); iter.hasNext ();) {
                            totalConCnt++;
                            JeusPooledConnection con = iter.next ();
                            // Example: with a timeout of 60000 ms and release at 10000, a sweep at
                            // 70001 closes it (60001 > 60000), while a sweep at exactly 70000
                            // keeps it.
                            if (curr - con.getLastReleased () > unusedTimeout) {
                                iter.remove ();
                                con.removedFromPool ();
                                // Marked dirty before closing so closeFacility really closes it
                                // instead of putting it back.
                                con.setDirty (true);
                                conToBeClosed.addLast (con);
                            }
                        }
                    }
                }
            }

            if (logger.isLoggable (JeusMessage_JMS12._12122_LEVEL)) {
                logger.log (JeusMessage_JMS12._12122_LEVEL, JeusMessage_JMS12._12122, new Object[] {totalConCnt,
                        conToBeClosed.size ()});
            }

            if (logger.isLoggable (JeusMessage_JMS12._12123_LEVEL)) {
                logger.log (JeusMessage_JMS12._12123_LEVEL, JeusMessage_JMS12._12123, conToBeClosed);
            }

            // Close inactive connections.
            for (JeusPooledConnection con : conToBeClosed) {
                // Closing happens outside all pool locks. A failure is logged and the remaining
                // connections are still closed.
                try {
                    con.close ();
                } catch (JMSException e) {
                    if (logger.isLoggable (JeusMessage_JMS12._12121_LEVEL)) {
                        logger.log (JeusMessage_JMS12._12121_LEVEL, JeusMessage_JMS12._12121, con, e);
                    }
                }
            }

            // totalConCnt counts every pooled connection seen. If all were closed, the pools are
            // empty and no janitor stays pending until a connection is next returned.
            if (totalConCnt != conToBeClosed.size ()) {
                scheduleJanitor ();
            }
        }
    }

    /**
     * Schedules a janitor.
     */
    static void scheduleJanitor () {
        // The janitor field is read and written only under poolMap's lock, so at most one janitor
        // is pending.
        synchronized (poolMap) {
            if (janitor == null) {
                janitor = new Janitor ();
                ScheduledExecutor.getInstance ().schedule (janitor, JeusJMSProperties.POOLED_CONNETION_CHECK_PERIOD,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    public JeusPooledConnectionFactory () {
    }

    /**
     * Creates a pooled connection factory.
     * 
     * @param factoryName
     *            name of connection factory;
     * @param factoryType
     *            type of connection factory;
     * @param addresses
     *            channel adresses of JMS server;
     * @param loadbalancingPolicy
     *            load balancing policy for the JMS server to which consumers of
     *            this connection connect;
     * @param maximumThread
     *            maximum thread of connection factory
     * @param clientID
     *            client ID for the connection created by this connection
     *            factory;
     * @param fixedClientID
     *            whether clientID for the connection is to be fixed;
     * @param secureChannel
     *            whether to connect to remote server via SSL
     */
    public JeusPooledConnectionFactory (String factoryName, int factoryType, HashSet addresses,
            String loadbalancingPolicy, int maximumThread, String clientID, boolean fixedClientID, boolean secureChannel) {
        super (factoryName, factoryType, addresses, loadbalancingPolicy, maximumThread, clientID, fixedClientID,
                secureChannel);
    }

    /**
     * Calls another constructor.
     */
    public JeusPooledConnectionFactory (String factoryName, int factoryType, HashSet activeAddresses,
            HashMap standbyAddresses, String loadbalancingPolicy, int maximumThread, String clientID,
            boolean fixedClientID, boolean secureChannel) {
        super (factoryName, factoryType, activeAddresses, standbyAddresses, loadbalancingPolicy, maximumThread,
                clientID, fixedClientID, secureChannel);
    }

    /**
     * Calls another constructor.
     */
    public JeusPooledConnectionFactory (String factoryName, int factoryType, HashSet activeAddresses,
            HashMap standbyAddresses, String loadbalancingPolicy, int maximumThread, String clientID,
            boolean fixedClientID, boolean secureChannel, long requestBlockingTime, boolean reconnection,
            long reconnectionPeriod, long reconnectionInterval) {
        super (factoryName, factoryType, activeAddresses, standbyAddresses, loadbalancingPolicy, maximumThread,
                clientID, fixedClientID, secureChannel, requestBlockingTime, reconnection, reconnectionPeriod,
                reconnectionInterval);
    }

    /**
     * Synchronized on the factory. The pool for the key is found or created under poolMap's lock
     * so concurrent callers share one list.
     */
    protected synchronized JeusConnection createConnection (String name, String password, int type) throws JMSException {
        ConnectionKey key = new ConnectionKey (factoryName, name, password, type);

        LinkedList<JeusPooledConnection> pool = null;

        synchronized (poolMap) {
            pool = poolMap.get (key);
            if (pool == null) {
                pool = new LinkedList<JeusPooledConnection> ();
                poolMap.put (key, pool);
            }
        }

        JeusPooledConnection con = null;
        synchronized (pool) {
            if (!pool.isEmpty ()) {
                // The head is the connection idle longest; removedFromPool clears its flag before
                // the pool lock is released.
                con = pool.removeFirst ();
                con.removedFromPool ();
            }
        }

        // Created only when the pool is empty. It is bound to this key's list and joins it on its
        // first clean close.
        if (con == null) {
            JMSServerEntry entry = createJMSServerEntry ();
            con = new JeusPooledConnection (pool, entry, clientID, fixed, type);
            con.createConnection (name, password);
        }

        return con;

    }

    /**
     * Identifies one pool: connections are shared only among callers with the same factory name,
     * trimmed user name, trimmed password and type.
     */
    private class ConnectionKey {

        /**
         * Name of the connection factory.
         */
        private final String factoryName;

        /**
         * Connection user's name.
         */
        private final String userName;

        /**
         * Connection user's password.
         */
        private final String password;

        /**
         * Connection type.
         */
        private final int type;

        /**
         * Hash code.
         */
        private final int hashCode;

        /**
         * Constructor.
         * 
         * @param factoryName
         *            name of connection factory;
         * @param userName
         *            connection user's name;
         * @param password
         *            connection user's password;
         * @param type
         *            connection type; Queue or Topic
         */
        private ConnectionKey (String factoryName, String userName, String password, int type) {
            this.factoryName = factoryName;
            // Null and padded credentials are normalized, so null, "" and "  " all map to the same
            // pool.
            this.userName = (userName == null) ? "" : userName.trim ();
            this.password = (password == null) ? "" : password.trim ();
            this.type = type;
            // Computed once from the normalized fields. Example: factory "cf" with no user or
            // password and type 81 hashes the string "cf:::81".
            this.hashCode = (factoryName + ":" + this.userName + ":" + this.password + ":" + type).hashCode ();
        }

        public String getFactoryName () {
            return factoryName;
        }

        public String getUserName () {
            return userName;
        }

        public String getPassword () {
            return password;
        }

        public int getType () {
            return type;
        }

        public int hashCode () {
            return hashCode;
        }

        public boolean equals (Object object) {
            if (!(object instanceof ConnectionKey)) {
                return false;
            }
            ConnectionKey key = (ConnectionKey) object;
            // After normalization userName and password are never null, so the equals calls decide
            // these checks.
            return key.factoryName.equals (factoryName)
                    && (key.userName == userName || (key.userName != null && key.userName.equals (userName)))
                    && (key.password == password || (key.password != null && key.password.equals (password)))
                    && key.type == type;
        }

        public String toString () {
            return "factory name=" + factoryName + ", user name=" + userName + ", password=" + password + ", type="
                    + (char) type;
        }
    }
}
