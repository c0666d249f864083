/*
 * Deletes rows from the durable subscription delivery table, matching one column against one id.
 * Each constructor fixes which rows go: DS_ID removes all deliveries of a subscription, MG_ID
 * removes all deliveries of a message, and DM_ID removes a single delivery. All three run the same
 * one-parameter DELETE.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStoreReference;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcPersistenceStore;

/**
 * Deletes the subscription-message rows of a durable subscription or of a message, or one row.
 */
public class DeleteDurableSubscriptionMessagesCommand extends IntegerUpdateCommand<JdbcPersistenceStore> {
	/**
	 * Column compared in the WHERE clause; it is also the parameter's name.
	 */
	private final String column;
	private final long id;

	public DeleteDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionStore store,
			TopicDurableSubscription subscription) {
		super(store);
		this.column = DS_ID;
		this.id = subscription.getId();
	}

	public DeleteDurableSubscriptionMessagesCommand(JdbcMessageStore store, ServerMessage message) {
		super(store);
		this.column = MG_ID;
		this.id = message.getId();
	}

	public DeleteDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionMessageStore store,
			TopicDurableSubscriptionStatus status) {
		super(store);
		this.column = DM_ID;
		// The status's store reference must be a JdbcDurableSubscriptionMessageStoreReference, or
		// this cast fails while the command is being built.
		this.id = ((JdbcDurableSubscriptionMessageStoreReference) status.getStoreReference()).getId();
	}

	@Override
	public String getName() {
		return "DELETE_DURABLE_SUBSCRIPTION_MESSAGES";
	}

	@Override
	public String getQuery() {
		// The table comes from the store manager, not from the store passed in. A message store or
		// a subscription store can therefore delete from the delivery table.
		return "DELETE FROM " + store.getStoreManager().getSubscriptionMessageTableName() + " WHERE " + column + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(column, id) };
	}
}
