/*
 * Reports which MessageIDs succeeded and which failed for a coordination target. Null lists passed
 * to the constructor become empty ones, so getters and writeBody never see null. The body is the
 * target, then the succeeded count and IDs, then the failed count and IDs.
 */
package jeus.jms.server.cluster.facility.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import jeus.jms.common.message.MessageID;
import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;
import jeus.jms.server.cluster.config.CoordinationTarget;

public class TransmitReplyMessage extends TransmitMessage {

	private List<MessageID> succeeded;
	private List<MessageID> failed;

	public TransmitReplyMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 119);
		this.succeeded = new LinkedList<MessageID>();
		this.failed = new LinkedList<MessageID>();
	}

	public TransmitReplyMessage(CoordinationTarget target, List<MessageID> succeeded, List<MessageID> failed) {
		super((byte) 119, target);
		this.succeeded = succeeded == null ? new LinkedList<MessageID>() : succeeded;
		this.failed = failed == null ? new LinkedList<MessageID>() : failed;
	}

	public List<MessageID> getSucceeded() {
		return succeeded;
	}

	public List<MessageID> getFailed() {
		return failed;
	}

	/**
	 * Resets both lists and then reads them in writeBody's order. Counts 1 and 3 read one
	 * succeeded ID, then three failed IDs.
	 */
	@SuppressWarnings("unchecked")
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		this.succeeded = new LinkedList<MessageID>();
		this.failed = new LinkedList<MessageID>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			this.succeeded.add((MessageID)ProtocolUtil.readObject(in));
		}
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			this.failed.add((MessageID)ProtocolUtil.readObject(in));
		}
	}

	/**
	 * The two counts let readBody find where the succeeded list ends and the failed list starts.
	 */
	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeInt(this.succeeded.size());
		for (MessageID messageID : this.succeeded) {
			ProtocolUtil.writeObject(messageID, out);
		}
		out.writeInt(this.failed.size());
		for (MessageID messageID : this.failed) {
			ProtocolUtil.writeObject(messageID, out);
		}
	}

}
