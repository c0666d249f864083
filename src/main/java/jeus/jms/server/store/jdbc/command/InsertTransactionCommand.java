/*
 * Builds the SQL INSERT that logs one transaction participant, with its status, its serialized
 * content and its id. getParameters returns the three values in the same order as the columns, and
 * UpdateTransactionCommand relies on that order for its SET and WHERE placeholders. On success,
 * executeDone links the participant to its row.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.IOException;
import java.nio.ByteBuffer;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStoreReference;
import jeus.jms.server.xa.XAParticipant;

/**
 * Logs a transaction participant; once written, the participant refers to its row.
 */
public class InsertTransactionCommand extends IntegerUpdateCommand<JdbcTransactionStore> {
	protected final XAParticipant participant;

	public InsertTransactionCommand(JdbcTransactionStore store, XAParticipant participant) {
		super(store);
		this.participant = participant;
	}

	@Override
	public String getName() {
		return "INSERT_TRANSACTION";
	}

	@Override
	public String getQuery() {
		return "INSERT INTO " + store.getTableName() + " (" + TR_STATUS + ", " + TR_OBJECT + ", " + TR_ID
				+ ") VALUES (?, ?, ?)";
	}

	/**
	 * @return the values of TR_STATUS, TR_OBJECT (the participant's content) and TR_ID, in this order
	 */
	@Override
	public DatabaseCommandParameter[] getParameters() {
		byte[] content;
		try {
			// The array is sized to the bytes remaining in the participant's buffer, so a buffer
			// with nothing left stores an empty TR_OBJECT.
			ByteBuffer buffer = participant.getContentForStore();
			content = new byte[buffer.remaining()];
			buffer.get(content);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.ShortParameter(TR_STATUS, participant.getStatus().getValue()),
				new DatabaseCommandParameter.BytesParameter(TR_OBJECT, content),
				new DatabaseCommandParameter.LongParameter(TR_ID, participant.getId()) };
	}

	@Override
	public void executeDone(Integer result) {
		// error is inherited and is null only after a successful insert. Only then is the
		// reference keyed by the participant id set, before super.executeDone runs.
		if (error == null)
			participant.setStoreReference(new JdbcTransactionStoreReference(store, participant.getId()));
		super.executeDone(result);
	}
}
