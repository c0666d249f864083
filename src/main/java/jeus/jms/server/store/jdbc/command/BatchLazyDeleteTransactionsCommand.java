/*
 * Batches DeleteTransactionCommand instances through the plain BatchUpdateCommand, not the OR
 * variant. As LazyDeleteWork, its doDelete runs the batch and waits until it finishes.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.jdbc.BatchUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;

public class BatchLazyDeleteTransactionsCommand extends BatchUpdateCommand<DeleteTransactionCommand, JdbcTransactionStore>
		implements LazyDeleteWork {
	public BatchLazyDeleteTransactionsCommand(JdbcTransactionStore store) {
		super("BATCH_LAZY_DELETE_TRANSACTIONS", store);
	}

	public void doDelete() throws Throwable {
		executeAndWait();
	}
}
