/* Stand-in for the JEUS application server's jeus.store.InvalidRidException: the record id is
 * unknown to the store or its record was already deleted. */
package jeus.store;

public class InvalidRidException extends StoreException {
	private static final long serialVersionUID = 1L;

	public InvalidRidException(StoreRid rid) {
		super("invalid record id " + rid);
	}
}
