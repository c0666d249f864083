/*
 * Defines the message table keyed by MG_ID. MG_PERSISTENT is the column that
 * DeleteUnrecoverableMessagesCommand tests for 0.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcMessageStore;

public class CreateMessageTableCommand extends CreateTableCommand {
	public CreateMessageTableCommand(JdbcMessageStore store) {
		super(store);
	}

	@Override
	protected String[] getColumns() {
		return new String[] {
				"MG_ID BIGINT NOT NULL",
				"DT_ID BIGINT",
				"MG_TYPE SMALLINT",
				"MG_LENGTH INTEGER",
				"MG_OBJECT BLOB",
				"MG_STATUS SMALLINT",
				"MG_PERSISTENT SMALLINT" };
	}
}
