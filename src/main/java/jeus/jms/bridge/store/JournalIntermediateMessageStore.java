/*
 * Persists the message bridge's intermediate messages in a journal, using the connection held by
 * StoreManager. Each insert attaches the journal's record id to the message so that delete can
 * later remove that record. As a recovery listener, recovered collects every replayed record into
 * a set, and start hands that set to a ReproduceIntermediateMessageTask on the bridge server's
 * executor. Store failures during insert or delete go to handleException, which shuts down the
 * whole store manager.
 */
package jeus.jms.bridge.store;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.resource.spi.work.Work;

import jeus.jms.bridge.MessageBridgeServer;
import jeus.jms.bridge.ReproduceIntermediateMessageTask;
import jeus.jms.bridge.message.IntermediateMessage;
import jeus.jms.server.store.journal.JournalStoreReference;
import jeus.store.InvalidRidException;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMSBridge;

public class JournalIntermediateMessageStore implements IntermediateMessageStore {
	private static final JeusLogger logger = LogUtils
			.getLogger(JournalIntermediateMessageStore.class);

	/**
	 * Filled only by recovered and handed as is to the reproduce task in start; nothing here
	 * clears it.
	 */
	private final Set<IntermediateMessage> recovered = new HashSet<IntermediateMessage>();
	protected final StoreConnection journalConnection;
	private final StoreManager manager;

	public JournalIntermediateMessageStore(StoreManager manager) {
		this.manager = manager;
		// The connection is read once, so the manager must already hold it; StoreManager.init
		// assigns it before constructing this store.
		this.journalConnection = manager.getJournalConnection();
	}

	public void start() throws Exception {
		// When recovery produced no records, no task is submitted and only the started message is
		// logged.
		if (!recovered.isEmpty()) {
			ScheduledExecutorService executorService = MessageBridgeServer
					.getInstance().getExecutorService();
			Work work = new ReproduceIntermediateMessageTask(this, recovered);
			executorService.submit(work);
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1301_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMSBridge._1301_LEVEL,
					JeusMessage_JMSBridge._1301);
		}
	}

	public void handleException(Throwable t) {
		// One store failure stops the entire manager, which closes the journal connection and the
		// journal store.
		manager.shutdown(t);
	}

	public void insert(IntermediateMessage intermediateMessage) {
		try {
			ByteBuffer buff = intermediateMessage.getContentForStore();
			StoreRid storeRid = journalConnection.insert(buff);
			// If insert throws, no reference is set, so a later delete treats the message as never
			// stored.
			intermediateMessage.setStoreReference(new JournalStoreReference(storeRid));
		} catch (IOException e) {
			handleException(e);
		} catch (StoreException e) {
			handleException(e);
		}
	}

	public boolean delete(IntermediateMessage intermediateMessage) {
		JournalStoreReference storeRef = (JournalStoreReference) intermediateMessage
				.getStoreReference();
		// A message with no reference was never stored or was already deleted, so deletion reports
		// success without touching the journal.
		if (storeRef == null) {
			return true;
		}
		try {
			journalConnection.delete(storeRef.getId());
			// Clearing the reference makes a repeated delete return true at once.
			intermediateMessage.setStoreReference(null);
			return true;
		} catch (InvalidRidException e) {
			// An unknown rid is only logged; the method then falls through and returns false.
			if (LogUtils.isLoggable(logger, JeusMessage_JMSBridge._1302_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMSBridge._1302_LEVEL,
						JeusMessage_JMSBridge._1302, storeRef, e);
			}
		} catch (StoreException e) {
			handleException(e);
		}
		// Reached after either caught exception, so false means the record was not confirmed
		// removed.
		return false;
	}

	public void recovered(StoreRid storeRid, ByteBuffer byteBuffer) {
		IntermediateMessage intermediateMessage = new IntermediateMessage(
				new JournalStoreReference(storeRid), byteBuffer);
		recovered.add(intermediateMessage);
	}
}
