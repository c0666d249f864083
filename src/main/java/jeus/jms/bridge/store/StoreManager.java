/*
 * Singleton lifecycle holder for the message bridge's journal store. init resolves the base
 * directory, builds the journal store and a connection named "bridge", and registers a
 * JournalIntermediateMessageStore as that connection's recovery listener. start then starts the
 * journal and the intermediate store, so init must run first. All state changes go through
 * commitState under the state lock; a failed init or start commits a failure state and rethrows.
 * shutdown closes the connection and the store, then clears the singleton.
 */
package jeus.jms.bridge.store;

import java.io.File;
import java.util.logging.Level;

import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.jms.common.BaseLifeCycle;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreFactory;
import jeus.store.journal.JournalStore;
import jeus.store.journal.JournalStoreConfig;
import jeus.store.journal.JournalStoreFactory;
import jeus.util.JeusProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

public class StoreManager extends BaseLifeCycle {
    private static final JeusLogger logger = LogUtils.getLogger(StoreManager.class);

    private static StoreManager instance;

    private static final String name = "bridge";

    private JournalStore journalStore;
    private StoreConnection journalConnection;

    private IntermediateMessageStore store;

    private StoreManager() {
    }

    /**
     * Lazily creates the single instance; the class-level lock stops concurrent first calls from
     * making two managers.
     */
    public static synchronized StoreManager getInstance() {
        if (instance == null) {
            instance = new StoreManager();
        }
        return instance;
    }

    public void start() throws Exception {
        synchronized (getStateLock()) {
            commitState(8, (short) 16);
            try {
                // journalStore and store are only set by init; without it this throws
                // NullPointerException, which is caught below and rethrown after the failure state
                // is committed. The journal starts before the intermediate store.
                journalStore.start();
                store.start();
                logger.log(Level.INFO, "Store manager is started");
                commitState(16, (short) 32);
            } catch (Exception e) {
                commitState(16, (short) 1);
                throw e;
            }
        }
    }

    public void init() throws Exception {
        synchronized (getStateLock()) {
            commitState(2, (short) 4);
            try {
                String baseDir = JeusMainDescriptorJB.getLocalJeusMainDescriptor().getJeusSystem().getResource().getMessageBridge().getBasedir();
                File baseDirFile;
                // Examples: no basedir gives JEUS_STORE_HOME/bridge, a relative "data/br" gives
                // JEUS_STORE_HOME/data/br, and an absolute path is used unchanged.
                if (baseDir == null) {
                    baseDirFile = new File(JeusProperties.JEUS_STORE_HOME, name);
                } else {
                    baseDirFile = new File(baseDir);
                    if (!baseDirFile.isAbsolute()) {
                        baseDirFile = new File(JeusProperties.JEUS_STORE_HOME, baseDir);
                    }
                }
                baseDir = baseDirFile.getAbsolutePath();
                // The casts assume the "journal" factory yields journal types; a
                // ClassCastException would be caught below like any other init failure.
                JournalStoreFactory storeFactory = (JournalStoreFactory) StoreFactory.getStoreFactory("journal");
                JournalStoreConfig config = (JournalStoreConfig) storeFactory.createStoreConfig(baseDir);
                journalStore = (JournalStore) storeFactory.createStore(config);
                journalConnection = journalStore.createConnection(name);
                // Must follow the connection assignment, since the constructor reads it through
                // getJournalConnection.
                store = new JournalIntermediateMessageStore(this);
                journalConnection.registerRecoveryListener(store);
                logger.log(Level.INFO, "Store manager is initialized");
                commitState(4, (short) 8);
            } catch (Exception e) {
                commitState(4, (short) 1);
                throw e;
            }
        }
    }

    public synchronized void shutdown(Throwable t) {
        // A completed shutdown ends by committing state 2, so a second call returns here without
        // closing anything again.
        if (isState(2)) {
            return;
        }
        // t is null for a plain shutdown; only a real cause is logged as a warning.
        if (t != null) {
            logger.log(Level.WARNING, "Shutting down store manager 'cause " + t + " occurred");
        }
        synchronized (getStateLock()) {
            commitState(41, (short) 512);
            // The null checks cover a shutdown before init or after a failed one; close failures
            // are only logged, so the store is still closed after the connection fails.
            if (journalConnection != null) {
                try {
                    journalConnection.close();
                } catch (StoreException e) {
                    logger.log(Level.WARNING, "Exception occured while closing journal connection");
                }
            }
            if (journalStore != null) {
                try {
                    journalStore.close();
                } catch (StoreException e) {
                    logger.log(Level.WARNING, "Exception occured while closing journal store");
                }
            }
            // Afterwards getInstance builds a fresh, uninitialized manager; code still holding
            // this instance sees a closed store.
            instance = null;
            commitState(512, (short) 2);
        }
    }

    /**
     * Null until init succeeds.
     */
    public IntermediateMessageStore getStore() {
        return store;
    }

    public StoreConnection getJournalConnection() {
        return journalConnection;
    }
}
