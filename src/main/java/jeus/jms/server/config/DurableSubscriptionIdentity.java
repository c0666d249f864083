/*
 * Value key for a durable subscription: two identities are equal when both the client id and the
 * durable name match, nulls included, and hashCode combines the same two fields so it agrees with
 * equals.
 */
package jeus.jms.server.config;

/**
 * Names a durable subscription: the client id and the durable name.
 */
public class DurableSubscriptionIdentity {
	private final String clientID;
	private final String durableName;

	public DurableSubscriptionIdentity(String clientID, String durableName) {
		this.clientID = clientID;
		this.durableName = durableName;
	}

	public String getClientID() {
		return clientID;
	}

	public String getDurableName() {
		return durableName;
	}

	public boolean equals(Object o) {
		if (!(o instanceof DurableSubscriptionIdentity))
			return false;
		DurableSubscriptionIdentity other = (DurableSubscriptionIdentity) o;
		return equals(clientID, other.clientID) && equals(durableName, other.durableName);
	}

	private static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		// A null field counts as 0, so with a null client id the hash is just the durable name's
		// hash.
		return (clientID == null ? 0 : clientID.hashCode()) * 31 + (durableName == null ? 0 : durableName.hashCode());
	}

	public String toString() {
		return clientID + "/" + durableName;
	}
}
