/*
 * Reads every stored durable subscription message row and passes each one to the store. Each call
 * gets the row's state, least valid id, message id, subscription id and a reference keyed by
 * DM_ID, which UpdateDurableSubscriptionMessageCommand later uses as its key. Nothing is collected
 * here; only the number of rows is returned.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStoreReference;

/**
 * Hands every stored durable subscription state to
 * {@link JdbcDurableSubscriptionMessageStore#recovered}; the result is their number.
 */
public class RecoverDurableSubscriptionMessagesCommand extends DatabaseCommand<Integer, JdbcDurableSubscriptionMessageStore> {
	public RecoverDurableSubscriptionMessagesCommand(JdbcDurableSubscriptionMessageStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "RECOVER_DURABLE_SUBSCRIPTION_MESSAGES";
	}

	@Override
	public String getQuery() {
		return "SELECT " + DM_ID + ", " + MG_ID + ", " + DS_ID + ", " + DM_STATUS + ", " + DM_LVID + " FROM "
				+ store.getTableName();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public Integer executeStatement(PreparedStatement stmt) throws Throwable {
		int count = 0;
		ResultSet rs = stmt.executeQuery();
		try {
			while (rs.next()) {
				// The argument order is state, least valid id, message id, subscription id, then
				// the reference, and it must match the signature of recovered.
				store.recovered(rs.getShort(DM_STATUS), rs.getLong(DM_LVID), rs.getLong(MG_ID), rs.getLong(DS_ID),
						new JdbcDurableSubscriptionMessageStoreReference(store, rs.getLong(DM_ID)));
				// count rises only after recovered returns. If recovered throws, the result set is
				// still closed and no count is returned.
				count++;
			}
		} finally {
			rs.close();
		}
		return count;
	}

	@Override
	public Integer executeStatement(Statement stmt, String query) throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}
}
