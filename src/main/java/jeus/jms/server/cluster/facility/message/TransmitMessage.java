/*
 * Abstract base for cluster messages addressed to a CoordinationTarget. It adds the target to the
 * AdminMessage body. Subclasses call super.readBody and super.writeBody first, so their own fields
 * always come after the target on the wire.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.cluster.config.CoordinationTarget;

public abstract class TransmitMessage extends ClusterMessage {

	/**
	 * Set by the sending constructor or by readBody. It stays null with the header constructor
	 * until the body is read.
	 */
	protected CoordinationTarget target;

	protected TransmitMessage(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}

	protected TransmitMessage(byte opcode, CoordinationTarget target) {
		super(opcode);
		this.target = target;
	}

	public CoordinationTarget getTarget() {
		return target;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		target = (CoordinationTarget)ProtocolUtil.readObject(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		ProtocolUtil.writeObject(target, out);
	}

}
