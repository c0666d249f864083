/*
 * A transmit message with no fields beyond its coordination target, sent under its own opcode.
 */
package jeus.jms.server.cluster.facility.message;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.server.cluster.config.CoordinationTarget;

public class TransmitDemandMessage extends TransmitMessage {

	public TransmitDemandMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 117);
	}

	public TransmitDemandMessage(CoordinationTarget target) {
		super((byte) 117, target);
	}
	
}
