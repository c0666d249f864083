/*
 * Reads the logged transaction rows and rebuilds one participant from each. Only TR_ID and
 * TR_OBJECT are read. Each participant is created from a reference keyed by its id and from its
 * stored bytes.
 */
package jeus.jms.server.store.jdbc.command;

import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStoreReference;
import jeus.jms.server.xa.XAParticipant;

/**
 * Reads the logged transaction participants.
 */
public class RecoverTransactionsCommand extends DatabaseCommand<List<XAParticipant>, JdbcTransactionStore> {
	public RecoverTransactionsCommand(JdbcTransactionStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "RECOVER_TRANSACTIONS";
	}

	@Override
	public String getQuery() {
		// TR_STATUS is not selected, so the participant is rebuilt from its id and content alone.
		return "SELECT " + TR_ID + ", " + TR_OBJECT + " FROM " + store.getTableName();
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public List<XAParticipant> executeStatement(PreparedStatement stmt) throws Throwable {
		List<XAParticipant> participants = new ArrayList<XAParticipant>();
		ResultSet rs = stmt.executeQuery();
		try {
			while (rs.next()) {
				// ByteBuffer.wrap shares the fetched array and starts at position 0.
				participants.add(new XAParticipant(new JdbcTransactionStoreReference(store, rs.getLong(TR_ID)),
						ByteBuffer.wrap(rs.getBytes(TR_OBJECT))));
			}
		} finally {
			rs.close();
		}
		return participants;
	}

	@Override
	public List<XAParticipant> executeStatement(Statement stmt, String query) throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}
}
