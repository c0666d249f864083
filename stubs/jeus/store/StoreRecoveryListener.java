/* Stand-in for the JEUS application server's jeus.store.StoreRecoveryListener: receives every live
 * record when the store starts. */
package jeus.store;

import java.nio.ByteBuffer;

public interface StoreRecoveryListener {
	void recovered(StoreRid rid, ByteBuffer data);
}
