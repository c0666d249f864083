package jeus.jms.server.xa;

import jeus.jms.common.util.JMSXid;

/**
 * Identifies an {@link XAParticipant}: its id and the xid of its transaction.
 */
public class XAParticipantKey {
	private final long id;

	private final JMSXid xid;

	public XAParticipantKey(long id, JMSXid xid) {
		this.id = id;
		this.xid = xid;
	}

	@Override public boolean equals(Object obj) {
		return (obj instanceof XAParticipantKey) ? ((XAParticipantKey) obj).id == id && ((XAParticipantKey) obj).xid.equals(xid) : false;
	}

	@Override public int hashCode() {
		return Long.valueOf(id).hashCode();
	}
}
