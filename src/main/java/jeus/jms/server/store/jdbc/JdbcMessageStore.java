/*
 * Stores JMS server messages and their queue subscription states through JDBC commands on one
 * table, and rebuilds them at startup. Recovery runs in stages: recover() loads rows, each row
 * goes through recovered(...) into in-memory maps, XA recovery calls claim entries from those
 * maps, and resolveInternal() hands what is left to the destination managers before clearing every
 * map. Outside a transaction, concurrent writers of one kind share a pending batch guarded by its
 * own lock. The first caller executes the batch, and the others wait on their own command. Inside
 * an XA transaction, commands are only collected into named batches on the participant's
 * JdbcXASynchronization.
 */
package jeus.jms.server.store.jdbc;

import java.io.DataInput;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.manager.QueueManager;
import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.command.BatchDeleteServerMessagesCommand;
import jeus.jms.server.store.jdbc.command.BatchLazyDeleteServerMessagesCommand;
import jeus.jms.server.store.jdbc.command.CreateMessageTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDurableSubscriptionMessagesCommand;
import jeus.jms.server.store.jdbc.command.DeleteServerMessageCommand;
import jeus.jms.server.store.jdbc.command.DeleteUnrecoverableMessagesCommand;
import jeus.jms.server.store.jdbc.command.GetMessageContentCommand;
import jeus.jms.server.store.jdbc.command.InsertMessageCommand;
import jeus.jms.server.store.jdbc.command.RecoverMessagesCommand;
import jeus.jms.server.store.jdbc.command.UpdateQueueSubscriptionMessageCommand;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Serves both as the message store keyed by Long ids and as the queue subscription store; queue
 * subscription "inserts" are written as status updates on the message rows.
 */
public class JdbcMessageStore extends JdbcPersistenceStore implements MessageStore<Long>, QueueSubscriptionMessageStore {
    private static JeusLogger logger = LogUtils.getLogger(JdbcMessageStore.class);
    /**
     * These names are the keys used with JdbcXASynchronization.getCommand/addCommand; insert and
     * update spell the first two as literals, so the literals and the constants must stay equal or
     * lookups will miss and create a second batch.
     */
    private static final String XA_BATCH_INSERT_COMMAND_NAME = "XA_BATCH_INSERT_SERVER_MESSAGES";
    private static final String XA_BATCH_UPDATE_COMMAND_NAME = "XA_BATCH_UPDATE_QUEUE_SUBSCRIPTION_STATUS";
    private static final String XA_BATCH_DELETE_COMMAND_NAME = "XA_BATCH_DELETE_SERVER_MESSAGES";
    /**
     * Each lock guards exactly one pending batch field below, so different kinds of write never
     * block each other while picking a batch.
     */
    private final Object insertLock = new Object();
    private final Object arrivedLock = new Object();
    private final Object dispatchedLock = new Object();
    private final Object deliveredLock = new Object();
    private final Object doneLock = new Object();
    private final Object deleteLock = new Object();
    private final Object lazyDeleteLock = new Object();
    /**
     * Seeds ids from the clock in blocks of 100000; e.g. millis 1234567890123 % 100000000000 =
     * 34567890123, / 100000 = 345678, + 1 = 345679, × 100000 = 34567900000, so the first id handed
     * out is 34567900001.
     */
    private final AtomicLong entryIDGenerator = new AtomicLong(((System.currentTimeMillis() %
            100000000000L / 100000L + 1L) * 100000L));
    /**
     * Recovered messages by id; a TreeMap so resolveInternal visits them in ascending id order,
     * and XA recovery removes entries it claims so they are not recovered twice.
     */
    private final Map<Long, ServerMessage> recovered = new TreeMap<Long, ServerMessage>();
    /**
     * Only filled for queue messages whose stored status has a non-zero low nibble; keyed by an
     * XAQueueConsumptionKey built from the message id.
     */
    private Map<XAQueueConsumptionKey, SubscriptionMessage> recoveredQueueSubscriptionMessages = new HashMap<XAQueueConsumptionKey, SubscriptionMessage>();
    /**
     * Rows whose destination could not be resolved at recovery; both sets order messages by
     * ServerMessage's natural ordering, which TreeSet requires.
     */
    private final Set<ServerMessage> deadLetters = new TreeSet<ServerMessage>();
    private final Set<ServerMessage> invalidLetters = new TreeSet<ServerMessage>();
    /**
     * Open non-XA insert batch that callers join; replaced with a new batch once addCommand
     * refuses further commands.
     */
    private BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>
            pendingInsert;
    /**
     * One open batch per target subscription status, chosen in addCommand by the status value
     * being written (1, 4, 5 or 6).
     */
    private BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>
            pendingArrived, pendingDispatched, pendingDelivered, pendingDone;
    /**
     * Open batches for synchronous and lazy deletes respectively, each replaced the same way as
     * pendingInsert.
     */
    private BatchDeleteServerMessagesCommand pendingDelete;
    private BatchLazyDeleteServerMessagesCommand pendingLazyDelete;

