/*
 * Builds the server's persistent storage and, on top of it, three archives for messages,
 * destinations and durable subscribers. These are exposed through static methods over one current
 * instance. initStorage creates that instance and starts the storage; initDestination,
 * initSubscription and startRecovery each initialize their matching archive. Every static method
 * other than shutdown, initStorage and setCurrentManager dereferences the current instance, so
 * initStorage or setCurrentManager must have run first.
 */
package jeus.jms.server.manager;

import jeus.jms.server.persistence.DestinationArchive;
import jeus.jms.server.persistence.DurableSubscriberArchive;
import jeus.jms.server.persistence.MessageArchive;
import jeus.jms.server.persistence.Storage;
import jeus.jms.server.persistence.StorageCreator;
import jeus.jms.server.transaction.TransactionManager;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.StorageType;

public class StorageManager {
	/**
	 * Message 에 대한 기록만을 담당하는 저장소
	 */
	private MessageArchive msgArchive;

	/**
	 * Destination 에 대한 기록만을 담당하는 저장소
	 */
	private DestinationArchive dmArchive;
	/**
	 * Archive of durable subscriber records.
	 */
	private DurableSubscriberArchive smArchive;

	protected final static JeusLogger logger = LogUtils.getLogger(StorageManager.class);

	private static StorageManager currentManager;

	private boolean needRecovery;

	private Storage storage;

	/**
	 * All three archives share the one storage the creator builds, and whether recovery is needed
	 * is read from the creator once, here.
	 */
	public StorageManager(StorageCreator creator) throws Exception {

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6191_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6191_LEVEL, JeusMessage_JMS5._6191,
					new Object[]{getClass().getName(), creator});
		}

		storage = creator.createStorage();
		msgArchive = new MessageArchive(storage);
		dmArchive = new DestinationArchive(storage);
		smArchive = new DurableSubscriberArchive(storage);
		needRecovery = creator.needRecovery();
	}

	private void initDestinationInternal() throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6192_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6192_LEVEL, JeusMessage_JMS5._6192);
		}

		dmArchive.init();
	}

	private void initSubscriptionInternal() throws Exception {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6193_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._6193_LEVEL, JeusMessage_JMS5._6193);
		}

		smArchive.init();
	}

	/**
	 * A forced recovery, or one the creator asked for, initializes the message archive; otherwise
	 * only a log line is written. startRecovery never forces.
	 */
	public void startRecoveryInternal(boolean forcedRecover) throws Exception {
		if (forcedRecover) {

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6194_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6194_LEVEL, JeusMessage_JMS5._6194);
			}
			msgArchive.init();
		} else if (needRecovery) {

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6195_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6195_LEVEL, JeusMessage_JMS5._6195);
			}
			msgArchive.init();

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6196_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6196_LEVEL, JeusMessage_JMS5._6196);
			}
		} else {

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._6197_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._6197_LEVEL, JeusMessage_JMS5._6197);
			}
		}
	}

	public void initInternal() throws Exception {
		storage.init();
		storage.start();
	}

	public void shutdownInternal() {

		// Archives are shut down in the reverse of their construction order, and the storage is
		// prepared for shutdown before it is shut down.
		if (smArchive != null) {
			smArchive.shutdown();
		}

		if (dmArchive != null) {
			dmArchive.shutdown();
		}

		if (msgArchive != null) {
			msgArchive.shutdown();
		}

		storage.prepareShutdown();
		storage.shutdown();
	}

	public Storage getStorage() {
		return this.storage;
	}

	/**
	 * static method
	 */
	public static void shutdown() {
		// Does nothing before any manager exists.
		if (currentManager != null)
			currentManager.shutdownInternal();
	}

	public static void startRecovery() throws Exception {
		currentManager.startRecoveryInternal(false);
	}

	public static void initSubscription() throws Exception {
		currentManager.initSubscriptionInternal();
	}

	public static void initStorage(StorageType storageInfo) throws Exception {
		// The manager is built and its storage started before TransactionManager is given that
		// storage.
		StorageCreator creator = StorageCreator.createStorageCreator(storageInfo);
		currentManager = new StorageManager(creator);
		currentManager.initInternal();
		TransactionManager.getInstance().init(getCurrentStorage());
	}

	public static void initDestination() throws Exception {
		currentManager.initDestinationInternal();
	}

	/**
	 * Entry ids come from the message archive.
	 */
	public static long getNextEntryID() {
		return currentManager.msgArchive.getNextEntryID();
	}

	/**
	 * The type byte is passed through to the message archive, which creates the id.
	 */
	public static long getNextMessageID(byte type) {
		return currentManager.msgArchive.createMessageID(type);
	}

	public static MessageArchive getMessageStorage() {
		return currentManager.msgArchive;
	}

	public static DestinationArchive getDestinationStorage() {
		return currentManager.dmArchive;
	}

	public static DurableSubscriberArchive getDurableSubscriberStorage() {
		return currentManager.smArchive;
	}

	public static synchronized Storage getCurrentStorage() {
		return currentManager.getStorage();
	}

	/**
	 * Replaces the instance that all later static calls use.
	 */
	public static synchronized void setCurrentManager(StorageManager manager) {
		currentManager = manager;
	}
}
