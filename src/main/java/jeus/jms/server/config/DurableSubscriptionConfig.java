/*
 * Holds one durable subscription's settings on top of the client ID and durable name kept by its
 * superclass. These are the destination, selector, no-local and cluster flags, and whether the
 * entry came from the deployment descriptor. It writes and reads them as one binary record.
 */
package jeus.jms.server.config;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import jeus.jms.common.util.ProtocolUtil;
import jeus.xml.binding.jeusDD.DurableSubscriberType;

public class DurableSubscriptionConfig extends DurableSubscriptionIdentity {
	private boolean admin;

	private boolean nolocal;

	private String selector;

	private String destName;

	private boolean cluster;

	public DurableSubscriptionConfig(String destName, String clientID, String durableName, String selector, boolean nolocal,
			boolean cluster) {
		super(clientID, durableName);
		this.nolocal = nolocal;
		this.destName = destName;
		this.selector = selector;
		this.cluster = cluster;
	}

	public DurableSubscriptionConfig(String destName, String clientID, String durableName, String selector) {
		super(clientID, durableName);
		this.destName = destName;
		this.selector = selector;
		// This form leaves nolocal false and makes the subscription clustered.
		cluster = true;
	}

	public DurableSubscriptionConfig(long id, DataInput in) throws IOException {
		this.id = id;
		readExternal(in);
	}

	public DurableSubscriptionConfig(DurableSubscriberType type) {
		super(type.getClientId(), type.getName());
		destName = type.getDestinationName();
		selector = type.getMessageSelector();
		// Subscriptions built from the descriptor are marked admin, and nolocal and cluster stay
		// false; no setter changes admin afterwards.
		admin = true;
	}

	public String getDestinationName() {
		return destName;
	}

	public boolean isAdmin() {
		return admin;
	}

	public String getClientID() {
		return clientID;
	}

	public String getDurableName() {
		return durableName;
	}

	public String getSelector() {
		return selector;
	}

	public boolean isNolocal() {
		return nolocal;
	}

	public void setNolocal(boolean nolocal) {
		this.nolocal = nolocal;
	}

	public boolean isCluster() {
		return cluster;
	}

	public void setCluster(boolean cluster) {
		this.cluster = cluster;
	}

	/**
	 * Field order must match writeExternal exactly: superclass fields, then admin, nolocal,
	 * destination name, selector and cluster.
	 */
	public void readExternal(DataInput in) throws IOException {
		super.readExternal(in);
		admin = in.readBoolean();
		nolocal = in.readBoolean();
		destName = ProtocolUtil.readString(in);
		selector = ProtocolUtil.readString(in);
		cluster = in.readBoolean();
	}

	public void writeExternal(DataOutput out) throws IOException {
		super.writeExternal(out);
		out.writeBoolean(admin);
		out.writeBoolean(nolocal);
		ProtocolUtil.writeString(destName, out);
		ProtocolUtil.writeString(selector, out);
		out.writeBoolean(cluster);
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		// For id 7, client c, durable name d, a null selector and destination T, this yields DTSI
		// {7:c:d:::T}.
		b.append("DTSI {");
		b.append(id).append(':');
		b.append(clientID).append(':');
		b.append(durableName).append(':');
		b.append(selector == null ? "" : selector).append("::");
		b.append(destName);
		b.append("}");
		return b.toString();
	}
}
