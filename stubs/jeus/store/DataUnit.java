/* Stand-in for the JEUS application server's jeus.store.DataUnit: one record operation of a
 * batch; the record is the concatenation of the remaining bytes of its buffers. */
package jeus.store;

import java.nio.ByteBuffer;

public abstract class DataUnit {
	protected StoreRid rid;
	protected final ByteBuffer[] data;

	protected DataUnit(StoreRid rid, ByteBuffer[] data) {
		this.rid = rid;
		this.data = data;
	}

	public StoreRid getRid() {
		return rid;
	}

	public ByteBuffer[] getData() {
		return data;
	}
}
