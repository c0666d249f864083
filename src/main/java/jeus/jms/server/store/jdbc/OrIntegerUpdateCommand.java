package jeus.jms.server.store.jdbc;

/**
 * An {@link IntegerUpdateCommand} that {@link OrBatchUpdateCommand} joins with others of its kind
 * into one statement on their keys.
 */
public abstract class OrIntegerUpdateCommand<S extends JdbcPersistenceStore> extends IntegerUpdateCommand<S> {
	protected OrIntegerUpdateCommand(S store) {
		super(store);
	}

	public abstract KeyParameter getKeyParameter();

	/**
	 * @return the query with one %s for the key condition ("K=? OR K=? ..." or "K IN (?, ...)");
	 *         only the keys are bound, so all other values are literals
	 */
	public abstract String getOrQuery();
}
