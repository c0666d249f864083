/*
 * Destination store that keeps no records: inserts, invalidations, least-valid-ID increases and
 * deletes all have no effect, and recovery restores nothing. Because no invalidation is
 * remembered, every destination is reported as valid.
 */
package jeus.jms.server.store.anonymous;

import jeus.jms.common.destination.DestinationIdentity;
import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DestinationStore;
import jeus.jms.server.store.PersistenceStoreManager;

public class AnonymousDestinationStore extends BasePersistenceStore implements DestinationStore {

    public AnonymousDestinationStore(PersistenceStoreManager storeManager) {
		super(storeManager, null);
	}

	@Override
    public void recover() throws Throwable {
    
    }

    /**
     * Always returns false, since invalidate below records nothing; a destination passed to
     * invalidate still reads as valid afterwards.
     */
    @Override
    public boolean isInvalid(DestinationIdentity destinationIdentity) {
        return false;
    }

    @Override
    public void insert(JeusDestination destination) {
    
    }

    @Override
    public void invalidate(JeusDestination destination) {
    
    }

    /**
     * Keeps no least valid ID, so calling this has no visible effect.
     */
    @Override
    public void increaseLeastValidID(JeusDestination destination) {
    
    }

    @Override
    public void delete(JeusDestination destination) {
    
    }
}
