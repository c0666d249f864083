/*
 * Gives persistence stores a shared lifecycle and ID source. init and start run the subclass hooks
 * between state transitions under the lifecycle state lock. prepare and resolve run this store's
 * hook and then forward to an optional dependent store. Unique IDs come from one counter that is
 * advanced in blocks, with the spare IDs buffered, and recovered lifts the counter after a
 * restart; fatal errors are logged and stop the engine.
 */
package jeus.jms.server.store;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

import jeus.jms.common.BaseLifeCycle;
import jeus.jms.server.JMSServer;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class BasePersistenceStore extends BaseLifeCycle implements PersistenceStore {
	private static JeusLogger logger = LogUtils.getLogger(BasePersistenceStore.class);

	/**
	 * Number of IDs reserved ahead each time the buffer runs empty.
	 */
	private static final int ID_BUFFER_SIZE = 32768;

	protected final PersistenceStoreManager storeManager;

	private final AtomicLong uniqueIDGenerator = new AtomicLong(0);

	private final LinkedList<Long> idBuffer = new LinkedList<Long>();

	/**
	 * Store that prepare and resolve forward to after this store's own hook; null means none.
	 */
	private final PersistenceStore dependentStore;

	protected BasePersistenceStore(final PersistenceStoreManager storeManager, final PersistenceStore dependentStore) {
		super();
		this.storeManager = storeManager;
		this.dependentStore = dependentStore;
	}

	public final void init() throws Exception {
		synchronized (getStateLock()) {
			commitState(2, (short) 4);
			try {
				initInternal();
				commitState(4, (short) 8);
			} catch (Throwable throwable) {
				// Any Throwable from the hook, Error included, commits state 1 and is rethrown
				// wrapped in a JMSStoreException.
				commitState(4, (short) 1);
				throw new JMSStoreException(throwable);
			}
		}
	}

	protected void initInternal() throws Throwable {
	}

	public final synchronized void start() throws Exception {
		synchronized (getStateLock()) {
			try {
				// Unlike init, the first transition is inside the try, so a failure while
				// committing it is also handled by the catch.
				commitState(8, (short) 16);
				startInternal();
				commitState(16, (short) 32);
			} catch (Throwable throwable) {
				commitState(16, (short) 1);
				throw new JMSStoreException(throwable);
			}
		}
	}

	protected void startInternal() throws Throwable {
	}

	public final void prepare() throws Throwable {
		// This store's hook runs first; if it throws, the dependent store is not prepared.
		prepareInternal();

		if (dependentStore != null) {
			dependentStore.prepare();
		}
	}

	protected void prepareInternal() throws Throwable {
	}

	public final void resolve() throws Throwable {
		resolveInternal();

		if (dependentStore != null) {
			dependentStore.resolve();
		}
	}

	protected void resolveInternal() throws Throwable {
	}

	public final synchronized void shutdown() {
		// State 2 is the one shutdown commits at its end, so a repeated call returns without
		// running shutdownInternal again.
		if (isState(2)) {
			return;
		}

		synchronized (getStateLock()) {
			commitState(41, (short) 512);
			shutdownInternal();
			commitState(512, (short) 2);
		}
	}

	protected void shutdownInternal() {
	}

	public final void shutdownAll() {
		shutdown();
	}

	public final void prepareShutdown() {
	}

	protected final void recovered(long maxUniqueID) {
		// Keeps the larger value so recovery never moves the counter backwards: a counter at 40000
		// and a recovered maximum of 12 leave 40000.
		uniqueIDGenerator.set(Math.max(uniqueIDGenerator.get(), maxUniqueID));
	}

	public final long getCurrentID() {
		return uniqueIDGenerator.get();
	}

	public final long createUniqueID() {
		// Buffer access and block reservation are guarded by the counter's monitor so they happen
		// as one step.
		synchronized (uniqueIDGenerator) {
			if (idBuffer.isEmpty()) {
				// reserve a block of following IDs so later calls can be served from the buffer
				long lastUniqueID = uniqueIDGenerator.incrementAndGet();
				long uniqueID = lastUniqueID;

				for (int i = 0; i < ID_BUFFER_SIZE; i++) {
					idBuffer.addLast(++lastUniqueID);
				}

				// The counter now holds the highest reserved ID: from 0 this call returns 1,
				// buffers 2 to 32769 and sets 32769, which getCurrentID reports while later calls
				// return 2, 3 and so on.
				uniqueIDGenerator.set(lastUniqueID);

				return uniqueID;
			}

			return idBuffer.removeFirst();
		}
	}

	public void handleException(Throwable throwable) {
		if (logger.isLoggable(JeusMessage_JMS5._7991_LEVEL)) {
			logger.log(JeusMessage_JMS5._7991_LEVEL, JeusMessage_JMS5._7991, throwable);
		}

		// After logging, the whole engine is brought down through JMSServer.downEngine.
		JMSServer.downEngine(throwable);
	}
}
