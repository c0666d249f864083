package jeus.jms.server.xa;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Identifies the work of an {@link XAObject} in the transaction log; the type tells the kind of
 * work when the log is read back.
 */
public interface XAObjectKey {
	byte getType();

	boolean isLoggable();

	void writeExternal(DataOutput out) throws IOException;
}
