/*
 * Builds the SQL INSERT for one durable topic subscription and binds its values. The
 * subscription's own id is the key, and its topic's id goes into DT_ID, which links the row to a
 * destination row. The eight placeholders are filled by the eight parameters in the order getQuery
 * lists the columns.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

public class InsertDurableSubscriptionCommand extends IntegerUpdateCommand<JdbcDurableSubscriptionStore> {
	/**
	 * Package-private so RecoverDurableSubscriptionsCommand selects and reads the same column name
	 * that this insert writes.
	 */
	static final String DS_NOLOCAL = "DS_NOLOCAL";

	private final TopicDurableSubscription subscription;

	public InsertDurableSubscriptionCommand(JdbcDurableSubscriptionStore store, TopicDurableSubscription subscription) {
		super(store);
		this.subscription = subscription;
	}

	@Override
	public String getName() {
		return "INSERT_DURABLE_SUBSCRIPTION";
	}

	@Override
	public String getQuery() {
		return "INSERT INTO " + store.getTableName() + " (" + DS_ID + ", " + DT_ID + ", " + DS_CLIENT_ID + ", "
				+ DS_NAME + ", " + DS_SELECTOR + ", " + DS_NOLOCAL + ", " + DS_VALID + ", " + DS_LVID
				+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The order must match the column list in getQuery. DS_NOLOCAL and DS_VALID are flags, and
		// recovery counts only a stored 1 as true.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.LongParameter(DS_ID, subscription.getId()),
				new DatabaseCommandParameter.LongParameter(DT_ID, subscription.getDestination().getId()),
				new DatabaseCommandParameter.StringParameter(DS_CLIENT_ID, subscription.getClientID()),
				new DatabaseCommandParameter.StringParameter(DS_NAME, subscription.getDurableName()),
				new DatabaseCommandParameter.StringParameter(DS_SELECTOR, subscription.getSelector()),
				new DatabaseCommandParameter.ShortParameter(DS_NOLOCAL, subscription.isNolocal()),
				new DatabaseCommandParameter.ShortParameter(DS_VALID, subscription.isValid()),
				new DatabaseCommandParameter.LongParameter(DS_LVID, subscription.getLeastValidID()) };
	}
}
