/*
 * Joins several DeleteServerMessageCommand instances through OrBatchUpdateCommand so their message
 * rows are deleted together by key.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.OrBatchUpdateCommand;

public class BatchDeleteServerMessagesCommand extends OrBatchUpdateCommand<DeleteServerMessageCommand, JdbcMessageStore> {
	public BatchDeleteServerMessagesCommand(JdbcMessageStore store) {
		super("BATCH_DELETE_SERVER_MESSAGES", store);
	}
}
