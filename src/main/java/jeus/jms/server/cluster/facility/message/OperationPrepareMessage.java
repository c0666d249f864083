/*
 * Sends a coordination target plus a short operation code, such as one of the ClusterOperation
 * constants it inherits. The body is the target that TransmitMessage writes, followed by the code
 * as a two-byte short.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.server.cluster.config.CoordinationTarget;

public class OperationPrepareMessage extends TransmitMessage implements
		ClusterOperation {

	private short operation;

	public OperationPrepareMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 125);
	}

	public OperationPrepareMessage(CoordinationTarget target, short operation) {
		super((byte) 125, target);
		this.operation = operation;
	}

	public short getOperation() {
		return operation;
	}

	/**
	 * Reads the code after the target, mirroring writeBody; with the header constructor, operation
	 * stays 0 until this runs.
	 */
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		operation = in.readShort();
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeShort(operation);
	}
}
