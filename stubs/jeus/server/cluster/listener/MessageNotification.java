/* Stand-in for the JEUS application server's jeus.server.cluster.listener.MessageNotification: a message from a member to a component. */
package jeus.server.cluster.listener;

public class MessageNotification extends GMSNotification {
	private final byte[] message;

	public MessageNotification(String memberToken, String component, byte[] message) {
		super(memberToken, component);
		this.message = message;
	}

	public byte[] getMessage() {
		return message;
	}
}
