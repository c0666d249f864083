/*
 * Updates the mutable fields of a stored durable subscription: its selector, validity and least
 * valid id. The row is found by DS_ID. The client id, name, no-local flag and topic stay as they
 * were inserted.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

public class UpdateDurableSubscriptionCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {
	private final TopicDurableSubscription subscription;

	public UpdateDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
		super(store);
		this.subscription = subscription;
	}

	@Override
	public String getName() {
		return "UPDATE_DURABLE_SUBSCRIPTION";
	}

	@Override
	public String getQuery() {
		return "UPDATE " + store.getTableName() + " SET " + DS_SELECTOR + " = ?, " + DS_VALID + " = ?, " + DS_LVID
				+ " = ? WHERE " + DS_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// DS_ID comes last because it fills the WHERE placeholder; the other three fill the SET
		// placeholders in order.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.StringParameter(DS_SELECTOR, subscription.getSelector()),
				new DatabaseCommandParameter.ShortParameter(DS_VALID, subscription.isValid()),
				new DatabaseCommandParameter.LongParameter(DS_LVID, subscription.getLeastValidID()),
				new DatabaseCommandParameter.LongParameter(DS_ID, subscription.getId()) };
	}
}
