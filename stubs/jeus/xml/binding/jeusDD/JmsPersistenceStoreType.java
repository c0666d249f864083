/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.JmsPersistenceStoreType: the persistence-store
 * element, a journal or a jdbc store (neither: the broker keeps its state in memory). */
package jeus.xml.binding.jeusDD;

public class JmsPersistenceStoreType {
	protected JmsJournalStoreType journal;
	protected JmsJdbcStoreType jdbc;

	public JmsJournalStoreType getJournal() {
		return journal;
	}

	public boolean isSetJournal() {
		return journal != null;
	}

	public JmsJdbcStoreType getJdbc() {
		return jdbc;
	}

	public boolean isSetJdbc() {
		return jdbc != null;
	}
}
