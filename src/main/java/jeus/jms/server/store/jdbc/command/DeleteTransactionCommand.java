/*
 * Deletes one transaction row by TR_ID. After a successful delete it clears the participant's
 * store reference; after an error it leaves that reference in place.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.xa.XAParticipant;

public class DeleteTransactionCommand extends IntegerUpdateCommand<JdbcTransactionStore> {
	private final XAParticipant participant;

	public DeleteTransactionCommand(JdbcTransactionStore store, XAParticipant participant) {
		super(store);
		this.participant = participant;
	}

	@Override
	public String getName() {
		return "DELETE_TRANSACTION";
	}

	@Override
	public String getQuery() {
		return "DELETE FROM " + store.getTableName() + " WHERE " + TR_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The participant id is read when parameters are built.
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(TR_ID, participant.getId()) };
	}

	@Override
	public void executeDone(Integer result) {
		// Checked before the superclass completes the command, so that the reference is already
		// cleared by the time completion is signalled.
		if (error == null)
			participant.setStoreReference(null);
		super.executeDone(result);
	}

	@Override
	public String toString() {
		return getName() + "(" + participant.getId() + ")";
	}
}
