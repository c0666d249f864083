/*
 * Writes message status changes through the JDBC message store instead of a table of its own, so
 * getCreateTableCommand returns null and recover and resolve do nothing. Each change becomes an
 * UpdateMessageStatusCommand against the JdbcMessageStore. These commands are batched when the
 * database platform supports batch updates, and run one by one otherwise. A delete is a write of
 * status 0. For a message on a queue, each command also carries the current status of its first
 * subscription message, and 0 for any other message.
 */
package jeus.jms.server.store.jdbc;

import java.util.List;

import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.MessageStatusStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.jdbc.command.CreateTableCommand;
import jeus.jms.server.store.jdbc.command.UpdateMessageStatusCommand;

public class JdbcMessageStatusStore extends JdbcPersistenceStore implements MessageStatusStore {
	/**
	 * The open batch that single-status updates try to join. It is replaced whenever it refuses a
	 * command.
	 */
	private BatchUpdateCommand<UpdateMessageStatusCommand, JdbcMessageStore> pendingUpdate;

	/**
	 * Static, so updates from every instance of this class serialize on one lock.
	 */
	private static final Object updateLock = new Object();

	private JdbcMessageStore messageStore;

	public JdbcMessageStatusStore(PersistenceStoreManager storeManager, JdbcMessageStore dependentStore,
			String tableName) {
		super(storeManager, dependentStore, tableName);
		messageStore = dependentStore;
	}

	@Override
	protected CreateTableCommand getCreateTableCommand() {
		return null;
	}

	public void recover() throws Throwable {
	}

	public void insert(MessageStatus status) {
	}

	public void insert(MessageStatus[] statuses) {
		// Only the first element is checked, and an empty array throws. If it is at 48, every
		// status is set to 48 and written.
		MessageStatus status = statuses[0];
		if (status.getCurrent() == 48) {
			update(statuses, (short) 48);
		}
	}

	public void update(MessageStatus status) {
		checkState(48);

		short current = getCurrentQueueSubscriptionStatus(status);

		UpdateMessageStatusCommand command = new UpdateMessageStatusCommand(messageStore, status, current);
		if (databasePlatform.supportsBatchUpdates()) {
			synchronized (updateLock) {
				// If the open batch still accepts the command, the command rides along. Otherwise
				// a new batch holding this command is started and executed while the lock is held.
				if (pendingUpdate == null || !pendingUpdate.addCommand(command)) {
					pendingUpdate = new BatchUpdateCommand<UpdateMessageStatusCommand, JdbcMessageStore>(
							"BATCH_UPDATE_STATUSES", messageStore);
					pendingUpdate.addCommand(command);
					pendingUpdate.executeAndWaitIfErrorShutdown();
				}
			}
			// Waits outside the lock for this command's own outcome, including when it joined a
			// batch started by another caller.
			command.awaitNoError();
		} else {
			command.executeAndWaitIfErrorShutdown();
		}
	}

	public void update(MessageStatus[] statuses, short next) {
		checkState(48);
		if (databasePlatform.supportsBatchUpdates()) {
			BatchUpdateCommand<UpdateMessageStatusCommand, JdbcMessageStore> updateCommand = new BatchUpdateCommand<UpdateMessageStatusCommand, JdbcMessageStore>(
					"BATCH_UPDATE_STATUSES", messageStore);
			for (MessageStatus status : statuses) {
				// The new status is set on each entry before its queue subscription status is
				// read.
				status.setCurrent(next);
				short current = getCurrentQueueSubscriptionStatus(status);
				updateCommand.addCommand(new UpdateMessageStatusCommand(messageStore, status, current));
			}
			updateCommand.executeAndWaitIfErrorShutdown();
		} else {
			for (MessageStatus status : statuses) {
				status.setCurrent(next);
				short current = getCurrentQueueSubscriptionStatus(status);
				new UpdateMessageStatusCommand(messageStore, status, current).executeAndWaitIfErrorShutdown();
			}
		}
	}
	
	private short getCurrentQueueSubscriptionStatus(MessageStatus status) {
		ServerMessage message = status.getMessage();
		short current = 0;
		if (message.getDestinationManager().isQueue()) {
			List<SubscriptionMessage> subscriptionMessages = message.getSubscriptionMessages();
			// A queue message without subscription messages keeps 0.
			if (subscriptionMessages.size() > 0) {
				current = subscriptionMessages.get(0).getSubscriptionStatus().getCurrent();
			}
		}
		return current;
	}

	public boolean delete(MessageStatus status) {
		// Setting 0 and writing it is the deletion. The result is true whatever the write does.
		status.setCurrent((short) 0);
		update(status);
		return true;
	}

	public boolean delete(MessageStatus[] statuses) {
		update(statuses, (short) 0);
		return true;
	}

	@Override
	protected void resolveInternal() throws Throwable {
	}
}
