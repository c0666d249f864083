/*
 * A durable topic subscription identified by client ID and durable name. It adds a validity flag,
 * a least valid ID, a recovered flag and optional message sort settings to the TopicSubscription
 * it extends.
 */
package jeus.jms.server.config;

import jeus.jms.server.manager.TopicManager;
import jeus.jms.server.manager.TopicSubscription;

public class TopicDurableSubscription extends TopicSubscription {
	private DurableSubscriptionIdentity identity;
	/**
	 * valid, leastValidID and recovered are transient, so default Java serialization skips them.
	 */
	private transient boolean valid;
	private transient long leastValidID; 
	private transient boolean recovered;

	// message sort settings
	private boolean needSort = false;
	/**
	 * ascending, key and type have meaning only when needSort is true, and only the second
	 * constructor sets that.
	 */
	private boolean ascending;
	private String key;
	private String type;

	/**
	 * Leaves needSort false, so toString omits the sort settings.
	 */
	public TopicDurableSubscription(long id, TopicManager topicManager, String clientID,
			String durableName, String selector, boolean noLocal, boolean valid, long leastValidID, boolean recovered) {
		super(id, topicManager, selector, noLocal);
		identity = new DurableSubscriptionIdentity(clientID, durableName);
		this.valid = valid;
		this.leastValidID = leastValidID;
		this.recovered = recovered;
	}

	/**
	 * Always turns sorting on, even when key is null.
	 */
	public TopicDurableSubscription(long id, TopicManager topicManager, String clientID,
			String durableName, String selector, boolean noLocal, boolean valid, long leastValidID, boolean recovered,
			boolean ascending, String key, String type
	) {
		super(id, topicManager, selector, noLocal);
		identity = new DurableSubscriptionIdentity(clientID, durableName);
		this.valid = valid;
		this.leastValidID = leastValidID;
		this.recovered = recovered;

		this.needSort = true;
		this.ascending = ascending;
		this.key = key;
		this.type = type;
	}

	public DurableSubscriptionIdentity getIdentity() {
		return identity;
	}

	public String getClientID() {
		return identity.getClientID();
	}

	public String getDurableName() {
		return identity.getDurableName();
	}

	public String getSelector() {
		return selector;
	}

	public boolean needSort() {
		return needSort;
	}

	public boolean isAscending() {
		return ascending;
	}

	public String getKey() {
		return key;
	}

	public String getType() {
		return type;
	}

	/**
	 * Null matches only null; otherwise String.equals decides, so "a = 1" and "a=1" differ.
	 */
	public boolean isSelectorEquals(String selector) {
		if (this.selector == null && selector == null) {
			return true;
		} else if (this.selector != null && selector != null) {
			return this.selector.equals(selector);
		} else {
			return false;
		}
	}

	public boolean isNolocal() {
		return noLocal;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public long getLeastValidID() {
		return leastValidID;
	}

	public void setLeastValidID(long leastValidID) {
		this.leastValidID = leastValidID;
	}

	public boolean isRecovered() {
		return recovered;
	}

	/**
	 * Fields are colon-separated: id 7, client c, durable d, no selector and no sort give
	 * "DurableSubscription {7:c:d:::" followed by the destination and "}". With key k ascending,
	 * "k:ascending::" comes before the destination.
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("DurableSubscription {");
		b.append(getId()).append(':');
		b.append(identity.getClientID()).append(':');
		b.append(identity.getDurableName()).append(':');
		b.append(selector == null ? "" : selector).append("::");
		if (needSort) {
			b.append(key).append(":");
			b.append(ascending ? "ascending" : "descending").append("::");
		}
		b.append(getDestination());
		b.append("}");
		return b.toString();
	}
}
