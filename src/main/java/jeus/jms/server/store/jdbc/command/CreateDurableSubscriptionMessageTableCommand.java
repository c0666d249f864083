/*
 * Defines the durable subscription delivery table: each DM_ID row links a message MG_ID to a
 * subscription DS_ID, with a status and a least valid id.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionMessageStore;

public class CreateDurableSubscriptionMessageTableCommand extends CreateTableCommand {
	public CreateDurableSubscriptionMessageTableCommand(JdbcDurableSubscriptionMessageStore store) {
		super(store);
	}

	@Override
	protected String[] getColumns() {
		return new String[] {
				"DM_ID BIGINT NOT NULL",
				"MG_ID BIGINT",
				"DS_ID BIGINT",
				"DM_STATUS SMALLINT",
				"DM_LVID BIGINT" };
	}
}
