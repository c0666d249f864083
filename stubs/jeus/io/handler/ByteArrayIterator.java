/* Stand-in for the JEUS application server's jeus.io.handler.ByteArrayIterator: the frames of one
 * message as a content writer produces them (ByteArray[] for blocking io, ByteBuffer[] for NIO). */
package jeus.io.handler;

import java.io.IOException;

public interface ByteArrayIterator {
	void beginIteration();

	boolean hasNext() throws IOException;

	Object next();
}
