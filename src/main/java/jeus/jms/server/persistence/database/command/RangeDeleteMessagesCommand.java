/*
 * Deletes the stored message rows of one destination whose ids fall in a range. createSQL builds a
 * DELETE restricted by destination id and by a BETWEEN on message id. execute binds the
 * destination, then the lower bound, then the upper bound.
 */
package jeus.jms.server.persistence.database.command;

import java.sql.Connection;
import java.sql.PreparedStatement;

import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLParameter;

/**
 * RangeDeleteMessagesCommand is a delete command which deletes
 * persistent messages of a destination whose message ids lie
 * between the given from and to ids.
 */
public class RangeDeleteMessagesCommand extends SimpleSQLCommand {
  public final static String COMMAND_NAME = "RANGE_DELETE_MESSAGES";
  private long destinationId;
  /**
   * Both bounds are inclusive, since SQL BETWEEN includes its ends: from 10 and to 20 removes ids
   * 10 through 20, while from 20 and to 10 removes nothing.
   */
  private long from;
  private long to;

  public RangeDeleteMessagesCommand(DatabaseStorage storage,
                                    long destinationId,
                                    long from,
                                    long to) {
    super(storage);
    this.destinationId = destinationId;
    this.from = from;
    this.to = to;
  }

  protected String createSQL() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("DELETE FROM ").append(storage.getMessageTableName()).append(" WHERE ");
    buffer.append(COL_DT_ID).append("=? AND ");
	// Rows of other destinations are left alone even when their ids fall inside the range, because
	// both conditions must hold.
	buffer.append(COL_MG_ID).append(" BETWEEN ? AND ? ");
    return buffer.toString();
  }

  public SQLParameter[] getSQLParameters() {
    return new SQLParameter[] {
      new SQLParameter(COL_DT_ID, String.valueOf(destinationId)),
      new SQLParameter(COL_MG_ID, String.valueOf(from)),
      new SQLParameter(COL_MG_ID, String.valueOf(to))
    };
  }

  /**
   * Reports this bulk delete as not high priority.
   */
  public boolean isHighPriority() {
	return false;
  }

  public String getName() {
    return COMMAND_NAME;
  }

  public void execute(Connection connection) throws Exception {
    PreparedStatement stmt = connection.prepareStatement(getSQL());
    try {
      stmt.setLong(1, destinationId);
      stmt.setLong(2, from);
      stmt.setLong(3, to);
      // The deleted-row count is discarded, so an empty range or an unknown destination is not an
      // error.
      stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }
}
