package jeus.jms.server.store;

/**
 * A deletion that {@link LazyDeleteQueue} runs later, one after another, on the broker's
 * internal serial executor.
 */
public interface LazyDeleteWork {
	void doDelete() throws Throwable;

	/**
	 * @return the store whose {@link PersistenceStore#handleException(Throwable)} takes a failure
	 */
	PersistenceStore getStore();
}
