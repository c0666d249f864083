/* Stand-in for the base of the JEUS application server's group membership notifications: the member and component concerned. */
package jeus.server.cluster.listener;

public abstract class GMSNotification {
	private final String memberToken;
	private final String component;

	protected GMSNotification(String memberToken, String component) {
		this.memberToken = memberToken;
		this.component = component;
	}

	public String getMemberToken() {
		return memberToken;
	}

	public String getTargetComponent() {
		return component;
	}

	public String toString() {
		return getClass().getSimpleName() + "[" + memberToken + ", " + component + "]";
	}
}
