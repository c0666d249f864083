/*
 * Deletes one message row by MG_ID, either on its own or as part of an OR batch. After a
 * successful delete, it clears the message's store reference.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;

public class DeleteServerMessageCommand extends OrIntegerUpdateCommand<JdbcMessageStore> {
	private final ServerMessage message;

	public DeleteServerMessageCommand(JdbcMessageStore store, ServerMessage message) {
		super(store);
		this.message = message;
	}

	@Override
	public String getName() {
		return "DELETE_MESSAGE";
	}

	@Override
	public String getQuery() {
		// Used when the command runs on its own, with a single '?' for the id.
		return "DELETE FROM " + store.getTableName() + " WHERE " + MG_ID + " = ?";
	}

	@Override
	public String getOrQuery() {
		// The %s is filled by the batch with the joined key conditions, for example "MG_ID=? OR
		// MG_ID=?".
		return "DELETE FROM " + store.getTableName() + " WHERE %s";
	}

	@Override
	public KeyParameter getKeyParameter() {
		// Each call builds a new key from the current message id; getParameters reuses it, so both
		// execution paths bind the same value.
		return new DatabaseCommandParameter.LongKeyParameter(MG_ID, message.getId());
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] { getKeyParameter() };
	}

	@Override
	public void executeDone(Integer result) {
		// The store reference is cleared only when no error was recorded, so a failed delete
		// leaves the message still marked as stored.
		if (error == null)
			message.setStoreReference(null);
		super.executeDone(result);
	}

	@Override
	public String toString() {
		return getName() + "(" + message.getId() + ")";
	}
}
