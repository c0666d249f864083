/*
 * Reads the MG_OBJECT BLOB of one message by MG_ID through a prepared statement and wraps it in a
 * ByteBuffer. It returns null when no row matches.
 */
package jeus.jms.server.store.jdbc.command;

import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.jms.server.store.jdbc.DatabaseCommand;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;

/**
 * Reads the stored content of a message; null when the row is gone.
 */
public class GetMessageContentCommand extends DatabaseCommand<ByteBuffer, JdbcMessageStore> {
	/**
	 * Boxed, but unboxed for LongParameter when parameters are built, so it must not be null.
	 */
	private final Long id;

	public GetMessageContentCommand(JdbcMessageStore store, Long id) {
		super(store);
		this.id = id;
	}

	@Override
	public String getName() {
		return "GET_MESSAGE_CONTENT";
	}

	@Override
	public String getQuery() {
		return "SELECT " + MG_OBJECT + " FROM " + store.getTableName() + " WHERE " + MG_ID + " = ?";
	}

	@Override
	public DatabaseCommandParameter[] getParameters() {
		return new DatabaseCommandParameter[] { new DatabaseCommandParameter.LongParameter(MG_ID, id) };
	}

	@Override
	public ByteBuffer executeStatement(PreparedStatement stmt) throws Throwable {
		ResultSet rs = stmt.executeQuery();
		try {
			// Only the first row is read. A NULL column gives null bytes, which ByteBuffer.wrap
			// does not accept.
			return rs.next() ? ByteBuffer.wrap(rs.getBytes(MG_OBJECT)) : null;
		} finally {
			rs.close();
		}
	}

	@Override
	public ByteBuffer executeStatement(Statement stmt, String query) throws Throwable {
		// Only the prepared statement path is implemented.
		throw new UnsupportedOperationException("executeStatement");
	}
}
