/*
 * Serializable description of a durable subscription used in coordination. It holds a Key of
 * client ID and durable name, plus the topic name, an optional selector and the no-local flag. The
 * Key acts as the coordination target with type DURABLE_SUBSCRIPTION and converts to a
 * DurableSubscriptionIdentity. It also round-trips through a DSKey(clientID:durableName) string.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

import jeus.jms.server.cluster.config.CoordinationTarget;
import jeus.jms.server.config.DurableSubscriptionIdentity;
import jeus.util.ObjectUtil;

public final class DurableSubscriptionInfo implements Serializable
{
	private static final long serialVersionUID = 2968580336004377092L;

	private final Key key;
	private final String topicName;
	private final String selector;
	private final boolean noLocal;

	/**
	 * The topic name must be non-null, and the Key constructor rejects a null client ID or durable
	 * name; the selector may be null.
	 */
	public DurableSubscriptionInfo(String clientID, String durableName, String topicName, String selector, boolean noLocal) {
		if (topicName == null)
			throw new NullPointerException("topic name is null");

		this.key = new Key(clientID, durableName);
		this.topicName = topicName;
		this.selector = selector;
		this.noLocal = noLocal;
	}

	Key getKey() {
		return key;
	}

	String getTopicName() {
		return topicName;
	}

	String getSelector() {
		return selector;
	}

	boolean isNoLocal() {
		return noLocal;
	}

	/**
	 * Computes (17 + key hash) * 31 + topic hash. The selector and noLocal stay out of the hash
	 * but still take part in equals, which keeps the two consistent.
	 */
	public int hashCode() {
		int value = 17;
		value += key.hashCode();
		value *= 31;
		value += topicName.hashCode();
		return value;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof DurableSubscriptionInfo))
			return false;

		final DurableSubscriptionInfo other = (DurableSubscriptionInfo)obj;

		// All four parts must match; the selector is compared through ObjectUtil.objectEquals
		// because it may be null.
		return other.key.equals(key) && other.topicName.equals(topicName) && ObjectUtil.objectEquals(other.selector, selector) &&
				other.noLocal == noLocal;
	}

	public String toString() {
		return "DS" + '(' + key + "->" + topicName + ':' + selector + ':' + noLocal + ')';
	}

	public final static class Key implements CoordinationTarget
	{
		private static final long serialVersionUID = -784378485352870797L;
		private static final String STRING_PREFIX = "DSKey";
		private static final String DELIMITER = ":";

		private final String clientID;
		private final String durableName;

		public Key(String clientID, String durableName) {
			if (clientID == null)
				throw new NullPointerException("client identifier is null");

			if (durableName == null)
				throw new NullPointerException("durable subscription name is null");

			this.clientID = clientID;
			this.durableName = durableName;
		}

		String getClientID() {
			return clientID;
		}

		String getDurableName() {
			return durableName;
		}

		@Override
		public Type getType() {
			return Type.DURABLE_SUBSCRIPTION;
		}

		DurableSubscriptionIdentity asDurableSubscriptionIdentity() {
			return new DurableSubscriptionIdentity(clientID, durableName);
		}

		/**
		 * Uses the same 17 and 31 mixing over the client ID, then the durable name.
		 */
		public int hashCode() {
			int value = 17;
			value += clientID.hashCode();
			value *= 31;
			value += durableName.hashCode();
			return value;
		}

		public boolean equals(Object obj) {
			if (this == obj)
				return true;

			if (!(obj instanceof Key))
				return false;

			final Key other = (Key)obj;

			return other.clientID.equals(clientID) && other.durableName.equals(durableName);
		}

		public String toString() {
			return new StringBuilder(STRING_PREFIX).append('(').append(clientID).append(DELIMITER).append(durableName).
					append(')').toString();
		}

		public static Key valueOf(String str) {
			// Strips "DSKey(" and the closing parenthesis, then splits on ':'. For example,
			// DSKey(c1:sub1) gives c1 and sub1. Input such as DSKey(c1) has no second token, so
			// the index access throws ArrayIndexOutOfBoundsException instead of a JMSException.
			final String[] tokens = str.substring(STRING_PREFIX.length() + 1, str.length() - 1).split(DELIMITER);
			return new Key(tokens[0], tokens[1]);
		}
	}
}
