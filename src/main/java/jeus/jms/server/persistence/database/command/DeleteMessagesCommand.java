/*
 * Deletes every stored message of one destination in bounded ID ranges. getIterator runs an
 * aggregate query for the row count and the lowest and highest MG_ID of the destination, and
 * yields that triple as a long[]. getSQLCommand takes a triple of that shape and splits the
 * MIN..MAX span into ranges of DELETE_PARTITION_SIZE IDs. It builds one RangeDeleteMessagesCommand
 * per range and wraps them in a CompositeSQLCommand. Both the SQL and its parameters key on
 * destinationId alone.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.jms.client.JMSServerEntry;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLCommand;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class DeleteMessagesCommand extends LoopSQLCommand {
	public final static String COMMAND_NAME = "DELETE_MESSAGES";

	private long destinationId;

	public DeleteMessagesCommand(DatabaseStorage storage, long destinationId) {
		super(storage);
		this.destinationId = destinationId;
	}

	@Override
	protected final String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT COUNT(").append("MG_ID").append(") AS ").append("MG_COUNTS").append(", ");
		buffer.append(" MIN(").append("MG_ID").append(") AS ").append("MG_MIN_ID").append(", ");
		buffer.append(" MAX(").append("MG_ID").append(") AS ").append("MG_MAX_ID");
		buffer.append(" FROM ").append(storage.getMessageTableName()).append(" WHERE ");
		buffer.append("DT_ID").append("=?");
		return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] { new SQLParameter("DT_ID", String.valueOf(destinationId)) };
	}

	/**
	 * Synchronous and high-priority handling both follow the same RI_COMPATIBLE flag.
	 */
	@Override
	public boolean isSynchronous() {
		return JMSServerEntry.RI_COMPATIBLE;
	}

	@Override
	public boolean isHighPriority() {
		return JMSServerEntry.RI_COMPATIBLE;
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	protected SQLCommand getSQLCommand(Connection connection, Object condition) throws Exception {
		long[] numbers = (long[]) condition;
		long counts = numbers[0];
		long min = numbers[1];
		long max = numbers[2];

		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5351_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5351_LEVEL, JeusMessage_JMS5._5351, new Object[] { COMMAND_NAME,
					new Long(counts) });
		}

		int deleteSize = JeusJMSProperties.DELETE_PARTITION_SIZE;
		
		// The span of IDs is used rather than the row count, so gaps between IDs still fall inside
		// some range. For an empty destination MIN and MAX are SQL NULL, which getLong reads as 0.
		// Without the counts check the span would then be 1 and one useless range would be built.
		long appCounts = (counts == 0)? 0 : max-min+1;

		// Ceiling division: with min 100, max 1100 and a partition size of 500, the span is 1001.
		// That gives 2 full ranges plus 1 for the remainder, so 3 commands; a span of 0 gives
		// none.
		int cmdCounts = (int)appCounts/deleteSize + (((appCounts % deleteSize) > 0)? 1 : 0);

		SQLCommand[] commands = new SQLCommand[cmdCounts];
		for (int i=0; i<cmdCounts; i++) {
			long from =  min + i * deleteSize;
			long to;
			// Every range but the last is exactly deleteSize wide, and the last ends at max. In
			// the example above the ranges are 100-599, 600-1099 and 1100-1100.
			if (i + 1 < cmdCounts) {
				to = from + deleteSize -1;
			} else {
				to = max;
			}
			commands[i] = new RangeDeleteMessagesCommand(storage, destinationId, from, to);
		}

		return new CompositeSQLCommand("PARTITIONED_DELETE_MESSAGES", storage, commands);
	}

	@Override
	protected Iterator getIterator(Connection connection) throws Exception {
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		ResultSet rs = null;
		List results = new ArrayList();		

		try{
			stmt.setLong(1, destinationId);
			rs = stmt.executeQuery();
			// The aggregate query is read for at most one row, so the iterator holds zero or one
			// triple.
			if (rs.next())
			{
				long counts = rs.getLong("MG_COUNTS");
				long min = rs.getLong("MG_MIN_ID");
				long max = rs.getLong("MG_MAX_ID");

				results.add(new long[] {counts, min, max});
			}
		}finally{
			if(rs != null) rs.close();		
			stmt.close();
		}

		return results.iterator();
	}
}
