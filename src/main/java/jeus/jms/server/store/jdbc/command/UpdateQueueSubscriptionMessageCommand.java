/*
 * Replaces the queue subscription part of MG_STATUS in SQL, so the message-state part already in
 * the row is kept without being read first. getQuery binds the new value and the message id, while
 * getOrQuery writes the value into the text and leaves the WHERE condition as %s.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.QueueSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;

/**
 * Sets the queue subscription state, the low nibble of MG_STATUS, keeping the message state in the
 * high nibble.
 */
public class UpdateQueueSubscriptionMessageCommand extends OrIntegerUpdateCommand<JdbcMessageStore> {
	private final QueueSubscriptionStatus status;

	public UpdateQueueSubscriptionMessageCommand(JdbcMessageStore store, QueueSubscriptionStatus status) {
		super(store);
		this.status = status;
	}

	@Override
	public String getName() {
		return "UPDATE_QUEUE_SUBSCRIPTION_STATUS";
	}

	private String getSetClause(String value) {
		// Subtracting MOD(MG_STATUS, 16) clears the low four bits before the new value is added.
		// For example, a stored 53 minus 5 is 48, and adding 2 gives 50.
		return "UPDATE " + store.getTableName() + " SET " + MG_STATUS + " = " + MG_STATUS + " - MOD(" + MG_STATUS
				+ ", 16) + " + value;
	}

	@Override
	public String getQuery() {
		// The CAST gives the bound placeholder a SMALLINT type so the arithmetic with MG_STATUS
		// has a known type.
		return getSetClause("CAST(? AS SMALLINT)") + " WHERE " + MG_ID + " = ?";
	}

	@Override
	public String getOrQuery() {
		// The value is written as a literal, so only the key condition is left to fill in.
		return getSetClause(String.valueOf(status.getCurrent())) + " WHERE %s";
	}

	@Override
	public KeyParameter getKeyParameter() {
		return new DatabaseCommandParameter.LongKeyParameter(MG_ID, status.getMessageId());
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.ShortParameter(MG_STATUS, status.getCurrent()), getKeyParameter() };
	}
}
