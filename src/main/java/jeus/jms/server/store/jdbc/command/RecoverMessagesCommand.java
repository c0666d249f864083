/*
 * Reads the persistent message rows in ascending MG_ID order and passes each one to the store.
 * Each call gets the destination id, type, message id, a stream over the stored content, a
 * reference keyed by the message id, the stored length and the status. The returned number counts
 * the rows handed over.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.JdbcMessageStoreReference;

/**
 * Hands every stored persistent message to {@link JdbcMessageStore#recovered}; the result is their
 * number.
 */
public class RecoverMessagesCommand extends DatabaseCommand<Integer, JdbcMessageStore> {
	public RecoverMessagesCommand(JdbcMessageStore store) {
		super(store);
	}

	@Override
	public String getName() {
		return "RECOVER_MESSAGES";
	}

	@Override
	public String getQuery() {
		// MG_PERSISTENT = 1 leaves out rows stored as non-persistent, and ORDER BY MG_ID makes the
		// store see messages in id order.
		return "SELECT " + MG_ID + ", " + DT_ID + ", " + MG_TYPE + ", " + MG_LENGTH + ", " + MG_STATUS + ", "
				+ MG_OBJECT + " FROM " + store.getTableName() + " WHERE " + MG_PERSISTENT + " = 1 ORDER BY " + MG_ID;
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[0];
	}

	@Override
	public Integer executeStatement(PreparedStatement stmt) throws Throwable {
		int count = 0;
		ResultSet rs = stmt.executeQuery();
		try {
			while (rs.next()) {
				long id = rs.getLong(MG_ID);
				// MG_TYPE is narrowed from short to byte, and the reference uses the same key that
				// InsertMessageCommand attaches.
				store.recovered(rs.getLong(DT_ID), (byte) rs.getShort(MG_TYPE), id,
						new DataInputStream(new ByteArrayInputStream(rs.getBytes(MG_OBJECT))),
						new JdbcMessageStoreReference(store, id), rs.getInt(MG_LENGTH), rs.getShort(MG_STATUS));
				count++;
			}
		} finally {
			rs.close();
		}
		return count;
	}

	@Override
	public Integer executeStatement(Statement stmt, String query) throws Throwable {
		throw new UnsupportedOperationException("executeStatement");
	}
}
