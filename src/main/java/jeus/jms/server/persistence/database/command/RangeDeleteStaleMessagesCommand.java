/*
 * Deletes the message rows of one destination whose version is at or below a given version and
 * whose message id falls in an inclusive range. createSQL builds a DELETE with four placeholders,
 * and execute binds the four long fields to them in order. getSQLParameters reports the same
 * values as strings in that same order. The flag methods mark the command as asynchronous, normal
 * priority, waiting for idle and retried.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class RangeDeleteStaleMessagesCommand extends SimpleSQLCommand {
	public static final String COMMAND_NAME = "RANGE_DELETE_STALE_MESSAGES";

	private long destinationId;
	private long version;
	private long from;
	private long to;

	public RangeDeleteStaleMessagesCommand(DatabaseStorage storage,
			long destinationId, long version, long from, long to) {
		super(storage);

		this.destinationId = destinationId;
		this.version = version;
		this.from = from;
		this.to = to;

	}

	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("DELETE FROM ").append(storage.getMessageTableName())
				.append(" WHERE ");

		// The placeholders must stay in this order (destination, version, lower id, upper id) to
		// match the setLong indices in execute and the array in getSQLParameters. BETWEEN is
		// inclusive, so from 10 and to 20 also removes ids 10 and 20. With from greater than to,
		// no row matches.
		buffer.append("DT_ID").append("=? AND ");
		buffer.append("MG_VERSION").append("<=? AND ");
		buffer.append("MG_ID").append(" BETWEEN ? AND ? ");

		return buffer.toString();
	}

	public SQLParameter[] getSQLParameters() {
		// Both MG_ID entries share a name, so only their position tells the lower bound from the
		// upper bound.
		return new SQLParameter[] {
				new SQLParameter("DT_ID", String.valueOf(destinationId)),
				new SQLParameter("MG_VERSION", String.valueOf(version)),
				new SQLParameter("MG_ID", String.valueOf(from)),
				new SQLParameter("MG_ID", String.valueOf(to)) };
	}

	public boolean isSynchronous() {
		return false;
	}

	public boolean isHighPriority() {
		return false;
	}

	public boolean waitForIdle() {
		return true;
	}

	public boolean retry() {
		return true;
	}

	public String getName() {
		return COMMAND_NAME;
	}

	public void execute(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());

		try {
			stmt.setLong(1, destinationId);
			stmt.setLong(2, version);
			stmt.setLong(3, from);
			stmt.setLong(4, to);

			// The affected row count is ignored, so deleting zero rows is not treated as an error.
			stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}

}
