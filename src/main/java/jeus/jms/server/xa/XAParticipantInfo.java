package jeus.jms.server.xa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.jms.common.util.JMSXid;

/**
 * What the console shows of a pending transaction: its id, its xid and its work.
 */
public class XAParticipantInfo implements Serializable {
	private static final long serialVersionUID = 8870273371626384315L;

	private final long id;

	private final JMSXid xid;

	private final List<XAObjectInfo> xaObjectInfos = new ArrayList<XAObjectInfo>();

	public XAParticipantInfo(long id, JMSXid xid) {
		this.id = id;
		this.xid = xid;
	}

	public long getId() {
		return id;
	}

	public XAObjectInfo[] getXAObjectInfos() {
		return xaObjectInfos.toArray(new XAObjectInfo[xaObjectInfos.size()]);
	}

	public void addXAObjectInfo(XAObjectInfo info) {
		xaObjectInfos.add(info);
	}
}
