/*
 * Holds the three parts of a transaction branch id and moves them over the wire through
 * writeExternal and the DataInput constructor, which use the same order: the format id, then the
 * global id and the branch qualifier as length-prefixed byte arrays. Equality and hashing go by
 * array contents, so a copy read back from the stream equals the id it was written from.
 */
package jeus.jms.common.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * A transaction branch id as it travels between client and broker and is kept
 * in the transaction store.
 */
public class JMSXid implements Xid, Serializable {
	private static final long serialVersionUID = -3937218536530123871L;

	private int formatId;
	private byte[] gtid;
	private byte[] bqual;

	/**
	 * Keeps the given arrays themselves, so later changes to them show through this id.
	 */
	public JMSXid(byte[] gtid, byte[] bqual, int formatId) {
		this.gtid = gtid;
		this.bqual = bqual;
		this.formatId = formatId;
	}

	public JMSXid(Xid xid) {
		this(xid.getGlobalTransactionId(), xid.getBranchQualifier(), xid.getFormatId());
	}

	public JMSXid(DataInput in) throws IOException {
		formatId = in.readInt();
		gtid = ProtocolUtil.readBytes(in);
		bqual = ProtocolUtil.readBytes(in);
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(formatId);
		ProtocolUtil.writeBytes(gtid, out);
		ProtocolUtil.writeBytes(bqual, out);
	}

	public int getFormatId() {
		return formatId;
	}

	public byte[] getGlobalTransactionId() {
		return gtid;
	}

	public byte[] getBranchQualifier() {
		return bqual;
	}

	public int getGtIdHashCode() {
		return Arrays.hashCode(gtid);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof JMSXid))
			return false;
		JMSXid other = (JMSXid) obj;
		return formatId == other.formatId && Arrays.equals(gtid, other.gtid) && Arrays.equals(bqual, other.bqual);
	}

	/**
	 * The format id is left out of the hash, and ids that are equal still hash alike; for example,
	 * a global id hash of 7 and a qualifier hash of 2 give 7*31+2 = 219.
	 */
	public int hashCode() {
		return getGtIdHashCode() * 31 + Arrays.hashCode(bqual);
	}

	private static String hex(byte[] bytes) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; bytes != null && i < bytes.length; i++)
			b.append(String.format("%02x", bytes[i] & 0xff));
		return b.toString();
	}

	public String toString() {
		return "JMSXid[" + formatId + ":" + hex(gtid) + ":" + hex(bqual) + "]";
	}
}
