/*
 * Defines the transaction table: TR_ID is the primary key, with a SMALLINT status and a BLOB.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcTransactionStore;

public class CreateTransactionTableCommand extends CreateTableCommand {
	public CreateTransactionTableCommand(JdbcTransactionStore store) {
		super(store);
	}

	@Override
	protected String[] getColumns() {
		return new String[] {
				"TR_ID BIGINT NOT NULL",
				"TR_STATUS SMALLINT",
				"TR_OBJECT BLOB" };
	}
}
