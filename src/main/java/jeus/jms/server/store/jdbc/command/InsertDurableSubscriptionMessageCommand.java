/*
 * Builds the SQL INSERT that records the state of one message for one durable subscription. The
 * row key comes from the caller, and the message id, subscription id, current state and least
 * valid id come from the status object. RecoverDurableSubscriptionMessagesCommand reads the same
 * five columns back.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.TopicDurableSubscriptionStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;

public class InsertDurableSubscriptionMessageCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionMessageStore> {
	/**
	 * Row key for DM_ID, supplied by the caller and separate from the message id. Later updates
	 * find the row through this key.
	 */
	private final long id;
	private final TopicDurableSubscriptionStatus status;

	public InsertDurableSubscriptionMessageCommand(JdbcDurableSubscriptionMessageStore store, long id,
			TopicDurableSubscriptionStatus status) {
		super(store);
		this.id = id;
		this.status = status;
	}

	@Override
	public String getName() {
		return "INSERT_DURABLE_SUBSCRIPTION_MESSAGE";
	}

	@Override
	public String getQuery() {
		return "INSERT INTO " + store.getTableName() + " (" + DM_ID + ", " + MG_ID + ", " + DS_ID + ", " + DM_STATUS
				+ ", " + DM_LVID + ") VALUES (?, ?, ?, ?, ?)";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.LongParameter(DM_ID, id),
				new DatabaseCommandParameter.LongParameter(MG_ID, status.getMessageId()),
				new DatabaseCommandParameter.LongParameter(DS_ID, status.getDurableSubscriptionId()),
				new DatabaseCommandParameter.ShortParameter(DM_STATUS, status.getCurrent()),
				new DatabaseCommandParameter.LongParameter(DM_LVID, status.getLeastValidID()) };
	}
}
