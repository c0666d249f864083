package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * What writes itself to and reads itself from the wire protocol.
 */
public interface ISerializable {
	void writeExternal(DataOutput out) throws IOException;

	void readExternal(DataInput in) throws IOException;
}
