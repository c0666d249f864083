/*
 * Persists JMS server messages in the journal and rebuilds them on restart. Each record holds a
 * four-byte magic number, chosen by whether the destination is the dead-letter queue, then a
 * one-byte message type, an eight-byte message ID and the message content. recovered() decodes
 * records into the recovered map or the dead and invalid letter sets. Status, subscription and XA
 * recovery then pull or annotate entries by message ID, and resolveInternal hands what remains to
 * destination managers and purges the rest. Writes go straight to the journal connection, or are
 * deferred to the current XA participant's synchronization when one exists.
 */
package jeus.jms.server.store.journal;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.io.impl.nio.util.ByteBufferInputStream;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;
import jeus.store.DataUnit;
import jeus.store.InsertUnit;
import jeus.store.StoreException;
import jeus.store.StoreRid;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * A {@link MessageStore} implementation for {@link Journal}.
 *
 */
public class JournalMessageStore extends JournalPersistenceStore<ServerMessage> implements MessageStore<StoreRid> {
    private static JeusLogger logger = LogUtils.getLogger(JournalMessageStore.class);

    /**
     * Both headers are built once; createStoreData picks one per message, and recovered() uses the
     * same distinction to route messages back to the dead-letter queue.
     */
    private static final byte[] mnbuffer = new byte[4], dlmbuffer;

    static {
        ByteBuffer.wrap(mnbuffer).putInt(376006416);
        dlmbuffer = new byte[4];
        ByteBuffer.wrap(dlmbuffer).putInt(375969110);
    }

    /**
     * Generator for unique entry IDs, seeded from the current time.
     */
    private final AtomicLong entryIDGenerator;
    /**
     * A collection of recovered Messages.
     */
    final Map<Long, ServerMessage> recovered = new TreeMap<Long, ServerMessage>();

    /**
     * Dead letters. This should be removed from the store after store recovery.
     */
    private final Set<ServerMessage> deadLetters = new TreeSet<ServerMessage>();
    /**
     * Invalid letters. This should be removed from the store after store recovery.
     */
    private final Set<ServerMessage> invalidLetters = new TreeSet<ServerMessage>();


    public JournalMessageStore(PersistenceStoreManager storeManager, DurableSubscriptionStore dependentStore) {
        super(storeManager, dependentStore);
        // The seed is ((millis mod 10^11) / 10^5 + 1) * 10^5, always a multiple of 100000: for
        // millis 1234567890123 the mod gives 34567890123, the division 345678, plus one 345679, so
        // the seed is 34567900000 and the first ID returned is 34567900001.
        entryIDGenerator = new AtomicLong((System.currentTimeMillis() % 100000000000L / 100000L + 1L)
                * 100000L);
    }

    @Override
    public Class getDataClassForMagicNumber(int magicNumber) {
        // Only the regular-message number maps to ServerMessage; the dead-letter number from
        // getMagicNumbers and any other value yield Object.class.
        if (magicNumber == 376006416) {
            return ServerMessage.class;
        } else {
            return Object.class;
        }
    }

    @Override
    public int[] getMagicNumbers() {
        return new int[]{376006416, 375969110};
    }

    @Override
    public void recovered(StoreRid rid, ByteBuffer input) {
        // The header is consumed in write order: magic (4 bytes), message type (1), ID (8).
        int magicNumber = input.getInt();
        boolean deadLetter = false;
        if (magicNumber == 375969110) {
            deadLetter = true;
        }
        byte msgType = input.get();
        long id = input.getLong();
        // slice() starts a new buffer at the content, so remaining() is exactly the content length
        // handed to ServerMessage.
        input = input.slice();
        int length = input.remaining();
        DataInput dataInput = new DataInputStream(new ByteBufferInputStream(input));
        ServerMessage message = null;
        try {
            message = new ServerMessage(msgType, id, dataInput, new JournalMessageStoreReference(this, rid), length);
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7571_LEVEL)) {
                LogUtils.log(logger, JeusMessage_JMS5._7571_LEVEL, JeusMessage_JMS5._7571, message);
            }
            // Passes the ID to the inherited recovered(long) overload, the same one
            // prepareInternal feeds with each destination's and durable subscription's least valid
            // ID.
            this.recovered(id);

