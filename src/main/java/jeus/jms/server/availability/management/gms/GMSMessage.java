package jeus.jms.server.availability.management.gms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;

/**
 * An admin message exchanged with the availability agent of another broker, with that broker's GMS member token
 * (the sender of a received message, the target of a message to send).
 * It shares the meta header of the admin message, so request, reply and observer settings apply to both.
 */
public class GMSMessage extends MessageContainer {
	private final AdminMessage adminMessage;

	private final String memberToken;

	public GMSMessage(AdminMessage adminMessage, String memberToken) {
		super(adminMessage.getMetaHeader());
		this.adminMessage = adminMessage;
		this.memberToken = memberToken;
	}

	public AdminMessage getAdminMessage() {
		return adminMessage;
	}

	public String getMemberToken() {
		return memberToken;
	}

	public void writeExternal(DataOutput out) throws IOException {
		adminMessage.writeExternal(out);
	}

	public void readExternal(DataInput in) throws IOException {
		adminMessage.readExternal(in);
	}

	public String toString() {
		return "GMSMessage[" + adminMessage + ", member=" + memberToken + "]";
	}
}
