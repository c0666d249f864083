/* Stand-in for the JEUS application server's jeus.store.InsertUnit: a record to insert; its rid
 * is set when the batch runs, and handed on to a chained update written in the same batch. */
package jeus.store;

import java.nio.ByteBuffer;

public class InsertUnit extends DataUnit {
	private UpdateUnit updateUnit;

	public InsertUnit(ByteBuffer[] data) {
		super(null, data);
	}

	public void setUpdateUnit(UpdateUnit updateUnit) {
		this.updateUnit = updateUnit;
	}

	public void setRid(StoreRid rid) {
		this.rid = rid;
		if (updateUnit != null && updateUnit.rid == null)
			updateUnit.rid = rid;
	}
}
