/*
 * Builds the SQL INSERT that stores one server message, including its serialized content and its
 * length. The message is read only when getParameters runs. When the insert succeeds, executeDone
 * attaches a reference keyed by the message id, so later commands can reach the row.
 * RecoverMessagesCommand reads back the persistent rows.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.manager.MessageStatus;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcMessageStoreReference;

/**
 * Stores a message; once written, the message refers to its row.
 */
public class InsertMessageCommand extends IntegerUpdateCommand<JdbcMessageStore> {
	private final ServerMessage message;

	public InsertMessageCommand(JdbcMessageStore store, ServerMessage message) {
		super(store);
		this.message = message;
	}

	@Override
	public String getName() {
		return "INSERT_MESSAGE";
	}

	@Override
	public String getQuery() {
		return "INSERT INTO " + store.getTableName() + " (" + MG_ID + ", " + DT_ID + ", " + MG_TYPE + ", " + MG_LENGTH
				+ ", " + MG_OBJECT + ", " + MG_STATUS + ", " + MG_PERSISTENT + ") VALUES (?, ?, ?, ?, ?, ?, ?)";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		byte[] content;
		try {
			// The bytes are copied from a duplicate, which shares the content but has its own
			// position, so the message's buffer is left unread. For example, 120 remaining bytes
			// give a 120-byte array and MG_LENGTH 120.
			ByteBuffer buffer = message.getContentForStore();
			content = new byte[buffer.remaining()];
			buffer.duplicate().get(content);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// A message without a status is stored with MG_STATUS 0.
		MessageStatus status = message.getStatus();
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.LongParameter(MG_ID, message.getId()),
				new DatabaseCommandParameter.LongParameter(DT_ID, message.getDestinationManager().getId()),
				new DatabaseCommandParameter.ShortParameter(MG_TYPE, message.getMessageType()),
				new DatabaseCommandParameter.IntParameter(MG_LENGTH, content.length),
				new DatabaseCommandParameter.BytesParameter(MG_OBJECT, content),
				new DatabaseCommandParameter.ShortParameter(MG_STATUS, status == null ? 0 : status.getCurrent()),
				new DatabaseCommandParameter.ShortParameter(MG_PERSISTENT, message.isPersistent()) };
	}

	@Override
	public void executeDone(Integer result) {
		// error is inherited and is null only when the insert did not fail. Only then does the
		// message get a reference to its row, before delegating to super.
		if (error == null)
			message.setStoreReference(new JdbcMessageStoreReference(store, message.getId()));
		super.executeDone(result);
	}
}
