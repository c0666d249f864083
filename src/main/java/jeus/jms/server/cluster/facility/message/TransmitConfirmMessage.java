/*
 * Reports two MessageID lists for a coordination target, confirmed and canceled. Neither list is
 * null after construction, since null arguments become empty lists. The body is the target, then
 * the confirmed count and IDs, then the canceled count and IDs. readBody must walk that order
 * exactly, because each count is all that marks where its list ends.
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

public class TransmitConfirmMessage extends TransmitMessage {

	private List<MessageID> confirmed;
	private List<MessageID> canceled;

	public TransmitConfirmMessage(MetaHeader metaHeader) {
		super(metaHeader, (byte) 121);
		this.confirmed = new LinkedList<MessageID>();
		this.canceled = new LinkedList<MessageID>();
	}

	/**
	 * Keeps non-null lists by reference, so later edits by the caller show up in what writeBody
	 * sends.
	 */
	public TransmitConfirmMessage(CoordinationTarget target, List<MessageID> confirmed, List<MessageID> canceled) {
		super((byte) 121, target);
		this.confirmed = confirmed == null ? new LinkedList<MessageID>() : confirmed;
		this.canceled = canceled == null ? new LinkedList<MessageID>() : canceled;
	}

	public List<MessageID> getConfirmed() {
		return confirmed;
	}

	public List<MessageID> getCanceled() {
		return canceled;
	}

	/**
	 * Rebuilds both lists from scratch. For example, counts 2 and 0 read two confirmed IDs and no
	 * canceled ones.
	 */
	@SuppressWarnings("unchecked")
	public void readBody(DataInput in) throws IOException {
		super.readBody(in);
		this.confirmed = new LinkedList<MessageID>();
		this.canceled = new LinkedList<MessageID>();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			this.confirmed.add((MessageID)ProtocolUtil.readObject(in));
		}
		count = in.readInt();
		for (int i = 0; i < count; i++) {
			this.canceled.add((MessageID)ProtocolUtil.readObject(in));
		}
	}

	/**
	 * Each list writes its own int count first, so an empty list still writes a 0 that readBody
	 * expects.
	 */
	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);
		out.writeInt(this.confirmed.size());
		for (MessageID messageID : this.confirmed) {
			ProtocolUtil.writeObject(messageID, out);
		}
		out.writeInt(this.canceled.size());
		for (MessageID messageID : this.canceled) {
			ProtocolUtil.writeObject(messageID, out);
		}
	}

}
