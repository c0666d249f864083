/*
 * Persists cluster transmit-in and transmit-out statuses in a JDBC table and restores them after
 * restart. Insert, update and synchronous delete each group concurrent callers into a shared
 * BatchUpdateCommand: the caller that opens a new batch runs it, and every caller then waits on
 * its own command, which the batch completes. Asynchronous deletes are grouped the same way but
 * handed to the store manager's delete queue without waiting. Recovered statuses are collected in
 * two sets and, in resolveInternal, registered with the cluster peer state or deleted according to
 * their state.
 */
package jeus.jms.server.store.jdbc;

import java.util.HashSet;
import java.util.Set;

import jeus.jms.server.cluster.ClusterService;
import jeus.jms.server.cluster.TransmitInStatus;
import jeus.jms.server.cluster.TransmitOutStatus;
import jeus.jms.server.cluster.TransmitStatus;
import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.ClusterTransmitStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.store.jdbc.command.BatchLazyDeleteClusterTransmitCommand;
import jeus.jms.server.store.jdbc.command.CreateClusterTransmitTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteClusterTransmitCommand;
import jeus.jms.server.store.jdbc.command.InsertClusterTransmitCommand;
import jeus.jms.server.store.jdbc.command.RecoverClusterTransmitCommand;
import jeus.jms.server.store.jdbc.command.UpdateClusterTransmitCommand;
import jeus.store.StoreException;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class JdbcClusterTransmitStore extends JdbcPersistenceStore implements ClusterTransmitStore {
	private final static JeusLogger logger = LogUtils.getLogger(JdbcClusterTransmitStore.class);
	public final static byte TYPE_TRANSMIT_IN = 0;
	public final static byte TYPE_TRANSMIT_OUT = 1;

	/**
	 * One lock per pending batch, so inserts, updates, synchronous deletes and lazy deletes do not
	 * block each other while joining or replacing their batch.
	 */
	final private Object insertLock = new Object();
	final private Object updateLock = new Object();
	final private Object deleteLock = new Object();
	final private Object lazyDeleteLock = new Object();

	/**
	 * The batch currently accepting commands of each kind; it is replaced by a fresh batch when
	 * full or already executing, and stays referenced after it runs, since later addCommand calls
	 * on it then return false.
	 */
	private BatchUpdateCommand<InsertClusterTransmitCommand, JdbcClusterTransmitStore> pendingInsert;
	private BatchUpdateCommand<UpdateClusterTransmitCommand, JdbcClusterTransmitStore> pendingUpdate;
	private BatchUpdateCommand<DeleteClusterTransmitCommand, JdbcClusterTransmitStore> pendingDelete;
	private BatchLazyDeleteClusterTransmitCommand pendingLazyDelete;

	private final JdbcDurableSubscriptionMessageStore durableSubscriptionMessageStore;
	private final JdbcMessageStore messageStore;

	/**
	 * Filled through recoveredTransmitInStatus and recoveredTransmitOutStatus and drained by
	 * resolveInternal.
	 */
	private final Set<TransmitOutStatus> recoveredTransmitOut = new HashSet<TransmitOutStatus>();
	private final Set<TransmitInStatus> recoveredTransmitIn = new HashSet<TransmitInStatus>();

	public JdbcClusterTransmitStore(PersistenceStoreManager persistenceStoreManager, JdbcDurableSubscriptionMessageStore durableSubscriptionMessageStore, JdbcMessageStore messageStore, String tableName) {
		super(persistenceStoreManager, durableSubscriptionMessageStore, tableName);
		this.durableSubscriptionMessageStore = durableSubscriptionMessageStore;
		this.messageStore = messageStore;
	}

	public void recoveredTransmitInStatus(StoreReference storeRef, TransmitInStatus transmitStatus) {
		recovered(storeRef, transmitStatus);
		recoveredTransmitIn.add(transmitStatus);
	}

	public void recoveredTransmitOutStatus(StoreReference storeRef, TransmitOutStatus transmitStatus) {
		recovered(storeRef, transmitStatus);
		recoveredTransmitOut.add(transmitStatus);
	}

	private void recovered(StoreReference storeRef, TransmitStatus transmitStatus) {
		if(LogUtils.isLoggable(logger, JeusMessage_JMS5._7712_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7712_LEVEL, JeusMessage_JMS5._7712, transmitStatus);
		}
		// The reference id must be a Long; the cast fails otherwise.
		recovered(((Long)storeRef.getId()).longValue());
		transmitStatus.setStoreReference(storeRef);
	}

	@Override
	public boolean insert(TransmitStatus transmitStatus) {
		checkState(48);

		InsertClusterTransmitCommand command = new InsertClusterTransmitCommand(this, createUniqueID(), transmitStatus);

		if (databasePlatform.supportsBatchUpdates()) {
			BatchUpdateCommand<InsertClusterTransmitCommand, JdbcClusterTransmitStore> toBeExecuted = null;
			synchronized (insertLock) {
				// If the current batch accepts the command, this caller only waits for it;
				// otherwise this caller opens a new batch and becomes the one that runs it. For
				// example, with three concurrent inserts and no batch yet, the first opens and
				// runs a batch, and while it is delayed the other two join it.
				if (pendingInsert == null || pendingInsert.addCommand(command) == false) {
					pendingInsert = new BatchUpdateCommand<InsertClusterTransmitCommand,
							JdbcClusterTransmitStore>("BATCHED_INSERT_CLUSTER_TRANSMIT", this);
					pendingInsert.addCommand(command);
					toBeExecuted = pendingInsert;
				}
			}

			if (toBeExecuted != null) {
				// Runs on this thread, including the batch's wait for more commands; a failure
				// goes to the store's handleException rather than to the caller.
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}

			// True only when this command was completed without error, which the batch forwards to
			// every command it holds.
			return command.awaitNoError();
		} else {
			// Without batch support the command runs on its own and succeeds when at least one row
			// was changed.
			return command.executeAndWaitIfErrorShutdown().intValue() > 0;
		}
	}

	@Override
	public boolean update(TransmitStatus transmitStatus) {
		checkState(48);

		// A status without a store reference has no row to update, so the update reports false.
		if(transmitStatus == null || transmitStatus.getStoreReference() == null) {
			return false;
		}

		BatchUpdateCommand<UpdateClusterTransmitCommand, JdbcClusterTransmitStore> toBeExecuted = null;

		UpdateClusterTransmitCommand command = new UpdateClusterTransmitCommand(this, transmitStatus);
		synchronized (updateLock) {
			if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
				pendingUpdate = new BatchUpdateCommand<UpdateClusterTransmitCommand,
						JdbcClusterTransmitStore>("BATCH_UPDATE_CLUSTER_TRANSMIT", this);
				pendingUpdate.addCommand(command);
				toBeExecuted = pendingUpdate;
			}
		}

		if (toBeExecuted != null) {
			toBeExecuted.executeAndWaitIfErrorShutdown();
		}

		return command.awaitNoError();
	}

	@Override
	public boolean delete(boolean sync, TransmitStatus transmitStatus) {
		checkState(48);

		if(transmitStatus == null) {
			return false;
		}

		// A status with no store reference has no row, so there is nothing to delete and the call
		// succeeds.
		if(transmitStatus.getStoreReference() == null) {
			return true;
		}

		DeleteClusterTransmitCommand command = new DeleteClusterTransmitCommand(this, transmitStatus);

		if (sync) {
			BatchUpdateCommand<DeleteClusterTransmitCommand, JdbcClusterTransmitStore> toBeExecuted = null;
			synchronized (deleteLock) {
				if (pendingDelete == null || !pendingDelete.addCommand(command)) {
					pendingDelete = new BatchUpdateCommand<DeleteClusterTransmitCommand,
							JdbcClusterTransmitStore>("BATCH_DELETE_ClusterTransmitS", this);
					pendingDelete.addCommand(command);
					toBeExecuted = pendingDelete;
				}
			}

			if (toBeExecuted != null) {
				toBeExecuted.executeAndWaitIfErrorShutdown();
			}
			return command.awaitNoError();
		} else {
			BatchLazyDeleteClusterTransmitCommand toBeExecuted = null;
			synchronized (lazyDeleteLock) {
				if (pendingLazyDelete == null || !pendingLazyDelete.addCommand(command)) {
					pendingLazyDelete = new BatchLazyDeleteClusterTransmitCommand(this);
					pendingLazyDelete.addCommand(command);
					toBeExecuted = pendingLazyDelete;
				}
			}

			if (toBeExecuted != null) {
				// Only the caller that opened the lazy batch queues it; callers that joined it
				// return at once without learning the outcome.
				storeManager.getDeleteQueue().startExecution(toBeExecuted);
			}

			return true;
		}
	}

	@Override
	protected CreateTableCommand getCreateTableCommand() {
		return new CreateClusterTransmitTableCommand(this);
	}

	@Override
	protected void resolveInternal() throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7713_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7713_LEVEL, JeusMessage_JMS5._7713);
		}

		for (TransmitOutStatus status : recoveredTransmitOut) {
			String peerName = status.getPeerName();
			CoordinationTarget coordinationTarget = status.getCoordinationTarget();
			TransmitOutStatus.State outState = status.getState();

			switch (outState) {
				case SENT:
					{
						// For queue targets the status keeps its message as it is; for durable
						// subscriptions the message is taken out of the durable subscription store
						// and attached to the status; any other type aborts resolution with a
						// StoreException.
						if (coordinationTarget.getType() != CoordinationTarget.Type.QUEUE) {
							if (coordinationTarget.getType() == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
								SubscriptionMessage subscriptionMessage = durableSubscriptionMessageStore.removeTransmitOutDurableSubscriptionMessage(status.getServerMessageID(), status.getDurableSubscriptionID());
								status.setServerMesage(subscriptionMessage);
							} else {
								throw new StoreException("unknown coordination type: " + coordinationTarget.getType());
							}
						}

						// A missing message is only logged; the status is still registered with
						// the peer's transmit state.
						if (status.getServerMessage() == null && LogUtils.isLoggable(logger, JeusMessage_JMS5._7715_LEVEL)) {
							LogUtils.log(logger, JeusMessage_JMS5._7715_LEVEL, JeusMessage_JMS5._7715, Long.valueOf(status.getServerMessageID()));
						}
						ClusterService.getInstance().getState().getPeer(peerName).getTransmitState(coordinationTarget).addTransmitOutMessage(status);
					}

					break;
				case COMPLETED:
					{
						if (coordinationTarget.getType() != CoordinationTarget.Type.QUEUE) {
							if (coordinationTarget.getType() == CoordinationTarget.Type.DURABLE_SUBSCRIPTION) {
								durableSubscriptionMessageStore.removeTransmitOutDurableSubscriptionMessage(status.getServerMessageID(), status.getDurableSubscriptionID());
							} else {
								throw new StoreException("unknown coordination type: " + coordinationTarget.getType());
							}
						}
						// The row is removed through the lazy delete path, so resolution does not
						// wait for it.
						delete(false, status);
					}
					break;
				case RECOVERED:
					{
						delete(false, status);
					}
					break;
				default:
					throw new StoreException("unknown transmit-out state: " + outState);
			}
		}
		// Cleared only after the loop finishes; an exception thrown above leaves both sets as they
		// are.
		recoveredTransmitOut.clear();

		for (TransmitInStatus status : recoveredTransmitIn) {
			ClusterService.getInstance().getState().getPeer(status.getPeerName()).getTransmitState(status.getCoordinationTarget()).addTransmitInMessage(status);
		}
		recoveredTransmitIn.clear();
	}

	@Override
	public void recover() throws Throwable {
		RecoverClusterTransmitCommand command = new RecoverClusterTransmitCommand(this);
		command.executeAndWaitIfErrorShutdown();
	}
}
