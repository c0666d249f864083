/*
 * Writes the current state of a durable subscription message to its row. The row key is the DM_ID
 * held by the status's store reference. getQuery binds both the state and the key, while
 * getOrQuery writes the state into the SQL text and leaves the WHERE condition as %s.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;

public class UpdateDurableSubscriptionMessageCommand extends OrIntegerUpdateCommand<JdbcDurableSubscriptionMessageStore> {
	private final TopicDurableSubscriptionStatus status;

	public UpdateDurableSubscriptionMessageCommand(JdbcDurableSubscriptionMessageStore store,
			TopicDurableSubscriptionStatus status) {
		super(store);
		this.status = status;
	}

	@Override
	public String getName() {
		return "UPDATE_DURABLE_SUBSCRIPTION_MESSAGE";
	}

	@Override
	public String getQuery() {
		return "UPDATE " + store.getTableName() + " SET " + DM_STATUS + " = ? WHERE " + DM_ID + " = ?";
	}

	@Override
	public String getOrQuery() {
		// The state is written as a literal because only the %s part changes, so the same
		// statement text serves whatever condition is put in its place.
		return "UPDATE " + store.getTableName() + " SET " + DM_STATUS + " = " + status.getCurrent() + " WHERE %s";
	}

	@Override
	public KeyParameter getKeyParameter() {
		// Precondition: the status must already have a store reference whose id is a Long. A
		// missing reference throws NullPointerException, and an id of another type throws
		// ClassCastException.
		return new DatabaseCommandParameter.LongKeyParameter(DM_ID, ((Long) status.getStoreReference().getId()));
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The key parameter comes last because it fills the WHERE placeholder.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.ShortParameter(DM_STATUS, status.getCurrent()), getKeyParameter() };
	}
}
