/*
 * Abstract base for cluster admin messages; both constructors pass a metadata header or a bare
 * opcode straight to AdminMessage.
 */
package jeus.jms.server.cluster.facility.message;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.message.admin.AdminMessage;

public abstract class ClusterMessage extends AdminMessage {

	protected ClusterMessage(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}

	protected ClusterMessage(byte opcode) {
		super(opcode);
	}

	
}
