/*
 * Defines the durable subscription table keyed by DS_ID. Each row ties a client id, name, selector
 * and no-local flag to destination DT_ID, with a valid flag and least valid id.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcDurableSubscriptionStore;

public class CreateDurableSubscriptionTableCommand extends CreateTableCommand {
	public CreateDurableSubscriptionTableCommand(JdbcDurableSubscriptionStore store) {
		super(store);
	}

	@Override
	protected String[] getColumns() {
		return new String[] {
				"DS_ID BIGINT NOT NULL",
				"DT_ID BIGINT",
				"DS_CLIENT_ID VARCHAR(255)",
				"DS_NAME VARCHAR(255)",
				"DS_SELECTOR VARCHAR(2048)",
				"DS_NOLOCAL SMALLINT",
				"DS_VALID SMALLINT",
				"DS_LVID BIGINT" };
	}
}
