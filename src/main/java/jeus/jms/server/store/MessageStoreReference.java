/*
 * Store reference that can also load the stored message content as a ByteBuffer.
 */
package jeus.jms.server.store;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MessageStoreReference<T> extends StoreReference<T> {
	ByteBuffer getContent() throws IOException;
}
