package jeus.jms.server.store.journal;

import jeus.store.StoreRid;

/**
 * A delete written with the other deletes of the transaction in one batch.
 */
public interface DeleteSyncData extends JournalSyncData {
	StoreRid getRid();
}
