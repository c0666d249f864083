/*
 * A transmit message whose body is only its coordination target: the target constructor builds an
 * outgoing query, and the header constructor leaves the target unset until readBody fills it.
 */
package jeus.jms.server.cluster.facility.message;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.server.cluster.config.CoordinationTarget;

public class CoordinationTargetStatusQueryMessage extends TransmitMessage {

	public CoordinationTargetStatusQueryMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 123);
	}

	public CoordinationTargetStatusQueryMessage(CoordinationTarget target) {
		super((byte) 123, target);
	}
}
