/*
 * Batches message deletes by key, like BatchDeleteServerMessagesCommand, but as LazyDeleteWork
 * that runs later.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.LazyDeleteWork;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.OrBatchUpdateCommand;

public class BatchLazyDeleteServerMessagesCommand extends OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore>
		implements LazyDeleteWork {
	public BatchLazyDeleteServerMessagesCommand(JdbcMessageStore store) {
		super("BATCH_LAZY_DELETE_SERVER_MESSAGES", store);
	}

	/**
	 * Blocks until the whole batch has executed, so any failure is thrown from here to the lazy
	 * delete runner.
	 */
	public void doDelete() throws Throwable {
		executeAndWait();
	}
}
