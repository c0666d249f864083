/*
 * Keeps durable topic subscriptions in a JDBC table, running each database step as a command
 * object built with this store. On recover every stored subscription is read: valid ones are
 * registered through SubscriptionUtil, and any whose selector differs from the configured one get
 * an update queued in a single batch that runs after the loop. Invalid ones are only collected,
 * and are deleted later when resolveInternal runs, so recover must come first. Insert, update and
 * least-valid-id changes run one command and wait for it. Delete can first remove the
 * subscription's message rows, then hands removal of the subscription row to the store manager's
 * delete queue.
 */
package jeus.jms.server.store.jdbc;

import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.SubscriptionUtil;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateDurableSubscriptionTableCommand;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.DeleteDurableSubscriptionCommand;
import jeus.jms.server.store.jdbc.command.DeleteDurableSubscriptionMessagesCommand;
import jeus.jms.server.store.jdbc.command.IncreaseDurableSubscriptionLeastValidIDCommand;
import jeus.jms.server.store.jdbc.command.InsertDurableSubscriptionCommand;
import jeus.jms.server.store.jdbc.command.RecoverDurableSubscriptionsCommand;
import jeus.jms.server.store.jdbc.command.UpdateDurableSubscriptionCommand;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;
import jeus.xml.binding.jeusDD.DurableSubscriberType;

public class JdbcDurableSubscriptionStore extends JdbcPersistenceStore implements DurableSubscriptionStore {
	private static JeusLogger logger = LogUtils.getLogger(JdbcDurableSubscriptionStore.class);

	/**
	 * Subscriptions that recover found invalid; they stay here until resolveInternal deletes them,
	 * and the list has no locking of its own.
	 */
	private final List<TopicDurableSubscription> invalidDurableSubscriptions = new ArrayList<TopicDurableSubscription>();

	/**
	 * Read once at construction: whether the manager's descriptor has a JDBC section. Only then
	 * does delete also remove the subscription's stored messages.
	 */
	private final boolean inJdbcStore;

	public JdbcDurableSubscriptionStore(PersistenceStoreManager storeManager, DestinationStore dependentStore,
			String tableName) {
		super(storeManager, dependentStore, tableName);
		inJdbcStore = storeManager.getDescriptor().isSetJdbc();
	}

	public void recover() throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7511_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7511_LEVEL, JeusMessage_JMS5._7511, tableName);
		}
		RecoverDurableSubscriptionsCommand command = new RecoverDurableSubscriptionsCommand(this);

		// Selector corrections found during recovery are gathered here so they are written in one
		// execution after every row has been handled.
		BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore> commandsToUpdate = new BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore>(
				"BATCH_UPDATE_DURABLE_SUBSCRIPTIONS", this);

		// The command returns an untyped list that is cast without checking to subscriptions.
		for (TopicDurableSubscription durableSubscription : (List<TopicDurableSubscription>) (List) command.executeAndWait()) {
			recovered(durableSubscription, commandsToUpdate);
		}

		// Runs after the loop. If recovered throws first, the queued updates are never executed.
		commandsToUpdate.executeAndWaitIfErrorShutdown();
	}

	@Override
	protected void resolveInternal() throws Throwable {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7512_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7512_LEVEL, JeusMessage_JMS5._7512, tableName);
		}

		for (TopicDurableSubscription durableSubscription : invalidDurableSubscriptions) {
			delete(durableSubscription);
		}
		// Clearing the list stops a later resolve from deleting the same subscriptions again.
		invalidDurableSubscriptions.clear();
	}


	private void recovered(TopicDurableSubscription durableSubscription, BatchUpdateCommand<UpdateDurableSubscriptionCommand, JdbcDurableSubscriptionStore> commandsToUpdate) throws JMSException {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7513_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7513_LEVEL, JeusMessage_JMS5._7513, durableSubscription);
		}
		// The id goes to the inherited recovered overload before the validity check, so valid and
		// invalid rows alike are recorded.
		recovered(durableSubscription.getId());
		if (durableSubscription.isValid()) {
			try {
				DurableSubscriberType descriptor = storeManager.getMainDescriptor().findDurableSubscriber(
						durableSubscription.getClientID(), durableSubscription.getDurableName());
				// An update is queued only when a configured subscriber exists and its selector
				// differs from the stored one. For example, stored "a>1" with no configured
				// selector sets the selector to null, while stored "a>1" against "a>1", or null
				// against null, changes nothing. With no configured subscriber the stored selector
				// is kept.
				if (descriptor != null && ((durableSubscription.getSelector() != null
						&& descriptor.getMessageSelector() == null)
						|| (descriptor.getMessageSelector() != null
						&& !descriptor.getMessageSelector().equals(durableSubscription.getSelector())))) {
					durableSubscription.setSelector(descriptor.getMessageSelector());
					commandsToUpdate.addCommand(new UpdateDurableSubscriptionCommand(this, durableSubscription));
				}
				SubscriptionUtil.restoredDurableSubscription(durableSubscription);
			} catch (JMSException e) {
				if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7514_LEVEL)) {
					LogUtils.log(logger, JeusMessage_JMS5._7514_LEVEL, JeusMessage_JMS5._7514, durableSubscription, e);
				}
				// Rethrowing after the log aborts the whole recovery.
				throw e;
			}
		} else {
			// Invalid subscriptions are not registered. They are only queued for deletion by
			// resolveInternal.
			invalidDurableSubscriptions.add(durableSubscription);
		}
	}


	public void insert(TopicDurableSubscription durableSubscription) {
		checkState(32);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7515_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7515_LEVEL, JeusMessage_JMS5._7515, durableSubscription);
		}

		InsertDurableSubscriptionCommand command = new InsertDurableSubscriptionCommand(this, durableSubscription);
		command.executeAndWaitIfErrorShutdown();
	}

	public void update(TopicDurableSubscription subscription) {
		checkState(32);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7516_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7516_LEVEL, JeusMessage_JMS5._7516, subscription);
		}

		UpdateDurableSubscriptionCommand command = new UpdateDurableSubscriptionCommand(this, subscription);
		command.executeAndWaitIfErrorShutdown();
	}

	public void delete(TopicDurableSubscription subscription) {
		checkState(32);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7517_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7517_LEVEL, JeusMessage_JMS5._7517, subscription);
		}

		// The message rows are deleted synchronously, before the subscription row itself.
		if (inJdbcStore) {
			DeleteDurableSubscriptionMessagesCommand deleteCmd = new DeleteDurableSubscriptionMessagesCommand(this,
					subscription);
			deleteCmd.executeAndWaitIfErrorShutdown();
		}

		DeleteDurableSubscriptionCommand command = new DeleteDurableSubscriptionCommand(this, subscription);
		// The subscription row is removed through the delete queue, so this method may return
		// before that deletion has run.
		storeManager.getDeleteQueue().startExecution(command);
	}

	public void increaseLeastValidID(TopicDurableSubscription subscription) {
		checkState(32);
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7519_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._7519_LEVEL, JeusMessage_JMS5._7519, new Object[]{subscription});
		}

		IncreaseDurableSubscriptionLeastValidIDCommand command = new IncreaseDurableSubscriptionLeastValidIDCommand(
				this, subscription);
		command.executeAndWaitIfErrorShutdown();
	}

	@Override
	protected CreateTableCommand getCreateTableCommand() {
		return new CreateDurableSubscriptionTableCommand(this);
	}
}
