/*
 * Persists destinations: inserting, invalidating, raising the least valid id and deleting them,
 * plus a check whether a stored identity is invalid.
 */
package jeus.jms.server.store;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;

public interface DestinationStore extends PersistenceStore {
	boolean isInvalid(DestinationIdentity destination);

	void insert(JeusDestination destination);

	void invalidate(JeusDestination destination);

	void increaseLeastValidID(JeusDestination destination);

	void delete(JeusDestination destination);
}