    public JdbcMessageStore(PersistenceStoreManager storeManager, DurableSubscriptionStore dependentStore,
                            String tableName) {
        super(storeManager, dependentStore, tableName);
    }

    /**
     * When DELETE_TABLES_ON_START is set nothing is loaded; otherwise rows are read synchronously
     * first, and only then is the cleanup of unrecoverable rows queued on the delete queue without
     * waiting for it.
     */
    public void recover() throws Throwable {
        if (!JeusJMSProperties.DELETE_TABLES_ON_START) {
            RecoverMessagesCommand recoverCommand = new RecoverMessagesCommand(this);
            recoverCommand.executeAndWait();
            DeleteUnrecoverableMessagesCommand deleteCommand = new DeleteUnrecoverableMessagesCommand(this);
            storeManager.getDeleteQueue().enqueue(deleteCommand);
        }
    }

    /**
     * Builds a ServerMessage from one stored row and files it into the recovery maps. status packs
     * two values: the low four bits are a queue subscription status and the next four a message
     * status.
     */
    public void recovered(
            long destinationId,
            byte type,
            long id,
            DataInput dataIn,
            JdbcMessageStoreReference storeRef,
            int length,
            short status) {
        ServerMessage message = null;
        try {
            message = new ServerMessage(type, id, dataIn, storeRef, length);
            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7571_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7571_LEVEL, JeusMessage_JMS5._7571, message);
            // Passes the id to the inherited recovered(long) before the destination lookup, so the
            // id is recorded even if the destination turns out to be invalid.
            recovered(id);

            // Throws InvalidDestinationException for an unknown destination id, which routes the
            // message to the invalid or dead-letter set instead of recovered.
            DestinationManager destinationManager =
                    DestinationUtil.getDestinationManager(destinationId);
            message.setDestinationManager(destinationManager);
            // Example: status 0x25 gives queue subscription status 0x25 & 0xf = 5 for a queue
            // destination; a low nibble of 0 means no subscription entry is made.
            if (destinationManager.isQueue() && (status & 0xf) != 0) {
                recoveredQueueSubscriptionMessages.put(new XAQueueConsumptionKey(id),
                        new SubscriptionMessage(message,
                                new QueueSubscriptionStatus(id, (short) (status & 0xf), storeRef)));
            }
            MessageStatus messageStatus;
            // For 0x25 the message status is 0x25 & 0xf0 = 0x20 (32); when the high nibble is 0 a
            // MessageStatus(true) is used instead.
            if ((status & 0xf0) != 0)
                messageStatus = new MessageStatus(storeRef, id, (short) (status & 0xf0));
            else
                messageStatus = new MessageStatus(true);
            message.setStatus(messageStatus);

            recovered.put(id, message);
        } catch (InvalidDestinationException e) {
            if (storeManager.getDestinationStore().isInvalid(message.getDestination()))
                invalidLetters.add(message);
            else
                deadLetters.add(message);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    protected void prepareInternal() throws Throwable {
        DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
        for (int i = 0; i < managers.length; ++i) {
            DestinationManager manager = managers[i];
            recovered(manager.getDestination().getLeastValidID());
        }
        TopicDurableSubscriptionManager[] subscriptionManagers = SubscriptionUtil.getDurableSubscriptionManagers();
        for (int i = 0; i < subscriptionManagers.length; ++i) {
            TopicDurableSubscriptionManager manager = subscriptionManagers[i];
            recovered(manager.getSubscription().getLeastValidID());
        }
    }

    /**
     * Looks up a recovered message without removing it, so several durable subscriptions can each
     * wrap the same message; returns null when the id was not recovered or the subscription
     * manager lookup throws InvalidDestinationException.
     */
    public SubscriptionMessage recoverSubscriptionMessage(TopicDurableSubscriptionStatus status)
            throws JMSException {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7573_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7573_LEVEL, JeusMessage_JMS5._7573, status);

        SubscriptionMessage subscriptionMessage = null;
        if (recovered.containsKey(Long.valueOf(status.getMessageId()))) {
            ServerMessage serverMessage = recovered.get(Long.valueOf(status.getMessageId()));
            try {
                TopicDurableSubscriptionManager durableSubscriptionManager = (TopicDurableSubscriptionManager) SubscriptionUtil.getSubscriptionManager(status.getDurableSubscriptionId());
                subscriptionMessage = new SubscriptionMessage(serverMessage, durableSubscriptionManager, status);
            } catch (InvalidDestinationException e) {
                return null;
            }
        }
        return subscriptionMessage;
    }

