/* Stand-in for the JEUS application server's jeus.store.StoreException: the checked error of the
 * record store. */
package jeus.store;

public class StoreException extends Exception {
	private static final long serialVersionUID = 1L;

	public StoreException(String message) {
		super(message);
	}

	public StoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
