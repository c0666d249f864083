/*
 * Public admin request to clean up one durable subscription, identified by client ID and durable
 * name, written in that order after the base fields. Its opcode CLEAN_UP_DURABLE_SUBSCRIBER is
 * negative, which is what AdminMessage.isPublic() tests.
 */
package jeus.jms.common.message.admin;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.message.MetaHeader;
import jeus.jms.common.util.ProtocolUtil;

public class CleanUpDurableSubscriberMessage extends PublicAdminMessage {
	private String clientID;
	private String durableName;

	/**
	 * This constructor sets no opcode or names itself; readExternal supplies the opcode and
	 * readBody the two strings.
	 */
	public CleanUpDurableSubscriberMessage() {
	}

	public CleanUpDurableSubscriberMessage(MetaHeader metaHeader) {
		super(metaHeader, AdminMessageConstants.CLEAN_UP_DURABLE_SUBSCRIBER);
	}


	public CleanUpDurableSubscriberMessage(String clientID, String durableName) {
		super(AdminMessageConstants.CLEAN_UP_DURABLE_SUBSCRIBER);

		this.clientID = clientID;
		this.durableName = durableName;
	}

	public String getClientID(){
		return clientID;
	}

	public String getDurableName(){
		return durableName;
	}

	public void readBody(DataInput in) throws IOException {
		super.readBody(in);

		clientID = ProtocolUtil.readString(in);
		durableName = ProtocolUtil.readString(in);
	}

	public void writeBody(DataOutput out) throws IOException {
		super.writeBody(out);

		ProtocolUtil.writeString(clientID, out);
		ProtocolUtil.writeString(durableName, out);
	}

	/**
	 * Appends to the base text, for example ...,clientID=c1,durable name=d1.
	 */
	public String	toString() {
		StringBuffer b = new StringBuffer();
		b.append(super.toString());
		b.append(",clientID=").append(clientID);
		b.append(",durable name=").append(durableName);
		return b.toString();
	}
}
