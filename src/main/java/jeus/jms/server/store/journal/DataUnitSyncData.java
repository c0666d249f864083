package jeus.jms.server.store.journal;

import java.io.IOException;

import jeus.store.DataUnit;

/**
 * An insert or update written with the other inserts and updates of the transaction in one batch.
 */
public interface DataUnitSyncData extends JournalSyncData {
	DataUnit getDataUnit() throws IOException;
}
