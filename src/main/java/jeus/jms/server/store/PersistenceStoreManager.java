/*
 * Builds and owns the broker's persistence stores for destinations, durable subscriptions,
 * messages, message status, subscription messages and transactions. It uses a journal plus an
 * embedded Derby database, a JDBC data source, or in-memory anonymous stores, depending on the
 * persistence descriptor. Callers get the single instance from getInstance, then call init, which
 * names the tables and builds the stores, then start, and finally shutdown. The getters and
 * adaptor factories check a minimum lifecycle state first. In journal mode the manager is also the
 * recovery listener: recovered records are routed by their leading magic number to the journal
 * store registered for it, and records with no registered store go to the lazy delete queue.
 */
package jeus.jms.server.store;

import java.io.File;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jeus.jms.common.BaseLifeCycle;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSServer;
import jeus.jms.server.comm.JMSBroker;
import jeus.jms.server.config.JMSConfig;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.manager.TopicNonDurableSubscriptionManager;
import jeus.jms.server.mbean.JMSPersistenceStoreManagerMo;
import jeus.jms.server.store.anonymous.AnonymousDestinationStore;
import jeus.jms.server.store.anonymous.AnonymousDurableSubscriptionStore;
import jeus.jms.server.store.anonymous.AnonymousMessageStatusStore;
import jeus.jms.server.store.anonymous.AnonymousMessageStore;
import jeus.jms.server.store.anonymous.AnonymousSubscriptionMessageStore;
import jeus.jms.server.store.anonymous.AnonymousTransactionStore;
import jeus.jms.server.store.jdbc.DatabaseConstants;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.JdbcMessageStatusStore;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.journal.DeleteUnrecognizedRecordWork;
import jeus.jms.server.store.journal.JournalMessageStatusStore;
import jeus.jms.server.store.journal.JournalMessageStore;
import jeus.jms.server.store.journal.JournalPersistenceStore;
import jeus.jms.server.store.journal.JournalSubscriptionMessageStore;
import jeus.jms.server.store.journal.JournalTransactionStore;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreFactory;
import jeus.store.StoreRecoveryListener;
import jeus.store.StoreRid;
import jeus.store.jdbc.DatabasePlatform;
import jeus.store.jdbc.DatabasePlatformFactory;
import jeus.store.jdbc.platform.DerbyPlatform;
import jeus.store.journal.JournalStore;
import jeus.store.journal.JournalStoreConfig;
import jeus.store.journal.JournalStoreFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.JmsJdbcStoreType;
import jeus.xml.binding.jeusDD.JmsJournalStoreType;
import jeus.xml.binding.jeusDD.JmsPersistenceStoreType;
import jeus.xml.binding.jeusDD.JmsThreadPoolType;
import jeus.xml.binding.jeusDD.PropertyType;

/**
 * {@link PersistenceStoreManager} is a {@link BaseLifeCycle}
 * that manages, saves and creates database tables or journaling files to persist messages,
 * subscription and transaction information
 */
public class PersistenceStoreManager extends BaseLifeCycle implements DatabaseConstants, StoreRecoveryListener {

    /**
     * Shared by every instance; each log call is guarded by isLoggable so message arguments such
     * as the table-name arrays are only built when the level is enabled.
     */
    private static final JeusLogger logger = LogUtils.getLogger(PersistenceStoreManager.class);

