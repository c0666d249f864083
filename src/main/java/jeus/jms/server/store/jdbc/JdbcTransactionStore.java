/*
 * Persists XA transaction participants in a database table and restores them at startup. When the
 * store starts, recover() loads saved participants into the recovered list, then resolveInternal()
 * rebuilds each participant's XA objects from the message stores and passes it to the transaction
 * manager, which then resolves them. Inserts, updates and deletes are grouped into shared batch
 * commands, each guarded by its own lock. Lazy deletes go to the store manager's delete queue
 * instead of being waited on.
 */
package jeus.jms.server.store.jdbc;

import java.util.List;

import jeus.jms.server.store.PersistenceStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStore;
import jeus.jms.server.store.jdbc.command.BatchLazyDeleteTransactionsCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTransactionTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteTransactionCommand;
import jeus.jms.server.store.jdbc.command.InsertTransactionCommand;
import jeus.jms.server.store.jdbc.command.RecoverTransactionsCommand;
import jeus.jms.server.store.jdbc.command.UpdateTransactionCommand;
import jeus.jms.server.xa.JMSTransactionManager;
import jeus.jms.server.xa.XAObject;
import jeus.jms.server.xa.XAObjectKey;
import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;
import jeus.jms.server.xa.XAProductionKey;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XASynchronization;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

/**
 * Insert, update and delete each follow the same batching rule: a caller joins the open batch if
 * it accepts the command, otherwise it opens a new batch and is the one who executes it, while
 * every caller waits on its own command's result.
 */
public class JdbcTransactionStore extends JdbcPersistenceStore implements TransactionStore {
	private static final JeusLogger logger = LogUtils.getLogger(JdbcTransactionStore.class);
	
	// For batch update
	private final Object insertLock = new Object();
	private final Object updateLock = new Object();
	private final Object deleteLock = new Object();
	private final Object lazyDeleteLock = new Object();
	
	// Pending batch commands
	private BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore>		pendingInsert;
	private BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore>		pendingUpdate;
	private BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore>		pendingDelete;
	private BatchLazyDeleteTransactionsCommand				pendingLazyDelete;
	
	/**
	 * Filled by recover() and emptied by resolveInternal(), so it holds participants only between
	 * those two calls.
	 */
	private List<XAParticipant> recovered;
	
	public JdbcTransactionStore(PersistenceStoreManager storeManager, PersistenceStore dependentStore, String tableName) {
		super(storeManager, dependentStore, tableName);
	}
	
	@Override
	protected void startInternal() throws Throwable {
		super.startInternal();
		
		prepare();
		resolve();
		
		// let the transaction manager resolve the recovered transactions
		JMSTransactionManager.getInstance().resolve();
	}
	
	@Override
	protected CreateTableCommand getCreateTableCommand() {
		return new CreateTransactionTableCommand(this);
	}
	
	public void recover() throws Throwable {
		RecoverTransactionsCommand command = new RecoverTransactionsCommand(this);
		// Failures go through executeAndWaitIfErrorShutdown rather than being returned here.
		recovered = command.executeAndWaitIfErrorShutdown();
		
		for (XAParticipant xaParticipant : recovered) {
			if(LogUtils.isLoggable(logger, JeusMessage_JMS5._7671_LEVEL))
				LogUtils.log(logger, JeusMessage_JMS5._7671_LEVEL, JeusMessage_JMS5._7671, xaParticipant);
			recovered(xaParticipant.getId());
		}
	}
	
