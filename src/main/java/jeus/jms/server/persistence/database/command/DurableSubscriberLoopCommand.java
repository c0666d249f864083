/*
 * Base for commands that run once per durable subscriber of a destination. getIterator reads every
 * DS_ID with the given DT_ID and yields them as Long values, leaving subclasses to build the
 * per-subscriber command. createSQL is final, so every subclass shares this one-placeholder query.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public abstract class DurableSubscriberLoopCommand extends LoopSQLCommand {
	protected long destinationId;

	protected DurableSubscriberLoopCommand(DatabaseStorage storage,
			long destinationId) {
		super(storage);
		this.destinationId = destinationId;
	}

	@Override
	protected Iterator getIterator(Connection connection) throws Exception {
		// All IDs are gathered into a list before returning, so the result set and statement are
		// closed before iteration starts. A destination with no subscribers yields an empty
		// iterator.
		List idList = new ArrayList();
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		ResultSet rs = null;
		
		try{
			stmt.setLong(1, destinationId);
			rs = stmt.executeQuery();
			while(rs.next()){
				idList.add(new Long(rs.getLong("DS_ID")));
			}
			rs.close();
		}finally{
			if(rs != null) rs.close();
			stmt.close();
		}
		
		return idList.iterator();
	}

	@Override
	protected final String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append("DS_ID");
        buffer.append(" FROM ").append(storage.getDurableSubscriberTableName());
        buffer.append(" WHERE ").append("DT_ID").append("=?");
        return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] {
				new SQLParameter("DT_ID", String.valueOf(destinationId))
		};
	}

}
