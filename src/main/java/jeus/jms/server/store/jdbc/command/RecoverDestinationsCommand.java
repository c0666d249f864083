/*
 * Reads every stored destination row and rebuilds one destination object from each. The kind from
 * DT_QUEUE and the serialized bytes from DT_OBJECT go to DestinationFactory. The id, validity,
 * least valid id and dynamic flag are then set from their own columns, and each result is marked
 * as recovered. The command works only through the PreparedStatement overload of executeStatement.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.manager.DestinationFactory;
import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcDestinationStore;

/**
 * Reads the stored destinations of the broker.
 */
public class RecoverDestinationsCommand extends DatabaseCommand<List<JeusDestination>, JdbcDestinationStore> {
	private final String brokerName;

	public RecoverDestinationsCommand(JdbcDestinationStore store, String brokerName) {
		super(store);
		this.brokerName = brokerName;
	}

	@Override
	public String getName() {
		return "RECOVER_DESTINATIONS_OF_" + brokerName;
	}

	@Override
	public String getQuery() {
		// There is no WHERE clause, so every row of the table is returned; the broker name appears
		// only in getName.
		return "SELECT " + DT_ID + ", " + DT_QUEUE + ", " + DT_VALID + ", " + DT_LVID + ", " + DT_DYNAMIC + ", "
				+ DT_OBJECT + " FROM " + store.getTableName();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public List<JeusDestination> executeStatement(PreparedStatement stmt) throws Throwable {
		List<JeusDestination> destinations = new ArrayList<JeusDestination>();
		ResultSet rs = stmt.executeQuery();
		try {
			while (rs.next()) {
				// A DT_QUEUE value of 1 selects 'Q'; any other value selects 'T'.
				JeusDestination destination = DestinationFactory.createDestination(
						(byte) (rs.getShort(DT_QUEUE) == 1 ? 'Q' : 'T'),
						new DataInputStream(new ByteArrayInputStream(rs.getBytes(DT_OBJECT))));
				// The setters run after the object is built from DT_OBJECT, so the column values
				// are the ones that remain.
				destination.setId(rs.getLong(DT_ID));
				destination.setValid(rs.getShort(DT_VALID) == 1);
				destination.setLeastValidID(rs.getLong(DT_LVID));
				destination.setDynamic(rs.getShort(DT_DYNAMIC) == 1);
				destination.setRecovered(true);
				destinations.add(destination);
			}
		} finally {
			// The result set is closed even when building a destination throws. In that case the
			// exception propagates and the partial list is dropped.
			rs.close();
		}
		return destinations;
	}

	@Override
	public List<JeusDestination> executeStatement(Statement stmt, String query) throws Throwable {
		// Throws because this command runs only as a prepared statement.
		throw new UnsupportedOperationException("executeStatement");
	}
}
