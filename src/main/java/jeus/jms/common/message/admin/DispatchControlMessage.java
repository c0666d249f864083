package jeus.jms.common.message.admin;

import jeus.jms.common.message.MetaHeader;

/**
 * Suspends (34) or resumes (35) the dispatch of messages to a consumer.
 */
public class DispatchControlMessage extends AdminMessage {

	public DispatchControlMessage(byte opcode) {
		super(opcode);
	}

	public DispatchControlMessage(MetaHeader metaHeader, byte opcode) {
		super(metaHeader, opcode);
	}
}
