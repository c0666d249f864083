/*
 * Persists the per-message delivery status rows of durable topic subscriptions in a JDBC table and
 * rebuilds them after a restart. Recovery has three steps: recover runs a recovery command, and
 * the public recovered(short, long, long, long, ...) method collects status rows into the
 * recovered set. prepareInternal then turns each status into a SubscriptionMessage through the
 * dependent JdbcMessageStore, and resolveInternal replays those messages into their subscription
 * managers. Between the last two steps, recoverXAConsumption and
 * removeTransmitOutDurableSubscriptionMessage can take entries out of mrecovered. At runtime,
 * inserts and status updates join shared pending batches, one for inserts and one per status
 * value, each behind its own lock; updates made inside an XA transaction instead join a batch
 * owned by that transaction.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.jms.server.manager.SubscriptionStatus;
import jeus.jms.server.manager.TopicDurableSubscriptionManager;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.manager.TopicSubscriptionManager;
import jeus.jms.server.message.MessageEvent;
import jeus.jms.server.message.SubscriptionEvent;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDurableSubscriptionMessageTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDurableSubscriptionMessagesCommand;
import jeus.jms.server.store.jdbc.command.InsertDurableSubscriptionMessageCommand;
import jeus.jms.server.store.jdbc.command.RecoverDurableSubscriptionMessagesCommand;
import jeus.jms.server.store.jdbc.command.UpdateDurableSubscriptionMessageCommand;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JdbcDurableSubscriptionMessageStore extends JdbcPersistenceStore
    implements DurableSubscriptionMessageStore {
  private static JeusLogger logger = LogUtils
      .getLogger(JdbcDurableSubscriptionMessageStore.class);

  /**
   * Name under which the per-transaction update batch is registered with, and later looked up
   * from, the XA synchronization.
   */
  private static final String XA_BATCH_UPDATE_COMMAND_NAME =
      "XA_BATCH_UPDATE_TOPIC_DURABLE_SUBSCRIPTION_STATUS";
 
  private static final String XA_BATCH_DELETE_COMMAND_NAME =
      "XA_BATCH_DELETE_TOPIC_DURABLE_SUBSCRIPTION_STATUS";
 
  /**
   * Guards pendingInsert; it is held only while adding to or replacing the batch, never while the
   * batch executes.
   */
  private final Object insertLock = new Object();
  
  /**
   * One lock per batched status, so updates of different statuses never contend; addCommand maps
   * statuses 1, 4, 5 and 6 to these locks in this order.
   */
  private final Object arrivedLock = new Object();
  private final Object dispatchedLock = new Object();
  private final Object deliveredLock = new Object();
  private final Object doneLock = new Object();
  
  /**
   * The open insert batch that concurrent inserts join; the thread that creates it is the one that
   * executes it.
   */
  private BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingInsert;
  /**
   * The open update batches for statuses 1, 4, 5 and 6 respectively; addCommand replaces one when
   * it stops accepting commands.
   */
  private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingArrived;
  private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDispatched;
  private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDelivered;
  private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingDone;

  /**
   * Status rows read during recover; prepareInternal consumes and clears them.
   */
  private Set<TopicDurableSubscriptionStatus> recovered = new HashSet<>();
  /**
   * Rebuilt subscription messages keyed by message id and durable subscription id, kept from
   * prepareInternal until resolveInternal clears them.
   */
  private Map<XATopicDurableSubscriptionKey, SubscriptionMessage> mrecovered
    = new HashMap<>();

  private final JdbcMessageStore messageStore;
  
  
  public JdbcDurableSubscriptionMessageStore(
      PersistenceStoreManager storeManager, JdbcMessageStore dependentStore,
      String tableName) {
    super(storeManager, dependentStore, tableName);
    this.messageStore = dependentStore;
  }
  
  /**
   * Records one recovered status row and reports the row's store id to the base store's
   * recovered(long).
   */
  public void recovered(short status, long lastValidID, long messageId,
      long durableSubscriptionId,
      JdbcDurableSubscriptionMessageStoreReference sr) {
    recovered.add(new TopicDurableSubscriptionStatus(messageId,
        durableSubscriptionId, status, lastValidID, sr));
    recovered(sr.getId().longValue());
  }

  public void recover() throws Throwable {
    RecoverDurableSubscriptionMessagesCommand command =
        new RecoverDurableSubscriptionMessagesCommand(this);
    command.executeAndWaitIfErrorShutdown();
  }
  
  @Override
  protected void prepareInternal() throws Throwable {
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7632_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7632_LEVEL,
          JeusMessage_JMS5._7632);
    }
    
    // A row whose message the message store cannot rebuild is deleted at once and the delete is
    // awaited; every other row is indexed for resolveInternal and XA recovery.
    for (TopicDurableSubscriptionStatus status : recovered) {
      SubscriptionMessage message = messageStore.recoverSubscriptionMessage(status);
      if (message == null) {
        new DeleteDurableSubscriptionMessagesCommand(this, status).executeAndWaitIfErrorShutdown();
      } else {
        mrecovered.put(new XATopicDurableSubscriptionKey(
            status.getMessageId(), status.getDurableSubscriptionId()), message);
      }
    }
    
    // The raw statuses are no longer needed once they have been turned into messages.
    recovered.clear();
  }
  

  @Override
  protected void resolveInternal() throws Throwable {

    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7633_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7633_LEVEL,
          JeusMessage_JMS5._7633);
    }
    
    List<SubscriptionMessage> delivered = new ArrayList<>();
    List<SubscriptionMessage> removed = new ArrayList<>();
    List<SubscriptionMessage> stored = new ArrayList<>(mrecovered.values());
    Collections.sort(stored); // in the order of the message ids, as they arrived

    for (SubscriptionMessage message : stored) {
      SubscriptionStatus status = message.getSubscriptionStatus();

      // Only statuses 1 and 5 are replayed; a message in any other status is dropped with
      // mrecovered without being handed to a manager.
      switch (status.getCurrent()) {
      case 1:
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7635_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._7635_LEVEL,
              JeusMessage_JMS5._7635, status);
        }

        message.getSubscriptionManager().recoverAsArrived(message);

        TopicDurableSubscriptionManager topicSubscriptionManager
          = (TopicDurableSubscriptionManager) message.getSubscriptionManager();

        // The row stores the subscription's least valid ID from when it was written; if the live
        // subscription's value differs, the message is restored and then removed. Example: stored
        // 3 and live 4, so the message receives a REMOVED event.
        if (topicSubscriptionManager.getSubscription().getLeastValidID()
            != ((TopicDurableSubscriptionStatus) status).getLeastValidID()) {
          removed.add(message);
        }
        break;

      case 5:
        if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7636_LEVEL)) {
          LogUtils.log(logger, JeusMessage_JMS5._7636_LEVEL,
              JeusMessage_JMS5._7636, status);
        }
        
        message.getSubscriptionManager().recoverAsDelivered(message);

        // Delivered messages are restored now, and their references are released after the loop.
        delivered.add(message);
        
        break;
      }
    }

    // Cleared before any events fire, so recoverXAConsumption and
    // removeTransmitOutDurableSubscriptionMessage find nothing after this point.
    mrecovered.clear();
    
    // Events are sent only after every message has been restored, following the sorted order of
    // the messages.
    for (SubscriptionMessage message : removed) {
      message.onSubscriptionEvent(SubscriptionEvent.REMOVED);
    }

    for (SubscriptionMessage message : delivered) {
      // COMPLETED fires only when decreaseReference returns true for this message.
      if (message.decreaseReference()) {
        message.onMessageEvent(MessageEvent.COMPLETED);
      }
    }

    delivered.clear();
  }
  

  
  /**
   * Hands a recovered message in status 5 to XA recovery and removes it from mrecovered, so
   * resolveInternal does not replay it again. Returns null if the key is absent or the status
   * differs, and then the entry stays for resolveInternal.
   */
  public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
    if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7638_LEVEL)) {
      LogUtils.log(logger, JeusMessage_JMS5._7638_LEVEL,
          JeusMessage_JMS5._7638, key);
    }
    
    if (mrecovered.containsKey(key)) {
      SubscriptionMessage message = mrecovered.get(key);
      
      if (message.getSubscriptionStatus().isStatus((short) 5)) {
        message = mrecovered.remove(key);
        
        TopicSubscriptionManager manager = 
            (TopicSubscriptionManager) message.getSubscriptionManager();
        manager.recoverAsDelivered(true, message);
        
        return new XATopicDurableSubscription((TopicDurableSubscriptionManager)
              message.getSubscriptionManager(), message);
      }
    }
    
    return null;
  }

  @Override
  protected CreateTableCommand getCreateTableCommand() {
    return new CreateDurableSubscriptionMessageTableCommand(this);
  }

  public void insert(SubscriptionMessage message) {
    insert(true, message);
  }
  
  /**
   * With batch support, every message gets a fresh id and all rows go in one batch; without it,
   * each insert runs and is awaited alone. In both paths the store reference is set only for a
   * positive id.
   */
  public void insert(SubscriptionMessage[] messages) {
    checkState(48);
    
    BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> insertCommand =
        new BatchUpdateCommand<>(
            "BATCHED_INSERT_DURABLE_SUBSCRIPTION_MESSAGES", this);
    
    if (databasePlatform.supportsBatchUpdates()) {
      for (SubscriptionMessage message : messages) {
        long id = createUniqueID();
        TopicDurableSubscriptionStatus status =
            (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();

        InsertDurableSubscriptionMessageCommand command =
            new InsertDurableSubscriptionMessageCommand(this, id, status);
        insertCommand.addCommand(command);
        if (id > 0) {
          status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));
        }
      }
      insertCommand.executeAndWaitIfErrorShutdown();  
    } else {
      for (SubscriptionMessage message : messages) {
        long id = createUniqueID();
        TopicDurableSubscriptionStatus status =
            (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();

        InsertDurableSubscriptionMessageCommand command =
            new InsertDurableSubscriptionMessageCommand(this, id, status);
        command.executeAndWaitIfErrorShutdown();
        if (id > 0) {
          status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));  
        }
      }
    }
  }

  /**
   * A message that is not persisted gets -1 from the private insert, so its status gets no store
   * reference and later updates of it return early.
   */
  public void insert(boolean sync, SubscriptionMessage message) {
    TopicDurableSubscriptionStatus status =
        (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();
    long id = insert(sync, message, status);
    if (id > 0) {
      status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));
    }
  }
  
  public void insert(SubscriptionMessage message, short next) {
    insert(true, message, next);
  }
  
  /**
   * The row is written with a copy of the status advanced to next, while the store reference is
   * attached to the message's current status object.
   */
  public void insert(boolean sync, SubscriptionMessage message, short next) {
    TopicDurableSubscriptionStatus status =
        (TopicDurableSubscriptionStatus) message.getSubscriptionStatus();
    long id = insert(sync, message, (TopicDurableSubscriptionStatus) status.copy(next));
    if (id > 0) {
      status.setStoreReference(new JdbcDurableSubscriptionMessageStoreReference(this, id));
    }
  }

  /**
   * Inserts one row and returns its new id, or returns -1 without writing when the message is not
   * persisted.
   */
  private long insert(boolean sync, SubscriptionMessage message,
      TopicDurableSubscriptionStatus status) {
    checkState(48);

    if (!message.isPersisted()) {
      return -1;
    }

    long id = createUniqueID();
    
    BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
    
    InsertDurableSubscriptionMessageCommand command =
        new InsertDurableSubscriptionMessageCommand(this, id, status);

    // Batching is used only when the platform supports batch updates and the message is shorter
    // than the maximum row size; otherwise the insert runs alone.
    if (databasePlatform.supportsBatchUpdates()
        && databasePlatform.getMaxRowSize() > message.getLength()) {
      synchronized (insertLock) {
        // If no batch is open, or the open batch refuses the command, this thread opens a new
        // batch and becomes its executor; other threads only join it.
        if (pendingInsert == null || !pendingInsert.addCommand(command)) {
          pendingInsert = new BatchUpdateCommand<InsertDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>(
              "BATCHED_INSERT_DURABLE_SUBSCRIPTION_MESSAGES", this);
 
          pendingInsert.addCommand(command);
          toBeExecuted = pendingInsert;
        }
      }
      // The executor runs the batch outside insertLock, so other inserts can open the next batch
      // in the meantime.
      if (toBeExecuted != null) {
        toBeExecuted.executeAndWaitIfErrorShutdown();
      }
      // Every caller, executor or joiner, then blocks in awaitNoError on its own command before
      // returning the id.
      command.awaitNoError();
    } else {
      command.executeAndWaitIfErrorShutdown();
    }
    
    return id;
  }

  public void update(SubscriptionMessage message) {
    update(true, message);
  }
  
  public void update(boolean sync, SubscriptionMessage message) {
    update(sync, message,
        (TopicDurableSubscriptionStatus) message.getSubscriptionStatus());
  }

  public void update(SubscriptionMessage message, short next) {
    update(true, message, next);
  }
  
  /**
   * Makes the same choice between one batch and one-by-one execution as the array insert; each row
   * is written with the message's status copied to next.
   */
  public void update(SubscriptionMessage[] messages, short next) {
    checkState(48);
    
    OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> updateCommand =
        new OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>(
            "BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS", this);
    
    if (databasePlatform.supportsBatchUpdates()) {
      for (SubscriptionMessage message : messages) {
        TopicDurableSubscriptionStatus status = (TopicDurableSubscriptionStatus) message.getSubscriptionStatus().copy(next);
 
        UpdateDurableSubscriptionMessageCommand command =
            new UpdateDurableSubscriptionMessageCommand(this, status);
        
        updateCommand.addCommand(command);
      }
      updateCommand.executeAndWaitIfErrorShutdown();  
    } else {
      for (SubscriptionMessage message : messages) {
        TopicDurableSubscriptionStatus status = (TopicDurableSubscriptionStatus) message.getSubscriptionStatus().copy(next);
 
        UpdateDurableSubscriptionMessageCommand command =
            new UpdateDurableSubscriptionMessageCommand(this, status);
        command.executeAndWaitIfErrorShutdown();
      }
    }
  }
  
  public void update(boolean sync, SubscriptionMessage message, short next) {
    update(sync, message,
        (TopicDurableSubscriptionStatus)( message.getSubscriptionStatus().copy(next)));
  }

  private void update(boolean sync, SubscriptionMessage message,
      TopicDurableSubscriptionStatus status) {

    checkState(48);

    // A message without a store reference was never written, so there is no row to update.
    if (message == null || message.getSubscriptionStatus().getStoreReference() == null) {
      return;
    }

    XAParticipant participant = XAParticipant.getCurrentXAParticipant();

    // Inside an XA transaction the update only joins the transaction's batch and is not executed
    // here; the batch is created once per synchronization under XA_BATCH_UPDATE_COMMAND_NAME.
    if (participant != null) {
      JdbcXASynchronization xaSync =
          (JdbcXASynchronization) participant.getXASynchronization();

      OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> batchUpdate =
          (OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>) 
          xaSync.getCommand(XA_BATCH_UPDATE_COMMAND_NAME);
 
      if (batchUpdate == null) {
        batchUpdate = new OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>(
            XA_BATCH_UPDATE_COMMAND_NAME, this, false);
        xaSync.addCommand(batchUpdate);
      }

      UpdateDurableSubscriptionMessageCommand command =
          new UpdateDurableSubscriptionMessageCommand(this, status);
      
      batchUpdate.addCommand(command);
    } else {
      
      OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
      UpdateDurableSubscriptionMessageCommand command =
          new UpdateDurableSubscriptionMessageCommand(this, status);
      // addCommand returns a batch only to the thread that opened it, and that thread executes it;
      // joiners get null and only wait on their own command.
      toBeExecuted = addCommand(command, status);
      if (toBeExecuted != null) {
        toBeExecuted.executeAndWaitIfErrorShutdown();
      }

      command.awaitNoError();
    }
  }

  /**
   * Picks the pending batch and lock that match the status's current value; any status other than
   * 1, 4, 5 or 6 throws IllegalStateException. Example: status 5 uses deliveredLock and
   * pendingDelivered.
   */
  private OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> addCommand(
      UpdateDurableSubscriptionMessageCommand command,
      TopicDurableSubscriptionStatus status) {

    Object lock;
    OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> pendingUpdate;

    switch (status.getCurrent()) {
    case 1:
      lock = arrivedLock;
      pendingUpdate = pendingArrived;
      break;
    case 4:
      lock = dispatchedLock;
      pendingUpdate = pendingDispatched;
      break;
    case 5:
      lock = deliveredLock;
      pendingUpdate = pendingDelivered;
      break;
    case 6:
      lock = doneLock;
      pendingUpdate = pendingDone;
      break;
    default:
      throw new IllegalStateException(status.toString());
    }
    OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore> toBeExecuted = null;
    
    synchronized (lock) {
      if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
        pendingUpdate =
            new OrBatchUpdateCommand<UpdateDurableSubscriptionMessageCommand, JdbcDurableSubscriptionMessageStore>(
                "BATCHED_UPDATE_QUEUE_SUBSCRIPTION_STATUS", this);
 
        pendingUpdate.addCommand(command);
        toBeExecuted = pendingUpdate;

        // pendingUpdate is a local copy, so the new batch must be written back to the field for
        // its status, or later callers could not join it.
        switch (status.getCurrent()) {
        case 1:
          pendingArrived = pendingUpdate;
          break;
        case 4:
          pendingDispatched = pendingUpdate;
          break;
        case 5:
          pendingDelivered = pendingUpdate;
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
  
  public void delete(boolean sync, SubscriptionMessage message) {
  }
  
  public void delete(SubscriptionMessage message) {
  }

  /**
   * Takes a recovered message out of mrecovered by message id and subscription id, or returns null
   * if there is none, so resolveInternal will not replay it.
   */
  public SubscriptionMessage removeTransmitOutDurableSubscriptionMessage(long serverMessageID,
      long durableSubscriptionID) {
    return mrecovered.remove(new XATopicDurableSubscriptionKey(serverMessageID,
        durableSubscriptionID));
  }
}
