/* Stand-in for the JEUS application server's jeus.store.UpdateUnit: new content for an existing
 * record (the rid may come from an InsertUnit of the same batch). */
package jeus.store;

import java.nio.ByteBuffer;

public class UpdateUnit extends DataUnit {
	public UpdateUnit(StoreRid rid, ByteBuffer[] data) {
		super(rid, data);
	}
}
