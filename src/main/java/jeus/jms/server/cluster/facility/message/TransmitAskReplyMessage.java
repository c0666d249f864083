/*
 * Lists the IDs of messages reported as transmitted for a coordination target. The sending
 * constructor keeps the caller's list as given, while the header constructor starts empty and
 * readBody refills it. On the wire the target is followed by an int count and then that many
 * serialized MessageIDs.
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

public class TransmitAskReplyMessage extends TransmitMessage {

	private List<MessageID> transmitted;

	public TransmitAskReplyMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 120);
		this.transmitted = new LinkedList<MessageID>();
	}

	public TransmitAskReplyMessage(CoordinationTarget target, List<MessageID> transmitted) {
		super((byte) 120, target);
		this.transmitted = transmitted;
	}

	public List<MessageID> getTransmitted() {
		return transmitted;
	}

	/**
	 * Starts from a fresh list so a repeated read does not append to an earlier result; the count
	 * written by writeBody tells how many objects follow.
	 */
	@SuppressWarnings("unchecked")
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		this.transmitted = new LinkedList<MessageID>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			this.transmitted.add((MessageID)ProtocolUtil.readObject(in));
		}
	}

	/**
	 * Writes the size before the elements, so the list must not change while this runs or the
	 * count and entries would disagree.
	 */
	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeInt(this.transmitted.size());
		for (MessageID messageID : this.transmitted) {
			ProtocolUtil.writeObject(messageID, out);
		}
	}

}