    @Override
    protected void resolveInternal() throws Exception {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7572_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7572_LEVEL, JeusMessage_JMS5._7572);

        for (SubscriptionMessage message : recoveredQueueSubscriptionMessages.values()) {
            if (message.getDestinationManager().isQueue()) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7634_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7634_LEVEL, JeusMessage_JMS5._7634, message.getSubscriptionStatus());

                delete(false, message);
            }
        }
        // Cleared here, so recoverXAConsumption can no longer find any entry after resolve.
        recoveredQueueSubscriptionMessages.clear();
        for (ServerMessage message : recovered.values()) {
            DestinationManager destinationManager = message.getDestinationManager();
            // Ids below the destination's least valid id are only signalled as removed, not handed
            // back to the destination.
            if (message.getId() < destinationManager.getDestination().getLeastValidID())
                message.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
            else {
                if (!message.isCompleted()) {
                    MessageStatus status = message.getStatus();
                    // Picks the recovery path from the message status recovered from the high
                    // nibble; e.g. 0x20 (32) goes to recoverReceived and 0x30 (48) to
                    // recoverTransmitted.
                    switch (status.getCurrent()) {
                        case 32:
                            destinationManager.recoverReceived(message);
                            break;
                        case 48:
                            // The cast assumes a message with status 48 belongs to a queue; a
                            // topic manager here would throw ClassCastException.
                            QueueManager queueManager = (QueueManager) destinationManager;
                            queueManager.recoverTransmitted(message);
                            break;
                        default:
                            destinationManager.recover(message);
                    }
                    // For topics the message is marked completed right away when checkReference()
                    // reports true after recovery.
                    if (!destinationManager.isQueue()) {
                        if (message.checkReference())
                            message.onMessageEvent(MessageEvent.COMPLETED);
                    }
                }
            }
        }
        // Triggered only after every recovered message has been handed over, so each manager sees
        // its full recovered set at once.
        DestinationManager[] managers = DestinationUtil.getAllDestinationManagers();
        for (DestinationManager manager : managers)
            manager.triggerRecovery();

        recovered.clear();
        // Dead letters are deleted through delete(false, ...) and their resources released with
        // clearResource(true).
        for (ServerMessage deadLetter : deadLetters) {
            delete(false, deadLetter);
            deadLetter.clearResource(true);
        }
        deadLetters.clear();
        for (ServerMessage invalidLetter : invalidLetters)
            invalidLetter.onMessageEvent(MessageEvent.RECOVERY_REMOVED);
        invalidLetters.clear();
    }

    /**
     * Claims a recovered message for an XA branch by removing it from recovered, so
     * resolveInternal will not recover it again; returns null if the id is absent or was already
     * claimed.
     */
    public XAProduction recoverXAProduction(XAProductionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7574_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7574_LEVEL, JeusMessage_JMS5._7574, key);

        if (recovered.containsKey(Long.valueOf(key.getServerMessageID()))) {
            ServerMessage message = recovered.remove(Long.valueOf(key.getServerMessageID()));
            message.setTransacted(true);
            return new XAProduction(message, message.getDestinationManager());
        } else
            return null;
    }

    /**
     * Thread-safe via AtomicLong; each call returns the next id above the clock-based seed.
     */
    public long createUniqueEntryID() {
        return entryIDGenerator.incrementAndGet();
    }

    public void insert(ServerMessage message) {
        insert(true, message);
    }

    /**
     * sync is not read here. Inside XA the command is only queued for the transaction; outside it
     * the call returns after the row is written or the write failed.
     */
    public void insert(boolean sync, ServerMessage message) {
        checkState(48);
        XAParticipant participant = XAParticipant.getCurrentXAParticipant();
        // All inserts of one XA participant share one batch, created on first use under the
        // XA_BATCH_INSERT_SERVER_MESSAGES name.
        if (participant != null) {
            JdbcXASynchronization xaSync = (JdbcXASynchronization) participant.getXASynchronization();
            BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore> batchUpdate;
            batchUpdate = (BatchUpdateCommand) xaSync.getCommand("XA_BATCH_INSERT_SERVER_MESSAGES");
            if (batchUpdate == null) {
                batchUpdate = new BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>(
                        "XA_BATCH_INSERT_SERVER_MESSAGES",
                        this, false);
                xaSync.addCommand(batchUpdate);
            }
            batchUpdate.addCommand(new InsertMessageCommand(this, message));
        } else {
            BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore> toBeExecuted = null;
            InsertMessageCommand command = new InsertMessageCommand(this, message);
            // Only rows strictly shorter than the platform's max row size are batched; with a max
            // of 4000, a 4000-byte message is written on its own.
            if (databasePlatform.supportsBatchUpdates() &&
                    databasePlatform.getMaxRowSize() > message.getLength()) {
                synchronized (insertLock) {
                    // A caller whose command joins the open batch does not execute it; only the
                    // caller that opens a new batch gets toBeExecuted set.
                    if (pendingInsert == null || !pendingInsert.addCommand(command)) {
                        pendingInsert = new BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>(
                                "BATCHED_INSERT_MESSAGES",
                                this);
                        pendingInsert.addCommand(command);
                        toBeExecuted = pendingInsert;
                    }
                }
                // Executed after leaving insertLock, so the lock is held only while choosing the
                // batch, not during the database write.
                if (toBeExecuted != null)
                    toBeExecuted.executeAndWaitIfErrorShutdown();
                // Every caller, joiner or executor, waits until its own command has finished
                // without error.
                command.awaitNoError();
            } else {
                command.executeAndWaitIfErrorShutdown();
            }
        }
    }

    /**
     * Writes a group of messages through one fresh batch that is not shared with other callers.
     * Oversized messages are written one by one as they are met, before the batch runs.
     */
    public void insert(ServerMessage[] messages) {
        checkState(48);
        BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>
                insertCommand = new BatchUpdateCommand<InsertMessageCommand, JdbcMessageStore>("BATCHED_INSERT_MESSAGES",
                this);

        if (databasePlatform.supportsBatchUpdates()) {
            for (ServerMessage message : messages) {
                InsertMessageCommand command = new InsertMessageCommand(this, message);
                if (databasePlatform.getMaxRowSize() > message.getLength())
                    insertCommand.addCommand(command);
                else
                    command.executeAndWaitIfErrorShutdown();
            }
            // Executed even when every message was oversized and the batch is empty.
            insertCommand.executeAndWaitIfErrorShutdown();
        } else {
            for (ServerMessage message : messages) {
                InsertMessageCommand command = new InsertMessageCommand(this, message);
                command.executeAndWaitIfErrorShutdown();
            }
        }
    }

    public boolean delete(ServerMessage message) {
        return delete(true, message);
    }

    /**
     * Builds one unshared delete batch, which is synchronous or lazy depending on sync. Entries
     * that are null or have no store reference are skipped, and the method returns true even when
     * nothing was added.
     */
    public boolean delete(boolean sync, ServerMessage[] messages) {
        checkState(48);

        OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore> deleteCommand = null;
        if (sync)
            deleteCommand = new BatchDeleteServerMessagesCommand(this);
        else
            deleteCommand = new BatchLazyDeleteServerMessagesCommand(this);
        for (ServerMessage message : messages) {
            if ((message != null) && (message.getStoreReference() != null))
                deleteCommand.addCommand(new DeleteServerMessageCommand(this, message));
        }
        if (sync)
            deleteCommand.executeAndWaitIfErrorShutdown();
        else
            storeManager.getDeleteQueue().startExecution((LazyDeleteWork) deleteCommand);

        return true;
    }

    /**
     * Returns false, doing nothing, for a null message or one with no store reference; otherwise
     * true after the delete is executed or queued.
     */
    public boolean delete(boolean sync, ServerMessage message) {
        checkState(48);
        if ((message != null) && (message.getStoreReference() != null)) {
            boolean topic = !message.getDestinationManager().isQueue();

            // For topic messages the durable subscription rows are deleted synchronously first,
            // even when sync is false, before the message row itself.
            if (topic) {
                DeleteDurableSubscriptionMessagesCommand dependentCommand =
                        new DeleteDurableSubscriptionMessagesCommand(this, message);
                dependentCommand.executeAndWaitIfErrorShutdown();
            }
            DeleteServerMessageCommand command =
                    new DeleteServerMessageCommand(this, message);

            // Same join-or-open batching as insert: the caller that opens pendingDelete executes
            // it, and every caller waits on its own command.
            if (sync) {
                BatchDeleteServerMessagesCommand toBeExecuted = null;
                synchronized (deleteLock) {
                    if (pendingDelete == null || !pendingDelete.addCommand(command)) {
                        pendingDelete = new BatchDeleteServerMessagesCommand(this);
                        pendingDelete.addCommand(command);
                        toBeExecuted = pendingDelete;
                    }
                }
                if (toBeExecuted != null)
                    toBeExecuted.executeAndWaitIfErrorShutdown();
                command.awaitNoError();
            } else {
                // Lazy deletes share pendingLazyDelete; the opener starts it on the delete queue
                // and no caller waits.
                BatchLazyDeleteServerMessagesCommand toBeExecuted = null;
                synchronized (lazyDeleteLock) {
                    if (pendingLazyDelete == null || !pendingLazyDelete.addCommand(command)) {
                        pendingLazyDelete = new BatchLazyDeleteServerMessagesCommand(this);
                        pendingLazyDelete.addCommand(command);
                        toBeExecuted = pendingLazyDelete;
                    }
                }
                if (toBeExecuted != null)
                    storeManager.getDeleteQueue().startExecution(toBeExecuted);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads one message's stored content with a single command, waiting for the result.
     */
    public ByteBuffer getContent(Long id) {
        checkState(32);
        GetMessageContentCommand command = new GetMessageContentCommand(this, id);
        return command.executeAndWaitIfErrorShutdown();
    }

    @Override
    protected CreateTableCommand getCreateTableCommand() {
        return new CreateMessageTableCommand(this);
    }

    /**
     * Claims a recovered queue subscription entry only when its stored status is 5. The entry is
     * removed from both recovery maps and handed to its subscription manager through
     * recoverAsDelivered. Otherwise it returns null and leaves the maps untouched.
     */
    public XAQueueConsumption recoverXAConsumption(
            XAQueueConsumptionKey key) {
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7637_LEVEL))
            LogUtils.log(logger, JeusMessage_JMS5._7637_LEVEL, JeusMessage_JMS5._7637, key);

        if (recoveredQueueSubscriptionMessages.
                containsKey(key) &&
                recoveredQueueSubscriptionMessages.get(key).
                        getSubscriptionStatus().isStatus((short) 5)) {
            SubscriptionMessage message = recoveredQueueSubscriptionMessages.remove(key);
            // held by the branch, not a new arrival
            recovered.remove(Long.valueOf(key.getServerMessageID()));
            QueueSubscriptionManager manager =
                    ((QueueSubscriptionManager) message.getSubscriptionManager());
            manager.recoverAsDelivered(true, message);
            return new XAQueueConsumption(manager, message);
        } else
            return null;
    }

    public void insert(SubscriptionMessage message) {
        insert(true, message);
    }

    /**
     * Writes a group of queue subscription statuses through one unshared batch, or one by one when
     * the platform has no batch updates.
     */
    public void insert(SubscriptionMessage[] messages) {
        checkState(48);
        BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>
                insertCommand = new BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>(
                "BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS",
                this);

        if (databasePlatform.supportsBatchUpdates()) {
            for (SubscriptionMessage message : messages) {
                QueueSubscriptionStatus status =
                        (QueueSubscriptionStatus)
                                message.getSubscriptionStatus();
                UpdateQueueSubscriptionMessageCommand command = new UpdateQueueSubscriptionMessageCommand(this, status);
                insertCommand.addCommand(command);
                // In the batched path the store reference is copied onto the status before the
                // batch runs; in the other path it is copied after each write.
                message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
            }
            insertCommand.executeAndWaitIfErrorShutdown();
        } else {
            for (SubscriptionMessage message : messages) {
                QueueSubscriptionStatus status =
                        (QueueSubscriptionStatus)
                                message.getSubscriptionStatus();
                UpdateQueueSubscriptionMessageCommand command = new UpdateQueueSubscriptionMessageCommand(this, status);
                command.executeAndWaitIfErrorShutdown();
                message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
            }
        }
    }

    /**
     * Writes the status as it currently stands, then always copies the message's store reference
     * onto its subscription status.
     */
    public void insert(boolean sync, SubscriptionMessage message) {
        update(sync, message);
        message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
    }

    public void insert(SubscriptionMessage message, short next) {
        insert(true, message, next);
    }

    public void insert(boolean sync, SubscriptionMessage message, short next) {
        update(message, next);
    }

    public void update(SubscriptionMessage message) {
        update(true, message);
    }

    /**
     * Uses the status's current value as next, so the row is rewritten with the state it already
     * has.
     */
    public void update(boolean sync, SubscriptionMessage message) {
        update(sync, message, message.getSubscriptionStatus().getCurrent());
    }

    public void update(SubscriptionMessage message, short next) {
        update(true, message, next);
    }

    public void update(SubscriptionMessage[] messages, short next) {

    }

    /**
     * Does nothing for a null message or one not yet persisted. The written status is copy(next)
     * of the message's subscription status. Inside XA the update only joins the participant's
     * named batch; outside it this call waits for the write.
     */
    public void update(boolean sync, SubscriptionMessage message, short next) {
        checkState(48);
        if ((message != null) && (message.isPersisted())) {

            if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7640_LEVEL))
                LogUtils.log(logger, JeusMessage_JMS5._7640_LEVEL, JeusMessage_JMS5._7640, new Object[]{message.getSubscriptionStatus(),
                        String.valueOf(next)});
            XAParticipant participant = XAParticipant.getCurrentXAParticipant();
            if (participant != null) {
                JdbcXASynchronization xaSync = (JdbcXASynchronization) participant.getXASynchronization();

                OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> batchUpdate;
                batchUpdate = (OrBatchUpdateCommand) xaSync.getCommand("XA_BATCH_UPDATE_QUEUE_SUBSCRIPTION_STATUS");
                if (batchUpdate == null) {
                    batchUpdate = new OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>(
                            "XA_BATCH_UPDATE_QUEUE_SUBSCRIPTION_STATUS",
                            this, false);
                    xaSync.addCommand(batchUpdate);
                }
                batchUpdate.addCommand(new UpdateQueueSubscriptionMessageCommand(this,
                        (QueueSubscriptionStatus) message.getSubscriptionStatus().copy(next)));
            } else {
                BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> toBeExecuted = null;
                QueueSubscriptionStatus status = (QueueSubscriptionStatus) message.getSubscriptionStatus().copy(next);
                UpdateQueueSubscriptionMessageCommand command =
                        new UpdateQueueSubscriptionMessageCommand(this, status);

                // addCommand returns a batch only when this caller opened it, and that caller must
                // then execute it.
                toBeExecuted = addCommand(command, status);

                if (toBeExecuted != null)
                    toBeExecuted.executeAndWaitIfErrorShutdown();
                command.awaitNoError();
                // Sets the store reference only when none is set yet, so an existing reference is
                // kept.
                if (message.getSubscriptionStatus().getStoreReference() == null)
                    message.getSubscriptionStatus().setStoreReference(message.getStoreReference());
            }
        }
    }

    /**
     * Picks the pending batch and lock from the status value: 4, 5, 1 and 6 each have their own
     * pair. The command joins that batch, or a new batch is opened and returned for the caller to
     * execute.
     */
    private BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> addCommand(UpdateQueueSubscriptionMessageCommand command, SubscriptionStatus status) {
        Object lock;
        BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> pendingUpdate;
        switch (status.getCurrent()) {
            case 4:
                lock = dispatchedLock;
                pendingUpdate = pendingDispatched;
                break;
            case 5:
                lock = deliveredLock;
                pendingUpdate = pendingDelivered;
                break;
            case 1:
                lock = arrivedLock;
                pendingUpdate = pendingArrived;
                break;
            case 6:
                lock = doneLock;
                pendingUpdate = pendingDone;
                break;
            default:
                // Any other status value throws before the command is queued anywhere.
                throw new IllegalStateException(status.toString());
        }

        BatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore> toBeExecuted = null;
        synchronized (lock) {
            if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
                pendingUpdate = new OrBatchUpdateCommand<UpdateQueueSubscriptionMessageCommand, JdbcMessageStore>(
                        "BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS",
                        this);
                pendingUpdate.addCommand(command);
                toBeExecuted = pendingUpdate;
                // pendingUpdate is a local copy of the field reference, so the new batch must be
                // written back to the matching field or later callers would never find it.
                switch (status.getCurrent()) {
                    case 4:
                        pendingDispatched = pendingUpdate;
                        break;
                    case 5:
                        pendingDelivered = pendingUpdate;
                        break;
                    case 1:
                        pendingArrived = pendingUpdate;
                        break;
                    case 6:
                        pendingDone = pendingUpdate;
                        break;
                    default:
                        throw new IllegalStateException(status.toString());
                }
            }
        }
        return toBeExecuted;
    }


    public boolean completed(ServerMessage message) {
        return completed(true, message);
    }

    /**
     * Inside XA, the delete joins the participant's batch under XA_BATCH_DELETE_COMMAND_NAME and
     * true is returned at once. Outside XA, the result of delete(sync, message) is returned, so it
     * is false for a message with no store reference.
     */
    public boolean completed(boolean sync, ServerMessage message) {
        XAParticipant participant = XAParticipant.getCurrentXAParticipant();
        if (participant != null) {
            JdbcXASynchronization xaSync = (JdbcXASynchronization) participant.getXASynchronization();
            OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore> batchUpdate;
            batchUpdate = (OrBatchUpdateCommand) xaSync.getCommand(XA_BATCH_DELETE_COMMAND_NAME);
            if (batchUpdate == null) {
                batchUpdate = new OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore>(
                        XA_BATCH_DELETE_COMMAND_NAME,
                        this, false);
                xaSync.addCommand(batchUpdate);
            }
            batchUpdate.addCommand(new DeleteServerMessageCommand(this, message));
        } else
            return delete(sync, message);
        return true;
    }

    protected String getBatchDeleteName() {
        return "BATCH_SERVER_MESSAGE_DELETE";
    }

    public void delete(boolean sync, SubscriptionMessage message) {
    }

    public void delete(SubscriptionMessage message) {
    }

    /**
     * Removes and returns the recovered message with the status's id, or null when it is absent or
     * already claimed.
     */
    public ServerMessage removeServerMessage(MessageStatus status) throws JMSException {
        return recovered.remove(Long.valueOf(status.getMessageID()));
    }

    /**
     * Replaces the status of a still-recovered message; an id not in recovered is ignored.
     */
    public void recoverMessageStatus(MessageStatus status) throws JMSException {
        if (recovered.containsKey(status.getMessageID()))
            recovered.get(status.getMessageID()).setStatus(status);
    }
}
