/*
 * Loads the stored body of one message by MG_ID and hands it to a ContentListener. execute reads
 * the content length and the BLOB column, then calls the listener once the statement and result
 * set are closed.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

public class GetMessageContentCommand extends SimpleSQLCommand {
	public final static String COMMAND_NAME = "GET_MESSAGE_CONTENT";		

	/**
	 * Callback receiving the loaded bytes, or null when no row has the ID.
	 */
	public static interface ContentListener {
		public void contentLoaded(byte[] content);
	}
	
	private ContentListener listener;
	private long id;
	
	public GetMessageContentCommand(DatabaseStorage storage, long id, ContentListener listener) {
        super(storage);
        this.id = id;
        this.listener = listener;
	}
	
	@Override
	protected String createSQL() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT ");
		buffer.append("MG_CONTENT_LENGTH").append(", ");
		buffer.append("MG_CONTENT");
		buffer.append(" FROM ").append(storage.getMessageTableName());
		buffer.append(" WHERE ");
		buffer.append("MG_ID").append("=?");
		return buffer.toString();
	}

	@Override
	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[] {new SQLParameter("MG_ID", String.valueOf(id))};
	}

	@Override
	public void execute(Connection connection) throws Exception {
		byte[] bytes = null;
		PreparedStatement stmt = connection.prepareStatement(getSQL());
		ResultSet rs = null;
		
		try{
			stmt.setLong(1, id);
			rs = stmt.executeQuery();
			if(rs.next()){
				int length = rs.getInt("MG_CONTENT_LENGTH");
				// The length column is read first and passed, with the BLOB column name, to
				// getBlobData.
				bytes = getBlobData(rs, "MG_CONTENT", length);
			}
		}finally{
			if(rs != null) rs.close();
			stmt.close();
		}
		
		// Called outside the try, so an exception from the query skips the listener entirely.
		listener.contentLoaded(bytes);
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

}
