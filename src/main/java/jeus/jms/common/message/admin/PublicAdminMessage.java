package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

/**
 * An admin operation open to applications (negative opcodes), sent with
 * sendAdminMessage of a connection, producer or connection consumer.
 */
public class PublicAdminMessage extends AdminMessage {

	public PublicAdminMessage() {
	}

	public PublicAdminMessage(byte opcode) {
		super(opcode);
	}

	public PublicAdminMessage(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}
}
