package jeus.jms.server.store.journal;

import jeus.store.StoreRid;

/**
 * Journal work that a {@link JournalXASynchronization} writes for a transaction, told of the
 * outcome.
 */
public interface JournalSyncData {
	void succeed(StoreRid rid);

	void failed(Throwable throwable);
}
