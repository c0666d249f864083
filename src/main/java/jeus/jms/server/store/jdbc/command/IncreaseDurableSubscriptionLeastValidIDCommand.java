/*
 * Moves a durable subscription's least valid id to a newly created message id and writes it to
 * DS_LVID. The subscription is updated in memory by the constructor, even if the UPDATE later
 * fails.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

/**
 * Raises the least valid id of a durable subscription to a new message id: the subscription's
 * messages stored before it are not recovered.
 */
public class IncreaseDurableSubscriptionLeastValidIDCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {
	private final TopicDurableSubscription subscription;

	public IncreaseDurableSubscriptionLeastValidIDCommand(JdbcDurableSubscriptionStore store,
			TopicDurableSubscription subscription) {
		super(store);
		this.subscription = subscription;
		// Takes its id from the message store's generator, the same source as message ids.
		subscription.setLeastValidID(store.getStoreManager().getMessageStore().createUniqueID());
	}

	@Override
	public String getName() {
		return "INCREASE_DURABLE_SUBSCRIPTION_LEAST_VALID_ID";
	}

	@Override
	public String getQuery() {
		return "UPDATE " + store.getTableName() + " SET " + DS_LVID + " = ? WHERE " + DS_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// Order follows the placeholders: the new least valid id first, then the DS_ID in the
		// WHERE clause.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.LongParameter(DS_LVID, subscription.getLeastValidID()),
				new DatabaseCommandParameter.LongParameter(DS_ID, subscription.getId()) };
	}
}
