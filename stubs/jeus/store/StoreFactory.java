/* Stand-in for the JEUS application server's jeus.store.StoreFactory: finds the factory of a
 * store kind; only "journal" exists here. */
package jeus.store;

import jeus.store.journal.JournalStoreFactory;

public abstract class StoreFactory {
	public static StoreFactory getStoreFactory(String kind) throws StoreException {
		if ("journal".equals(kind))
			return new JournalStoreFactory();
		throw new StoreException("unknown store kind " + kind);
	}
}
