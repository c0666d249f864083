/*
 * Data that can be serialized to a ByteBuffer for storing and that carries a store reference
 * through a getter and a setter.
 */
package jeus.jms.server.store;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface PersistenceStoreData<T extends StoreReference> {
	ByteBuffer getContentForStore() throws IOException;

	T getStoreReference();

	void setStoreReference(T storeReference);
}
