/*
 * Persists per-subscription delivery statuses for queue and durable topic subscriptions in a
 * journal, and rebuilds them after a restart. Each record is two buffers: a four-byte magic number
 * that picks the status class, then the status content. Startup runs in order: recovered()
 * collects raw statuses, prepareInternal() pairs each one with its message from the
 * JournalMessageStore, recoverXAConsumption lets in-doubt XA branches claim entries, and
 * resolveInternal() hands what is left to the subscription managers. At runtime, inserts, updates
 * and deletes made inside an XA participant are queued on its JournalXASynchronization instead of
 * being written at once.
 */
package jeus.jms.server.store.journal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.manager.TopicSubscriptionManager;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.xa.XAObjectKey;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.store.DataUnit;
import jeus.store.InsertUnit;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.store.UpdateUnit;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JournalSubscriptionMessageStore extends JournalPersistenceStore<SubscriptionStatus> implements
		QueueSubscriptionMessageStore, DurableSubscriptionMessageStore {
	private static JeusLogger logger = LogUtils.getLogger(JournalSubscriptionMessageStore.class);

	/**
	 * Magic-number prefix for queue subscription status records, written once and flipped so it
	 * reads four bytes from position zero. Writers always take duplicate(), so each write gets its
	 * own position over the shared bytes and the static buffer is never consumed.
	 */
	private static final ByteBuffer qmnbuffer = ByteBuffer.allocate(4);
	static {
		qmnbuffer.putInt(373367955);
		qmnbuffer.flip();
	}
	
	/**
	 * Prefix for durable topic status records; it is built and duplicated the same way as the
	 * queue prefix.
	 */
	private static final ByteBuffer tmnbuffer = ByteBuffer.allocate(4);
	static {
		tmnbuffer.putInt(TopicDurableSubscriptionStatus.MAGIC_NUMBER);
		tmnbuffer.flip();
	}
	
	/**
	 * Statuses read back from the journal by recovered(), held only until prepareInternal() pairs
	 * them with messages and clears the set.
	 */
	private Set<SubscriptionStatus> recovered = new HashSet<SubscriptionStatus>();
	/**
	 * Recovered messages keyed by XA consumption key, filled in prepareInternal(). XA recovery and
	 * transmit-out remove the entries they claim, and resolveInternal() processes and clears
	 * whatever remains.
	 */
	private Map<XAObjectKey, SubscriptionMessage> mrecovered = new HashMap<XAObjectKey, SubscriptionMessage>();
	
    private final JournalMessageStore messageStore;


    public JournalSubscriptionMessageStore(PersistenceStoreManager storeManager, JournalMessageStore dependentStore) {
		super(storeManager, dependentStore);
		this.messageStore = dependentStore;
	}
	
	/**
	 * Maps a record's magic number to its status class; any unknown number yields Object.class.
	 */
	public Class getDataClassForMagicNumber(int magicNumber){
		if(magicNumber == 373367955){
			return QueueSubscriptionStatus.class;
		}
		if(magicNumber == TopicDurableSubscriptionStatus.MAGIC_NUMBER){
			return TopicDurableSubscriptionStatus.class;
		}
		return Object.class;
	}
	
	/**
	 * Called once per journal record during recovery, with the buffer positioned at the magic int.
	 * Any magic other than the queue one is built as a durable topic status, which relies on
	 * getMagicNumbers() limiting records to those two numbers. The rest of the buffer goes to the
	 * status constructor, together with a reference to the rid so later updates and deletes can
	 * address the record.
	 */
	public void recovered(StoreRid rid, ByteBuffer buffer) {
		int magic = buffer.getInt();
		SubscriptionStatus status;
		if(magic == 373367955){
			status = new QueueSubscriptionStatus(new JournalStoreReference(rid), buffer);
		} else {
			status = new TopicDurableSubscriptionStatus(new JournalStoreReference(rid), buffer);
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7631_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7631_LEVEL, JeusMessage_JMS5._7631, status);
		}
		recovered.add(status);
    }
	
	protected void prepareInternal() throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7632_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7632_LEVEL, JeusMessage_JMS5._7632);
		}
		// If the message store cannot rebuild the message, the status record is deleted without
		// sync and never enters mrecovered, since it would refer to nothing.
		for(SubscriptionStatus status : recovered){
			SubscriptionMessage message = messageStore.recoverSubscriptionMessage(status);
			if(message == null){
				delete(false, status);
				continue;
			}
			// A queue key uses only the message id. A durable topic key adds the durable
			// subscription id, because one topic message can carry a status for each durable
			// subscription and those entries need distinct keys.
			if(status instanceof QueueSubscriptionStatus){
				mrecovered.put(new XAQueueConsumptionKey(status.getMessageId()), message);
			} else {
				mrecovered.put(new XATopicDurableSubscriptionKey(status.getMessageId(), ((TopicDurableSubscriptionStatus)status).getDurableSubscriptionId()), message);
			}
		}
		recovered.clear();
	}
	
   /**
    * Returns null when the pair was never recovered or was already claimed; once removed here,
    * resolveInternal() no longer touches the message.
    */
   SubscriptionMessage removeTransmitOutDurableSubscriptionMessage(long serverMessageId, long durableSubscriptionId) {
 		return mrecovered.remove(new XATopicDurableSubscriptionKey(serverMessageId, durableSubscriptionId));
 	}
	
	protected void resolveInternal() throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7633_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7633_LEVEL, JeusMessage_JMS5._7633);
		}
		
		// Messages needing REMOVED or COMPLETED events are collected and handled only after every
		// stored message has been recovered and mrecovered has been cleared.
		List<SubscriptionMessage> delivered = new ArrayList<SubscriptionMessage>();
		List<SubscriptionMessage> removed = new ArrayList<SubscriptionMessage>();
		List<SubscriptionMessage> stored = new ArrayList<SubscriptionMessage>(mrecovered.values());
		Collections.sort(stored); // in the order of the message ids, as they arrived
		for(SubscriptionMessage message : stored){ // TopicSubscriptionMessage or QueueSubscriptionMessage
			SubscriptionStatus status = message.getSubscriptionStatus();
			// Queue statuses that no XA branch claimed before resolution are deleted rather than
			// recovered.
			if(message.getDestinationManager().isQueue()){
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7634_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7634_LEVEL, JeusMessage_JMS5._7634, status);
				}
				delete(false, message);
				continue;
			} else { // TopicSubscriptionMessage
				// Status values other than 1, 2, 3 and 5 match no case, and such a message is left
				// without any recovery call.
				switch (status.getCurrent()) {
				case 1: {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7635_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7635_LEVEL, JeusMessage_JMS5._7635, status);
					}
					message.getSubscriptionManager().recoverAsArrived(message);
					TopicDurableSubscriptionManager topicSubscriptionManager = (TopicDurableSubscriptionManager)
							message.getSubscriptionManager();
					// valid ID updated and needed to remove it.
					if (topicSubscriptionManager.getSubscription().getLeastValidID() !=
								((TopicDurableSubscriptionStatus)status).getLeastValidID()) {
						removed.add(message);
					}
					break;
				}
				case 2:
					((TopicDurableSubscriptionManager) message.getSubscriptionManager()).recoverReceived(message);
					break;
				case 3: {
					TopicDurableSubscriptionManager manager = (TopicDurableSubscriptionManager) message.getSubscriptionManager();
					manager.recoverTransmitted(message);
				} break;
				case 5: {
					if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7636_LEVEL)) {
						LogUtils.log(logger, JeusMessage_JMS5._7636_LEVEL, JeusMessage_JMS5._7636, status);
					}
					// The message is recovered as delivered, and its reference is released only
					// after the loop.
					message.getSubscriptionManager().recoverAsDelivered(message);
					delivered.add(message);
					break;
				}
				}
			}
		}
		mrecovered.clear();
		// REMOVED events fire before the references of delivered messages are decreased.
		for (SubscriptionMessage message : removed) {
			message.onSubscriptionEvent(SubscriptionEvent.REMOVED);
		}
		for (SubscriptionMessage message : delivered) {
			// COMPLETED fires only when decreaseReference() reports true, so a message still
			// referenced elsewhere is not completed here.
			if(message.decreaseReference() == true){
				message.onMessageEvent(MessageEvent.COMPLETED);
			}
		}
		delivered.clear();
		// Each durable subscription manager is triggered only after all stored messages have been
		// handed to their managers.
		TopicDurableSubscriptionManager[] managers = SubscriptionUtil.getDurableSubscriptionManagers();
		for (TopicDurableSubscriptionManager manager : managers) {
			manager.triggerRecovery();
		}
	}
	
	/**
	 * Claims a recovered queue message for an XA branch only when its status is 5; otherwise it
	 * returns null and leaves the entry for resolveInternal(), which deletes it. This only finds
	 * entries between prepareInternal(), which fills mrecovered, and resolveInternal(), which
	 * clears it.
	 */
	public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7637_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7637_LEVEL, JeusMessage_JMS5._7637, key);
		}
		if(mrecovered.containsKey(key) && mrecovered.get(key).getSubscriptionStatus().isStatus((short) 5)){
			SubscriptionMessage message = mrecovered.remove(key);
			// held by the branch, not a new arrival
			messageStore.recovered.remove(key.getServerMessageID());
			QueueSubscriptionManager manager = (QueueSubscriptionManager)message.getSubscriptionManager();
			manager.recoverAsDelivered(true, message);
			return new XAQueueConsumption(manager, message);
		}
		return null;
	}

	
	/**
	 * Mirrors the queue variant for durable topic messages, but does not touch the message store's
	 * recovered collection.
	 */
	public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key){
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7638_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7638_LEVEL, JeusMessage_JMS5._7638, key);
		}
		if(mrecovered.containsKey(key) && mrecovered.get(key).getSubscriptionStatus().isStatus((short) 5)){
			SubscriptionMessage message = mrecovered.remove(key);
			TopicSubscriptionManager manager = (TopicSubscriptionManager)message.getSubscriptionManager();
			manager.recoverAsDelivered(true, message);
			return new XATopicDurableSubscription((TopicDurableSubscriptionManager)message.getSubscriptionManager(), message);
		}
		return null;
	}

	/**
	 * Only these two numbers are routed to recovered(), so every record it sees starts with one of
	 * them.
	 */
	public int[] getMagicNumbers() {
		return new int[] {373367955, TopicDurableSubscriptionStatus.MAGIC_NUMBER};
	}
	
	public void insert(SubscriptionMessage message) {
		insert(true, message);
	}
	
	/**
	 * Builds one InsertUnit per message in index order, writes them all in one batchInsert, then
	 * copies the rids back by the same index. Unlike the single-message insert, there is no
	 * isPersisted check, so every array element is written. On IOException or StoreException, the
	 * rid-assignment loop is skipped and handleException is called.
	 */
	public void insert(final SubscriptionMessage[] messages){
		checkState(48);
		InsertUnit[] inserts = new InsertUnit[messages.length];
		try {
			for (int i = 0; i < messages.length; i++) {
				SubscriptionStatus status = messages[i].getSubscriptionStatus();
				ByteBuffer data = status.getContentForStore();
				ByteBuffer magic = status instanceof QueueSubscriptionStatus? 
						qmnbuffer.duplicate() : tmnbuffer.duplicate();
				inserts[i] = new InsertUnit(new ByteBuffer[]{ magic, data });
			}
			journalConnection.batchInsert(inserts);
			for (int i = 0; i < messages.length; i++) {
				messages[i].getSubscriptionStatus().setStoreReference(
						new JournalStoreReference(inserts[i].getRid()));
			}
		} catch (IOException e) {
			handleException(e);
		} catch (StoreException e) {
			handleException(e);
		}
	}
	
	/**
	 * Skips non-persisted messages and writes the status's current content, not a copy advanced to
	 * a next state.
	 */
	public void insert(final boolean sync, final SubscriptionMessage message) {
		checkState(48);
		if (message.isPersisted() == false) {
			return;
		}
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7639_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7639_LEVEL, JeusMessage_JMS5._7639, 
					message.getSubscriptionStatus());
		}

		try {
			SubscriptionStatus status = message.getSubscriptionStatus();
			ByteBuffer data = status.getContentForStore();
			ByteBuffer magic = status instanceof QueueSubscriptionStatus?
					qmnbuffer.duplicate() : tmnbuffer.duplicate();
			StoreRid rid = journalConnection.insert(sync, true, new ByteBuffer[]{ magic, data });
			message.getSubscriptionStatus().setStoreReference(new JournalStoreReference(rid));
		} catch (IOException e) {
			handleException(e);
		} catch (StoreException e) {
			handleException(e);
		}
	}

	public void insert(final SubscriptionMessage message, final short next) {
		insert(true, message, next);
	}
	
	/**
	 * Inside an XA participant, the write is deferred to the synchronization and the rid is
	 * attached in succeed(). Otherwise the stored bytes come from status.copy(next), while the
	 * store reference is set on the original status.
	 */
	public void insert(final boolean sync, final SubscriptionMessage message, final short next) {
		checkState(48);
		if (message.isPersisted() == false) {
			return;
		}
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7640_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7640_LEVEL, JeusMessage_JMS5._7640, 
            		new Object[] { message.getSubscriptionStatus(), String.valueOf(next) });
        }

		XAParticipant participant = XAParticipant.getCurrentXAParticipant();
		if(participant != null){
			final JournalXASynchronization xaSync = (JournalXASynchronization)participant.getXASynchronization();
			xaSync.add(new SubscriptionMessageInsertSyncData(message, next));
		} else {
			try {
				SubscriptionStatus status = message.getSubscriptionStatus();
				ByteBuffer data = status.copy(next).getContentForStore();
				ByteBuffer magic = status instanceof QueueSubscriptionStatus?
						qmnbuffer.duplicate() : tmnbuffer.duplicate();
				StoreRid rid = journalConnection.insert(sync, true, new ByteBuffer[]{ magic, data });
				status.setStoreReference(new JournalStoreReference(rid));
			} catch (IOException e) {
				handleException(e);
			} catch (StoreException e) {
				handleException(e);
			}
		}
	}
	
	public void update(final SubscriptionMessage message) {
		update(true, message);
	}

	/**
	 * Rewrites the record addressed by the status's store reference with its current content;
	 * unlike the next-state variant, it does not check for a null reference.
	 */
	public void update(final boolean sync, final SubscriptionMessage message) {
		checkState(48);
		if (message.isPersisted() == false) {
			return;
		}
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7641_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7641_LEVEL, JeusMessage_JMS5._7641, 
            		message.getSubscriptionStatus());
        }

		try {
			SubscriptionStatus status = message.getSubscriptionStatus();
			JournalStoreReference storeRef = (JournalStoreReference) status.getStoreReference();
			ByteBuffer data = message.getSubscriptionStatus().getContentForStore();
			ByteBuffer magic = status instanceof QueueSubscriptionStatus?
					qmnbuffer.duplicate() : tmnbuffer.duplicate();
			journalConnection.update(storeRef.getId(), sync, new ByteBuffer[]{ magic, data });
		} catch (IOException e) {
			handleException(e);
		} catch (StoreException e) {
			handleException(e);
		}
	}

	public void update(final SubscriptionMessage message, final short next) {
		update(true, message, next);
	}
	
	/**
	 * Builds one UpdateUnit per message from copy(next), reading the record id from that copied
	 * status, and writes them in one batchUpdate with no isPersisted filtering.
	 */
	public void update(final SubscriptionMessage[] messages, final short next){
		checkState(48);
		UpdateUnit[] updates = new UpdateUnit[messages.length];
		try {
			for (int i = 0; i < messages.length; i++) {
				SubscriptionStatus status = messages[i].getSubscriptionStatus().copy(next);
				ByteBuffer data = status.getContentForStore();
				ByteBuffer magic = status instanceof QueueSubscriptionStatus? 
						qmnbuffer.duplicate() : tmnbuffer.duplicate();
				JournalStoreReference storeRef = (JournalStoreReference)status.getStoreReference();
				updates[i] = new UpdateUnit(storeRef.getId(),
						new ByteBuffer[] { magic, data });
			}
			journalConnection.batchUpdate(updates);
		} catch (IOException e) {
			handleException(e);
		} catch (StoreException e) {
			handleException(e);
		}
	}
	
	/**
	 * Also returns early when there is no store reference, since an update needs an existing
	 * record id.
	 */
	public void update(final boolean sync, final SubscriptionMessage message, final short next) {
		checkState(48);
		if (message.isPersisted() == false 
				|| message.getSubscriptionStatus().getStoreReference() == null) {
			return;
		}
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7642_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7642_LEVEL, JeusMessage_JMS5._7642, 
            		new Object[] { message.getSubscriptionStatus(), String.valueOf(next) });
        }

		XAParticipant participant = XAParticipant.getCurrentXAParticipant();
		if(participant != null){
			final JournalXASynchronization xaSync = (JournalXASynchronization)participant.getXASynchronization();
			xaSync.add(new SubscriptionMessageUpdateSyncData(message, next));
		} else {
			try {
				SubscriptionStatus status = message.getSubscriptionStatus();
				JournalStoreReference storeRef = (JournalStoreReference) status.getStoreReference();
				ByteBuffer data = status.copy(next).getContentForStore();
				ByteBuffer magic = status instanceof QueueSubscriptionStatus?
						qmnbuffer.duplicate() : tmnbuffer.duplicate();
				journalConnection.update(storeRef.getId(), sync, new ByteBuffer[]{ magic, data });
			} catch (IOException e) {
				handleException(e);
			} catch (StoreException e) {
				handleException(e);
			} 
		}
	}
	
	/**
	 * Within an XA participant, a delete is queued only when the status has a record; otherwise
	 * the base store deletes the status directly. No isPersisted check is made here, so
	 * delete(message) is the filtering entry point.
	 */
	public void delete(boolean sync, SubscriptionMessage message) {
		XAParticipant participant = XAParticipant.getCurrentXAParticipant();
		if(participant != null){
			if(message.getSubscriptionStatus().getStoreReference() != null){
				final JournalXASynchronization xaSync = (JournalXASynchronization)participant.getXASynchronization();
				xaSync.add(new SubscriptionMessageDeleteSyncData(message));
			}
		} else {
			super.delete(sync, message.getSubscriptionStatus());
		}
	}
	
	/**
	 * Filters out non-persisted or never-stored messages, then deletes with sync.
	 */
	public void delete(SubscriptionMessage message) {
		if (message.isPersisted() == false 
				|| message.getSubscriptionStatus().getStoreReference() == null) {
			return;
		}
		delete(true, message);
	}

	@Override
	protected String getBatchDeleteName() {
		return "BATCH_SUBSCRIPTION_MESSAGE_DELETE";
	}

	/**
	 * Shared by the deferred sync data classes, so deferred writes keep the same
	 * magic-then-content layout as direct writes.
	 */
	static ByteBuffer[] createStoreData(SubscriptionMessage message, short next) throws IOException {
		SubscriptionStatus status = message.getSubscriptionStatus();
		ByteBuffer data = status.copy(next).getContentForStore();
		ByteBuffer magic = status instanceof QueueSubscriptionStatus? 
				qmnbuffer.duplicate() : tmnbuffer.duplicate();
		return new ByteBuffer[]{ magic, data };
	}
	
	/**
	 * A deferred insert; the data unit is built only when the synchronization asks for it, so the
	 * status content reflects that moment, and succeed() attaches the resulting rid.
	 */
	private static class SubscriptionMessageInsertSyncData implements DataUnitSyncData {
		private final SubscriptionMessage message;
		private final short next;

		private SubscriptionMessageInsertSyncData(SubscriptionMessage message, short next){
			this.message = message;
			this.next = next;
		}

		public DataUnit getDataUnit() throws IOException {
			return new InsertUnit(createStoreData(message, next));
		}
		public void succeed(StoreRid rid) {
			message.getSubscriptionStatus().setStoreReference(new JournalStoreReference(rid));
		}
		public void failed(Throwable t) {
		}
	}

	/**
	 * A deferred update; the record id is read from the store reference when getDataUnit() runs,
	 * not when the update is queued.
	 */
	private static class SubscriptionMessageUpdateSyncData implements DataUnitSyncData {
		private final SubscriptionMessage message;
		private final short next;
		private SubscriptionMessageUpdateSyncData(SubscriptionMessage message, short next){
			this.message = message;
			this.next = next;
		}

		public DataUnit getDataUnit() throws IOException {
			SubscriptionStatus status = message.getSubscriptionStatus();
			return new UpdateUnit(((JournalStoreReference)status.getStoreReference()).getId(), createStoreData(message, next));
		}
		public void succeed(StoreRid rid) {
		}
		public void failed(Throwable t) {
		}
	}
	
	/**
	 * A deferred delete; succeed() clears the store reference, so later update(sync, message,
	 * next) and delete(message) calls skip the message.
	 */
	private static class SubscriptionMessageDeleteSyncData implements DeleteSyncData {
		private final SubscriptionMessage message;
		private SubscriptionMessageDeleteSyncData(SubscriptionMessage message){
			this.message = message;
		}
		public StoreRid getRid() {
			return ((JournalStoreReference) message.getSubscriptionStatus().getStoreReference()).getId();
		}
		public void succeed(StoreRid rid) {
			message.getSubscriptionStatus().setStoreReference(null);
		}
		public void failed(Throwable t) {
		}
	}
	
}
