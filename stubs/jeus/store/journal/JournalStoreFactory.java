/* Stand-in for the JEUS application server's jeus.store.journal.JournalStoreFactory: creates
 * journal configurations and stores. */
package jeus.store.journal;

import jeus.store.StoreFactory;

public class JournalStoreFactory extends StoreFactory {
	public Object createStoreConfig(String baseDir) {
		return new JournalStoreConfig(baseDir);
	}

	public Object createStore(Object config) {
		return new JournalStore((JournalStoreConfig) config);
	}
}
