/*
 * Reads the stored durable subscription rows and rebuilds a subscription for each one whose topic
 * can still be found. DT_ID is resolved to a destination manager through DestinationUtil. A row
 * whose topic lookup throws InvalidDestinationException is skipped and stays in the table. The
 * selector, no-local flag, validity and least valid id come from the row's columns.
 */
package jeus.jms.server.store.jdbc.command;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.jms.InvalidDestinationException;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.manager.DestinationUtil;
import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

/**
 * Reads the stored durable subscriptions of the recovered topics.
 */
public class RecoverDurableSubscriptionsCommand extends DatabaseCommand<List<TopicDurableSubscription>, JdbcDurableSubscriptionStore> {
	public RecoverDurableSubscriptionsCommand(JdbcDurableSubscriptionStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "RECOVER_DURABLE_SUBSCRIPTIONS";
	}

	@Override
	public String getQuery() {
		// The no-local column name is taken from InsertDurableSubscriptionCommand, so the insert
		// and this read cannot drift apart.
		return "SELECT " + DS_ID + ", " + DT_ID + ", " + DS_CLIENT_ID + ", " + DS_NAME + ", " + DS_SELECTOR + ", "
				+ InsertDurableSubscriptionCommand.DS_NOLOCAL + ", " + DS_VALID + ", " + DS_LVID + " FROM "
				+ store.getTableName();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public List<TopicDurableSubscription> executeStatement(PreparedStatement stmt) throws Throwable {
		List<TopicDurableSubscription> subscriptions = new ArrayList<TopicDurableSubscription>();
		ResultSet rs = stmt.executeQuery();
		try {
			while (rs.next()) {
				TopicManager topicManager;
				try {
					// The manager is cast to TopicManager because durable subscriptions belong to
					// topics.
					topicManager = (TopicManager) DestinationUtil.getDestinationManager(rs.getLong(DT_ID));
				} catch (InvalidDestinationException e) {
					// the topic is gone and the subscription with it
					continue;
				}
				// Flag columns count as true only when they hold 1, so a stored 0, or any other
				// value, reads as false.
				subscriptions.add(new TopicDurableSubscription(rs.getLong(DS_ID), topicManager,
						rs.getString(DS_CLIENT_ID), rs.getString(DS_NAME), rs.getString(DS_SELECTOR),
						rs.getShort(InsertDurableSubscriptionCommand.DS_NOLOCAL) == 1, rs.getShort(DS_VALID) == 1,
						rs.getLong(DS_LVID), true));
			}
		} finally {
			rs.close();
		}
		return subscriptions;
	}

	@Override
	public List<TopicDurableSubscription> executeStatement(Statement stmt, String query) throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}
}