            DestinationManager destinationManager;
            if (deadLetter) {
                destinationManager = DestinationUtil.getDeadLetterQueue();
            } else {
                destinationManager = DestinationUtil.getDestinationManager(message.getDestination());
            }
            message.setDestinationManager(destinationManager);
            // The TreeMap is keyed by message ID, so resolveInternal visits messages in ascending
            // ID order.
            recovered.put(id, message);
        } catch (InvalidDestinationException e) {
            // A message whose destination cannot be resolved goes to invalidLetters when the
            // destination store marks that destination invalid, otherwise to deadLetters;
            // resolveInternal purges both sets.
            if (storeManager.getDestinationStore().isInvalid(message.getDestination())) {
                invalidLetters.add(message);
            } else {
                deadLetters.add(message);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    protected void prepareInternal() throws Throwable {
        // 1. Initialize destination entry ID.
        DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
        for (int i = 0; i < managers.length; i++) {
            DestinationManager manager = managers[i];
            recovered(manager.getDestination().getLeastValidID());
        }
        // 2. Initialize durable subscription entry ID.
        TopicDurableSubscriptionManager[] subscriptionManagers = SubscriptionUtil.getDurableSubscriptionManagers();
        for (int i = 0; i < subscriptionManagers.length; i++) {
            TopicDurableSubscriptionManager manager = subscriptionManagers[i];
            recovered(manager.getSubscription().getLeastValidID());
        }
    }

    @Override
    protected void resolveInternal() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7572_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7572_LEVEL, JeusMessage_JMS5._7572);
        }
        for (ServerMessage message : recovered.values()) {
            DestinationManager destinationManager = message.getDestinationManager();
            // IDs below the destination's least valid ID are not recovered; they get a
            // RECOVERY_REMOVED event instead.
            if (message.getId() < destinationManager.getDestination().getLeastValidID()) {
                message.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
                continue;
            }
            if (message.isCompleted()) {
                continue;
            }
            destinationManager.recover(message);
            // For non-queue destinations the message is marked completed right away when
            // checkReference returns true after recovery.
            if (!destinationManager.isQueue()) {
                if (message.checkReference())
                    message.onMessageEvent(MessageEvent.COMPLETED);
            }
        }
        // Clearing drops every remaining entry, so status, subscription and XA lookups against
        // this map must happen before this method runs.
        recovered.clear();

        // Dead letter removal
        for (ServerMessage deadLetter : deadLetters) {
            // Dead letters are deleted with sync=false, joining the batched journal deletes, and
            // then their resources are released.
            delete(false, deadLetter);
            deadLetter.clearResource(true);
        }
        deadLetters.clear();

        // Invalid letter removal
        for (ServerMessage invalidLetter : invalidLetters) {
            invalidLetter.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
        }
        invalidLetters.clear();
    }

    public ServerMessage retrieveServerMessage(MessageStatus status) throws JMSException {
        // Removes the entry, so a second call for the same ID returns null and resolveInternal no
        // longer sees the message.
        return recovered.remove(status.getMessageID());
    }

    public void recoverMessageStatus(MessageStatus status) throws JMSException {
        // The message stays in the map, so resolveInternal still recovers it, now carrying the
        // status.
        if (recovered.containsKey(status.getMessageID())) {
            recovered.get(status.getMessageID()).setStatus(status);
        }
    }

    public SubscriptionMessage recoverSubscriptionMessage(SubscriptionStatus status) throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7573_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7573_LEVEL, JeusMessage_JMS5._7573, status);
        }
        SubscriptionMessage subscriptionMessage = null;
        // The message is not removed, so several subscription statuses can wrap the same recovered
        // message; null results when the ID is absent, the status type matches neither branch, or
        // the durable subscription lookup fails.
        if (recovered.containsKey(status.getMessageId())) {
            ServerMessage serverMessage = recovered.get(status.getMessageId());
            if (status instanceof QueueSubscriptionStatus) {
                subscriptionMessage = new SubscriptionMessage(serverMessage, (QueueSubscriptionStatus) status);
            } else if (status instanceof TopicDurableSubscriptionStatus) {
                TopicDurableSubscriptionStatus durableStatus = (TopicDurableSubscriptionStatus) status;
                try {
                    TopicDurableSubscriptionManager durableSubscriptionManager = (TopicDurableSubscriptionManager) SubscriptionUtil
                            .getSubscriptionManager(durableStatus.getDurableSubscriptionId());
                    subscriptionMessage = new SubscriptionMessage(serverMessage, durableSubscriptionManager, durableStatus);
                } catch (InvalidDestinationException e) {
                    return null;
                }
            }
        }
        return subscriptionMessage;
    }

    public XAProduction recoverXAProduction(XAProductionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7574_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7574_LEVEL, JeusMessage_JMS5._7574, key);
        }
        if (recovered.containsKey(key.getServerMessageID())) {
            // Removal keeps resolveInternal from recovering it as an ordinary message; it returns
            // flagged as transacted.
            ServerMessage message = recovered.remove(key.getServerMessageID());
            message.setTransacted(true);
            return new XAProduction(message, message.getDestinationManager());
        }
        return null;
    }

    public long createUniqueEntryID() {
        return entryIDGenerator.incrementAndGet();
    }

    public ByteBuffer getContent(StoreRid id) {
        checkState(32);
        try {
            ByteBuffer buffer = journalConnection.read(id);
            // Skips the 13-byte header written by createStoreData (4 magic, 1 type, 8 ID) and
            // returns only the content; any failure goes to handleException and yields null.
            buffer.getInt();
            buffer.get();
            buffer.getLong();
            return buffer.slice();
        } catch (Throwable e) {
            handleException(e);
            return null;
        }
    }

    public void insert(ServerMessage message) {
        insert(true, message);
    }

    public void insert(boolean sync, ServerMessage message) {
        checkState(48);
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7575_LEVEL)) {
            LogUtils.log(logger, JeusMessage_JMS5._7575_LEVEL, JeusMessage_JMS5._7575, message);
        }
        try {
            XAParticipant participant = XAParticipant.getCurrentXAParticipant();
            // Inside an XA transaction the write is deferred to the participant's synchronization,
            // and the store reference is set only when that reports success.
            if (participant != null) {
                JournalXASynchronization xaSync = (JournalXASynchronization) participant.getXASynchronization();
                xaSync.add(new ServerMessageInsertSyncData(this, message));
            } else {
                ByteBuffer[] data = createStoreData(message);
                StoreRid rid = journalConnection.insert(sync, message.isPersistent(), data);
                message.setStoreReference(new JournalMessageStoreReference(this, rid));
            }
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public void insert(ServerMessage[] messages) {
        checkState(48);
        InsertUnit[] inserts = new InsertUnit[messages.length];
        try {
            for (int i = 0; i < messages.length; i++) {
                inserts[i] = new InsertUnit(createStoreData(messages[i]));
            }

            journalConnection.batchInsert(inserts);

            for (int i = 0; i < messages.length; i++) {
                messages[i].setStoreReference(new JournalMessageStoreReference(this, inserts[i].getRid()));
            }
        } catch (IOException e) {
            handleException(e);
        } catch (StoreException e) {
            handleException(e);
        }
    }

    public boolean delete(boolean sync, ServerMessage[] messages) {
        checkState(48);
        List<StoreRid> rids = new LinkedList<StoreRid>();
        try {
            for (ServerMessage message : messages) {
                JournalStoreReference storeRef = (JournalStoreReference) message.getStoreReference();
                // The message's status record, when it has one, is deleted in the same batch as
                // the message record; getStatus() must be non-null here.
                JournalStoreReference statusStoreRef = (JournalStoreReference) message.getStatus().getStoreReference();
                rids.add(storeRef.getId());
                if (statusStoreRef != null)
                    rids.add(statusStoreRef.getId());
            }
            // On StoreException nothing is cleared and false is returned; otherwise both
            // references become null.
            journalConnection.batchDelete(rids.toArray(new StoreRid[rids.size()]));
            for (ServerMessage message : messages) {
                message.setStoreReference(null);
                message.getStatus().setStoreReference(null);
            }
            return true;
        } catch (StoreException e) {
            handleException(e);
            return false;
        }
    }

    static ByteBuffer[] createStoreData(ServerMessage message) throws IOException {
        byte[] magic;
        if (message.getDestinationManager().getDestination().isDeadLetterQueue()) {
            magic = dlmbuffer;
        } else {
            magic = mnbuffer;
        }

        // The header uses 13 of the 14 allocated bytes (4 + 1 + 8); flip() after putLong sets the
        // limit to 13, so only those bytes are written.
        ByteBuffer buffer = ByteBuffer.allocate(magic.length + 10);
        buffer.put(magic);
        buffer.put(message.getMessageType());
        buffer.putLong(message.getId()).flip();
        ByteBuffer content = message.getContentForStore();
        return new ByteBuffer[]{buffer, content};
    }

    public boolean completed(ServerMessage message) {
        return completed(true, message);
    }

    public boolean completed(boolean sync, ServerMessage message) {
        JournalStoreReference storeRef = (JournalStoreReference) message.getStoreReference();
        // A message with no store reference has nothing in the journal, so completion succeeds
        // immediately.
        if (storeRef == null) {
            return true;
        } else {
            XAParticipant participant = XAParticipant.getCurrentXAParticipant();
            if (participant != null) {
                JournalXASynchronization xaSync = (JournalXASynchronization) participant.getXASynchronization();
                // Under XA, true is returned before the journal record is actually removed.
                xaSync.add(new ServerMessageDeleteSyncData(message));
                return true;
            } else {
                // The inherited single delete runs inline when sync is true, and otherwise joins
                // the pending batch delete work.
                return delete(sync, message);
            }
        }
    }

    @Override
    protected String getBatchDeleteName() {
        return "BATCH_SERVER_MESSAGE_DELETE";
    }

    private static class ServerMessageInsertSyncData implements DataUnitSyncData {
        private final JournalMessageStore store;
        private final ServerMessage message;

        private ServerMessageInsertSyncData(JournalMessageStore store, ServerMessage message) {
            this.store = store;
            this.message = message;
        }

        public DataUnit getDataUnit() throws IOException {
            // Store data is built when the synchronization asks for the unit, so it reflects the
            // message's state at that moment.
            return new InsertUnit(createStoreData(message));
        }

        public void succeed(StoreRid rid) {
            message.setStoreReference(new JournalMessageStoreReference(store, rid));
        }

        public void failed(Throwable e) {
        }
    }

    private static class ServerMessageDeleteSyncData implements DeleteSyncData {
        private final ServerMessage message;

        private ServerMessageDeleteSyncData(ServerMessage message) {
            this.message = message;
        }

        public StoreRid getRid() {
            // The rid is read when the synchronization asks for it, so the message must still hold
            // its JournalMessageStoreReference then.
            return ((JournalMessageStoreReference) message.getStoreReference()).getId();
        }

        public void succeed(StoreRid rid) {
            message.setStoreReference(null);
        }

        public void failed(Throwable e) {
        }
    }
}