	@Override
	protected void resolveInternal() throws Throwable {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS5._7672_LEVEL))
			LogUtils.log(logger, JeusMessage_JMS5._7672_LEVEL, JeusMessage_JMS5._7672);
		for (XAParticipant participant : recovered) {
			for (XAObjectKey xaObjectKey : participant.getXAObjectKeys()) {
				XAObject xaObject = null;
				// Each key type value selects the store whose recovery method takes the matching
				// key class; a type not listed leaves xaObject null.
				switch (xaObjectKey.getType()) {
				case 1:
					xaObject = storeManager.getMessageStore().recoverXAProduction((XAProductionKey)xaObjectKey);
					break;
				case 2:
					xaObject = storeManager.getQueueSubscriptionMessageStore().recoverXAConsumption((XAQueueConsumptionKey)xaObjectKey);
					break;
				case 4:
					xaObject = storeManager.getDurableSubscriptionMessageStore().recoverXAConsumption((XATopicDurableSubscriptionKey)xaObjectKey);
					break;
				}

				// A missing XA object only forces rollback when the participant was PREPARED; in
				// any other status the key is just skipped.
				if (xaObject != null) {
					participant.addXAObject(xaObject);
				} else if (participant.getStatus().equals(XAParticipantStatus.PREPARED)) {

					// The transaction can't be recovered.
					participant.setRollbackOnly();
				}
			}
			
			// recover the transaction in the transaction manager
			JMSTransactionManager.getInstance().recovered(participant);
		}
		recovered.clear();
	}
	
	public boolean insert(XAParticipant participant){
		return insert(true, participant);
	}
	
	public boolean insert(boolean sync, XAParticipant participant){
		checkState(48);
		BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
		InsertTransactionCommand command = new InsertTransactionCommand(this, participant);
		
		// Without batch support, each insert runs alone and succeeds only when at least one row
		// was affected.
		if(!databasePlatform.supportsBatchUpdates()) {
			return command.executeAndWaitIfErrorShutdown() > 0;
		}
		
		synchronized (insertLock) {
			// addCommand returning false means the open batch took no more commands, so a fresh
			// batch is started and this thread executes it.
			if (pendingInsert == null || !pendingInsert.addCommand(command)) {
				pendingInsert = new BatchUpdateCommand<InsertTransactionCommand, JdbcTransactionStore>("BATCHED_INSERT_TRANSACTIONS", this);
				pendingInsert.addCommand(command);
				
				toBeExecuted = pendingInsert;
			}
		}
		// Threads whose command joined an existing batch skip execution here and rely on that
		// batch's creator to run it.
		if (toBeExecuted != null) {
			toBeExecuted.executeAndWaitIfErrorShutdown();
		}
		
		return command.awaitNoError();
	}
	
	public boolean update(XAParticipant participant) {
		return update(true, participant);
	}
	
	public boolean update(boolean sync, XAParticipant participant){
		checkState(48);
		if (participant == null) {
			return false;
		} else if (participant.getStoreReference() == null) {
			return insert(sync, participant);
		}

		BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
		UpdateTransactionCommand command = new UpdateTransactionCommand(this, participant);

		synchronized (updateLock) {
			if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
				pendingUpdate = new BatchUpdateCommand<UpdateTransactionCommand, JdbcTransactionStore>("BATCH_UPDATE_TRANSACTIONS", this);
				pendingUpdate.addCommand(command);

				toBeExecuted = pendingUpdate;
			}
		}
		
		if (toBeExecuted != null) {
			toBeExecuted.executeAndWaitIfErrorShutdown();
		}
		
		return command.awaitNoError();
	}
	
	public boolean delete(XAParticipant participant) {
		return delete(true, participant);
	}

	public boolean delete(boolean sync, XAParticipant participant){
		checkState(48);
		if (participant == null) {
			return false;
		} else if (participant.getStoreReference() == null) {
			// Nothing was ever stored for this participant, so there is nothing to delete.
			return true;
		}
		
		DeleteTransactionCommand command = new DeleteTransactionCommand(this, participant);
		if (sync) {
			BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore> toBeExecuted = null;
			
			synchronized (deleteLock) {
				if (pendingDelete == null || !pendingDelete.addCommand(command)) {
					pendingDelete = new BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore>("BATCH_DELETE_TRANSACTIONS", this);
					pendingDelete.addCommand(command);
					
					toBeExecuted = pendingDelete;
				}
			}
			if (toBeExecuted != null) {
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}
			return command.awaitNoError();
		} else {
			BatchLazyDeleteTransactionsCommand toBeExecuted = null;

			// lazy
			synchronized (lazyDeleteLock) {
				if (pendingLazyDelete == null || !pendingLazyDelete.addCommand(command)) {
					pendingLazyDelete = new BatchLazyDeleteTransactionsCommand(this);
					pendingLazyDelete.addCommand(command);

					toBeExecuted = pendingLazyDelete;
				}
			}

			if (toBeExecuted != null) {
				// Only the thread that opened the lazy batch queues it; later commands added to
				// that batch ride along with it.
				storeManager.getDeleteQueue().startExecution(toBeExecuted);
			}
		}
		
		return true;
	}
	
	public XASynchronization createXASynchronization(XAParticipantStatus status) {
		// Status value 3 gives a synchronization that writes its commands before prepare, 4 one
		// that writes after commit, and any other value one that writes after rollback.
		switch (status.getValue()) {
		case 3:
			return new JdbcXASynchronization.Prepare();
		case 4:
			return new JdbcXASynchronization.Commit();
		default:
			return new JdbcXASynchronization.Default();
		}
	}
}