    /**
     * Process-wide singleton created lazily by getInstance and reset to null at the end of
     * shutdown, so a later getInstance builds a fresh manager from the current broker and server
     * descriptor.
     */
    private static PersistenceStoreManager storeManager;
    /*
     * For general data
     */
    private final String brokerName;
    /**
     * Raw table-name prefix from the JMS config; createTableName normalizes it into the default
     * name of every table.
     */
    private final String dbTablePrefix;
    private final JMSConfig mainDescriptor;
    /**
     * Persistence section of the JMS config; when it is null, or sets neither journal nor jdbc,
     * initInternal falls back to anonymous stores.
     */
    private JmsPersistenceStoreType descriptor;
    /*
     * For table base persist
     */
    private String destinationTableName;
    /**
     * Table names start as prefix-derived defaults and may be overridden by the journal or JDBC
     * descriptor; in journal mode only the destination and durable subscription names are used for
     * real tables.
     */
    private String durableSubscriptionTableName;
    private String messageTableName;
    private String messageStatusTableName;
    private String subscriptionMessageTableName;
    private String transactionTableName;
    /**
     * The seven store references are assigned together by one build method and are shared by the
     * init, start and shutdown sequences and the adaptor factories.
     */
    private DestinationStore destinationStore;
    private DurableSubscriptionStore durableSubscriptionStore;
    private MessageStore messageStore;
    private MessageStatusStore messageStatusStore;
    private QueueSubscriptionMessageStore queueSubscriptionMessageStore;
    private DurableSubscriptionMessageStore durableSubscriptionMessageStore;
    private TransactionStore transactionStore;
    /**
     * Set in both JDBC and journal modes; in journal mode it points at an embedded Derby database
     * under the journal base directory.
     */
    private DataSource jdbcSource;
    private DatabasePlatform jdbcPlatform;
    /*
     * For journal base persist
     */
    private JournalStore journalSource;
    /**
     * Single connection opened on the journal store; this manager is registered on it as recovery
     * listener, and it is handed to delete work for unrecognized records.
     */
    private StoreConnection journalConnection;
    /**
     * Maps each journal magic number to the store that owns records starting with it; a later
     * registration of the same number replaces the earlier one because put overwrites.
     */
    private Map<Integer, JournalPersistenceStore> journalPersistenceStoreMap;
    /*
     * Special case
     */
    private LazyDeleteQueue deleteQueue;
    /*
     * JMX
     */
    private JMSPersistenceStoreManagerMo mbean;
    /*
     * Serial executor
     */
    private final SerialExecutor executor;

