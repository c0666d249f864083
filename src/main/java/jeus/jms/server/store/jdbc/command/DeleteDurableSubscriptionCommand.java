/*
 * Deletes one durable subscription row by its DS_ID. It works either as an ordinary update command
 * or as LazyDeleteWork, whose doDelete runs it and waits.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

public class DeleteDurableSubscriptionCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore>
		implements LazyDeleteWork {
	private final TopicDurableSubscription subscription;

	public DeleteDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
		super(store);
		this.subscription = subscription;
	}

	@Override
	public String getName() {
		return "DELETE_DURABLE_SUBSCRIPTION";
	}

	@Override
	public String getQuery() {
		return "DELETE FROM " + store.getTableName() + " WHERE " + DS_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The subscription id is read when parameters are built, so the subscription must still
		// report its stored id at that point.
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(DS_ID, subscription.getId()) };
	}

	public void doDelete() throws Throwable {
		// Blocks until the delete has run, so any failure is thrown from doDelete.
		executeAndWait();
	}

	@Override
	public String toString() {
		// Shows the subscription, giving log lines context.
		return getName() + "(" + subscription + ")";
	}
}
