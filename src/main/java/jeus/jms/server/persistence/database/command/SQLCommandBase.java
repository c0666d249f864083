/*
 * Shared base for the database storage's SQL commands. It holds the owning DatabaseStorage,
 * supplies default command flags, reads BLOB columns from a ResultSet, and logs a command's SQL
 * along with its named parameters. Subclasses supply getName, getSQL and execute. log() depends
 * only on getName, getSQL and getSQLParameters, not on execute.
 */
package jeus.jms.server.persistence.database.command;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.ResultSet;

import jeus.jms.server.persistence.database.DatabaseConstants;
import jeus.jms.server.persistence.database.DatabasePlatform;
import jeus.jms.server.persistence.database.DatabaseStorage;
import jeus.jms.server.persistence.database.SQLCommand;
import jeus.jms.server.persistence.database.SQLParameter;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public abstract class SQLCommandBase implements SQLCommand, DatabaseConstants {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jms.server.persistence");

	protected DatabaseStorage storage;

	protected SQLCommandBase(final DatabaseStorage storage) {
		this.storage = storage;
	}

	/**
	 * The five flags below are what a command reports unless it overrides them; no subclass in
	 * these files overrides any of them.
	 */
	public boolean isAutoCommit() {
		return true;
	}

	public boolean isHighPriority() {
		return true;
	}

	public boolean isSynchronous() {
		return true;
	}

	public boolean waitForIdle() {
		return false;
	}

	public boolean retry() {
		return false;
	}

	/**
	 * Fills exactly length bytes, looping because one read may return fewer. The loop stops when
	 * read returns 0 or -1, which also happens once the buffer is full, since the remaining length
	 * is then 0. For length 10, reads of 6 and 4 fill it and the call succeeds; if the stream ends
	 * after 7 bytes, an IOException reports 7. Bytes past length are left unread.
	 */
	protected final byte[] getBlobData(final ResultSet rs, final String columnName, final int length) throws Exception {
		InputStream input = getBlobInputStream(rs, columnName);

		byte[] data = new byte[length];
		int result = 0;

		while (true) {
			int read = input.read(data, result, length - result);
			if (read < 1) {
				break;
			}
			result += read;
		}

		if (result != length) {
			throw new IOException("Retrieved data's length mismatch. Expected length is " + length + ", but " + result);
		}

		return data;
	}

    protected InputStream getBlobInputStream(final ResultSet rs, final String columnName) throws Exception {
        Blob blob = rs.getBlob(columnName);
        return blob.getBinaryStream();
    }
    
    protected DataInput getBlobDataInput(final ResultSet rs, final String columnName) throws Exception {
        return new DataInputStream(getBlobInputStream(rs, columnName));
    }

	public SQLParameter[] getSQLParameters() {
		return new SQLParameter[0];
	}

	public void log() {
		if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5441_LEVEL)) {
			LogUtils.log(logger, JeusMessage_JMS5._5441_LEVEL, JeusMessage_JMS5._5441,
					new Object[] { getName(), getSQL() });
		}

		// Parameters are rendered as (name=value,...), e.g. (DT_VERSION=5,DT_ID=3). A null or
		// empty array, which is what the default getSQLParameters returns, logs the SQL alone.
		SQLParameter[] params = getSQLParameters();
		if (params != null && params.length > 0) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("(");
			for (int i = 0; i < params.length; i++) {
				SQLParameter param = params[i];
				buffer.append(param.getName()).append("=").append(param.getValue());
				if (i < params.length - 1) {
					buffer.append(",");
				}
			}
			buffer.append(")");

			if (LogUtils.isLoggable(logger, JeusMessage_JMS5._5442_LEVEL)) {
				LogUtils.log(logger, JeusMessage_JMS5._5442_LEVEL, JeusMessage_JMS5._5442,
						new Object[] { getName(), buffer.toString() });
			}
		}
	}

	/**
	 * Delegates to the storage given at construction, so storage must be non-null by the time this
	 * is called.
	 */
	public DatabasePlatform getDatabasePlatform() {
		return this.storage.getDatabasePlatform();
	}
}
