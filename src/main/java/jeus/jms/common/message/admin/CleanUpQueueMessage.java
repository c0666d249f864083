/*
 * Public admin request to clean up one queue, named by a single string written after the base
 * fields; its CLEAN_UP_QUEUE opcode is negative, which is what isPublic() tests.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CleanUpQueueMessage extends PublicAdminMessage {
	private String queueName;

	/**
	 * Leaves queueName null until readBody fills it from the stream.
	 */
	public CleanUpQueueMessage() {
	}

	public CleanUpQueueMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.CLEAN_UP_QUEUE);
	}

	public CleanUpQueueMessage(String queueName) {
		super(AdminMessageConstants.CLEAN_UP_QUEUE);

		this.queueName = queueName;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);

		queueName = ProtocolUtil.readString(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);

		ProtocolUtil.writeString(queueName, out);
	}

	public String getQueueName(){
		return queueName;
	}

	public String	toString() {
		StringBuffer b = new StringBuffer();
		b.append(super.toString());
		b.append(",queue name=").append(queueName);
		return b.toString();
	}
}
