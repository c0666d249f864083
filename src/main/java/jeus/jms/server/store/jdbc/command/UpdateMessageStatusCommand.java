/*
 * Writes the combined status of a message to MG_STATUS, with the row found by message id. The
 * value is the message's own state ORed with the queue subscription state passed in by the caller.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcMessageStore;

/**
 * Writes MG_STATUS: the message state with the given queue subscription state.
 */
public class UpdateMessageStatusCommand extends IntegerUpdateCommand<JdbcMessageStore> {
	private final MessageStatus status;
	private final short currentQueueSubscriptionStatus;

	public UpdateMessageStatusCommand(JdbcMessageStore store, MessageStatus status, short currentQueueSubscriptionStatus) {
		super(store);
		this.status = status;
		this.currentQueueSubscriptionStatus = currentQueueSubscriptionStatus;
	}

	@Override
	public String getName() {
		return "UPDATE_MESSAGE_STATUS";
	}

	@Override
	public String getQuery() {
		return "UPDATE " + store.getTableName() + " SET " + MG_STATUS + " = ? WHERE " + MG_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The bitwise OR merges the two states. For example, a message state of 32 and a
		// subscription state of 3 give 35.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.ShortParameter(MG_STATUS, status.getCurrent() | currentQueueSubscriptionStatus),
				new DatabaseCommandParameter.LongParameter(MG_ID, status.getMessageID()) };
	}
}
