/*
 * Builds the SQL INSERT that stores one destination as a row, and the values bound to it. getQuery
 * names seven columns and getParameters returns one value for each in the same order, so the two
 * must change together. The destination is serialized whole into DT_OBJECT, while its id, kind,
 * validity, least valid id and dynamic flag also get columns of their own.
 * UpdateDestinationCommand inherits these parameters, so the same order must also fit its SET and
 * WHERE placeholders.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

public class InsertDestinationCommand extends IntegerUpdateCommand<JdbcDestinationStore> {
	/**
	 * Protected so the update subclass shares it; its getters are read only when getParameters
	 * runs, not when the command is built.
	 */
	protected final JeusDestination destination;

	public InsertDestinationCommand(JdbcDestinationStore store, JeusDestination destination) {
		super(store);
		this.destination = destination;
	}

	@Override
	public String getName() {
		return "INSERT_DESTINATION";
	}

	@Override
	public String getQuery() {
		return "INSERT INTO " + store.getTableName() + " (" + DT_NAME + ", " + DT_QUEUE + ", " + DT_VALID + ", "
				+ DT_LVID + ", " + DT_DYNAMIC + ", " + DT_OBJECT + ", " + DT_ID + ") VALUES (?, ?, ?, ?, ?, ?, ?)";
	}

	/**
	 * @return the values of DT_NAME, DT_QUEUE, DT_VALID, DT_LVID, DT_DYNAMIC, DT_OBJECT (the
	 *         externalized destination) and DT_ID, in this order
	 */
	@Override
	public DatabaseCommandParameter[] getParameters() {
		// The destination writes itself into an in-memory buffer, and RecoverDestinationsCommand
		// later rebuilds it from these bytes. The IOException is rethrown unchecked because
		// getParameters declares no checked exception.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			destination.writeExternal(new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// DT_QUEUE is true only for type 'Q'; any other type is stored as not a queue and is read
		// back as 'T' on recovery.
		return new DatabaseCommandParameter[] {
				new DatabaseCommandParameter.StringParameter(DT_NAME, destination.getLocalName()),
				new DatabaseCommandParameter.ShortParameter(DT_QUEUE, destination.getType() == 'Q'),
				new DatabaseCommandParameter.ShortParameter(DT_VALID, destination.isValid()),
				new DatabaseCommandParameter.LongParameter(DT_LVID, destination.getLeastValidID()),
				new DatabaseCommandParameter.ShortParameter(DT_DYNAMIC, destination.isDynamic()),
				new DatabaseCommandParameter.BytesParameter(DT_OBJECT, bytes.toByteArray()),
				new DatabaseCommandParameter.LongParameter(DT_ID, destination.getId()) };
	}
}
