/*
 * Defines the destination table columns. DT_ID comes first and so becomes the primary key, while
 * the SMALLINT columns hold flags stored as 1 or 0.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class CreateDestinationTableCommand extends CreateTableCommand {
	public CreateDestinationTableCommand(JdbcDestinationStore store) {
		super(store);
	}

	@Override
	protected String[] getColumns() {
		return new String[] {
				"DT_ID BIGINT NOT NULL",
				"DT_NAME VARCHAR(255)",
				"DT_QUEUE SMALLINT",
				"DT_VALID SMALLINT",
				"DT_LVID BIGINT",
				"DT_DYNAMIC SMALLINT",
				"DT_OBJECT BLOB" };
	}
}