    /**
     * Private so that instances come only from getInstance; it captures config values once, so
     * later descriptor changes are not seen by this instance.
     */
    private PersistenceStoreManager(String brokerName, JMSConfig mainDescriptor, SerialExecutor executor) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7361_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7361_LEVEL, JeusMessage_JMS5._7361, brokerName);
        this.brokerName = brokerName;
        this.dbTablePrefix = mainDescriptor.getDbTablePrefix();
        this.mainDescriptor = mainDescriptor;
        this.descriptor = mainDescriptor.getPersistenceStore();
        this.executor = executor;
        // The lazy delete queue runs on the same serial executor that getExecutor exposes to the
        // stores.
        this.deleteQueue = new LazyDeleteQueue(executor);
        this.journalPersistenceStoreMap = new HashMap<Integer, JournalPersistenceStore>();
    }

    /**
     * Synchronized so concurrent first callers cannot build two managers; the broker, JMS server
     * and serial executor must already exist when it is first called.
     */
    public static synchronized PersistenceStoreManager getInstance() {
        if (storeManager == null) {
            storeManager = new PersistenceStoreManager(JMSBroker.getLocalBroker().getBrokerName(), JMSServer.getJMSServer().getDescriptor(), JMSBroker.getLocalBroker().getInternalSerialExecutor());
        }
        return storeManager;
    }

    /**
     * Initialize {@link PersistenceStoreManager}
     * this method initialize internal table names and creates PersistenceStore by table or journal
     *
     * @throws Exception any error occurs during initialization
     */
    public void init() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7362_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7362_LEVEL, JeusMessage_JMS5._7362, brokerName);
        // The state lock makes the two state commits and the store build one step as seen by other
        // lifecycle calls; any exception commits state 1 and is rethrown, so state 8, which the
        // store getters require, is reached only after every store's init returned.
        synchronized (getStateLock()) {
            commitState(2, (short) 4);
            try {
                initInternal();
                commitState(4, (short) 8);
            } catch (Exception e) {
                commitState(4, (short) 1);
                throw e;
            }
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7373_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7373_LEVEL, JeusMessage_JMS5._7373, brokerName);
    }

    /**
     * Default names are derived before the build method runs, because the build methods only
     * replace the names the descriptor explicitly sets.
     */
    private void initInternal() throws Exception {
        this.destinationTableName = createTableName("_DEST");
        this.durableSubscriptionTableName = createTableName("_DSUB");
        this.messageTableName = createTableName("_MESG");
        this.messageStatusTableName = createTableName("_MSGS");
        this.subscriptionMessageTableName = createTableName("_SMSG");
        this.transactionTableName = createTableName("_TRAN");
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7365_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7365_LEVEL, JeusMessage_JMS5._7365, new String[]{brokerName, destinationTableName, durableSubscriptionTableName, messageTableName, messageStatusTableName, subscriptionMessageTableName, transactionTableName});
        //Build appropriate store by store type
        if (descriptor != null && descriptor.isSetJournal())
            buildJournalStore(descriptor.getJournal());
        else if (descriptor != null && descriptor.isSetJdbc())
            buildJdbcStore(descriptor.getJdbc());
        else
            buildAnonymousStore();
        // Stores are initialized in an order that is not the order they were built in: transaction
        // first, destination last. Start later runs in roughly the reverse order.
        transactionStore.init();
        durableSubscriptionMessageStore.init();
        queueSubscriptionMessageStore.init();
        messageStore.init();
        messageStatusStore.init();
        durableSubscriptionStore.init();
        destinationStore.init();
    }

    /**
     * Every store here takes only this manager, with no table names or data source. A single
     * AnonymousSubscriptionMessageStore backs both the queue and the durable subscription message
     * roles, the latter through a wrapper.
     */
    private void buildAnonymousStore() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7368_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7368_LEVEL, JeusMessage_JMS5._7368, brokerName);
        this.destinationStore = new AnonymousDestinationStore(this);
        this.durableSubscriptionStore = new AnonymousDurableSubscriptionStore(this);
        this.messageStore = new AnonymousMessageStore(this);
        this.messageStatusStore = new AnonymousMessageStatusStore(this);
        final AnonymousSubscriptionMessageStore subscriptionMessageStore = new AnonymousSubscriptionMessageStore(this);
        this.queueSubscriptionMessageStore = subscriptionMessageStore;
        // The wrapper adapts the shared subscription message store to the durable subscription
        // interface, so both fields see the same underlying data.
        this.durableSubscriptionMessageStore = new DurableSubscriptionMessageStoreWrapper(subscriptionMessageStore);
        this.transactionStore = new AnonymousTransactionStore(this);
    }

    private void buildJournalStore(final JmsJournalStoreType journalDescriptor) throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7366_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7366_LEVEL, JeusMessage_JMS5._7366, brokerName);
        // Defaults are filled before any getter is read, so the log file count and size settings
        // below come from either the user or the defaults.
        journalDescriptor.fillDefault();
        /*
         * Configure Journal store configurations with the user defined values
         */
        // Journal directory
        String baseDir = journalDescriptor.getBaseDir();
        // Resolves the journal directory: no baseDir gives JEUS_STORE_HOME/jeusmq, a relative
        // baseDir such as "data" gives JEUS_STORE_HOME/data, and an absolute path is kept as is.
        File baseDirFile;
        if (baseDir == null) {
            baseDirFile = new File(JeusJMSProperties.JEUS_STORE_HOME, "jeusmq");
        } else {
            baseDirFile = new File(baseDir);
            if (!baseDirFile.isAbsolute()) {
                baseDirFile = new File(JeusJMSProperties.JEUS_STORE_HOME, baseDir);
            }
        }
        baseDir = baseDirFile.getAbsolutePath();
        // Other configurations
        final JournalStoreFactory storeFactory = (JournalStoreFactory) StoreFactory.getStoreFactory("journal");
        // The journal config is rooted at the absolute base directory; the embedded database
        // directory below is also derived from it.
        final JournalStoreConfig config = (JournalStoreConfig) storeFactory.createStoreConfig(baseDir);
        config.setInitialLogFileCount(journalDescriptor.getInitialLogFileCount());
        config.setMaxLogFileCount(journalDescriptor.getMaxLogFileCount());
        config.setLogFileSize(journalDescriptor.getLogFileSize());

        // User properties are passed to the journal config unchanged. The key is trimmed only to
        // detect an explicit max waiting thread count, so an explicit value is not raised from the
        // thread pool below.
        boolean setMaxWaitingThreadCount = false;
        if (journalDescriptor.isSetProperty()) {
            List<PropertyType> props = journalDescriptor.getProperty();
            for (PropertyType property : props) {
                if ("jeus.store.journal.max-waiting-thread-count".equals(property.getKey().trim())) {
                    setMaxWaitingThreadCount = true;
                }
                config.setProperty(property.getKey(), property.getValue());
            }
        }

        // Without an explicit value, the waiting thread limit is raised to at least the JMS thread
        // pool size, using max when it is set and min otherwise. For example, a config value of 10
        // with pool max 50 becomes 50; with pool max 5 it stays 10.
        if (!setMaxWaitingThreadCount) {
            JMSConfig jmsConfig = JMSServer.getJMSServer().getDescriptor();
            JmsThreadPoolType threadPoolType = jmsConfig.getThreadPool();
            if (threadPoolType != null) {
                if (threadPoolType.isSetMax()) {
                    config.setMaxWaitingThreadCount(Math.max(config.getMaxWaitingThreadCount(), threadPoolType.getMax().intValue()));
                } else {
                    config.setMaxWaitingThreadCount(Math.max(config.getMaxWaitingThreadCount(), threadPoolType.getMin().intValue()));
                }
            }
        }


        // Opening the connection and registering this manager means the journal's recovered
        // callbacks arrive at recovered, which depends on journalPersistenceStoreMap being filled
        // by the registrations below.
        this.journalSource = (JournalStore) storeFactory.createStore(config);
        this.journalConnection = journalSource.createConnection(JeusJMSProperties.JEUSMQ_DEFAULT_STORE_CONNETION_NAME);
        this.journalConnection.registerRecoveryListener(this);

        if (journalDescriptor.isSetDestinationTable())
            destinationTableName = journalDescriptor.getDestinationTable();
        if (journalDescriptor.isSetDurableSubscriptionTable())
            durableSubscriptionTableName = journalDescriptor.getDurableSubscriptionTable();
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7369_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7369_LEVEL, JeusMessage_JMS5._7369, new String[]{brokerName, destinationTableName, durableSubscriptionTableName});
        //Initialize Embedded database by store directory
        File dbDir = new File(config.getBaseDir(), "db");
        // Destination and durable subscription metadata are kept in an embedded Derby database in
        // the "db" subdirectory of the journal base directory. The connection is opened only to
        // initialize the platform and is then closed.
        jdbcSource = DerbyPlatform.getEmbeddedDataSource(dbDir.getAbsolutePath());
        jdbcPlatform = new DerbyPlatform();
        Connection conn = jdbcSource.getConnection();
        jdbcPlatform.init(conn);
        conn.close();

        this.destinationStore = new JdbcDestinationStore(this,
                destinationTableName);
        this.durableSubscriptionStore = new JdbcDurableSubscriptionStore(this, destinationStore,
                durableSubscriptionTableName);

        //MessageStore
        final JournalMessageStore journalMessageStore = new JournalMessageStore(this, durableSubscriptionStore);
        // Each journal-backed store is registered under all of its magic numbers so recovered
        // records of its types reach it; the destination and durable subscription stores are
        // JDBC-backed and are not registered.
        registerJournalPersistenceStore(journalMessageStore);
        this.messageStore = journalMessageStore;

        //durableSubscriptionMessageStore
        final JournalSubscriptionMessageStore journalSubscriptionMessageStore = new JournalSubscriptionMessageStore(this, journalMessageStore);
        // One journal subscription message store serves as the durable subscription store directly
        // and as the queue subscription store through a wrapper.
        registerJournalPersistenceStore(journalSubscriptionMessageStore);
        this.queueSubscriptionMessageStore = new QueueSubscriptionMessageStoreWrapper(journalSubscriptionMessageStore);
        this.durableSubscriptionMessageStore = journalSubscriptionMessageStore;

        //messageStatusStore
        final JournalMessageStatusStore journalMessageStatusStore = new JournalMessageStatusStore(this, journalMessageStore);
        // The status and transaction stores are built on the message and subscription message
        // stores above, so the build order follows these dependencies.
        registerJournalPersistenceStore(journalMessageStatusStore);
        this.messageStatusStore = journalMessageStatusStore;

        //transactionStore
        final JournalTransactionStore journalTransactionStore = new JournalTransactionStore(this, journalSubscriptionMessageStore);
        // Last registration; after this the magic-number map holds every journal record type this
        // manager can route during recovery.
        registerJournalPersistenceStore(journalTransactionStore);
        this.transactionStore = journalTransactionStore;
    }

    /**
     * JDBC mode: five table names may be overridden by the descriptor, while the message status
     * table always keeps its prefix-derived name.
     */
    private void buildJdbcStore(final JmsJdbcStoreType jdbcDescriptor) throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7367_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7367_LEVEL, JeusMessage_JMS5._7367, brokerName);
        final String dataSourceName = jdbcDescriptor.getDataSource();
        if (jdbcDescriptor.isSetDestinationTable())
            this.destinationTableName = jdbcDescriptor.getDestinationTable();
        if (jdbcDescriptor.isSetDurableSubscriptionTable())
            this.durableSubscriptionTableName = jdbcDescriptor.getDurableSubscriptionTable();
        if (jdbcDescriptor.isSetMessageTable())
            this.messageTableName = jdbcDescriptor.getMessageTable();
        if (jdbcDescriptor.isSetSubscriptionMessageTable())
            this.subscriptionMessageTableName = jdbcDescriptor.getSubscriptionMessageTable();
        if (jdbcDescriptor.isSetTransactionTable())
            this.transactionTableName = jdbcDescriptor.getTransactionTable();
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7370_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7370_LEVEL, JeusMessage_JMS5._7370, new String[]{brokerName, destinationTableName, durableSubscriptionTableName, messageTableName, messageStatusTableName, subscriptionMessageTableName, transactionTableName});
        //Initialize database resource by DataSource resource
        this.jdbcSource = (DataSource) new InitialContext().lookup(dataSourceName);
        Connection conn = jdbcSource.getConnection();
        this.jdbcPlatform = DatabasePlatformFactory.findPlatform(conn);
        jdbcPlatform.init(conn);
        conn.close();

        this.destinationStore = new JdbcDestinationStore(this,
                destinationTableName);
        this.durableSubscriptionStore = new JdbcDurableSubscriptionStore(this, destinationStore,
                durableSubscriptionTableName);
        //messageStore
        final JdbcMessageStore jdbcMessageStore = new JdbcMessageStore(this, durableSubscriptionStore, messageTableName);
        this.messageStore = jdbcMessageStore;
        //messageStatusStore
        this.messageStatusStore = new JdbcMessageStatusStore(this, jdbcMessageStore, messageStatusTableName);
        //queueSubscriptionMessageStore
        this.queueSubscriptionMessageStore = new QueueSubscriptionMessageStoreWrapper(jdbcMessageStore);
        //durableSubscriptionMessageStore
        JdbcDurableSubscriptionMessageStore jdbcDurableSubscriptionMessageStore = new JdbcDurableSubscriptionMessageStore(this, jdbcMessageStore, subscriptionMessageTableName);
        this.durableSubscriptionMessageStore = jdbcDurableSubscriptionMessageStore;
        //transactionStore
        this.transactionStore = new JdbcTransactionStore(this, durableSubscriptionMessageStore, transactionTableName);
    }

    /**
     * Logs each magic number with the simple name of its data class and maps it to the store. A
     * store with an empty magic-number array is never reachable from recovered.
     */
    private void registerJournalPersistenceStore(final JournalPersistenceStore store) {
        final int[] magics = store.getMagicNumbers();
        for (int i = 0; i < magics.length; i++) {
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7371_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7371_LEVEL, JeusMessage_JMS5._7371, new String[]{String.valueOf(magics[i]), store.getDataClassForMagicNumber(magics[i]).getSimpleName()});
            journalPersistenceStoreMap.put(magics[i], store);
        }
    }

    public SerialExecutor getExecutor() {
        return executor;
    }

    /**
     * Upper-cases the prefix and replaces every hyphen with an underscore before appending the
     * suffix, so prefix "jms-a" with "_DEST" becomes "JMS_A_DEST".
     */
    private String createTableName(String postfix) {
        return (dbTablePrefix.toUpperCase()).replaceAll("-", "_") + postfix;
    }

    /**
     * Table-name and source getters need only state 4, which init commits before the names are
     * assigned, while store getters need state 8.
     */
    public String getDestinationTableName() {
        checkMinState((short) 4);
        return destinationTableName;
    }

    public String getDurableSubscriptionTableName() {
        checkMinState((short) 4);
        return durableSubscriptionTableName;
    }

    public String getMessageTableName() {
        checkMinState((short) 4);
        return messageTableName;
    }

    public String getSubscriptionMessageTableName() {
        checkMinState((short) 4);
        return subscriptionMessageTableName;
    }

    /**
     * Store getters and the adaptor factories below require state 8, which init commits only after
     * every store's init succeeded.
     */
    public DestinationStore getDestinationStore() {
        checkMinState((short) 8);
        return destinationStore;
    }

    public DurableSubscriptionStore getDurableSubscriptionStore() {
        checkMinState((short) 8);
        return durableSubscriptionStore;
    }

    public TransactionStore getTransactionStore() {
        checkMinState((short) 8);
        return transactionStore;
    }

    public MessageStore getMessageStore() {
        checkMinState((short) 8);
        return messageStore;
    }

    public MessageStatusStore getMessageStatusStore() {
        checkMinState((short) 8);
        return messageStatusStore;
    }

    public DurableSubscriptionMessageStore getDurableSubscriptionMessageStore() {
        checkMinState((short) 8);
        return durableSubscriptionMessageStore;
    }

    public QueueSubscriptionMessageStore getQueueSubscriptionMessageStore() {
        checkMinState((short) 8);
        return queueSubscriptionMessageStore;
    }

    /**
     * Each call returns a new adaptor around the current store; the adaptors hold the store and
     * manager handed in, not this manager.
     */
    public MessageStatusStoreAdaptor createMessageStatusStoreAdaptor() {
        checkMinState((short) 8);
        return new MessageStatusStoreAdaptor(messageStatusStore);
    }

    public QueueMessageStoreAdaptor createQueueMessageStoreAdaptor(QueueManager queueManager) {
        checkMinState((short) 8);
        return new QueueMessageStoreAdaptor(messageStore, queueManager);
    }

    public QueueSubscriptionMessageStoreAdaptor createQueueSubscriptionMessageStoreAdaptor(QueueSubscriptionManager subscriptionManager) {
        checkMinState((short) 8);
        return new QueueSubscriptionMessageStoreAdaptor(queueSubscriptionMessageStore, subscriptionManager);
    }

    public TopicMessageStoreAdaptor createTopicMessageStoreAdaptor(TopicManager topicManager) {
        checkMinState((short) 8);
        return new TopicMessageStoreAdaptor(messageStore, topicManager);
    }

    /**
     * Unlike the other adaptors, this one gets no store from this manager, only the subscription
     * manager.
     */
    public NonDurableSubscriptionMessageStoreAdaptor createNonDurableSubscriptionMessageStoreAdaptor(TopicNonDurableSubscriptionManager subscriptionManager) {
        checkMinState((short) 8);
        return new NonDurableSubscriptionMessageStoreAdaptor(subscriptionManager);
    }

    public DurableSubscriptionMessageStoreAdaptor createDurableSubscriptionMessageStoreAdaptor(TopicDurableSubscriptionManager subscriptionManager) {
        checkMinState((short) 8);
        return new DurableSubscriptionMessageStoreAdaptor(durableSubscriptionMessageStore, subscriptionManager);
    }

    public TransactionStoreAdaptor createTransactionStoreAdaptor() {
        checkMinState((short) 8);
        return new TransactionStoreAdaptor(transactionStore);
    }

    /**
     * Start {@link PersistenceStoreManager}
     * <p>
     * this method will start all of the appropriate store
     */
    public void start() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7363_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7363_LEVEL, JeusMessage_JMS5._7363, brokerName);
        // Destination and durable subscription stores start before the journal store itself, and
        // the journal starts before the journal-backed message, status, subscription and
        // transaction stores. Any failure commits state 1 and rethrows, leaving earlier started
        // stores running.
        synchronized (getStateLock()) {
            try {
                commitState(8, (short) 16);
                destinationStore.start();
                durableSubscriptionStore.start();
                if (journalSource != null)
                    journalSource.start();
                messageStore.start();
                messageStatusStore.start();
                queueSubscriptionMessageStore.start();
                durableSubscriptionMessageStore.start();
                transactionStore.start();
                deleteQueue.start();
                // The management bean is created only in journal mode, because it is built around
                // the journal store.
                if (journalSource != null)
                    this.mbean = new JMSPersistenceStoreManagerMo(JMSServer.getJMSServer().getJMSResource().getObjectName(), this, journalSource);
                commitState(16, (short) 32);
            } catch (Exception e) {
                commitState(16, (short) 1);
                throw e;
            }
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7374_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7374_LEVEL, JeusMessage_JMS5._7374, brokerName);
    }

    /**
     * This method does nothing, there is no steps must be done for this class when prepareShutdown is called
     *
     * @see BaseLifeCycle#prepareShutdown()
     */
    public void prepareShutdown() {
    }

    /**
     * shutdown {@link PersistenceStoreManager}
     * <p>
     * this method will shutdown all of the internal stores
     *
     * @see BaseLifeCycle#shutdown()
     */
    public synchronized void shutdown() {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7364_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7364_LEVEL, JeusMessage_JMS5._7364, brokerName);
        // Returns at once when the state is already 2, which shutdown itself commits at the end,
        // so repeated calls do nothing after the first completed one.
        if (isState(2)) {
            return;
        }
        synchronized (getStateLock()) {
            commitState(41, (short) 512);
            // The delete queue is stopped before the stores it may still be deleting from. Each
            // store is null-checked because shutdown can follow an init that failed before all
            // stores were built.
            deleteQueue.shutdown();
            if (destinationStore != null)
                destinationStore.shutdown();
            if (durableSubscriptionStore != null)
                durableSubscriptionStore.shutdown();
            if (transactionStore != null)
                transactionStore.shutdown();
            if (messageStatusStore != null)
                messageStatusStore.shutdown();
            if (messageStore != null)
                messageStore.shutdown();
            if (queueSubscriptionMessageStore != null)
                queueSubscriptionMessageStore.shutdown();
            if (durableSubscriptionMessageStore != null)
                durableSubscriptionMessageStore.shutdown();
            // Clearing the routing map means any recovered callback that still arrives finds no
            // store and goes to the delete queue path.
            journalPersistenceStoreMap.clear();
            // Close failures on the connection and the journal store are only logged, so the
            // remaining shutdown steps and the state commit still run.
            if (journalConnection != null) {
                try {
                    journalConnection.close();
                } catch (StoreException e) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7376_LEVEL))
                        LogUtils.log(logger, JeusMessage_JMS5._7376_LEVEL, JeusMessage_JMS5._7376, journalConnection, e);
                }
            }
            if (journalSource != null) {
                try {
                    journalSource.close();
                } catch (StoreException e) {
                    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7377_LEVEL))
                        LogUtils.log(logger, JeusMessage_JMS5._7377_LEVEL, JeusMessage_JMS5._7377, journalConnection, e);
                }
                // a standby broker of another JVM boots the journal's embedded database next
                DerbyPlatform.shutdownEmbeddedDatabase(jdbcSource);
            }
            if (mbean != null)
                mbean.destroyMBean();
            // Clearing the singleton lets getInstance build a new manager after shutdown.
            storeManager = null;
            commitState(512, (short) 2);
        }
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7375_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7375_LEVEL, JeusMessage_JMS5._7375, brokerName);
    }

    /**
     * Delegates directly to shutdown.
     */
    public void shutdownAll() {
        shutdown();
    }

    public DataSource getJdbcSource() {
        checkMinState((short) 4);
        return jdbcSource;
    }

    /**
     * Has no state check, unlike the other source getters, so it returns null before a JDBC or
     * journal build has run.
     */
    public DatabasePlatform getJdbcPlatform() {
        return jdbcPlatform;
    }

    public StoreConnection getJournalConnection() {
        checkMinState((short) 4);
        return journalConnection;
    }

    public JournalStore getJournalSource() {
        checkMinState((short) 4);
        return journalSource;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public JmsPersistenceStoreType getDescriptor() {
        return descriptor;
    }

    public JMSConfig getMainDescriptor() {
        return mainDescriptor;
    }

    public LazyDeleteQueue getDeleteQueue() {
        return deleteQueue;
    }

    /**
     * Reads the magic number from the first four bytes with an absolute get, which leaves the
     * buffer's position unchanged for the store that then decodes the same buffer.
     */
    public void recovered(StoreRid storeRid, ByteBuffer byteBuffer) {
        int magicNumber = byteBuffer.getInt(0);
        final JournalPersistenceStore store = journalPersistenceStoreMap.get(magicNumber);
        if (store != null) {
            store.recovered(storeRid, byteBuffer);
        } else {
            /*
             * No store is registered for this record's magic number,
             * so the record is scheduled for deletion.
             */
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7372_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7372_LEVEL, JeusMessage_JMS5._7372, storeRid);
            // The deletion is queued rather than done inline, so it runs later on the serial
            // executor through the message store and journal connection.
            deleteQueue.enqueue(new DeleteUnrecognizedRecordWork(messageStore, journalConnection, storeRid));
        }
    }

}
